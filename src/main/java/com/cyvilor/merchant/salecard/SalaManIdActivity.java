/*
 * Shows the salesman code and share passed in the Intent and gates the next step behind the rules
 * checkbox. preCreate reads the extras into fields that initView then puts on screen, so it has to
 * run first. The click handler is the only place that writes the two preferences and opens the
 * store choice.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.me.WebViewActivity;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.ApiConfig;

/**
 * Shows the salesman code and share read from the scanned join code. Once the rules are accepted,
 * both are saved for EditInfoActivity's join request and the store choice opens.
 */
public class SalaManIdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sale_man_id)
    TextView saleManId;
    @BindView(R.id.sale_man_get)
    TextView saleManGet;
    @BindView(R.id.request)
    TextView request;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.button)
    Button button;

    /**
     * Sent as "aid" and "fr_ratio" by EditInfoActivity.
     */
    private String salesmanId;
    private String salesmanShare;

    /**
     * A null Intent or missing extras leave both fields null, and initView then shows empty text.
     */
    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            salesmanId = intent.getStringExtra("sale_man_id");
            salesmanShare = intent.getStringExtra("sale_man_get");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sala_man_id;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        saleManId.setText(salesmanId);
        saleManGet.setText(salesmanShare);
    }

    /**
     * One handler serves both views; it switches on the view id.
     */
    @OnClick({R.id.rule, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule:
                // Opens the rules page in the in-app web view, at a path under the API base
                // address.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("load_url", ApiConfig.baseUrl + "/user/menghelp");
                startActivity(intent);
                break;
            case R.id.button:
                // Without the tick, the break leaves before anything is saved, so the preferences
                // keep their earlier values and the screen stays open.
                if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请先阅读并同意加盟规则", Toast.LENGTH_SHORT).show();
                    break;
                }
                PrefsManager.getInstance().putString("chao_meng_sale_man_id", salesmanId);
                PrefsManager.getInstance().putString("chao_meng_sale_man_get", salesmanShare);
                startActivity(new Intent(this, JoinStoreActivity.class));
                // finish removes this screen, so going back from the store choice does not return
                // here.
                finish();
                break;
        }
    }
}
