/*
 * Lets the user pick a claim limit for a sale card: a limit type (per person, or per person per
 * day) and a count from 1 to 10. preCreate reads any previous type code and count from the intent,
 * and initView shows them. A tap on either row opens a ChoiceDialog, and onOptionSelected writes
 * the chosen option into the matching text view. The save menu item checks that both are set, then
 * returns them in a result intent and finishes.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.adapter.ChoiceDialog;
import com.cyvilor.merchant.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LimitGetActivity extends BaseActivity implements ChoiceDialog.ChoiceListener
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting)
    TextView nuberSetting;
    @BindView(R.id.limet_type_ll)
    LinearLayout limetTypeLl;
    @BindView(R.id.limet_type_number)
    LinearLayout limetTypeNumber;
    @BindView(R.id.type_setting)
    TextView typeSetting;
    /**
     * Filled once by fillOptions in initView with "1" through "10"; typeOptions gets the two type
     * labels.
     */
    private List numberOptions = new ArrayList<String>();
    private List typeOptions = new ArrayList<String>();
    private boolean isTypeSelected = false;
    private boolean isNumberSelected = false;
    /**
     * Both are overwritten in preCreate and can become null if the extra is absent; initView
     * guards only limitType.
     */
    private String limitType = "";
    private String limitNumber = "";

    @Override
    protected void preCreate()
    {
        super.preCreate();
        final Intent intent = getIntent();
        if (intent != null)
        {
            limitType = intent.getStringExtra("com.cyvilor.merchant.salecard.LimitGetActivity.type");
            limitNumber = intent.getStringExtra("com.cyvilor.merchant.salecard.LimitGetActivity.number");
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_limit_get;
    }

    @Override
    protected void initView()
    {
        fillOptions(numberOptions, typeOptions);
        setupToolbar(toolbar);
        nuberSetting.setText(limitNumber);
        // Type code "1" maps to "每人限领" and "2" to "每人每日限领". Any other value leaves the type row
        // empty, which submitLimit then rejects.
        if (limitType != null)
        {
            if (limitType.contains("1"))
            {
                typeSetting.setText("每人限领");
            }
            else if (limitType.contains("2"))
            {
                typeSetting.setText("每人每日限领");
            }
        }
    }

    private void fillOptions(List numberOptions, List typeOptions)
    {
        for (int i = 1; i <= 10; i++)
        {
            numberOptions.add(i + "");
        }
        typeOptions.add("每人限领");
        typeOptions.add("每人每日限领");
    }

    @OnClick({R.id.limet_type_ll, R.id.limet_type_number})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.limet_type_ll:
                // The tag passed to show is the same string onOptionSelected switches on to tell
                // the two dialogs apart.
                ChoiceDialog.newInstance(typeOptions).show(getSupportFragmentManager(),
                        "com.cyvilor.merchant.salecard.LimitGetActivity.type");
                ChoiceDialog.setListener(this);
                break;
            case R.id.limet_type_number:
                ChoiceDialog.newInstance(numberOptions).show(getSupportFragmentManager(),
                        "com.cyvilor.merchant.salecard.LimitGetActivity.number");
                ChoiceDialog.setListener(this);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        // The add-store menu is reused, with its commit item retitled as save.
        menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case R.id.action_commit:
                submitLimit();
                break;
            default:
                break;
        }
        // The result of super is returned even after a commit was handled.
        return super.onOptionsItemSelected(item);
    }

    private void submitLimit()
    {

        if (TextUtils.isEmpty(typeSetting.getText().toString()))
        {
            CommonUtils.showToast(BaseApplication.getAppContext(), "请设置限领类型");
            return;
        }

        if (TextUtils.isEmpty(nuberSetting.getText().toString()))
        {
            CommonUtils.showToast(BaseApplication.getAppContext(), "请设置领取数量");
            return;
        }

        Intent intent = new Intent();
        // Sent as a String, because the receiver reads it with getStringExtra.
        intent.putExtra("com.cyvilor.merchant.salecard.LimitGetActivity.number", nuberSetting.getText().toString());
        // "每人每日限领" does not contain "每人限领" as a substring, so the two branches never both match.
        // The per-day label therefore gets "2".
        if (typeSetting.getText().toString().contains("每人限领"))
        {
            intent.putExtra("com.cyvilor.merchant.salecard.LimitGetActivity.type", "1");
        }
        else if (typeSetting.getText().toString().contains("每人每日限领"))
        {
            intent.putExtra("com.cyvilor.merchant.salecard.LimitGetActivity.type", "2");
        }

        // CreatSaleCardActivity.REQUEST_LIMIT_GET is used as the result code here.
        setResult(CreatSaleCardActivity.REQUEST_LIMIT_GET, intent);
        finish();
    }

    @Override
    public void onOptionSelected(String option, String key)
    {
        String content;
        switch (key)
        {
            case "com.cyvilor.merchant.salecard.LimitGetActivity.number":
                // A null option falls back to the first choice: "1" for the count, or the
                // per-person label for the type.
                content = option == null ? "1" : option;
                nuberSetting.setText(content);
                isNumberSelected = true;
                break;
            case "com.cyvilor.merchant.salecard.LimitGetActivity.type":
                Log.i("LimitGetActivity", "onDateChecked:LIMIT_TYPE_TAG  =  " + option);
                content = option == null ? "每人限领" : option;
                typeSetting.setText(content);
                isTypeSelected = true;
                break;
        }

    }
}
