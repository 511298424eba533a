/*
 * Runs an employee's amount-entry screen where a custom keypad edits inputEdit through appendInput
 * and the system soft keyboard is suppressed. preCreate reads the store and mode from the
 * launching Intent, and initView loads the cashier-point list; its first entry becomes the
 * default, and the user can change it through a single-choice dialog. On confirm, receiveMoneyType
 * and the scanner switch send the amount to a pay-type dialog, a bar-code scanner screen, or, once
 * camera permission is granted, a camera scan screen. A USB broadcast receiver keeps the scanner
 * hint in step with attached devices.
 */
package com.cyvilor.merchant.menu;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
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
import com.cyvilor.merchant.common.CommonSingleChoiceDialog;
import com.cyvilor.merchant.employee.bean.CodeListBean;
import com.cyvilor.merchant.menu.dialog.ChoosePayTypeDialog;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.view.BarCodeEditText;
import com.cyvilor.merchant.view.SlantedDrawable;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeInputMoneyActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CommonSingleChoiceDialog.ItemSelectListener<CodeListBean.CodeData>,
        ChoosePayTypeDialog.PayTypeListener, BarCodeEditText.BarCodeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
     * Whether the custom keypad is on screen. animateKeyBoard writes it and the touch listener
     * reads it to decide whether to slide the keypad back in. It starts true because the keypad
     * has not been collapsed yet.
     */
    private boolean keyBoardShown = true;
    private Vibrator vibrator;
    /**
     * Holds -1 when the Intent carries no store id; preCreate treats that value as invalid and
     * closes the screen.
     */
    private int shopId;
    /**
     * The value 2 hides the scanner row and sends confirm to the pay-type dialog. Any other value,
     * with 1 as the default, uses the scanner or camera path.
     */
    private int receiveMoneyType;
    /**
     * Set from the first code-list entry or from the dialog choice. It stays null until the list
     * loads, and onPayTypeSelected rejects that case.
     */
    private String cashierPointId;
    private String storeName;
    /**
     * This same list instance is handed to the cashier-point dialog, so updateCodeList refills it
     * in place rather than replacing it.
     */
    private ArrayList<CodeListBean.CodeData> codeDataList = new ArrayList<>();

    /**
     * Runs before the layout is set up, so the mode and store name are ready when initView and
     * initBarCode read them.
     */
    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            receiveMoneyType = intent.getIntExtra("receive_money_type", 1);
            storeName = intent.getStringExtra("store_name");
            shopId = intent.getIntExtra("store_id", -1);
        }
        if (shopId == -1) {
            Toast.makeText(this, "非法店铺id", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_money;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        setupBgView();
        bindClickListeners();
        showStoreName();
        initBarCode();
        inputEdit.setOnTouchListener(touchListener);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Asynchronous: cashierPointId and the point label stay empty until the response arrives.
        loadCodeList();
    }

    private void initBarCode() {
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // call onCheckedChanged and write the same value back to prefs.
        if (receiveMoneyType == 2) {// 出示付款码，则禁用扫码枪
            barCodeLl.setVisibility(View.GONE);
            scannerTipTv.setVisibility(View.GONE);
        } else {
            barCodeLl.setVisibility(View.VISIBLE);
            boolean scannerState = PrefsManager.getInstance().getBoolean("key_employee_bar_scanner_state",
                    false);
            scannerSwitch.setChecked(scannerState);
            refreshScannerState();
            scannerSwitch.setOnCheckedChangeListener(this);
            barCodeEditText.setOnBarCodeListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Registered only in this branch, so mode 2 screens get no USB callbacks.
            registerReceiver(usbReceiver, intentFilter);//注册USB插拔监听
        }
    }

    private void showStoreName() {
        storeNameTv.setText(storeName);
    }

    /**
     * The request is tagged with this activity, which lets onDestroy cancel it. If the body is
     * null nothing happens; if result is false the server's msg is shown.
     */
    private void loadCodeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_sub_id", shopId);
        HttpUtils.getInstance().post("/user/codelist", map, this,
                new JsonCallback<CodeListBean>(CodeListBean.class) {
                    @Override
                    public void onSuccess(Response<CodeListBean> response) {
                        CodeListBean codeListBean = response.body();
                        if (codeListBean != null) {
                            if (codeListBean.result) {
                                updateCodeList(codeListBean.data);
                            } else {
                                Toast.makeText(getApplicationContext(), codeListBean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CodeListBean> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), "获取收银点列表失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Picks the first entry as the default point. A null or empty list leaves the previous
     * selection and list untouched.
     */
    private void updateCodeList(List<CodeListBean.CodeData> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            cashierPointId = dataList.get(0).getCode_id();
            receiptPointTv.setText(dataList.get(0).getCode_name());
            codeDataList.clear();
            codeDataList.addAll(dataList);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // The title is cleared in a posted runnable, so it runs on a later UI pass after the
        // current setup has finished.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("");
            }
        });
    }

    private void setupBgView() {
        SlantedDrawable drawable = SlantedDrawable.newBuilder()
                .setLeftPercent(80)
                .setRightPercent(20)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOverlayColor(ContextCompat.getColor(this, R.color.colorBackground))
                .build();
        bgView.setBackgroundDrawable(drawable);
    }

    private void bindClickListeners() {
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
        titleLl.setOnClickListener(this);
        arrowCb.setOnCheckedChangeListener(this);
        barCodeEditText.setOnBarCodeListener(this);
    }

    /**
     * Every digit, the dot and delete go through appendInput, which applies the input rules.
     * Delete is encoded as the string "-1".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_0_tv:
                appendInput("0");
                break;
            case R.id.key_1_tv:
                appendInput("1");
                break;
            case R.id.key_2_tv:
                appendInput("2");
                break;
            case R.id.key_3_tv:
                appendInput("3");
                break;
            case R.id.key_4_tv:
                appendInput("4");
                break;
            case R.id.key_5_tv:
                appendInput("5");
                break;
            case R.id.key_6_tv:
                appendInput("6");
                break;
            case R.id.key_7_tv:
                appendInput("7");
                break;
            case R.id.key_8_tv:
                appendInput("8");
                break;
            case R.id.key_9_tv:
                appendInput("9");
                break;
            case R.id.key_clea_tv:
                // Clear bypasses appendInput, so it calls vibrate itself.
                inputEdit.setText("");
                vibrate();
                break;
            case R.id.key_delete_rl:
                appendInput("-1");
                break;
            case R.id.key_collapse_rl:
                animateKeyBoard(false);
                break;
            case R.id.key_dot_tv:
                appendInput(".");
                break;
            case R.id.key_confirm_tv:
                confirmAmount();
                break;
            case R.id.title_ll:
                // Toggling the checkbox triggers onCheckedChanged, which opens the cashier-point
                // dialog.
                arrowCb.setChecked(!arrowCb.isChecked());
                break;
        }
    }

    /**
     * Animates translationY between 0 (fully visible) and the layout's current height (pushed
     * below its own bottom edge), over 200 ms.
     */
    private void animateKeyBoard(boolean show) {
        float startY = 0, endY = 0;
        int height = keyBoardLayout.getHeight();
        if (show) {
            startY = height;
            endY = 0;
        } else {
            startY = 0;
            endY = height;
        }
        // The flag is set before the animation runs, so a touch during the slide already sees the
        // new state.
        keyBoardShown = show;

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(keyBoardLayout,
                "translationY", startY, endY);
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }

    /**
     * A 10 ms tick, skipped on devices without a vibrator.
     */
    private void vibrate() {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(10);
        }
    }

    /**
     * Appends a digit or ".", or removes the last character when text is "-1". Input that breaks a
     * rule is dropped without a message, but the device still vibrates because vibrate runs first.
     */
    private void appendInput(String text) {
        try {
            vibrate();
            String inputText = inputEdit.getText().toString().trim();
            // 不符合输入规则，不予处理
            if (".".equals(text) && inputText.contains(".")) {
                return;
            }
            if ("-1".equals(text) && TextUtils.isEmpty(inputText)) {
                return;
            }
            // Stops input once two decimals exist. For "12.34", 5 - 2 = 3 > 2, so the key is
            // dropped. For "12.3", 4 - 2 = 2, so one more digit is allowed.
            if ("-1".equals(text) == false && inputText.contains(".")
                    && (inputText.length() - inputText.indexOf(".") > 2)) {
                return;
            }
            // Caps the amount at 50000. For example, "5000" plus "1" parses as 50001 and is
            // rejected. The check is skipped when the field is empty.
            if ("-1".equals(text) == false && TextUtils.isEmpty(inputText) == false
                    && Double.parseDouble(inputText + text) > 50000.00) {
                return;
            }

            if ("-1".equals(text)) { // 删除输入一位数据
                inputEdit.setText(inputText.substring(0, inputText.length() - 1));
            } else { // 选择输入0则只会有一个0，不会出现00x
                String value = inputEdit.getText().toString();
                if (value.startsWith("0") && value.length() == 1 && !".".equals(text)) {
                    inputEdit.setText(text);
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                    return;
                } else {
                    inputEdit.append(text);
                }
            }
            // Keeps the cursor at the end so the next append and delete act on the last character.
            inputEdit.setSelection(inputEdit.getText().toString().length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects an empty or non-positive amount. It then routes by mode: mode 2 opens the pay-type
     * dialog, and otherwise the scanner switch chooses between the scanner screen and the camera
     * path.
     */
    private void confirmAmount() {
        try {
            vibrate();
            String inputText = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)
                    || Double.parseDouble(inputText) <= 0) {
                Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            if (receiveMoneyType == 2) { // 出示付款码
                // The dialog is looked up by tag and shown only if not already added, so repeated
                // taps do not stack copies.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pay_type_dialog");
                final ChoosePayTypeDialog dialog = (ChoosePayTypeDialog) (fragment == null
                        ? ChoosePayTypeDialog.newInstance() : fragment);
                if (dialog.isAdded() == false) {
                    dialog.show(getSupportFragmentManager(), "tag_pay_type_dialog");
                }
            } else {
                if (scannerSwitch.isChecked()) {
                    Intent intent = new Intent(this, BarCodeScannerActivity.class);
                    intent.putExtra("shop_id", shopId);
                    intent.putExtra("cashier_point_id", cashierPointId);
                    intent.putExtra("receive_money_value", Double.parseDouble(inputText));
                    startActivity(intent);
                    // The amount is already in the Intent, so the field can be cleared after the
                    // new screen opens.
                    clearInputDelayed();
                } else {
                    // The camera path continues in onPermissionGranted under request code 100.
                    requestPermissions(100, Permission.CAMERA);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field after 1000 ms. The null check covers the case where unbind has nulled
     * inputEdit before the delay ends.
     */
    private void clearInputDelayed() {
        inputEdit.postDelayed(()->{
            if (inputEdit != null) {
                inputEdit.setText("");
            }
        }, 1000);
    }

    /**
     * Reads the amount from the field again and validates it, then opens the camera scan screen
     * and finishes this one, so the user does not come back here.
     */
    @Override
    protected void onPermissionGranted(int requestCode, List<String> permissions) {
        if (requestCode == 100) { // 跳转到扫码页面
            try {
                String inputText = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(inputText)
                        || Double.parseDouble(inputText) <= 0) {
                    Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double money = Double.parseDouble(inputText);
                ScanReceiveMoneyActivity.start(this, shopId, cashierPointId, money);
                finish();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the arrow checkbox and the scanner switch, told apart by view id.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The dialog opens only when the checkbox becomes checked and points have loaded.
        // onDismissed unchecks it, so the next tap opens the dialog again.
        if (buttonView.getId() == R.id.arrow_cb // 选择收银点
                && isChecked && codeDataList != null && codeDataList.size() > 0) {
            CommonSingleChoiceDialog.newInstance("请选择收银点", codeDataList).show(getSupportFragmentManager(), "");
        }

        if (buttonView.getId() == R.id.scanner_switch) {
            // The switch state persists, so the next screen instance restores it in
            // initBarCode.
            PrefsManager.getInstance().putBoolean("key_employee_bar_scanner_state", isChecked);
            refreshScannerState();
        }
    }

    /**
     * Called by ChoosePayTypeDialog with the chosen type. It requires a store id and a loaded
     * cashier point, re-validates the amount, then opens the payment-code screen and clears the
     * input after a delay.
     */
    @Override
    public void onPayTypeSelected(int type) {
        try {
            if (shopId == 0 || TextUtils.isEmpty(cashierPointId)) {
                Toast.makeText(this, "门店或收银点获取错误", Toast.LENGTH_SHORT).show();
                return;
            }
            String inputText = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)
                    || Double.parseDouble(inputText) <= 0) {
                Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
                return;
            }
            ReceiveMoneyCodeActivity.start(this, shopId, cashierPointId, type,
                    Double.parseDouble(inputText));
            clearInputDelayed();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemBound(CodeListBean.CodeData codeData, TextView itemTextView) {
        if (codeData != null && itemTextView != null) {
            itemTextView.setText(codeData.getCode_name());
        }
    }

    /**
     * Updates both the id sent with payments and the visible label.
     */
    @Override
    public void onItemChosen(CodeListBean.CodeData codeData) {
        if (codeData != null) {
            cashierPointId = codeData.getCode_id();
            receiptPointTv.setText(codeData.getCode_name());
        }
    }

    @Override
    public void onDismissed() {
        if (arrowCb != null) {
            arrowCb.setChecked(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onBarCodeScanned(String code) { }

    /**
     * Forwards the touch so the EditText keeps its normal cursor and focus handling. It then hides
     * the system keyboard and slides the custom keypad back in if it was collapsed. Returning true
     * consumes the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            view.onTouchEvent(event);
            InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) { // 强制隐藏输入框的软键盘，屏蔽EditText的默认弹软键盘的功能
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (keyBoardShown == false) {
                animateKeyBoard(true);
            }
            return true;
        }
    };

    /**
     * Any USB attach or detach broadcast re-evaluates the scanner hint.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshScannerState();
        }
    };

    /**
     * The hint shows only while the switch is on; its colour and text depend on whether a device
     * is attached.
     */
    private void refreshScannerState() {
        boolean connected = isScannerConnected();
        if (scannerSwitch.isChecked()) { // 开启了扫码枪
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

    /**
     * Counts any attached USB device as a connected scanner; an empty device map means none.
     */
    private boolean isScannerConnected() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        return !deviceList.isEmpty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, such as the code-list fetch, so no callback
        // reaches a destroyed screen.
        HttpUtils.getInstance().cancel(this);
        if (receiveMoneyType == 1) {
            try {
                unregisterReceiver(usbReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
