/*
 * Runs an amount-entry screen that uses an on-screen keypad instead of the system keyboard. Key
 * presses go through onClick to inputKey, which checks each key against the current text before
 * changing the EditText. confirmAmount then does one of three things: it rejects the amount,
 * replaces it with a lower amount found by decrementUntilValid, or starts ChoosePayCardActivity
 * with the amount as a double extra named "pay_value". The keypad slides out of view by
 * translation and comes back when the input field is touched, which also hides the system
 * keyboard. keyBoardShown records which way the keypad last moved.
 */
package com.cyvilor.merchant.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.me.ChoosePayCardActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.view.SlantedDrawable;

public class UnionPayInputMoneyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.background_view)
    View bgView;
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
    @BindView(R.id.key_confirm_tv)
    TextView keyConfirmTv;
    @BindView(R.id.key_board_layout)
    View keyBoardLayout;
    @BindView(R.id.key_collapse_rl)
    RelativeLayout keyCollapseRl;

    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.valid_tips_tv)
    TextView validTipsTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Starts true because the keypad is visible when the screen opens. toggleKeyboard sets it at
     * the start of each animation, not when the animation ends.
     */
    private boolean keyBoardShown = true;

    private Vibrator vibrator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_pay_input_money;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        setupBackground();
        bindClickListeners();

        // vibrate dereferences this on every key press, and on clear and confirm.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        inputEdit.setOnTouchListener(touchListener);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
    }

    private void setupBackground() {
        // Uses the same primary color that setupToolbar gives the toolbar, so the toolbar and this
        // background share one color.
        SlantedDrawable slantedDrawable = SlantedDrawable.newBuilder()
                .setLeftPercent(80)
                .setRightPercent(20)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOverlayColor(ContextCompat.getColor(this, R.color.colorBackground))
                .build();
        bgView.setBackgroundDrawable(slantedDrawable);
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
        keyDotTv.setOnClickListener(this);
        keyClear.setOnClickListener(this);
        keyDelete.setOnClickListener(this);
        keyConfirmTv.setOnClickListener(this);
        keyCollapseRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.key_0_tv:
                inputKey("0");
                break;
            case R.id.key_1_tv:
                inputKey("1");
                break;
            case R.id.key_2_tv:
                inputKey("2");
                break;
            case R.id.key_3_tv:
                inputKey("3");
                break;
            case R.id.key_4_tv:
                inputKey("4");
                break;
            case R.id.key_5_tv:
                inputKey("5");
                break;
            case R.id.key_6_tv:
                inputKey("6");
                break;
            case R.id.key_7_tv:
                inputKey("7");
                break;
            case R.id.key_8_tv:
                inputKey("8");
                break;
            case R.id.key_9_tv:
                inputKey("9");
                break;
            case R.id.key_dot_tv:
                inputKey(".");
                break;
            // Delete uses the sentinel "-1", which inputKey treats as "remove the last character".
            // No key on this pad enters a minus sign, so the sentinel cannot collide with real
            // input.
            case R.id.key_delete_rl:
                inputKey("-1");
                break;
            // Clear bypasses inputKey, so it vibrates on its own and leaves the validity tip as it
            // is.
            case R.id.key_clea_tv:
                inputEdit.setText("");
                vibrate();
                break;
            case R.id.key_collapse_rl:
                toggleKeyboard(false);
                break;
            case R.id.key_confirm_tv:
                confirmAmount();
                break;
        }
    }

    /**
     * Animates translationY over 200 ms, between 0 (shown) and the keypad's height (moved down by
     * its full height). The height is read at call time, so a zero height gives no visible
     * movement.
     */
    private void toggleKeyboard(boolean doExpand) {
        int height = keyBoardLayout.getHeight();

        float currentY = doExpand ? height : 0;
        float targetY = doExpand ? 0 : height;
        keyBoardShown = doExpand;
        ObjectAnimator y = ObjectAnimator.ofFloat(keyBoardLayout, "translationY", currentY, targetY);
        y.setDuration(200);
        y.setInterpolator(new LinearInterpolator());
        y.start();
    }

    private void vibrate() {
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(10);
        }
    }

    private void inputKey(String content) {
        // Vibrates before any check, so rejected keys still give feedback.
        vibrate();
        String originInput = inputEdit.getText().toString().trim();

        // Rejects a dot when the text is empty or already holds one, so the amount never starts
        // with a dot or holds two. Also rejects delete on empty text, which keeps the substring
        // below from failing.
        if (
                ("." .equals(content) && (originInput.contains(".") || TextUtils.isEmpty(originInput)))
                        || ("-1" .equals(content) && TextUtils.isEmpty(originInput))) {
            return;
        }

        // Limits the amount to two decimals. Length minus the dot index counts the dot plus the
        // digits after it. For "12.3" that is 4 - 2 = 2, so one more digit is accepted; for
        // "12.34" it is 3, so the key is refused.
        if (!"-1" .equals(content) && originInput.contains(".")) {
            int i = originInput.length() - originInput.indexOf(".");
            if (i > 2) {
                return;
            }
        }

        // Caps the amount at 50000 by parsing the text with the new key appended. "5000" plus "0"
        // gives 50000 and is kept; "5000" plus "1" gives 50001 and is refused. An empty field
        // skips this check, and the checks above already refuse dot and delete on empty text, so
        // the first accepted key is always a digit.
        if (!"-1" .equals(content) && !TextUtils.isEmpty(originInput) && Double.parseDouble(originInput + content) > 50000) {
            return;
        }

        // Only keys that pass every check hide the tip that confirmAmount may have shown.
        validTipsTv.setVisibility(View.GONE);

        if ("-1" .equals(content)) {
            inputEdit.setText(originInput.substring(0, originInput.length() - 1));
        } else {
            inputEdit.append(content);
        }

        // Moves the cursor to the end after either setText or append.
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }
    private void confirmAmount() {
        vibrate();
        String moneyStr = inputEdit.getText().toString().trim();
        // An empty or non-positive amount only shows a toast, and the text stays unchanged.
        if (TextUtils.isEmpty(moneyStr) || Double.parseDouble(moneyStr) <= 0) {
            Toast.makeText(this, "请输入正确的收款金额", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isNotMultipleOfTenYuan(moneyStr)) {
            validTipsTv.setVisibility(View.VISIBLE);
            double availableMoney = decrementUntilValid(moneyStr);
            // String.valueOf of a double always writes a decimal point, so a whole amount appears
            // as, for example, "99.0". Later keys then count decimals from that dot.
            inputEdit.setText(String.valueOf(availableMoney));
            inputEdit.setSelection(inputEdit.getText().toString().length());
            validTipsTv.setText(String.format(getString(R.string.text_invalid_money_tips), availableMoney));
        } else {
            Intent intent = new Intent(this, ChoosePayCardActivity.class);
            // The trimmed text is parsed again and sent as a double, not as the entered string.
            intent.putExtra("pay_value", Double.parseDouble(moneyStr));
            startActivity(intent);
        }
    }

    /**
     * 逐次减 1，直到金额通过校验
     *
     * @param originMoney 原始金额
     * @return 可用金额
     */
    private double decrementUntilValid(String originMoney) {
        // Each step subtracts exactly 1 and recurses until CommonUtils accepts the value, so the
        // fractional part is kept: "105.5" tries 104.5, then 103.5, and so on. The starting amount
        // itself is not rechecked, and each step adds one stack frame.
        double decrementMoney = Double.parseDouble(originMoney);
        decrementMoney--;
        // The check receives String.valueOf of a double, so it sees, for example, "104.0", not
        // "104".
        if (CommonUtils.isNotMultipleOfTenYuan(String.valueOf(decrementMoney))) {
            return decrementMoney;
        } else {
            return decrementUntilValid(String.valueOf(decrementMoney));
        }
    }

    //触摸事件监听，收起键盘
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Passes the touch to the view's own handler first, so the EditText still handles the
            // touch. Then it hides the system soft keyboard for the view's window.
            view.onTouchEvent(event);
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (!keyBoardShown) {
                toggleKeyboard(true);
            }
            // Returning true marks the event as consumed.
            return true;
        }
    };
}
