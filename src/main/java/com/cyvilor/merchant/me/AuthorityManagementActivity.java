/*
 * Shows a single permission section chosen by the cashier_type extra and returns a result when the
 * confirm text is tapped. initPermissionView maps types 1, 2 and 3 to the cashier, store manager
 * and finance sections, showing one and hiding the other two. The confirm click sets result code 2
 * with a permission extra and finishes, so the caller must start this screen for a result to
 * receive it.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;

public class AuthorityManagementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.determine_permission_tv)
    TextView determineTv;
    @BindView(R.id.store_manager_permission_ll)
    LinearLayout storeManagerLl;
    @BindView(R.id.finance_permission_ll)
    LinearLayout financeLl;
    @BindView(R.id.cashier_permission_ll)
    LinearLayout cashierLl;

    /**
     * These are compile-time constants, which is what lets them serve as case labels below; their
     * values must match what the caller puts in cashier_type.
     */
    private final int storeManagerType = 2;
    private final int financeType = 3;
    private final int cashierType = 1;
    private int selectedType;

    private Intent resultIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_management;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        initPermissionView();
        determineTv.setOnClickListener(this);
    }

    private void initPermissionView() {
        // A missing extra gives -1. Both -1 and any value other than 1, 2 or 3 leave all three
        // sections as the layout defines them.
        selectedType = getIntent().getIntExtra("cashier_type", -1);
        if (selectedType != -1) {
            switch (selectedType) {
                case storeManagerType:
                    storeManagerLl.setVisibility(View.VISIBLE);
                    cashierLl.setVisibility(View.GONE);
                    financeLl.setVisibility(View.GONE);
                    break;
                case financeType:
                    financeLl.setVisibility(View.VISIBLE);
                    storeManagerLl.setVisibility(View.GONE);
                    cashierLl.setVisibility(View.GONE);
                    break;
                case cashierType:
                    cashierLl.setVisibility(View.VISIBLE);
                    storeManagerLl.setVisibility(View.GONE);
                    financeLl.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Posting defers the title until after the queued UI work, so it is applied after the base
        // toolbar setup rather than during it.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getResources().getString(R.string.text_rights_profile));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returning true for every item, unhandled ones included, marks them all as consumed.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine_permission_tv:
                resultIntent = new Intent();
                // The extra holds a constant text rather than selectedType, and result code 2 is
                // what the caller must test for.
                resultIntent.putExtra("permission", "选择的权限");
                setResult(2, resultIntent);
                finish();
                break;
            default:
                break;
        }

    }
}
