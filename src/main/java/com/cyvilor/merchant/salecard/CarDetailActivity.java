/*
 * Shows one sale coupon's details fetched from the server and lets the user approve, reject, void
 * or resubmit it, reusing the creation form and state inherited from CreatSaleCardActivity.
 * initData reads the intent extras, and initView starts the detail request and then sets up the
 * form by coupon status. The detail callback fills inherited fields such as times, limits, values
 * and instructions, and the resubmit branch of onClick later reads them back. Approve, reject and
 * resubmit all go through submitCard, which adds the ids and name and posts to
 * /user/cardstockedit. Requests tagged with this activity are cancelled in onDestroy.
 */
package com.cyvilor.merchant.salecard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.menu.dialog.ConfirmDialog;
import com.cyvilor.merchant.salecard.bean.CardDetailBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Handles the three form buttons itself and also implements the CommonDialog and ConfirmDialog
 * callbacks, each of which builds a status/action pair for the edit request.
 */
public class CarDetailActivity extends CreatSaleCardActivity implements View.OnClickListener, CommonDialog.DialogActionListener, ConfirmDialog.ConfirmListener {

    /**
     * Chooses the form layout in initView and the request built in onClick; 4 is review mode and
     * sends the "confirmed" action, and 2 makes submitCard keep the caller's sub_id.
     */
    private int couponStatus;//卡券的状态
    /**
     * Sent as sub_id by submitCard for every status except 2.
     */
    private String subId2;//卡券subid
    /**
     * Status string returned by the detail request and sent back unchanged when approving outside
     * review mode.
     */
    private String status;//卡券的状态
    private String couponId;//卡券couponId
    private String couponName2;//卡券名称

