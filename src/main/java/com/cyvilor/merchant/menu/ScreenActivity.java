/*
 * Builds a filter screen of tag groups and returns the choices to the caller in a TagWhightBean.
 * Pay type, date, amount and fee tags come from TagFilterFactory; store, cashier point and cashier
 * options are fetched from the server. These three lists cascade: picking a store reloads its
 * cashier points, and picking a point reloads the cashiers for that point's shop. A custom
 * start/end time pair, limited to a 7-day span, can replace the date tag. Confirming writes the
 * bean into the result Intent under RESULT_EXTRA and finishes the screen.
 */
package com.cyvilor.merchant.menu;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.employee.bean.CodeListBean;
import com.cyvilor.merchant.me.bean.StaffBean;
import com.cyvilor.merchant.menu.bean.NamedValue;
import com.cyvilor.merchant.menu.bean.StoreListBean;
import com.cyvilor.merchant.menu.bean.TagWhightBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.cyvilor.merchant.view.picker.config.PickerConfig;
import com.cyvilor.merchant.view.picker.data.Type;
import com.cyvilor.merchant.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenActivity extends BaseActivity implements View.OnClickListener, TextItemCallback, TimePickerDialog.TimeRangeListener {
    /**
     * Result extra key; it is the fully qualified class name.
     */
    public static String RESULT_EXTRA = ScreenActivity.class.getName();
    private TagWhightL payTypeTag, payTimeTag, orderMoneyTag, serverChargeTag;
    private TagWhightL storeTag, getMoneyTag, cashierTag;
    private Button negativeButton, positiveButton;
    private LinearLayout pointTagLayout, storeTagLayout, cashierLayout;
    private TextView payTypeView, payTimeView, orderMoneyView, serverChargeView;
    private TextView storeView, getMoneyView, cashierView;
    private Toolbar toolbar;

    /**
     * Each option list always starts with a catch-all entry, added before its request is sent.
     * Server entries are appended after it.
     */
    private ArrayList<NamedValue> storeOptions = new ArrayList<>();
    private ArrayList<NamedValue> codeOptions = new ArrayList<>();
    private ArrayList<NamedValue> cashierOptions = new ArrayList<>();
    private List<StoreListBean.StoreListData.StoreInfo> storeList;

    private TextView startTimeView, endTimeView;
    private String startTimeText, endTimeText;
    private long startTime, startPickedTime, endPickedTime;
    /**
     * The custom range is written into the filter only when both flags are true.
     */
    private boolean hasEnd = false, hasStart = false;
    /**
     * 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int before widening to long, so 7 *
     * ONE_DAY is 604,800,000 ms.
     */
    private long ONE_DAY = 1000 * 60 * 60 * 24;

    // 这是要返回的成员变量。
    public TagWhightBean filterBean = new TagWhightBean();
    /**
     * True only when the extra equals 0. A missing extra defaults to -1, which leaves it false.
     */
    public boolean fromRecord = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent extras = getIntent();
        if (null != extras){
            // Calls super first so base setup runs before the flag is read.
            fromRecord = extras.getIntExtra("from_recordacitivity",-1) == 0;
        }
    }

    @Override
    protected void initView() {
        // Views must be bound before the loaders and listeners below touch any field. fromRecord
        // is already set by preCreate at this point.
        bindViews();
        loadFilterOptions();
        initTagViews();
        setupToolbar(toolbar);
        // Captured once, so every picker opens at this time, not at the last pick.
        startTime = CommonUtils.getTodayBoundaryMillis(true);
    }

    private void initTagViews() {
        payTimeTag.setClickListener(this, R.id.pay_time);
        payTypeTag.setClickListener(this, R.id.pay_type);
        orderMoneyTag.setClickListener(this, R.id.order_money_tag);
        serverChargeTag.setClickListener(this, R.id.server_chage_tag);
        storeTag.setClickListener(this, R.id.store_tag);
        getMoneyTag.setClickListener(this, R.id.get_money_tag);
        cashierTag.setClickListener(this, R.id.cashier_tag);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        startTimeView = findViewById(R.id.start_time_choose);
        startTimeView.setOnClickListener(this);
        endTimeView = findViewById(R.id.end_time_choose);
        endTimeView.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting defers the title until after super.setupToolbar and the rest of initView have
        // run.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("筛选");
            }
        });
    }

    private void loadFilterOptions() {
        // From the record screen, only cashier points are loaded, for shop "0", and the store and
        // cashier sections are hidden.
        if (fromRecord) {
            loadCodes("-1", "0");
            storeTagLayout.setVisibility(View.GONE);
            cashierLayout.setVisibility(View.GONE);
        } else {
            cashierLayout.setVisibility(View.VISIBLE);
            storeTagLayout.setVisibility(View.VISIBLE);
            loadStores();
            loadCodes("-1", "0");
            Map<String, Object> data = new HashMap<>();
            data.put("shop_sub_id", "0");
            loadCashiers(data);
        }
    }

    private void loadCashiers(final Map<String, Object> data) {
        // The caller's map is modified in place: type and status are added to whatever shop_sub_id
        // it holds.
        data.put("type", 1);
        data.put("status", 1);
        // The list is reset before the request, so a slow earlier response appends to the fresh
        // list.
        cashierOptions.clear();
        LogUtils.infoWithCaller(cashierOptions.size() + " 收银员");
        cashierOptions.add(new NamedValue("全部收银员", "0"));
        HttpUtils.getInstance().post("/user/cashierlist", data, this, new JsonCallback<StaffBean>(StaffBean.class) {
            @Override
            public void onSuccess(Response<StaffBean> response) {
                StaffBean bean = response.body();
                // isDestroyed guards against touching tags after the screen is gone. A false
                // result leaves only the catch-all option, which is never applied to the tag view.
                if (bean.result) {
                    if (!isDestroyed) {
                        for (StaffBean.DataBean dataBean : bean.data) {
                            cashierOptions.add(new NamedValue(dataBean.getName(), dataBean.getId()));
                        }
                        TagFilterFactory.getInstance().applyTags(cashierTag, cashierOptions);
                        // When the shop id is empty the first cashier is not selected. That
                        // happens when a cleared point tag yields "", because "".split("&&") gives
                        // [""].
                        if (!TextUtils.isEmpty(data.get("shop_sub_id").toString()))
                            cashierTag.selectFirst();
                    }
                }
            }

            @Override
            public void onError(Response<StaffBean> response) {
                super.onError(response);
            }
        });
    }

    // selectFlag "-1" keeps the code tags unselected after loading
    private void loadCodes(final String selectFlag, String shop_sub_id) {
        // The catch-all option is added before the request, so it stays first after each reload.
        codeOptions.clear();
        // "0&&0" keeps the "shop_sub_id&&code_id" format that onTagSelected splits on.
        codeOptions.add(new NamedValue("全部收银点", "0&&0"));
        LogUtils.infoWithCaller(codeOptions.size() + "收银点");
        Map<String, Object> data = new HashMap<>();
        data.put("shop_sub_id", shop_sub_id);

        HttpUtils.getInstance().post("/user/codelist",data, this, new JsonCallback<CodeListBean>(CodeListBean.class) {
            @Override
            public void onSuccess(Response<CodeListBean> response) {
                if (!isDestroyed) {
                    CodeListBean codeList = response.body();
                    if (codeList.result) {
                        if (!isDestroyed) {
                            for (CodeListBean.CodeData codeData : codeList.data) {
                                // Each value is "shopSubId&&codeId". onTagSelected reads index 0 as
                                // the shop and index 1 as the code id.
                                codeOptions.add(new NamedValue(codeData.getCode_name(),
                                        codeData.getShop_sub_id() + "&&" + codeData.getCode_id()));
                            }
                            TagFilterFactory.getInstance().applyTags(getMoneyTag, codeOptions);
                            // A store selection passes "0" here, so the first point, the
                            // catch-all, is selected after loading.
                            if (!selectFlag.equals("-1"))
                                getMoneyTag.selectFirst();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<CodeListBean> response) {
                super.onError(response);
            }
        });
    }

    private void loadStores() {
        storeOptions.clear();
        storeOptions.add(new NamedValue("全部门店", "0"));
        LogUtils.infoWithCaller(storeOptions.size() + "门店");
        // No parameters are sent; the server returns the stores for the current user.
        HttpUtils.getInstance().post("/user/mystore", null, this, new JsonCallback<StoreListBean>(StoreListBean.class) {
            @Override
            public void onSuccess(Response<StoreListBean> response) {
                StoreListBean storeList = response.body();
                if (storeList != null) {
                    if (storeList.result && !isDestroyed) {
                        ScreenActivity.this.storeList = storeList.data.store;
                        for (StoreListBean.StoreListData.StoreInfo store : ScreenActivity.this.storeList) {
                            // Only stores with auth_type 2 become options; every other store is
                            // skipped.
                            if (store.auth_type == 2) {
                                storeOptions.add(new NamedValue(store.shop_name, store.id));
                            }
                        }
                        TagFilterFactory.getInstance().applyTags(storeTag, storeOptions);
                    } else {
                        // Shows the server's msg when the store list is not used.
                        CommonUtils.showToast(ScreenActivity.this, storeList.msg);
                    }
                }
            }

            @Override
            public void onError(Response<StoreListBean> response) {
                super.onError(response);
            }
        });
    }


    /**
     * Both the tag views and the plain layouts and buttons are bound here; bindTagClicks then
     * fills the fixed tag groups.
     */
    private void bindViews() {
        payTypeTag = findViewById(R.id.pay_type);
        payTimeTag = findViewById(R.id.pay_time);
        orderMoneyTag = findViewById(R.id.order_money_tag);
        serverChargeTag = findViewById(R.id.server_chage_tag);
        storeTag = findViewById(R.id.store_tag);
        getMoneyTag = findViewById(R.id.get_money_tag);
        cashierTag = findViewById(R.id.cashier_tag);
        pointTagLayout = findViewById(R.id.point_tag_ll);
        storeTagLayout = findViewById(R.id.store_tg_ll);
        cashierLayout = findViewById(R.id.cashier_ll);
        toolbar = findViewById(R.id.toolbar);
        negativeButton = findViewById(R.id.screen_negative_btn);
        positiveButton = findViewById(R.id.screen_positive_btn);
        bindTagClicks();
    }

    private void bindTagClicks() {
        // Fills the four tag groups that need no network data.
        TagFilterFactory.getInstance().loadPayTypeTags(payTypeTag);
        TagFilterFactory.getInstance().loadDateTags(payTimeTag);
        TagFilterFactory.getInstance().loadAmountTags(orderMoneyTag);
        TagFilterFactory.getInstance().loadServiceFeeTags(serverChargeTag);
    }

    @Override
    public void onTagSelected(TextView textView, int id) {
        // A null view means the selection in that group was cleared, and the filter value becomes
        // "".
        String content = textView == null ? "" : textView.getTag().toString();
        switch (id) {
            case R.id.cashier_tag:
                cashierView = textView;
                filterBean.setBackCashier_id(content);
                break;
            case R.id.order_money_tag:
                orderMoneyView = textView;
                filterBean.setBackOrder_price(content);
                break;
            case R.id.pay_type:
                payTypeView = textView;
                filterBean.setBackPay_type(content);
                break;
            case R.id.pay_time:
                payTimeView = textView;
                filterBean.setBack_filter(content);
                //如果是预定义的时间，选择开始和结束时间的时候应该重置开始和结束时间
                startTimeView.setText("时间跨度不能超过7天");
                endTimeView.setText("时间跨度不能超过7天");
                hasStart = false;
                hasEnd = false;
                break;
            case R.id.server_chage_tag:
                serverChargeView = textView;
                filterBean.setBackFee(content);
                break;
            case R.id.get_money_tag:
                getMoneyView = textView;
                // Example: "12&&34" sets code id "34" and reloads cashiers for shop "12". The
                // catch-all "0&&0" gives code "0" and shop "0".
                String[] temp = content.split("&&");
                filterBean.setBackCode_id(temp.length > 1 ? temp[1] : "");
                Map<String, Object> data = new HashMap<>();
                data.put("shop_sub_id", temp[0]);
                loadCashiers(data);
                break;
            case R.id.store_tag:
                storeView = textView;
                filterBean.setBackShop_sub_id(content);
                // Picking a store reloads its cashier points, and selecting the first point in
                // turn reloads the cashiers.
                loadCodes("0",content);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time_choose:
                // The dialog tag "end" or "start" distinguishes the two pickers. onTimeSelected
                // treats any action other than "start" as the end pick.
                TimePickerDialog.newInstance(null,true,buildPickerConfig()).show(getSupportFragmentManager(), "end");
                TimePickerDialog.setTimeRangeListener(this);
                break;
            case R.id.screen_negative_btn:
                // Clears every tag's visual selection and every filter field. The custom start/end
                // flags and texts stay, so confirming afterwards still writes the range if both
                // were picked.
                payTimeTag.setViewSelected(payTimeView, false);
                payTypeTag.setViewSelected(payTypeView, false);
                orderMoneyTag.setViewSelected(orderMoneyView, false);
                serverChargeTag.setViewSelected(serverChargeView, false);
                storeTag.setViewSelected(storeView, false);
                getMoneyTag.setViewSelected(getMoneyView, false);
                cashierTag.setViewSelected(cashierView, false);

                filterBean.setBackPay_type("");
                filterBean.setBack_filter("");
                filterBean.setBackOrder_price("");
                filterBean.setBackFee("");
                filterBean.setBackShop_sub_id("");
                filterBean.setBackCode_id("");
                filterBean.setBackCashier_id("");
                break;
            case R.id.screen_positive_btn:
                Intent res = new Intent();
                // A complete custom range overrides any preset date, for example "yyyy-MM-dd HH:mm
                // to yyyy-MM-dd HH:mm".
                if (hasEnd && hasStart) {
                    filterBean.setBack_filter(String.format("%s to %s", startTimeText, endTimeText));
                }
                res.putExtra(RESULT_EXTRA, filterBean);
                setResult(TransactionListActivity.SCREEN_RESULT_CODE, res);
                finish();
                break;
            case R.id.start_time_choose:
                TimePickerDialog.newInstance(null, true, buildPickerConfig()).show(getSupportFragmentManager(), "start");
                TimePickerDialog.setTimeRangeListener(this);
                break;
        }
    }

    private PickerConfig buildPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        // startTime is set in initView, so the zero fallback only applies if this runs before
        // then.
        long currentTimestamp = startTime == 0 ? CommonUtils.getTodayBoundaryMillis(false) : startTime;
        pickerConfig.mCurrentCalendar = new WheelCalendar(currentTimestamp);
        pickerConfig.mMaxCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(false));
        // Allows picking from one year back up to now. ONE_DAY is a long, so the product is long:
        // 86,400,000 * 365 = 31,536,000,000 ms.
        pickerConfig.mMinCalendar = new WheelCalendar(CommonUtils.getTodayBoundaryMillis(false) - ONE_DAY * 365);
        pickerConfig.mType = Type.ALL;
        pickerConfig.mWheelTVSize = 18;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.colorCommonGrey);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.colorPrimary);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    /**
     * For both pickers the chosen time arrives in startTimestamp and startText. For the start
     * picker it updates startPickedTime and may drop the kept end; for the end picker it validates
     * against startPickedTime.
     */
    @Override
    public void onTimeSelected(String action, long startTimestamp, String startText, long endTimestamp, String endText) {
        if (action.equals("start")) {
            payTimeTag.setViewSelected(payTimeView,false);
            filterBean.setBack_filter("");//注意这个 开始时间改变之前要赶紧把payTime重置。
            // The preset date tag was just cleared, so the custom range becomes the only date
            // filter.
            hasStart = true;
            startTimeView.setText(startText);
            // The picked start is kept in startPickedTime. The end check below compares against it.
            startPickedTime = startTimestamp;
            startTimeText = CommonUtils.formatTimestamp(startPickedTime, "yyyy-MM-dd HH:mm");
            // A kept end that no longer fits the new start has to be picked again.
            if (hasEnd && (endPickedTime <= startPickedTime || endPickedTime - startPickedTime - 7 * ONE_DAY > 0)) {
                // Example: with an end 8 days after the new start, 8 * 86,400,000 - 7 * 86,400,000
                // = 86,400,000 > 0, so the end is cleared.
                hasEnd = false;
                endTimeView.setText("时间跨度不能超过7天");
            }
        } else {
            // 当结束时间过来的时候，赶紧看长度。
            if (startTimestamp - startPickedTime - 7 * ONE_DAY > 0) {
                // The span check runs first. If no start was picked, startPickedTime is 0, so any
                // real end exceeds 7 days and is refused here.
                CommonUtils.showToast(this, "开始时间到结束时间要小于七天");
            } else if (startTimestamp <= startPickedTime) {
                // An end equal to or before the start is refused. An end exactly 7 days after the
                // start gives 0, not > 0, so it is accepted.
                CommonUtils.showToast(this, "结束时间要大于开始时间");
            } else {
                // Only an end that passed both checks sets hasEnd and is kept as endPickedTime for
                // later start checks.
                hasEnd = true;
                endTimeView.setText(startText);
                endTimeText = CommonUtils.formatTimestamp(startTimestamp, "yyyy-MM-dd HH:mm");
                endPickedTime = startTimestamp;
            }
        }
    }
}
