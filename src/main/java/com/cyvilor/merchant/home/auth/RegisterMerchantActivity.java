/*
 * Collects a merchant's store, bank-card and opening-hours details and posts them to
 * /user/savebaseinfo. On start it fetches the bound salesman's name into the service-code field
 * and attaches click listeners to the rows; the rows open selection dialogs or activities whose
 * results come back through onAddressSelected, onActivityResult and onTimeSelected, which fill the
 * visible texts and the codes kept in fields. The commit button runs checkInput, then
 * submitBaseInfo builds the request from those texts and codes. The account-bank chooser needs
 * bankCode and bankCityId, so the bank and its area must be picked first.
 */
package com.cyvilor.merchant.home.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonLoadingDialog;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.home.bean.SaleManIdBean;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.bean.CityListBean;
import com.cyvilor.merchant.login.dialog.SelectAddressDialog;
import com.cyvilor.merchant.me.ChooseAccountBankActivity;
import com.cyvilor.merchant.me.ChooseBankActivity;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.bean.AccountBankBean;
import com.cyvilor.merchant.menu.bean.BankBean;
import com.cyvilor.merchant.menu.dialog.DayTimePickerDialog;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.view.AddressPicker;
import com.cyvilor.merchant.view.picker.TimePickerDialog;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterMerchantActivity extends BaseActivity implements View.OnClickListener, CommonLoadingDialog.LoadingKeyListener, AddressPicker.OnAddressSelectedListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.service_code_edit)
    TextView serviceCodeEdit;
    @BindView(R.id.store_name_edit)
    TextView storeNameEdit;
    @BindView(R.id.store_address_ll)
    LinearLayout storeAddressLl;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.detail_store_address_edit)
    EditText detailStoreAddressEdit;
    @BindView(R.id.manage_type_ll)
    LinearLayout manageTypeLl;
    @BindView(R.id.manage_type_tv)
    TextView manageTypeTv;
    @BindView(R.id.store_mobile_edit)
    EditText storeMobileEdit;

    @BindView(R.id.card_holder_edit)
    EditText cardHolderEdit;
    @BindView(R.id.card_number_edit)
    EditText cardNumberEdit;
    @BindView(R.id.bank_name_ll)
    LinearLayout bankNameLl;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.bank_address_ll)
    LinearLayout bankAddressLl;
    @BindView(R.id.bank_address_tv)
    TextView bankAddressTv;
    @BindView(R.id.bank_account_ll)
    LinearLayout bankAccountLl;
    @BindView(R.id.bank_account_tv)
    TextView bankAccountTv;

    @BindView(R.id.open_time_ll)
    LinearLayout openTimeLl;
    @BindView(R.id.open_time_tv)
    TextView openTimeTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * bank_jx of the bank chosen under request code 3; openAccountBankChooser will not open the
     * chooser while it is empty.
     */
    protected String bankCode;
    /**
     * Sent as city_id to the account-bank chooser: the city id when a district was picked, the
     * province id when only province and city were.
     */
    protected String bankCityId;
    /**
     * Reused across address selections; cleared with setLength(0) rather than reallocated.
     */
    private StringBuffer addressBuffer;

    /**
     * Comma-joined ids of the picked province, city and district, e.g. ids A, B and C give
     * "A,B,C"; both stay null until a selection yields at least one id.
     */
    protected String bankAreaCodes;
    protected String storeAreaCodes;//门店所在地地址码

    /**
     * Parsed from the chosen account bank's pay_bank_num and sent as bank_code; null until request
     * code 4 returns.
     */
    protected Long bankAccountNumber;
    /**
     * Parsed from regionId for region types other than 0 and 2 and sent as wx_id; 0 until then.
     */
    protected int manageTypeId;
    private String loginAccount;
    private String loginPassword;
    private String verifyCode;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        // Without an intent, or without a given extra, the matching field stays null.
        if (intent != null) {
            loginAccount = intent.getStringExtra("login_account");
            loginPassword = intent.getStringExtra("login_password");
            verifyCode = intent.getStringExtra("code_code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_merchant;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // The salesman request starts before listeners are attached; its callback only writes the
        // service-code text.
        loadBoundSalesman();

        bindListeners();

        // Called after the listeners are wired in bindListeners.
        EventBus.getDefault().post(new EventMarker());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home arrow opens LoginActivity; this activity is not finished here and
        // super still handles the item.
        if (id == android.R.id.home) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //获取绑定的业务员信息
    private void loadBoundSalesman() {
        // Passes null where submitBaseInfo passes this activity, the object onPause hands to
        // cancel.
        HttpUtils.getInstance().post("/user/getagencybind", null, null, new JsonCallback<SaleManIdBean>(SaleManIdBean.class) {
            @Override
            public void onSuccess(Response<SaleManIdBean> response) {
                if (response != null) {
                    SaleManIdBean bean = response.body();
                    // On result false a fixed toast is shown rather than the server's msg.
                    if (bean.result) {
                        serviceCodeEdit.setText(bean.data.concat_name);
                    } else {
                        CommonUtils.showToastWithApplication("业务员信息获取失败");
                    }
                }
            }

            @Override
            public void onError(Response<SaleManIdBean> response) {
                super.onError(response);
                // A failed request carries no body.
                if (response != null && response.body() != null) {
                    SaleManIdBean bean = response.body();
                    CommonUtils.showToastWithApplication(bean.msg + "");
                }
            }
        });
    }

    /**
     * Only the six picker rows and the commit button route to onClick; the text fields get no
     * listener.
     */
    private void bindListeners() {
        commitBtn.setOnClickListener(this);
        openTimeLl.setOnClickListener(this);
        bankNameLl.setOnClickListener(this);
        manageTypeLl.setOnClickListener(this);
        bankAccountLl.setOnClickListener(this);
        bankAddressLl.setOnClickListener(this);
        storeAddressLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_btn:
                // Validation toasts the first empty field and stops there; submitBaseInfo runs
                // only when every checked field has text.
                if (checkInput()) {
                    submitBaseInfo();//提交基本信息
                }
                break;
            case R.id.open_time_ll://开业时间
                showTimePicker();
                break;
            case R.id.bank_name_ll://所属银行
                // Request code 3 is matched in onActivityResult to read bank_info.
                startActivityForResult(new Intent(this, ChooseBankActivity.class), 3);
                break;
            case R.id.bank_account_ll://开户行
                openAccountBankChooser();
                break;
            case R.id.store_address_ll://门店地址
                // The type given to newInstance, 0 store address, 1 business category, 2 bank
                // area, is the regionType that onAddressSelected branches on.
                SelectAddressDialog.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.manage_type_ll://经营品类
                SelectAddressDialog.newInstance(1).show(getSupportFragmentManager(), "");
                break;
            case R.id.bank_address_ll://所在地区
                SelectAddressDialog.newInstance(2).show(getSupportFragmentManager(), "");
                break;
        }
    }

    private boolean checkInput() {
        boolean canCommit = false;
        // Fields are checked in screen order with one toast per tap; service code, store mobile
        // and opening time are not required.
        if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(storeAddressTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择门店地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detailStoreAddressEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(manageTypeTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择经营品类", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardHolderEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写持卡人姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
            Toast.makeText(this, "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankNameTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择所属银行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankAddressTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择开户行所在地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankAccountTv.getText().toString().trim())) {
            Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
        } else {
            canCommit = true;
        }
        return canCommit;
    }

    private void showTimePicker() {
        // Looking the picker up by tag reuses one instance across taps, and the isAdded check
        // keeps an already shown dialog from being shown again, which FragmentManager would
        // reject.
        Fragment dialogFragment = getSupportFragmentManager().findFragmentByTag("tag_show_time_picker");
        if (dialogFragment == null) {
            dialogFragment = new DayTimePickerDialog();
        }
        if (!dialogFragment.isAdded()) {
            ((DayTimePickerDialog) dialogFragment).show(getSupportFragmentManager(), "tag_show_time_picker");
        }
    }

    //打开开户行选择界面
    private void openAccountBankChooser() {
        // Both bankCode and bankCityId must be set; the toast names whichever is still missing, or
        // both when neither is.
        if (TextUtils.isEmpty(bankCode) && TextUtils.isEmpty(bankCityId)) {
            Toast.makeText(this, "请先选择所属银行和开户行所在地", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankCode)) {
            Toast.makeText(this, "请先选择所属银行", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bankCityId)) {
            Toast.makeText(this, "请先选择开户行所在地", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ChooseAccountBankActivity.class);
            intent.putExtra("bank_id", bankCode);
            intent.putExtra("city_id", bankCityId);
            // Request code 4 is matched in onActivityResult to read account_bank_info.
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onAddressSelected(int regionType, CityListBean.CityData provinceData, CityListBean.CityData cityData, CityListBean.CityData districtData, String address, String regionId) {
        // An empty address leaves every text and code unchanged.
        if (!TextUtils.isEmpty(address)) {
            // Any type other than 0 and 2 is the business category; regionId must parse as an int
            // or parseInt throws NumberFormatException.
            if (regionType != 0 && regionType != 2) {
                manageTypeId = Integer.parseInt(regionId);
                manageTypeTv.setText(address);
            } else {
                if (regionType == 0) {
                    storeAddressTv.setText(address);
                } else {
                    bankAddressTv.setText(address);
                }
                if (addressBuffer == null) {
                    addressBuffer = new StringBuffer();
                } else {
                    addressBuffer.setLength(0);
                }
                // Each level that is present appends its id and a comma, e.g. province A, city B
                // and no district give "A,B,".
                if (provinceData != null) {
                    addressBuffer.append(provinceData.id).append(",");
                }
                if (cityData != null) {
                    addressBuffer.append(cityData.id).append(",");
                }
                if (districtData != null) {
                    addressBuffer.append(districtData.id).append(",");
                }
                String content = addressBuffer.toString();
                // A length over 1 means at least one id was appended; the trailing comma is cut,
                // so "A,B," becomes "A,B". With no ids the earlier codes are kept.
                if (content.length() > 1) {
                    String areaCodes = addressBuffer.toString().substring(0, content.length() - 1);
                    if (regionType == 0) {
                        storeAreaCodes = areaCodes;
                    } else {
                        //设置开户行地址
                        if (districtData != null) {
                            // With province A, city B and district C, bankCityId becomes B; with
                            // only A and B it becomes A; with only A it keeps its earlier value.
                            bankCityId = cityData.id;
                        } else {
                            if (cityData != null) {
                                bankCityId = provinceData.id;
                            }
                        }
                        bankAreaCodes = areaCodes;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 3) {
                    BankBean.BankItem bankInfo = data.getParcelableExtra("bank_info");
                    // bank_jx becomes bankCode, which the account-bank chooser receives as
                    // bank_id.
                    bankCode = bankInfo.bank_jx;
                    bankNameTv.setText(bankInfo.bank_name);
                } else if (requestCode == 4) {
                    AccountBankBean.AccountBankData accountBank = data.getParcelableExtra("account_bank_info");
                    // pay_bank_num must be all digits within long range or parseLong throws
                    // NumberFormatException.
                    bankAccountNumber = Long.parseLong(accountBank.pay_bank_num);
                    bankAccountTv.setText(accountBank.bank_full_name);
                }
            }
        }
    }

    @Override
    public void onTimeSelected(long startLong, String startTime, long endLong, String endTime) {
        StringBuffer buffer = new StringBuffer();
        // Keeps each time string from index 11 on and joins the two with a hyphen; a string
        // shorter than 11 characters throws StringIndexOutOfBoundsException.
        buffer.append(startTime.substring(11)).append("-").append(endTime.substring(11));
        openTimeTv.setText(buffer.toString());
    }

    /**
     * Closing the picker without a choice leaves the opening-time text as it was.
     */
    @Override
    public void onPickerDismissed() {

    }

    private void submitBaseInfo() {
        // Texts are read again at submit time, so edits made after a pick are what gets sent.
        String serviceCode = serviceCodeEdit.getText().toString().trim();
        String mShopName = storeNameEdit.getText().toString().trim();
        String storeAddress = storeAddressTv.getText().toString().trim();
        String detailStoreAddress = detailStoreAddressEdit.getText().toString().trim();
        String mPhone = storeMobileEdit.getText().toString().trim();
        String openTime = openTimeTv.getText().toString().trim();

        String cardHolder = cardHolderEdit.getText().toString().trim();
        String cardNumber = cardNumberEdit.getText().toString().trim();
        String bankName = bankNameTv.getText().toString().trim();
        String bankAddress = bankAddressTv.getText().toString().trim();

        // Free-text values go through the one-argument URLEncoder.encode, which uses the platform
        // default charset; phone, opening time, area codes and the numeric ids go in as they are.
        Map<String, Object> params = new HashMap<>();
        // storeAreaCodes, manageTypeId and bankAccountNumber come from the pickers rather than the
        // visible texts, so they hold whatever the last selection set.
        params.put("area_code", storeAreaCodes);
        params.put("provinces", URLEncoder.encode(storeAddress));
        params.put("wx_id", manageTypeId);
        params.put("bank_kh_name", URLEncoder.encode(cardHolder));
        params.put("bank_card_id", URLEncoder.encode(cardNumber));
        params.put("khh", URLEncoder.encode(bankName));
        params.put("khh_name", URLEncoder.encode(bankAddress));
        params.put("bank_code", bankAccountNumber);
        params.put("address", URLEncoder.encode(detailStoreAddress));
        params.put("service_phone", mPhone);
        params.put("shop_name", URLEncoder.encode(mShopName));
        params.put("shop_time", openTime);

        // The dialog is dismissed in both callbacks, and a back press on it dismisses it through
        // onKeyEvent.
        showLoadingDialog(getString(R.string.text_committing));
        // This activity is passed as the third argument, the same object onPause gives to cancel.
        HttpUtils.getInstance().post("/user/savebaseinfo", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                dismissLoadingDialog();
                try {
                    BaseBean bean = response.body();
                    // The isDestroyed check stops navigation and toasts once the activity is gone;
                    // a null body shows nothing.
                    if (bean != null && !isDestroyed) {
                        if (bean.result) {
                            // Stores 201 under key_skip_to_switch_node before leaving; finish
                            // removes this form from the back stack so back does not return to it.
                            PrefsManager.getInstance().putInt("key_skip_to_switch_node", 201);
                            Intent intent = new Intent(RegisterMerchantActivity.this, AuthTableCardActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the body or starting the next screen is printed
                    // and swallowed; the dialog is already gone by then.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // Only the loading dialog is closed here; any message comes from the superclass
                // onError.
                super.onError(response);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on ACTION_DOWN only, so the matching ACTION_UP of the same press does not dismiss
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when a chooser activity opens over this one.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
