package com.cyvilor.merchant.me;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.menu.dialog.CreditCardValidDateDialog;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.view.picker.TimePickerDialog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Credit card form: a photo of the card, its number and the bank-registered mobile, plus the CVN2
 * and validity rows (hidden unless a subclass shows them) and the default-card row. Subclasses
 * decide what the commit button sends through submitCard.
 */
public abstract class AbstractCreditCardActivity extends BaseChoosePhotoActivity
        implements View.OnClickListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.bank_card_iv)
    protected ImageView bankCardIv;
    @BindView(R.id.credit_card_number_edit)
    protected EditText creditCardNumberEdit;
    @BindView(R.id.phone_number_edit)
    protected EditText phoneNumberEdit;
    @BindView(R.id.cvn2_ll)
    protected LinearLayout cvn2Ll;
    @BindView(R.id.card_back_number_edit)
    protected EditText cvn2Edit;
    @BindView(R.id.valid_date_ll)
    protected LinearLayout validDateLl;
    @BindView(R.id.card_valid_date_tv)
    protected TextView validDateTv;
    @BindView(R.id.default_card_rl)
    protected RelativeLayout defaultCardRl;
    @BindView(R.id.default_card_cb)
    protected CheckBox defaultCardCb;
    @BindView(R.id.commit_btn)
    protected Button commitBtn;

    /**
     * Base64 of the card photo picked here; null until a photo is picked.
     */
    protected String cardImageBase64;
    /**
     * Picked validity as yyyyMM, e.g. 202612; 0 until one is picked.
     */
    protected int validPeriod;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_credit_card;
    }

    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);
        bankCardIv.setOnClickListener(this);
        validDateLl.setOnClickListener(this);
        defaultCardRl.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getTitleResId());
            }
        });
    }

    protected int getTitleResId() {
        return R.string.text_credit_card;
    }

    /**
     * Taps on the default-card row land here with its box; the default flips it.
     */
    protected void toggleDefaultCard(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * Sends the form: the card number as typed, the mobile, the CVN2 and the validity as yyyyMM.
     */
    protected abstract void submitCard(String cardNumber, String mobile, String cvv2, int period);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_card_iv:
                showChoosePhotoDialog(102, 4);
                break;
            case R.id.valid_date_ll:
                showValidDatePicker();
                break;
            case R.id.default_card_rl:
                toggleDefaultCard(defaultCardCb);
                break;
            case R.id.commit_btn:
                submitCard(creditCardNumberEdit.getText().toString().trim(), phoneNumberEdit.getText().toString().trim(),
                        cvn2Edit.getText().toString().trim(), validPeriod);
                break;
            default:
                break;
        }
    }

    private void showValidDatePicker() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
        CreditCardValidDateDialog dialog = fragment == null ? new CreditCardValidDateDialog() : (CreditCardValidDateDialog) fragment;
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "tag_show_time_picker");
        }
    }

    @Override
    public void onTimeSelected(long start, String startText, long end, String endText) {
        // The picker gives the month as yyyy/MM.
        if (!TextUtils.isEmpty(startText)) {
            validDateTv.setText(startText);
            validPeriod = Integer.parseInt(startText.replace("/", ""));
        }
    }

    @Override
    public void onPickerDismissed() {
    }

    @Override
    protected void onPhotosReady(List<String> fileNames, int type) {
        // Only the first photo is used. It is compressed off the UI thread and shown once encoded.
        if (fileNames != null && !fileNames.isEmpty() && executor != null) {
            final String path = fileNames.get(0);
            showLoadingDialog(getString(R.string.text_process));
            executor.execute(() -> Downloader.getInstance().download(path, (base64, file) -> runOnUiThread(() -> {
                if (isDestroyed) {
                    return;
                }
                dismissLoadingDialog();
                cardImageBase64 = base64;
                ImageLoader.display(getApplicationContext(), file, bankCardIv);
            })));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
