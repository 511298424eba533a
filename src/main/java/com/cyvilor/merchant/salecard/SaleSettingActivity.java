/*
 * Activity for editing a coupon's discount settings, which returns the entered values to its
 * caller. preCreate reads the coupon type extra. A type containing 积分券 switches to integer mode,
 * which uses its own layout with a maximum-amount field and a ratio picker. Any other type uses
 * the reduce layout, either 满减 or 折扣, and the 折扣 type adds a cap amount. Range watchers clamp the
 * typed numbers, the save menu item validates them, and commit puts them in an Intent passed to
 * setResult before finishing.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.adapter.ChoiceDialog;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.me.WebViewActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 【优惠设置】
 */
public class SaleSettingActivity extends BaseActivity implements View.OnClickListener, ChoiceDialog.ChoiceListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private TextView thresholdText;
    private RelativeLayout thresholdLayout;
    private LinearLayout discountLayout;
    TextView termText;
    EditText saleSettingEdit;
    EditText freeTermEdit;
    TextView saleSettingFree;
    TextView freeTypeText;
    LinearLayout freeLayout;
    EditText freeEdit;
    private List items = new ArrayList<>();
    /**
     * Extra keys shared with the caller: preCreate reads them, and commitReduce writes the same
     * keys back.
     */
    public static String EXTRA_USE_TYPE = "usetype";
    public static String EXTRA_FREE_TYPE = "free";
    public static String EXTRA_FREE_MAX = "free_max";//折扣封顶金额
    public static String EXTRA_FREE_TWO = "free_two";//满减/折扣条件
    /**
     * commitIntegerCaps writes these two keys as literals, so their values must stay "benefit_tag"
     * and "caps_amount".
     */
    public static String EXTRA_BENEFIT_TAG = "benefit_tag";
    public static String EXTRA_CAPS_AMOUNT = "caps_amount";
    /**
     * Tag for the ratio-picker dialog. Any tag that does not contain "SaleSettingActivity" is
     * accepted by onOptionSelected.
     */
    private String nameTag ="nam";
    private String couponType;
    /**
     * Sent back as EXTRA_FREE_TYPE. The save and commit paths only check whether it contains 折扣.
     */
    private String reduceType = "满减";
    private String useType;
    private String freeValue;
    private String capValue;
    private String freeMax;
    private String termValue;
    private String thresholdValue;
    private ImageView problemImage;
    private TextView ratioNumberText;
    private LinearLayout ratioLayout;
    private String capsAmount;
    private String freeTwoValue;
    private String maxMoney;
    private EditText maxMoneyEdit;
    /**
     * Sent back unchanged unless a ratio is picked in onOptionSelected.
     */
    private String benefitTag = "80";
    private ArrayList ratioOptions;
    /**
     * discountWatcher and amountWatcher both target freeEdit, and initView leaves only one of them
     * attached, chosen by coupon type.
     */
    private RangeTextWatcher discountWatcher;
    private RangeTextWatcher amountWatcher;
    /**
     * Set in preCreate and read by getLayoutId and every later branch, so it has to be decided
     * before the layout is chosen.
     */
    private boolean integerMode = false;
    private RangeTextWatcher termWatcher;

    @Override
    protected int getLayoutId() {
        // Reads integerMode, so the integer layout is chosen only if preCreate has already run.
        return integerMode ? R.layout.activity_sale_setting_integer:R.layout.activity_sale_setting;
    }
    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if(intent!=null){
            couponType = intent.getStringExtra(CreatSaleCardActivity.TAG);
            // Points coupons read only the cap amount; the other extras are used only by the
            // reduce layout.
            if (couponType.contains("积分券")){
                integerMode = true;
                capsAmount = intent.getStringExtra(EXTRA_CAPS_AMOUNT);
            }else {
                useType = intent.getStringExtra(EXTRA_USE_TYPE);//使用条件
                freeTwoValue = intent.getStringExtra(EXTRA_FREE_TWO);
                // Only the discount type reads EXTRA_FREE_MAX, the cap that is shown in
                // freeTermEdit.
                if (couponType.contains("满减券")) {
                    reduceType = "满减";
                }else {
                    reduceType = "折扣";
                    freeMax = intent.getStringExtra(EXTRA_FREE_MAX);
                }
            }
        }
    }
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        if (integerMode){
            // Posting defers setting the title until after the current call returns.
            toolbar.post(()->toolbar.setTitle("积分设置"));
        }else {
            toolbar.post(()->toolbar.setTitle("优惠设置"));
        }
    }


    @Override
    protected void initView() {
        setupToolbar(toolbar);
        ratioOptions = new ArrayList<>();
        // Integer mode fills ratioOptions, which the dialogs in onClick list, and finds its views
        // by id rather than through the binding.
        if (integerMode){
            ratioOptions.add("20%");
            ratioOptions.add("50%");
            ratioOptions.add("100%");
            problemImage = (ImageView) findViewById(R.id.problem_img);
            ratioNumberText = (TextView) findViewById(R.id.text_ratio_number);
            ratioLayout = (LinearLayout) findViewById(R.id.setting_ratio);
            maxMoneyEdit = (EditText) findViewById(R.id.max_money);
            // findViewById returns null if the layout lacks max_money, and in that case both the
            // prefill and the 1 to 9999.9 watcher are skipped.
            if (maxMoneyEdit!=null){
                maxMoneyEdit.setText(capsAmount);
                maxMoneyEdit.addTextChangedListener(new RangeTextWatcher(maxMoneyEdit,1,9999.9));
            }
            setRatioClickListeners();
            initIntegerExtras();
        }else {
            thresholdText = (TextView) findViewById(R.id.menkan_tv);
            thresholdLayout = (RelativeLayout) findViewById(R.id.menkan_rl);
            discountLayout = (LinearLayout) findViewById(R.id.dicount_ll);
            termText = (TextView) findViewById(R.id.sale_setting_term);
            saleSettingEdit = (EditText) findViewById(R.id.sale_setting_et);
            freeTermEdit = (EditText) findViewById(R.id.free_term_et);
            saleSettingFree = (TextView) findViewById(R.id.sale_setting_free);
            freeTypeText = (TextView) findViewById(R.id.free_type_tv);
            freeLayout = (LinearLayout) findViewById(R.id.sale_sett_free_ll);
            freeEdit = (EditText) findViewById(R.id.sale_free);
            setReduceClickListeners();
            // Must come after the findViewById calls, because the watchers capture freeEdit and
            // saleSettingEdit.
            initRangeWatchers();
            if(couponType!=null) {
                freeEdit.setHint("请设置" + reduceType + "条件");
                // For 满减, only amountWatcher stays on freeEdit, which limits the amount to 0.1 to
                // 9999.
                if (couponType.contains("满减")) {
                    reduceType = "满减";
                    freeEdit.removeTextChangedListener(discountWatcher);
                    discountLayout.setVisibility(View.GONE);
                }else {
                    saleSettingEdit.setText("");
                    freeEdit.setText("");
                    //按比例扣减
                    discountLayout.setVisibility(View.VISIBLE);
                    // Swapping in discountWatcher limits freeEdit to 0.1 to 9.9, a discount in the
                    // 折 units shown by the suffix.
                    freeEdit.removeTextChangedListener(amountWatcher);
                    freeEdit.addTextChangedListener(discountWatcher);
                    saleSettingFree.setText("折");
                    discountLayout.setVisibility(View.VISIBLE);
                    freeTermEdit.setText(freeMax);
                }
                // These prefills run after the watcher swap, so the passed-in values go through
                // whichever watcher is now attached.
                saleSettingEdit.setText(useType);
                thresholdText.setText(thresholdValue);
                freeEdit.setText(freeTwoValue);
            }
        }
    }

    private void initIntegerExtras() {

    }

    /**
     * Only termWatcher and amountWatcher are attached here; initView attaches discountWatcher
     * later for discount coupons.
     */
    private void initRangeWatchers() {
        discountWatcher = new RangeTextWatcher(freeEdit, 0.1, 9.9);
        amountWatcher = new RangeTextWatcher(freeEdit, 0.1, 9999);
        termWatcher = new RangeTextWatcher(saleSettingEdit, 0.1, 9999);
        saleSettingEdit.addTextChangedListener(termWatcher);
        freeEdit.addTextChangedListener(amountWatcher);
    }

    private void setReduceClickListeners() {
        freeLayout.setOnClickListener(this);
        thresholdLayout.setOnClickListener(this);
    }
    private void setRatioClickListeners(){
        ratioLayout.setOnClickListener(this);
        problemImage.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_store, menu);
        menu.findItem(R.id.action_commit).setTitle(R.string.text_save);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id){
            case R.id.action_commit:
                // The values are read into fields here so that commit and its helpers can use
                // them. A break after a failed check leaves the switch before commit, and super
                // still runs.
                if (integerMode){
                    maxMoney = maxMoneyEdit.getText().toString();
                }else{
                    termValue = saleSettingEdit.getText().toString();
                    //判断“封顶金额”是否大于等于“使用条件”
                    if (reduceType.contains("折扣")) {
                        capValue = freeTermEdit.getText().toString();
                        freeTermEdit.addTextChangedListener(new RangeTextWatcher(freeTermEdit,0.1,9999));
                        freeValue = freeEdit.getText().toString();
                        // Only a cap below the use condition blocks saving. Empty fields pass here
                        // and are reported by commitReduce.
                        if (isDiscountInvalid(freeValue, termValue, capValue)) {
                            CommonUtils.showToast(BaseApplication.getAppContext(), "封顶金额必须大于或者等于使用条件");
                            break;
                        }
                    }else {
                        freeValue = freeEdit.getText().toString();
                        //判断“满减金额”是否小于“使用条件”
                        if (isReduceInvalid(termValue, freeValue)) {
                            CommonUtils.showToast(BaseApplication.getAppContext(), "满减条件需小于使用条件");
                            break;
                        }
                    }
                }
                commit();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when all three strings are non-empty and the cap is below the use
     * condition. Strings with a point are parsed as double, others as int. Example: term "100" and
     * cap "50.5" give 50.5 < 100, so the result is true.
     */
    private boolean isDiscountInvalid(String freeValue, String termValue, String capValue) {
        if (!freeValue.isEmpty() && !termValue.isEmpty() && !capValue.isEmpty()) {
            double term, cap;
            if (termValue.contains(".")) {
                term = Double.parseDouble(termValue);
            }else {
                term = Integer.parseInt(termValue);
            }
            if (freeValue.contains(".")) {
                double value = Double.parseDouble(freeValue);
            }else {
                int value = Integer.parseInt(freeValue);
            }
            if (capValue.contains(".")) {
                cap = Double.parseDouble(capValue);
            }else {
                cap = Integer.parseInt(capValue);
            }
            if (cap < term) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when both strings are non-empty and the amount is at least the use condition.
     * Example: term "100" with free "100" is invalid, while free "99.5" is valid.
     */
    private boolean isReduceInvalid(String term, String free) {
        if (!term.isEmpty() && !free.isEmpty()) {
            double termValue, freeValue;
            if (term.contains(".")) {
                termValue = Double.parseDouble(term);
            }else {
                termValue = Integer.parseInt(term);
            }
            if (free.contains(".")) {
                freeValue = Double.parseDouble(free);
            }else {
                freeValue = Integer.parseInt(free);
            }
            if (freeValue >= termValue) {
                return true;
            }
        }
        return false;
    }

    private void commit() {
        if(integerMode){
            commitIntegerCaps();
        }else {
            commitReduce();
        }
    }

    /**
     * termValue is non-null here because the save handler assigns it before calling commit. The
     * checks stop at the first empty field, starting with the use condition.
     */
    private void commitReduce() {
        if(termValue.isEmpty()){
            CommonUtils.showToast(BaseApplication.getAppContext(),"请设置使用条件");
        }else {
            if (reduceType.contains("折扣")) {
                if(capValue.isEmpty()){
                    CommonUtils.showToast(BaseApplication.getAppContext(),"请设置封顶金额");
                    return;
                }

                if(freeValue.isEmpty()){
                    CommonUtils.showToast(BaseApplication.getAppContext(),"请设置折扣条件");
                    return;
                }
            }else {
                if(freeValue.isEmpty()){
                    CommonUtils.showToast(BaseApplication.getAppContext(),"请设置满减条件");
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_USE_TYPE, termValue);
            intent.putExtra(EXTRA_FREE_TYPE, reduceType);
            intent.putExtra(EXTRA_FREE_MAX, capValue);
            intent.putExtra(EXTRA_FREE_TWO, freeValue);
            // The request constant is passed as the result code, so the caller has to compare
            // resultCode with it.
            setResult(CreatSaleCardActivity.REQUEST_SALE_SETTING,intent);
            finish();
        }
    }

    private void commitIntegerCaps() {
        // TextUtils.isEmpty also treats a null maxMoney as empty.
        if(TextUtils.isEmpty(maxMoney)){
            CommonUtils.showToast(BaseApplication.getAppContext(),"请设置最大金额");
        }else {
            Intent intent = new Intent();
            intent.putExtra("benefit_tag",benefitTag);
            intent.putExtra("caps_amount",maxMoney);
            setResult(CreatSaleCardActivity.REQUEST_SALE_SETTING,intent);
            finish();
        }
    }


    /**
     * Ignores picks from the dialog shown with the "SaleSettingActivity" tag. Any other pick
     * becomes benefitTag and is shown in ratioNumberText. Picking "50%" sets benefitTag to "50%",
     * and a null name makes benefitTag fall back to "20%".
     */
    @Override
    public void onOptionSelected(String name, String tag) {
        Log.i("SaleSettingActivity", "onDateChecked:  "+name);
        if (tag.contains("SaleSettingActivity")){
            return;
        }
        benefitTag = name;
        if (name == null){
            benefitTag = "20%";
        }
        ratioNumberText.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menkan_rl:
                // The tag given here is the one onOptionSelected filters on.
                ChoiceDialog.newInstance(ratioOptions).show(getSupportFragmentManager(),"SaleSettingActivity");
                ChoiceDialog.setListener(this);
                break;
            case R.id.setting_ratio:
                // Uses nameTag, so the choice passes the tag filter in onOptionSelected.
                ChoiceDialog.newInstance(ratioOptions).show(getSupportFragmentManager(),nameTag);
                ChoiceDialog.setListener(this);
                break;
            case R.id.problem_img:
                // Opens the help page in WebViewActivity. The URL is ApiConfig.baseUrl plus a
                // fixed path, passed under "load_url".
                Intent intent = new Intent(BaseApplication.getAppContext(), WebViewActivity.class);//获取Intent
                intent.putExtra("load_url",ApiConfig.baseUrl+"/user/menghelp");
                startActivity(intent);
                break;
        }
    }
}
