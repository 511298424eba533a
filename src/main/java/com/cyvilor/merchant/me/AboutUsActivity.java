/*
 * The view fields are filled by AboutUsActivity_ViewBinding and must be set before initView runs.
 * initView fills the version label and makes this activity the click handler for both rows;
 * onClick maps the row id to an agreement type and starts AgreementActivity.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.setting.AgreementActivity;

/**
 * 关于我们: the app's name and version, and the way to the service agreement and the privacy
 * policy, which AgreementActivity loads by "agree_type" (1 agreement, 0 privacy).
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.agreement_rl)
    RelativeLayout agreementRl;
    @BindView(R.id.privacy_rl)
    RelativeLayout privacyRl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // Example: versionName "1.2.0" shows "v1.2.0", while a failed lookup shows just "v".
        versionTv.setText(String.format("v%s", getVersionName()));
        agreementRl.setOnClickListener(this);
        privacyRl.setOnClickListener(this);
    }

    private String getVersionName() {
        try {
            // Flags 0 asks only for basic package info; the app's own package is always installed,
            // so the catch only satisfies the checked exception.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so it runs after the base setup and overrides the title set there.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_about_us);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement_rl:
                openAgreement(1);
                break;
            case R.id.privacy_rl:
                openAgreement(0);
                break;
            default:
                break;
        }
    }

    /**
     * A plain start; no result is expected back.
     */
    private void openAgreement(int type) {
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("agree_type", type);
        startActivity(intent);
    }
}