    /**
     * Read only in status 2, where the reapply button shows only when this is 0.
     */
    public int authId;//控制权限
    /**
     * sub_id from the detail response; resubmit uses it when no store was picked in the form, that
     * is when shopSubId is 0.
     */
    private String remoteSubId;
    private String couponTypeLabel;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent these fields keep Java defaults, so couponStatus is 0 (the fully
        // read-only layout) and authId is 0, not -1.
        if (intent != null) {
            subId2 = intent.getStringExtra("sub_id");
            couponId = intent.getStringExtra("couponId");
            couponName2 = intent.getStringExtra("coupon_name");
            // A missing "coupon_status" gives -1, which matches no case in initView, so the form
            // keeps the base visibility set before the switch.
            couponStatus = intent.getIntExtra("coupon_status", -1);
            // A missing "auth_id" gives -1, which hides the reapply button in status 2.
            authId = intent.getIntExtra("auth_id", -1);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The request runs asynchronously, so its callback fills the fields after this setup has
        // run and may then change the visibility of type-specific rows.
        loadCardDetail();
        // Default button layout before the status switch: the cancel button, which acts as
        // approve, is shown and the plain save button is hidden.
        creat_sale_cancle_btn.setVisibility(View.VISIBLE);
        creatSaleSaveBtn.setVisibility(View.GONE);
        save_and_cancle_btn.setVisibility(View.VISIBLE);
        choose_store.setVisibility(View.VISIBLE);

        // All three buttons go to onClick, but the switch below decides which of them can be seen.
        creat_sale_cancle_btn.setOnClickListener(this);
        creat_sale_save_btn1.setOnClickListener(this);
        creatSaleResetBtn.setOnClickListener(this);

        carName.setText(couponName2);

        // Cases 0 and 3 are read-only with no action buttons. Case 1 keeps the name editable and
        // the buttons visible. Case 2 is re-edit: all fields stay enabled and the reject reason is
        // shown. Case 4 is review, with the buttons relabelled approve and reject.
        switch (couponStatus) {
            case 0:
                instructionAdapter.setEnabled(false);
                instructionAdapter.refresh();
                add_instruction_ll.setVisibility(View.GONE);
                // Hiding the button pair leaves status 0 as view-only.
                save_and_cancle_btn.setVisibility(View.GONE);

                //重新申请
                creatSaleResetBtn.setVisibility(View.GONE);
                tvRejectReason.setVisibility(View.GONE);

                //所有内容都是不能点
                setViewsDisabled(carName, cardSetType, choose_store, etTotleNuber, creatSaleStartTime,
                        createSaleCardLastTime, salSetting, getSetting, storeName, storePhoto, join_store_name_Edit
                        , goodPriceTvContent, favourableMoneyTvContent);
                break;
            // Differs from case 3 only by leaving carName enabled and the button pair visible, so
            // the name can be changed before passing; the approve branch reads carName.
            case 1:
                instructionAdapter.setEnabled(false);
                instructionAdapter.refresh();
                add_instruction_ll.setVisibility(View.GONE);
                save_and_cancle_btn.setVisibility(View.VISIBLE);
                creatSaleResetBtn.setVisibility(View.GONE);
                tvRejectReason.setVisibility(View.GONE);
                setViewsDisabled(cardSetType, choose_store, etTotleNuber, creatSaleStartTime,
                        createSaleCardLastTime, salSetting, getSetting, storeName, storePhoto, join_store_name_Edit
                        , goodPriceTvContent, favourableMoneyTvContent);
                break;
            case 2:
                //重新修改
                save_and_cancle_btn.setVisibility(View.GONE);
                // For example, authId 0 shows reapply, while -1 (missing extra) or any other value
                // hides it.
                if (authId != 0) {
                    creatSaleResetBtn.setVisibility(View.GONE);
                } else {
                    creatSaleResetBtn.setVisibility(View.VISIBLE);
                }
                add_instruction_ll.setVisibility(View.VISIBLE);
                tvRejectReason.setVisibility(View.VISIBLE);
                // An empty argument list disables nothing, so every field stays editable for
                // re-editing.
                setViewsDisabled();
                break;
            case 3:
                instructionAdapter.setEnabled(false);
                instructionAdapter.refresh();
                add_instruction_ll.setVisibility(View.GONE);
                save_and_cancle_btn.setVisibility(View.GONE);
                creatSaleResetBtn.setVisibility(View.GONE);
                tvRejectReason.setVisibility(View.GONE);
                setViewsDisabled(carName, cardSetType, choose_store, etTotleNuber, creatSaleStartTime,
                        createSaleCardLastTime, salSetting, getSetting, storeName, storePhoto, join_store_name_Edit
                        , goodPriceTvContent, favourableMoneyTvContent);
                break;
            case 4:
                instructionAdapter.setEnabled(false);
                instructionAdapter.refresh();
                add_instruction_ll.setVisibility(View.GONE);

                //通过
                save_and_cancle_btn.setVisibility(View.VISIBLE);
                // Only the labels change; onClick checks couponStatus == 4 to send "confirmed"
                // instead of "passed".
                creat_sale_cancle_btn.setText("通过");
                creat_sale_save_btn1.setText("驳回");
                creatSaleResetBtn.setVisibility(View.GONE);
                tvRejectReason.setVisibility(View.GONE);
                setViewsDisabled(carName, cardSetType, choose_store, etTotleNuber, creatSaleStartTime,
                        createSaleCardLastTime, salSetting, getSetting, storeName, storePhoto, join_store_name_Edit
                        , goodPriceTvContent, favourableMoneyTvContent);
                break;
        }

    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting defers the title until the queued toolbar work runs, so it replaces a title set
        // synchronously during base setup.
        toolbar.post(() -> toolbar.setTitle("卡券详情"));
    }

    // 加载卡券详情
    private void loadCardDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sub_id", subId2);
        map.put("coupon_id", couponId);
        map.put("full_dis", 1);
        // Passing this activity as the tag lets onDestroy cancel the request.
        HttpUtils.getInstance().post("/user/cardstockdetail", map, this, new JsonCallback<CardDetailBean>(CardDetailBean.class) {

            @Override
            public void onSuccess(Response<CardDetailBean> response) {
                if (response != null) {
                    CardDetailBean body = response.body();
                    CardDetailBean.CarDetailBeanData data = body.data;
                    // Fields are filled only when data is present; otherwise the form stays as
                    // initView left it.
                    if (data != null) {
                        remoteSubId = data.sub_id;
                        status = data.status;
                        cardSetTv.setText(data.zh_coupon_type);
                        couponTypeLabel = data.zh_coupon_type;
                        // Starts as the server's type label and is overridden below with a fixed
                        // label for the single-item, full-reduction and discount types.
                        currentCouponType = data.zh_coupon_type;
                        store.setText(data.shop_name);
                        etTotleNuber.setText(data.coupon_num);
                        // active_time and deal_time must be numeric second strings, because
                        // formatSecondsTime parses them with Long.parseLong.
                        tvCreatStartTime.setText(formatSecondsTime(data.active_time));
                        tvCreatLastTime.setText(formatSecondsTime(data.deal_time));
                        // The millisecond values feed the resubmit request, which divides them
                        // back: "1700000000" becomes 1700000000000 here and 1700000000 again in
                        // onClick.
                        startTimeMillis = Long.parseLong(data.active_time) * 1000L;
                        endTimeMillis = Long.parseLong(data.deal_time) * 1000L;
                        // Kept so resubmit can send the limit settings without the user reopening
                        // them.
                        recipientsType = data.recipients_type;
                        recipientsNum = data.recipients_num;

                        // The test uses contains, so any coupon_type string with a "4" in it takes
                        // the single-item branch.
                        if (data.coupon_type.contains("4")) {
                            goodPriceLl.setVisibility(View.VISIBLE);
                            favourableMoney.setVisibility(View.VISIBLE);
                            salSetting.setVisibility(View.GONE);
                            goodPriceTvContent.setText(data.g_price);
                            favourableMoneyTvContent.setText(data.ded_value);
                            join_store_name_Edit.setText(data.g_name);
                            storePhoto.setVisibility(View.VISIBLE);
                            // The goods photo is shown with the default store image as
                            // placeholder.
                            loadStoreImage(data.g_photo, store_show_photo);
                            currentCouponType = "单品券";
                            // A recipients_type containing "1" means a total per person; anything
                            // else is shown as a per-person daily limit.
                            if (data.recipients_type.contains("1")) {
                                limit_sett_tv_content.setText("每个人限领取数量,限领" + data.recipients_num + "张");
                            } else {
                                limit_sett_tv_content.setText("每人每日限领数量,限领" + data.recipients_num + "张");
                            }
                        } else {
                            goodPriceLl.setVisibility(View.GONE);
                            favourableMoney.setVisibility(View.GONE);
                            storeName.setVisibility(View.GONE);
                            storePhoto.setVisibility(View.GONE);
                            // ded_type "1" is full-reduction: requirement 100 and ded_value 20
                            // show "满100减20". "2" is a discount with a cap. Any other value leaves
                            // the sale text and typeLabel as they were.
                            if (data.ded_type.contains("1")) {
                                sale_sett_tv_content.setText("满" + data.requirement + "减" + data.ded_value);
                                typeLabel = "满减券";
                                currentCouponType = "满减券";
                                dedValue = data.ded_value;
                                requirement = data.requirement;
                            } else if (data.ded_type.contains("2")) {
                                typeLabel = "折扣券";
                                currentCouponType = "折扣券";
                                sale_sett_tv_content.setText("满" + data.requirement + "折扣" + data.ded_value + ",封顶金额" + data.caps_amount);
                                limitAmount = data.caps_amount;
                                dedValue = data.ded_value;
                                requirement = data.requirement;
                            }
                            if (data.recipients_type.contains("1")) {
                                limit_sett_tv_content.setText("每个人限领取数量,限领" + data.recipients_num + "张");
                            } else {
                                limit_sett_tv_content.setText("每人每日限领数量,限领" + data.recipients_num + "张");
                            }
                        }

                        // Set for every status, but initView shows it only in status 2.
                        tvRejectReason.setText("驳回理由:" + data.remark);

                        typeSelected = true;

                        // Clearing first keeps a repeated load from duplicating entries, and a
                        // null mark leaves the list empty.
                        instructionList.clear();
                        if (data.mark != null) {
                            instructionList.addAll(data.mark);
                        }
                        instructionAdapter.refresh();

                        // Receives "单品券", "满减券", "折扣券", or the raw server label when no branch
                        // replaced it.
                        updateViewsByType(currentCouponType);

                    }


                }
            }
        });
    }

