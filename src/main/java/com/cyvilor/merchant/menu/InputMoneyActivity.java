/*
 * Lets a cashier type an amount on an on-screen keypad and start a payment for the chosen store
 * and cashier point. The intent extras read in preCreate decide the route: with receive_money_type
 * 2 the confirm key opens a pay-type dialog, whose callback starts ReceiveMoneyCodeActivity;
 * otherwise confirm starts BarCodeScannerActivity when the scanner switch is on, or asks for the
 * camera permission and then starts ScanReceiveMoneyActivity. shopSubId, cashierPointCode and
 * storeData are shared state. initStoreInfo fills them at start and the picker dialog replaces
 * them, and each launch path reads the first two together with the amount in inputEdit. Picks and
 * the switch state are saved in PrefsManager so the next start restores them.
 */
package com.cyvilor.merchant.menu;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.employee.bean.StaffInfoBean;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.menu.dialog.ChoosePayTypeDialog;
import com.cyvilor.merchant.menu.dialog.StoreCashierPointPickerDialog;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.view.BarCodeEditText;
import com.cyvilor.merchant.view.SlantedDrawable;
import com.yanzhenjie.permission.Permission;

import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own listener for keypad clicks, both checkable views, the pay-type and
 * picker dialogs and the bar-code field, so every callback below reads and changes the fields
 * directly.
 */
