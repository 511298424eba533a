package com.cyvilor.merchant.me;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.BankCardTextWatcher;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.me.bean.AccountBankBean;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.menu.bean.BankBean;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.view.AddressPicker;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debit card form: holder, number, bank, branch location, branch and a photo of the card, plus
 * the default-card row. The bank comes from ChooseBankActivity (request 3), the location from the
 * address sheet and the branch from ChooseAccountBankActivity (request 4). Subclasses decide what
 * the commit button sends through submitBankCard.
 */
public abstract class AbstractBankCardActivity extends BaseChoosePhotoActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AddressPicker.OnAddressSelectedListener {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.card_holder_edit)
    protected EditText cardHolderEdit;
    @BindView(R.id.card_number_edit)
    protected EditText cardNumberEdit;
    @BindView(R.id.bank_name_ll)
    protected LinearLayout bankNameLl;
    @BindView(R.id.bank_name_tv)
    protected TextView bankNameTv;
    @BindView(R.id.bank_address_ll)
    protected LinearLayout bankAddressLl;
    @BindView(R.id.bank_address_tv)
    protected TextView bankAddressTv;
    @BindView(R.id.bank_account_ll)
    protected LinearLayout bankAccountLl;
    @BindView(R.id.bank_account_tv)
    protected TextView bankAccountTv;
    @BindView(R.id.bank_card_iv)
    protected ImageView bankCardIv;
    @BindView(R.id.default_card_rl)
    protected RelativeLayout defaultCardRl;
    @BindView(R.id.default_card_cb)
    protected CheckBox defaultCardCb;
    @BindView(R.id.commit_btn)
    protected Button commitBtn;

    /**
     * Id of the city the branch is in; ChooseAccountBankActivity gets it as "city_id".
     */
    protected String bankArea;
    /**
     * Short name of the bank; ChooseAccountBankActivity gets it as "bank_id".
     */
    protected String bankJx;
    /**
     * Number of the chosen branch, sent as the bank code.
     */
    protected String bankCode;
    /**
     * Base64 of the card photo picked here; null until a photo is picked.
     */
    protected String cardImageBase64;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);
        if (isEditable()) {
            // Groups the typed digits in fours; the spaces are stripped before sending.
            cardNumberEdit.addTextChangedListener(new BankCardTextWatcher(cardNumberEdit));
        }
        bankNameLl.setOnClickListener(this);
        bankAddressLl.setOnClickListener(this);
        bankAccountLl.setOnClickListener(this);
        bankCardIv.setOnClickListener(this);
        defaultCardRl.setOnClickListener(this);
        defaultCardCb.setOnCheckedChangeListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posted so the title replaces the one set while the toolbar becomes the action bar.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getTitleResId());
            }
        });
    }

    /**
     * Title of the screen.
     */
    protected int getTitleResId() {
        return R.string.text_add_bank_card;
    }

    /**
     * False when the form only shows a bound card; the number is then not reformatted as typed.
     */
    protected boolean isEditable() {
        return true;
    }

    /**
     * True when the form shows a bound card, so a tick on the default box is applied at once
     * through onDefaultCardChecked.
     */
    protected boolean isDetailMode() {
        return false;
    }

    /**
     * True while the server holds no photo of the card, so one must be picked before submitting.
     */
    protected boolean isCardImageMissing() {
        return true;
    }

    /**
     * Runs when the default box becomes ticked in detail mode.
     */
    protected void onDefaultCardChecked() {
    }

    /**
     * Runs when the default box becomes unticked in detail mode.
     */
    protected void onDefaultCardCleared() {
    }

    /**
     * Taps on the default-card row land here with its box; the default flips it.
     */
    protected void toggleDefaultCard(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * Sends the form. bankCode is the branch number and encodedImage the base64 of the picked card
     * photo (null when none was picked).
     */
    protected abstract void submitBankCard(String cardHolder, String cardNumber, String bankName, String bankAddress,
                                           String bankAccount, String bankCode, String encodedImage);

    /**
     * Checks the form in screen order and toasts the first missing entry.
     */
    protected boolean canSubmit() {
        boolean canSubmit = false;
        if (TextUtils.isEmpty(cardHolderEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写持卡人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankNameTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankAddressTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择开户行所在地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankAccountTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
        } else if (isCardImageMissing() && TextUtils.isEmpty(cardImageBase64)) {
            Toast.makeText(this, "请上传银行卡照片", Toast.LENGTH_SHORT).show();
        } else {
            canSubmit = true;
        }
        return canSubmit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_name_ll:
                startActivityForResult(new Intent(this, ChooseBankActivity.class), 3);
                break;
            case R.id.bank_address_ll:
                // Type 2 is the bank location in the address sheet.
                SelectAddressDialog.newInstance(2).show(getSupportFragmentManager(), "");
                break;
            case R.id.bank_account_ll:
                openAccountBankChooser();
                break;
            case R.id.bank_card_iv:
                showChoosePhotoDialog(102, 4);
                break;
            case R.id.default_card_rl:
                toggleDefaultCard(defaultCardCb);
                break;
            case R.id.commit_btn:
                submitBankCard(cardHolderEdit.getText().toString().trim(), cardNumberEdit.getText().toString().trim(),
                        bankNameTv.getText().toString().trim(), bankAddressTv.getText().toString().trim(),
                        bankAccountTv.getText().toString().trim(), bankCode, cardImageBase64);
                break;
            default:
                break;
        }
    }

    private void openAccountBankChooser() {
        // The branch list needs both the bank and the city.
        if (TextUtils.isEmpty(bankJx)) {
            Toast.makeText(this, "请先选择所属银行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankArea)) {
            Toast.makeText(this, "请先选择开户行所在地", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ChooseAccountBankActivity.class);
            intent.putExtra("bank_id", bankJx);
            intent.putExtra("city_id", bankArea);
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isDetailMode()) {
            if (isChecked) {
                onDefaultCardChecked();
            } else {
                onDefaultCardCleared();
            }
        }
    }

    @Override
    public void onAddressSelected(int regionType, CityListBean.CityData province, CityListBean.CityData city,
                                  CityListBean.CityData area, String address, String id) {
        if (!TextUtils.isEmpty(address)) {
            bankAddressTv.setText(address);
            // The branch is looked up by city, so the city id is kept, or the province id when no
            // city was picked.
            if (city != null) {
                bankArea = city.id;
            } else if (province != null) {
                bankArea = province.id;
            }
            // A new location invalidates the branch picked before.
            bankCode = null;
            bankAccountTv.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 3) {
                BankBean.BankItem bankInfo = data.getParcelableExtra("bank_info");
                if (bankInfo != null) {
                    bankJx = bankInfo.bank_jx;
                    bankNameTv.setText(bankInfo.bank_name);
                    // A new bank invalidates the branch picked before.
                    bankCode = null;
                    bankAccountTv.setText("");
                }
            } else if (requestCode == 4) {
                AccountBankBean.AccountBankData accountBank = data.getParcelableExtra("account_bank_info");
                if (accountBank != null) {
                    bankCode = accountBank.pay_bank_num;
                    bankAccountTv.setText(accountBank.bank_full_name);
                }
            }
        }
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