    private void loadStoreImage(String url, ImageView imageView) {
        // Combines CenterCrop with rounded corners of radius 20 and margin 0.
        MultiTransformation options = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0));
        // The same default drawable serves as placeholder and thumbnail, and the loaded image
        // cross-fades in over it.
        GlideHelper.with(this).load(url)
                .placeholder(R.drawable.ic_default_store).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(options))
                .thumbnail(Glide.with(this).load(Integer.valueOf(R.drawable.ic_default_store)))
                .into(imageView);
    }

    /**
     * Disables each given view; with no arguments it does nothing.
     */
    private void setViewsDisabled(View... views) {
        for (View view : views) {
            view.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // One map serves whichever branch runs; submitCard adds the ids and name to it.
        HashMap<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            // The name is required. In review mode this sends status "1" with "confirmed";
            // otherwise it returns the server's status with "passed".
            case R.id.creat_sale_cancle_btn:
                //通过
                String inputName = carName.getText().toString();
                if (TextUtils.isEmpty(inputName)) {
                    CommonUtils.showToast(this, "填写优惠券名称");
                    return;
                }
                couponName2 = inputName;
                map.clear();
                if (couponStatus == 4) {
                    map.put("status", "1");
                    // The single-argument URLEncoder.encode uses the platform default charset;
                    // these ASCII words come out unchanged.
                    map.put("action", URLEncoder.encode("confirmed"));
                    submitCard(map);
                } else {
                    map.put("status", status);
                    map.put("action", URLEncoder.encode("passed"));
                    submitCard(map);
                }
                break;
            // In review mode rejection opens ConfirmDialog, whose onConfirm sends status "4" with
            // a remark. Otherwise a warning says the coupon cannot be restored once voided. The
            // activity's onPositiveClick sends status "3".
            case R.id.creat_sale_save_btn1:
                //驳回
                if (couponStatus == 4) {
                    showRejectDialog();
                } else {
                    new CommonDialog.Builder(CarDetailActivity.this)
                            .message("卡券失效后不可恢复")
                            .outsideCancelable(true)
                            .positiveBtnString("确定")
                            .negativeBtnString("取消")
                            .show();
                }
                break;
            case R.id.creat_sale_reset_btn://重新申请

                map.clear();

                // These inherited fields are read again below when the request is built.
                couponName = carName.getText().toString().trim();
                couponNum = etTotleNuber.getText().toString().trim();
                // The checks run in this order and the first failure returns before showLoadingDialog.
                // No loading indicator is left behind by a failed check.
                if (this.store.getText().toString().isEmpty()){
                    CommonUtils.showToast(this, "请选择门店");
                    return;
                } else if (couponName.isEmpty()) {
                    CommonUtils.showToast(this, "填写优惠券名称");
                    return;
                } else if (couponNum.isEmpty()) {
                    CommonUtils.showToast(this, "填写优惠券数量");
                    return;
                } else if (tvCreatStartTime.getText().toString().isEmpty()) {
                    CommonUtils.showToast(this, "填写起始时间");
                    return;
                } else if (tvCreatLastTime.getText().toString().isEmpty()) {
                    CommonUtils.showToast(this, "填写结束时间");
                    return;
                }

                // The limit text counts as unset when it is empty or shows the "未设置" placeholder.
                String limitContent = limit_sett_tv_content.getText().toString();
                // 限领条件
                if (TextUtils.isEmpty(limitContent)) {
                    CommonUtils.showToast(this, "请设置限领条件");
                    return;
                } else if ("未设置".equals(limitContent)) {
                    CommonUtils.showToast(this, "请设置限领条件");
                    return;
                }

                //单品券  单品名称  原价  优惠金额
                if (couponType == 4) {
                    goodsName = join_store_name_Edit.getText().toString().trim();
                    String price = goodPriceTvContent.getText().toString().trim();
                    String preferentialPrice = favourableMoneyTvContent.getText().toString().trim();
                    if (TextUtils.isEmpty(goodsName)) {
                        CommonUtils.showToast(this, "请设置商品名称");
                        return;
                    }
                    if (TextUtils.isEmpty(preferentialPrice)) {
                        CommonUtils.showToast(this, "输入优惠价格");
                        return;
                    }
                    if (TextUtils.isEmpty(price)) {
                        CommonUtils.showToast(this, "输入商品原价");
                        return;
                    }
                    // Blocks submission when the discount amount exceeds the original price.
                    if (isDiscountExceedPrice(price, preferentialPrice)) {
                        CommonUtils.showToast(this, "优惠金额，不可大于商品原价");
                        return;
                    }
                } else {
                    // 优惠内容
                    String allContent = sale_sett_tv_content.getText().toString();
                    if (TextUtils.isEmpty(allContent)) {
                        CommonUtils.showToast(this, "请设置优惠内容");
                        return;
                    }
                    if ("未设置".equals(allContent)) {
                        CommonUtils.showToast(this, "请设置优惠内容");
                        return;
                    }
                }

                // Shown only after every check has passed; submitCard's success and error
                // callbacks dismiss it.
                showLoadingDialog("上传数据中....");

                // A store picked in the form (shopSubId not 0) wins; otherwise the detail's sub_id
                // is sent. Status 2 keeps this value because submitCard skips sub_id then.
                if (shopSubId != 0) {
                    map.put("sub_id", shopSubId);
                } else {
                    map.put("sub_id", remoteSubId);
                }

                map.put("coupon_name", URLEncoder.encode(couponName));

                // Types 3 and -1 both go out as coupon_type 3; the discount variant is marked by
                // ded_type "2" below.
                if (couponType == 3 || couponType == -1) {
                    map.put("coupon_type", 3);
                } else {
                    map.put("coupon_type", couponType);
                }

                map.put("coupon_num", couponNum);
                // Converts back to the seconds the detail request supplied.
                map.put("active_time", startTimeMillis / 1000L);
                map.put("deal_time", endTimeMillis / 1000L);

                map.put("recipients_type", recipientsType);
                map.put("recipients_num", recipientsNum);

                // Resubmission always sends "nopassed" with status 2.
                map.put("action", "nopassed");
                map.put("status", 2);
                if (couponType == 2) {
                    if (!TextUtils.isEmpty(benefit)) {
                        map.put("benefit", benefit);
                    }
                    if (!TextUtils.isEmpty(capsAmount)) {
                        map.put("caps_amount", capsAmount);
                    }
                } else if (couponType == 3) {
                    // 满减券
                    if (requirement != null) {
                        map.put("requirement", URLEncoder.encode(requirement));
                    }
                    // Only the full-reduction label adds ded_type "1"; typeLabel comes from the
                    // detail load or the inherited form.
                    if (typeLabel.equals("满减券")) {
                        map.put("ded_type", "1");
                    }
                    if (dedValue != null) {
                        map.put("ded_value", URLEncoder.encode(dedValue));
                    }

                } else if (couponType == -1) {
                    //折扣券
                    map.put("ded_type", "2");
                    if (requirement != null) {
                        map.put("requirement", URLEncoder.encode(requirement));
                    }
                    if (limitAmount != null) {
                        map.put("caps_amount", limitAmount);
                    }

                    if (dedValue != null) {
                        map.put("ded_value", URLEncoder.encode(dedValue));
                    }
                }

                if (couponType == 4) {
                    // 单品券
                    map.put("g_name", URLEncoder.encode(goodsName));
                    map.put("ded_value", favourableMoneyTvContent.getText().toString().trim());
                    map.put("g_price", URLEncoder.encode(goodPriceTvContent.getText().toString().trim()));
                    // The inherited base64 image is sent as a JPEG data URI.
                    map.put("img4", "data:image/jpeg;base64," + imageBase64);
                }
                // Each instruction is encoded on its own and the whole list goes out as one value.
                List<String> marks = new ArrayList<>();
                for (String temp : instructionList) {
                    marks.add(URLEncoder.encode(temp));
                }
                map.put("mark", marks);

                submitCard(map);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity before teardown, so no callback runs
        // against the destroyed screen.
        HttpUtils.getInstance().cancel(this);
        super.onDestroy();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int code) {
        // Only closes the dialog; nothing is sent.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int code) {
        // Confirming the void warning sends status "3" with "passed".
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", "3");
        map.put("action", URLEncoder.encode("passed"));
        submitCard(map);
    }

    private void submitCard(HashMap<String, Object> map) {
        // Every call replaces coupon_name with the trimmed text in carName, including the value
        // the resubmit branch put in.
        couponName2 = carName.getText().toString().trim();

        // In status 2 the map's sub_id, chosen by the resubmit branch, is kept.
        if (couponStatus != 2) {
            map.put("sub_id", subId2);
        }
        map.put("coupon_id", couponId);
        map.put("coupon_name", URLEncoder.encode(couponName2));

        // While a request is in flight, another call does nothing; both callbacks clear the flag
        // so a later tap can send again.
        if (!submitting) {
            submitting = true;
            HttpUtils.getInstance().post("/user/cardstockedit", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    submitting = false;
                    BaseBean body = response.body();
                    dismissLoadingDialog();
                    // A true result closes the screen; otherwise the server message is shown and
                    // the form stays open.
                    if (body.result) {
                        finish();
                    } else {
                        Toast.makeText(CarDetailActivity.this, body.msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<BaseBean> response) {
                    super.onError(response);
                    submitting = false;
                    dismissLoadingDialog();
                }
            });
        }

    }

    // 将秒级时间戳格式化为日期时间字符串
    public static String formatSecondsTime(String seconds) {
        // The input must be whole seconds, and a non-numeric string throws NumberFormatException.
        // For example "60" formats one minute past the epoch in the device's default time zone.
        long timeLong = Long.parseLong(seconds);
        Date date = new Date(timeLong * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return sdf.format(date);
    }

    private void showRejectDialog() {
        // Reusing the fragment with the "CONFIRM" tag and checking isAdded keeps repeated taps
        // from stacking dialogs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CONFIRM");
        ConfirmDialog confirmDialog = (ConfirmDialog) (fragment == null ? ConfirmDialog.newInstance() : fragment);
        if (!confirmDialog.isAdded()) {
            confirmDialog.show(getSupportFragmentManager(), "CONFIRM");
        }
    }


    @Override
    public void onConfirm(String content) {
        // The rejection reason typed in ConfirmDialog goes out encoded as remark, with status "4"
        // and "confirmed".
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", "4");
        map.put("action", URLEncoder.encode("confirmed"));
        map.put("remark", URLEncoder.encode(content));
        submitCard(map);
    }
}