public class InputMoneyActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ChoosePayTypeDialog.PayTypeListener,
        StoreCashierPointPickerDialog.OnCashierPointPickedListener, BarCodeEditText.BarCodeListener {

    @BindView(R.id.key_0_tv)
    TextView key0;
    @BindView(R.id.key_1_tv)
    TextView key1;
    @BindView(R.id.key_2_tv)
    TextView key2;
    @BindView(R.id.key_3_tv)
    TextView key3;
    @BindView(R.id.key_4_tv)
    TextView key4;
    @BindView(R.id.key_5_tv)
    TextView key5;
    @BindView(R.id.key_6_tv)
    TextView key6;
    @BindView(R.id.key_7_tv)
    TextView key7;
    @BindView(R.id.key_8_tv)
    TextView key8;
    @BindView(R.id.key_9_tv)
    TextView key9;
    @BindView(R.id.key_dot_tv)
    TextView keyDotTv;
    @BindView(R.id.key_clea_tv)
    TextView keyClear;
    @BindView(R.id.key_delete_rl)
    RelativeLayout keyDelete;
    @BindView(R.id.key_collapse_rl)
    RelativeLayout keyCollapseRl;
    @BindView(R.id.key_confirm_tv)
    TextView keyConfirmTv;
    @BindView(R.id.key_board_layout)
    View keyBoardLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.background_view)
    View bgView;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.receipt_point_tv)
    TextView receiptPointTv;
    @BindView(R.id.arrow_cb)
    CheckBox arrowCb;
    @BindView(R.id.scanner_tip_tv)
    TextView scannerTipTv;
    @BindView(R.id.scanner_switch)
    Switch scannerSwitch;
    @BindView(R.id.bar_code_edit)
    BarCodeEditText barCodeEditText;
    @BindView(R.id.bar_code_ll)
    LinearLayout barCodeLl;

    /**
     * Obtained in initView; vibrate() uses it on every key press, clear and confirm.
     */
    private Vibrator vibrator;
    /**
     * Starts true because the keypad is on screen when the activity opens; animateKeyBoard updates
     * it, and the input's touch listener reads it to decide whether to slide the keypad back in.
     */
    private boolean keyBoardVisible = true;
    /**
     * Code of the selected cashier point; it stays null when no point is known, and
     * onPayTypeSelected rejects that.
     */
    private String cashierPointCode;
    /**
     * Stays 0 until a store is set; onPayTypeSelected treats 0 as no store.
     */
    private int shopSubId;
    /**
     * Set only from the user's store list or the picker, never from the on-duty extra, so
     * onConfirm's authorisation check runs only in those cases.
     */
    private UserInfoBean.UserData.StoreData storeData;

    /**
     * Value 2 selects the pay-type dialog flow and hides the bar-code row; any other value,
     * including the default 1 when the extra is absent, uses the scanner or camera flow.
     */
    private int receiveMoneyType;
    /**
     * When present, fixes the store and cashier point and disables picking.
     */
    private StaffInfoBean.StaffInfoData.OnDutyCodeData onDutyCode;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            receiveMoneyType = intent.getIntExtra("receive_money_type", 1);
            onDutyCode = intent.getParcelableExtra("store_info");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_money;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        initAmountBackground();
        bindKeyListeners();
        initStoreInfo();
        // initBarCode reads receiveMoneyType, so preCreate must have run before initView.
        initBarCode();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initBarCode() {
        barCodeEditText.setOnBarCodeListener(this);
        // Type 2 hides the bar-code row and tip and registers no USB receiver.
        if (receiveMoneyType == 2) {
            barCodeLl.setVisibility(View.GONE);
            scannerTipTv.setVisibility(View.GONE);
        } else {
            barCodeLl.setVisibility(View.VISIBLE);
            // The switch state persists across launches under key_bar_scanner_state.
            boolean scannerOn = PrefsManager.getInstance().getBoolean("key_bar_scanner_state", false);
            scannerSwitch.setChecked(scannerOn);
            updateScannerTip();
            // The listener is attached after setChecked, so restoring the saved state does not
            // trigger onCheckedChanged and write it back.
            scannerSwitch.setOnCheckedChangeListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Attaching or detaching any USB device refreshes the tip through usbReceiver.
            registerReceiver(usbReceiver, intentFilter);
        }
    }

    private void initStoreInfo() {
        if (onDutyCode != null) {
            // Disabling the title row stops it from toggling arrowCb, so the on-duty store and
            // point cannot be changed here.
            titleLl.setEnabled(false);
            storeNameTv.setText(onDutyCode.shop_name);
            receiptPointTv.setText(onDutyCode.code_name);
            cashierPointCode = onDutyCode.code_id;
            // shop_sub_id arrives as text; parseInt throws NumberFormatException if it is null or
            // not a whole number.
            shopSubId = Integer.parseInt(onDutyCode.shop_sub_id);
        } else {
            UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
            // With no user data or no stores, both labels keep their layout text, shopSubId stays
            // 0 and cashierPointCode stays null.
            if (userData == null || userData.store_list == null || userData.store_list.isEmpty()) {
                return;
            }

            List<UserInfoBean.UserData.StoreData> stores = userData.store_list;

            // First store with auth_type 2; the last store if none has it
            UserInfoBean.UserData.StoreData selectedStore = stores.get(0);
            for (int i = 0; i < stores.size(); i++) {
                selectedStore = stores.get(i);
                if (selectedStore.auth_type == 2) {
                    break;
                }
            }
            // A saved selected_store overrides the default when a store with that shop_sub_id is
            // still listed. For example, auth types [1, 0, 2] pick index 2 by default, but a saved
            // id matching index 0 picks index 0. A stale id is ignored.
            int selectedStoreId = PrefsManager.getInstance().getInt("selected_store", -1);
            if (selectedStoreId != -1) {
                for (UserInfoBean.UserData.StoreData store : stores) {
                    if (store.shop_sub_id == selectedStoreId) {
                        selectedStore = store;
                        break;
                    }
                }
            }
            // Guards against a null entry in the list, since either loop can land on one.
            if (selectedStore == null) {
                return;
            }

            this.storeData = selectedStore;
            storeNameTv.setText(selectedStore.shop_name);
            shopSubId = selectedStore.shop_sub_id;

            List<UserInfoBean.UserData.StoreData.CashierPointData> pointList = selectedStore.cashier_point_list;
            // Without points, cashierPointCode stays null and the point label is left unchanged.
            if (pointList == null || pointList.isEmpty()) {
                return;
            }
            // Defaults to the first point, replaced by the saved selected_cashier_point when that
            // code is in this store's list.
            UserInfoBean.UserData.StoreData.CashierPointData selectedPoint = pointList.get(0);
            String selectedCashierPoint = PrefsManager.getInstance().getString("selected_cashier_point");
            if (!TextUtils.isEmpty(selectedCashierPoint)) {
                for (UserInfoBean.UserData.StoreData.CashierPointData pointData : pointList) {
                    if (selectedCashierPoint.equals(pointData.code_id)) {
                        selectedPoint = pointData;
                        break;
                    }
                }
            }
            cashierPointCode = selectedPoint.code_id;
            receiptPointTv.setText(selectedPoint.code_name);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Posting defers the blank title until the current work on the main thread is done, so it
        // replaces any title set later during creation.
        toolbar.post(() -> toolbar.setTitle(""));
    }

    private void initAmountBackground() {
        SlantedDrawable slantedDrawable = SlantedDrawable.newBuilder()
                .setLeftPercent(80)
                .setRightPercent(20)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOverlayColor(ContextCompat.getColor(this, R.color.colorBackground))
                .build();
        bgView.setBackgroundDrawable(slantedDrawable);
    }

    private void bindKeyListeners() {
        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyCollapseRl.setOnClickListener(this);
        keyDotTv.setOnClickListener(this);
        keyClear.setOnClickListener(this);
        keyDelete.setOnClickListener(this);
        keyConfirmTv.setOnClickListener(this);
        // Tapping the title row flips arrowCb, and arrowCb's checked state opens the picker.
        titleLl.setOnClickListener(this);
        arrowCb.setOnCheckedChangeListener(this);
        inputEdit.setOnTouchListener(inputTouchListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_0_tv:
                onKeyInput("0");
                break;
            case R.id.key_1_tv:
                onKeyInput("1");
                break;
            case R.id.key_2_tv:
                onKeyInput("2");
                break;
            case R.id.key_3_tv:
                onKeyInput("3");
                break;
            case R.id.key_4_tv:
                onKeyInput("4");
                break;
            case R.id.key_5_tv:
                onKeyInput("5");
                break;
            case R.id.key_6_tv:
                onKeyInput("6");
                break;
            case R.id.key_7_tv:
                onKeyInput("7");
                break;
            case R.id.key_8_tv:
                onKeyInput("8");
                break;
            case R.id.key_9_tv:
                onKeyInput("9");
                break;
            case R.id.key_clea_tv:
                inputEdit.setText("");
                vibrate();
                break;
            case R.id.key_delete_rl:
                // onKeyInput treats "-1" as the delete key.
                onKeyInput("-1");
                break;
            case R.id.key_collapse_rl:
                animateKeyBoard(false);
                break;
            case R.id.key_confirm_tv:
                onConfirm();
                break;
            case R.id.key_dot_tv:
                onKeyInput(".");
                break;
            case R.id.title_ll:
                // Goes through arrowCb so that the picker opens via onCheckedChanged.
                arrowCb.setChecked(!arrowCb.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Slides the keypad by its own height. Going from 0 to the height moves it down out of view,
     * and the reverse brings it back. The flag changes at once, not when the 200 ms animation
     * ends, and an unmeasured layout has height 0, so nothing moves.
     */
    private void animateKeyBoard(boolean show) {
        int translationHeight = keyBoardLayout.getHeight();
        float from, to;
        if (show) {
            from = translationHeight;
            to = 0;
        } else {
            from = 0;
            to = translationHeight;
        }
        keyBoardVisible = show;
        ObjectAnimator animator = ObjectAnimator.ofFloat(keyBoardLayout, "translationY", from, to);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void vibrate() {
        // Does nothing on devices without a vibrator; otherwise it gives a 10 ms tick.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(10);
        }
    }

    // "-1" deletes the last character; at most two decimals and 50000 in total
    private void onKeyInput(String key) {
        vibrate();
        String original = inputEdit.getText().toString().trim();
        // A second dot is ignored, so "12." plus "." stays "12.".
        if (TextUtils.equals(".", key) && original.contains(".")) {
            return;
        }
        if (TextUtils.equals("-1", key) && TextUtils.isEmpty(original)) {
            return;
        }
        // Blocks any non-delete key once two decimals exist: "12.34" gives 5 - 2 = 3 > 2, while
        // "12.3" gives 4 - 2 = 2 and still accepts one digit.
        if (!TextUtils.equals("-1", key) && original.contains(".") && original.length() - original.indexOf(".") > 2) {
            return;
        }
        // Skipped on an empty field, so the first key is always taken; this also keeps a lone "."
        // from reaching parseDouble, which throws on ".".
        if (!TextUtils.equals("-1", key) && !TextUtils.isEmpty(original)) {
            // For example, "5000" plus "1" gives 50001 and is refused, while "5000" plus "."
            // parses as 5000 and is kept.
            if (Double.parseDouble(original + key) > 50000) {
                return;
            }
        }

        if (TextUtils.equals("-1", key)) {
            // Deletes from the trimmed text, which the empty check above guarantees has at least
            // one character.
            inputEdit.setText(original.substring(0, original.length() - 1));
        } else {
            String originalText = inputEdit.getText().toString();
            // A lone "0" is replaced by the next digit, so "0" then "5" gives "5" and "0" then "0"
            // stays "0", while a dot is appended to give "0.".
            if (originalText.startsWith("0") && originalText.length() == 1 && !TextUtils.equals(".", key)) {
                inputEdit.setText(key);
                inputEdit.setSelection(inputEdit.getText().toString().length());
                return;
            }
            inputEdit.append(key);
        }
        // Moves the cursor to the end so that each key appends.
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }

    private void onConfirm() {
        vibrate();
        // Skipped when storeData is null. Auth_type 1 shows a toast and 0 or below shows a dialog,
        // and both stop the payment here.
        if (storeData != null && storeData.auth_type <= 1) {
            if (storeData.auth_type == 1) {
                Toast.makeText(this, "系统升级中", Toast.LENGTH_SHORT).show();
            } else {
                new CommonDialog.Builder(this)
                        .message("该门店未通过认证")
                        .outsideCancelable(true)
                        .negativeBtnString("确定")
                        .show();
            }
            return;
        }

        String inputValue = inputEdit.getText().toString().trim();
        // "." is tested before parseDouble because parseDouble throws on it; "0" or "0." parse to
        // 0 and are refused.
        if (TextUtils.isEmpty(inputValue) || ".".equals(inputValue) || Double.parseDouble(inputValue) <= 0) {
            Toast.makeText(this, R.string.text_input_valid_money_value, Toast.LENGTH_SHORT).show();
            return;
        }

        if (receiveMoneyType == 2) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // An existing dialog with this tag is reused, and show is skipped while that dialog is
            // already added.
            Fragment dialog = fragmentManager.findFragmentByTag("tag_pay_type_dialog");
            if (null == dialog) {
                dialog = ChoosePayTypeDialog.newInstance();
            }

            ChoosePayTypeDialog payTypeDialog = (ChoosePayTypeDialog) dialog;
            if (!payTypeDialog.isAdded()) {
                payTypeDialog.show(getSupportFragmentManager(), "tag_pay_type_dialog");
            }
        } else {
            // The switch state decides the route, not whether a device is connected.
            if (scannerSwitch.isChecked()) {
                Intent intent = new Intent(this, BarCodeScannerActivity.class);
                intent.putExtra("shop_id", shopSubId);
                intent.putExtra("cashier_point_id", cashierPointCode);
                intent.putExtra("receive_money_value", Double.parseDouble(inputValue));
                startActivity(intent);
                clearInputDelayed();
            } else {
                // Request code 100 ties this request to onPermissionGranted.
                requestPermissions(100, Permission.CAMERA);
            }
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> permissions) {
        if (requestCode == 100) {
            // Reads the amount again from the field, since the permission result arrives
            // separately from onConfirm.
            String money = inputEdit.getText().toString().trim();
            double moneyValue = Double.parseDouble(money);
            ScanReceiveMoneyActivity.start(this, shopSubId, cashierPointCode, moneyValue);
            clearInputDelayed();
        }
    }

    private void clearInputDelayed() {
        // The amount is cleared after 1000 ms; the null check covers unbind having set inputEdit
        // to null by then.
        inputEdit.postDelayed(() -> {
            if (null != inputEdit) {
                inputEdit.setText("");
            }
        }, 1000);
    }

    private View.OnTouchListener inputTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if (!keyBoardVisible) {
                animateKeyBoard(true);
            }
            if (inputEdit != null) {
                inputEdit.setFocusable(false);
            }
            return true;
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the checked state opens the picker. onDismissed unchecks the box, so the next
        // tap opens it again.
        if (button.getId() == R.id.arrow_cb && isChecked) {
            StoreCashierPointPickerDialog pickerDialog = StoreCashierPointPickerDialog.newInstance();
            pickerDialog.show(getSupportFragmentManager(), "");
        }
        if (button.getId() == R.id.scanner_switch) {
            // Persists the switch so that initBarCode restores it next time, and refreshes the
            // tip.
            PrefsManager.getInstance().putBoolean("key_bar_scanner_state", isChecked);
            updateScannerTip();
        }
    }

    @Override
    public void onPayTypeSelected(int payType) {
        // shopSubId 0 or an empty point code means neither initStoreInfo nor the picker supplied
        // one.
        if (shopSubId == 0 || TextUtils.isEmpty(cashierPointCode)) {
            Toast.makeText(this, "门店或收银点获取错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is checked again because this callback comes from the dialog, separately from
        // onConfirm.
        String inputValue = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputValue) || ".".equals(inputValue) || Double.parseDouble(inputValue) <= 0) {
            Toast.makeText(this, R.string.text_input_valid_money_value, Toast.LENGTH_SHORT).show();
            return;
        }
        ReceiveMoneyCodeActivity.start(this, shopSubId, cashierPointCode, payType, Double.parseDouble(inputValue));
        clearInputDelayed();
    }

    @Override
    public void onCashierPointPicked(UserInfoBean.UserData.StoreData store,
                                UserInfoBean.UserData.StoreData.CashierPointData cashierPoint) {
        // storeData is replaced even with null, and the chosen ids are saved under the keys that
        // initStoreInfo reads on the next start.
        this.storeData = store;
        if (store != null) {
            shopSubId = store.shop_sub_id;
            storeNameTv.setText(store.shop_name);
            PrefsManager.getInstance().putInt("selected_store", shopSubId);
        }
        if (cashierPoint != null) {
            cashierPointCode = cashierPoint.code_id;
            receiptPointTv.setText(cashierPoint.code_name);
            PrefsManager.getInstance().putString("selected_cashier_point", cashierPointCode);
        } else if (store != null) {
            // A store without cashier points leaves none picked, as on start, so the payment is
            // rejected instead of going to the previous store's point.
            cashierPointCode = null;
            receiptPointTv.setText("");
        }
    }

    @Override
    public void onDismissed() {
        arrowCb.setChecked(false);
    }

    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every attach or detach broadcast only recomputes the tip; the intent itself is not
            // read.
            updateScannerTip();
        }
    };

    private void updateScannerTip() {
        // Hidden while the switch is off; with it on, the text and colour show whether a device is
        // connected.
        boolean connected = isScannerConnected();
        if (scannerSwitch.isChecked()) {
            scannerTipTv.setVisibility(View.VISIBLE);
            if (connected) {
                scannerTipTv.setTextColor(ContextCompat.getColor(this, R.color.colorCountPoint));
                scannerTipTv.setText(R.string.text_connect_bar_scanner_tips);
            } else {
                scannerTipTv.setTextColor(ContextCompat.getColor(this, R.color.colorMoneyRule));
                scannerTipTv.setText(R.string.text_disconnect_bar_scanner_tips);
            }
        } else {
            scannerTipTv.setVisibility(View.GONE);
        }
    }

    private boolean isScannerConnected() {
        UsbManager usbManager = (UsbManager) getSystemService(USB_SERVICE);
        // Any attached USB device counts as connected; the device type is not checked.
        return !usbManager.getDeviceList().isEmpty();
    }

    @Override
    public void onBarCodeScanned(String barCode) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver was never registered, and the catch keeps
        // that from failing destruction.
        if (receiveMoneyType == 1) {
            try {
                unregisterReceiver(usbReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
