/*
 * Collects the expiry date and three-digit back-of-card number for a stored card, then pays a
 * given amount with it after the user enters a payment password. Amount and card arrive as intent
 * extras in preCreate. Picking a date in the expiry dialog calls onTimeSelected, which stores year
 * and month and re-runs the same watcher that guards the commit button. The commit button opens
 * the password dialog, whose confirm callback posts the payment, and the response code picks
 * either the success screen or one of three CommonDialog prompts. Those prompts carry an extraType
 * that onNegativeClick and onPositiveClick use to decide whether to reopen the password dialog or
 * open identity verification.
 */
package com.cyvilor.merchant.me;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.GlideHelper;
import com.cyvilor.merchant.common.SimpleTextWatcher;
import com.cyvilor.merchant.me.bean.BankCardBean.BankCardData.BankCardInfo;
import com.cyvilor.merchant.me.bean.PayBean;
import com.cyvilor.merchant.me.fragment.CreditPayPasswordDialog;
import com.cyvilor.merchant.menu.PaySuccessActivity;
import com.cyvilor.merchant.menu.bean.QueryOrderBean;
import com.cyvilor.merchant.menu.dialog.CreditCardValidDateDialog;
import com.cyvilor.merchant.setting.VerifyIdentityActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AdditionalCreditCardInfoActivity extends BaseActivity
        implements View.OnClickListener,
        CommonDialog.DialogActionListener,
        CreditPayPasswordDialog.PasswordDialogListener ,
        TimePickerDialog.TimePickerListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bank_card_rl)
    RelativeLayout bankCardRl;
    @BindView(R.id.bank_logo_iv)
    ImageView bankLogoIv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.card_type_tv)
    TextView cardTypeTv;
    @BindView(R.id.card_number_tv)
    TextView cardNumberTv;
    @BindView(R.id.card_valid_date_tv)
    TextView cardValidDateTv;
    @BindView(R.id.card_back_number_edit)
    EditText cardBackNumEdit;
    @BindView(R.id.valid_date_ll)
    LinearLayout validDateLl;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Stays 0 when the pay_value extra is missing, and that 0 is then both sent as the amount and
     * shown on the success screen.
     */
    private double payAmount;
    /**
     * Year and month stay null until a date is picked, and submitPayment sends whatever they hold
     * at that moment.
     */
    private String expiryYear;
    private String expiryMonth;
    /**
     * When null, no card details are shown and submitPayment sends nothing.
     */
    private BankCardInfo bankCardInfo;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            payAmount = intent.getDoubleExtra("pay_value", 0);
            bankCardInfo = intent.getParcelableExtra("bank_card_info");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_additional_credit_card_info;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        commitBtn.setOnClickListener(this);
        validDateLl.setOnClickListener(this);
        // The watcher only updates the commit button after the first edit or date pick; until then
        // the button keeps the state the layout gives it.
        cardBackNumEdit.addTextChangedListener(cardBackNumWatcher);
        showBankCardInfo();
    }

    private void showBankCardInfo() {
        if (bankCardInfo != null) {
            // The modulo keeps the index inside the colour table, e.g. colour 7 with five colours
            // gives index 2.
            int colorIndex = bankCardInfo.color % DownloadConfig.CARD_COLORS.length;
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR, DownloadConfig.CARD_COLORS[colorIndex]);
            // The radius is 5 dp, converted to pixels for the current screen density.
            gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(5.0F));
            bankCardRl.setBackgroundDrawable(gradientDrawable);
            bankNameTv.setText(bankCardInfo.khh);
            // The label shows the masked number, while the raw bank_card_id is what submitPayment
            // sends.
            cardNumberTv.setText(CommonUtils.maskCardNumber(bankCardInfo.bank_card_id));
            // The bank_jx code is substituted into the logo URL template held in resources.
            String bankLogoUrl = String.format(getString(R.string.text_bank_logo_url), bankCardInfo.bank_jx);
            GlideHelper.with(this).load(bankLogoUrl).into(bankLogoIv);
            // Type 1 gets the first label and every other value gets the second.
            if (bankCardInfo.type == 1) {
                cardTypeTv.setText("储蓄卡");
            } else {
                cardTypeTv.setText("信用卡");
            }
        }
    }

    /**
     * Enables commit only when the expiry label is non-empty and the trimmed back number is
     * exactly 3 characters; for example, "12" or "1234" keeps it disabled.
     */
    private TextWatcher cardBackNumWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String cardValidDate = cardValidDateTv.getText().toString().trim();
            String backNumText = cardBackNumEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(cardValidDate) &&
                    !TextUtils.isEmpty(backNumText) &&
                    backNumText.length() == 3) {
                commitBtn.setEnabled(true);
            } else {
                commitBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.valid_date_ll:
                showValidDatePicker();
                break;
            case R.id.commit_btn:
                showPayPasswordDialog();
                break;
            default:
                break;
        }
    }

    private void showValidDatePicker() {
        CreditCardValidDateDialog dialog;
        // Reuses a dialog already registered under this tag rather than creating a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
        if (fragment == null) {
            dialog = new CreditCardValidDateDialog();
        } else {
            dialog = (CreditCardValidDateDialog) fragment;
        }
        dialog.show(getSupportFragmentManager(), "tag_show_time_picker");
    }

    private void showPayPasswordDialog() {
        CreditPayPasswordDialog dialog;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pay_password_dialog");
        if (fragment == null) {
            dialog = new CreditPayPasswordDialog();
        } else {
            dialog = (CreditPayPasswordDialog) fragment;
        }
        // Showing a fragment that is already added throws, so a repeat tap while the dialog is
        // open is ignored.
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "tag_pay_password_dialog");
        }
    }

    /**
     * Dismissing without a choice leaves the stored date and the button state unchanged.
     */
    @Override
    public void onPickerDismissed() {
    }

    @Override
    public void onForgetPassword(DialogFragment dialogFragment) {
        // 忘记密码
        dialogFragment.dismiss();
        // The dialog is dismissed first so it is gone when the user comes back from verification.
        startActivity(new Intent(this, VerifyIdentityActivity.class));
    }

    @Override
    public void onPasswordConfirmed(DialogFragment dialogFragment, String password) {
        // 支付
        dialogFragment.dismiss();
        // The password dialog is closed before the request, so any prompt raised by the response
        // appears on its own.
        submitPayment(password);
    }

    @Override
    public void onTimeSelected(long start, String startText, long end, String endText) {
        // Only the start value is used, and end and both texts are ignored. With the yyyy/MM
        // pattern the label reads as a four-digit year, a slash and a two-digit month.
        String dateStr = CommonUtils.formatTimestamp(start, "yyyy/MM");
        cardValidDateTv.setText(dateStr);
        // Setting the label does not touch the EditText, so the watcher is invoked by hand to
        // re-check whether commit may be enabled.
        cardBackNumWatcher.afterTextChanged(cardBackNumEdit.getText());

        // Splitting on the slash gives the year first and the month second, and the month keeps
        // its leading zero. If formatting gave empty text or no slash, the split is skipped and
        // the previous values stay.
        if (!TextUtils.isEmpty(dateStr) && dateStr.contains("/")) {
            String[] s = dateStr.split("/");
            expiryYear = s[0];
            expiryMonth = s[1];
        }
    }

    private void submitPayment(String password) {
        // 接口提交支付
        if (bankCardInfo != null) {
            // The password is sent only as its MD5 hash and the back number is trimmed; the expiry
            // fields hold whatever onTimeSelected last stored.
            Map<String, Object> params = new HashMap<>();
            params.put("card_no", bankCardInfo.bank_card_id);
            params.put("amount", payAmount);
            params.put("expiry_year", expiryYear);
            params.put("expiry_month", expiryMonth);
            params.put("cvn2", cardBackNumEdit.getText().toString().trim());
            params.put("password", CommonUtils.md5(password));
            params.put("apiver", 4);
            params.put("apptype", 1);
            // The activity is passed along with the request, and the same instance is later handed
            // to cancel in onDestroy.
            HttpUtils.getInstance().post("/pay/wkzf", params,
                    this, new JsonCallback<PayBean>(PayBean.class) {
                        @Override
                        public void onSuccess(Response<PayBean> response) {
                            PayBean data = response.body();
                            // A true result goes to the success screen, a false result dispatches
                            // on code, and a null body shows nothing at all.
                            if (data != null && data.result) {
                                showPayResult(data.data);
                            } else if (data != null) {
                                // For 413, data carries the error_times used by the retry prompt;
                                // codes not listed fall back to a toast of the server message.
                                switch (data.code) {
                                    case 416:
                                        // 用户未设置支付密码
                                        showPasswordNotSetDialog();
                                        break;
                                    case 413:
                                        // 用户输入密码错误
                                        showPasswordErrorDialog(data.data);
                                        break;
                                    case 418:
                                        // 输错2次后再输错
                                        showPasswordLockedDialog();
                                        break;
                                    default:
                                        Toast.makeText(AdditionalCreditCardInfoActivity.this,
                                                data.msg, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    private void showPayResult(PayBean.PayData data) {
        // 支付成功
        QueryOrderBean.QueryOrderData order = new QueryOrderBean.QueryOrderData();
        // The success screen gets the locally held amount, with order number and creation time
        // added only when the response has data.
        order.pay_price = payAmount;
        if (data != null) {
            order.orderNo = data.orderNo;
            order.createtime = data.createtime;
        }
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("order_info", order);
        startActivity(intent);
        // Finishing keeps back navigation from returning to this form after payment succeeded.
        finish();
    }

    private void showPasswordLockedDialog() {
        // With extraType 1 the positive button opens identity verification, and the negative
        // button triggers no extra action.
        new CommonDialog.Builder(this)
                .title("支付密码不正确")
                .message("三次错误, 银联收款将被冻结24小时")
                .messageColor(R.color.colorAuditing)
                .extraType(1)
                .negativeBtnString("确定")
                .positiveBtnString("设置密码")
                .outsideCancelable(true)
                .positiveBtnColor(R.color.colorPrimary)
                .show();
    }

    private void showPasswordErrorDialog(PayBean.PayData data) {
        if (data != null) {
            // Remaining attempts are 3 minus the server's error count, e.g. error_times 1 leaves 2
            // for the title, while 3 or more goes to the locked prompt; with null data no prompt
            // appears.
            int times = 3 - data.error_times;
            if (times <= 0) {
                showPasswordLockedDialog();
            } else {
                String title = String.format(getString(R.string.text_pay_password_error_title), times);
                // With extraType 2 the negative button reopens the password dialog and the
                // positive button opens identity verification.
                new CommonDialog.Builder(this)
                        .title(title)
                        .message(getString(R.string.text_pay_password_error_message))
                        .messageColor(R.color.colorLightGrey)
                        .extraType(2)
                        .negativeBtnString("重新输入")
                        .positiveBtnString("设置密码")
                        .outsideCancelable(true)
                        .positiveBtnColor(R.color.colorPrimary)
                        .show();
            }
        }
    }

    private void showPasswordNotSetDialog() {
        // Uses extraType 1, so only its positive button leads on, to identity verification.
        new CommonDialog.Builder(this)
                .title("您还没设置支付密码")
                .extraType(1)
                .negativeBtnString("取消")
                .positiveBtnString("设置密码")
                .positiveBtnColor(R.color.colorPrimary)
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int extraType) {
        // Only the wrong-password prompt reopens the password dialog; type 1 prompts do nothing
        // here.
        if (extraType == 2) {
            showPayPasswordDialog();
        }
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int extraType) {
        // Both prompt types send the positive button to identity verification.
        if (extraType == 1 || extraType == 2) {
            startActivity(new Intent(this, VerifyIdentityActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests posted with this activity as the argument are cancelled once the activity is
        // destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
