/*
 * Shows a dialog pinned to the bottom of the screen, with its own numeric keypad for entering a
 * six-digit payment password, and hands the result to the hosting activity. Key taps go through
 * onClick to inputKey, clearPassword or confirmPassword, and each of these edits passwordEdit
 * directly. A touch listener keeps the system keyboard hidden, so the keypad is the only way to
 * type. The listener comes from the host context in onAttach and is dropped in onDetach, so the
 * confirm and forget-password callbacks reach the host only if it implements
 * PasswordDialogListener.
 */
package com.cyvilor.merchant.me.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.view.PasswordEditView;

/**
 * Handles clicks for every keypad view and also receives change callbacks from the password view.
 */
public class CreditPayPasswordDialog extends DialogFragment implements View.OnClickListener,
        PasswordEditView.PasswordChangeListener {

    /**
     * Set in initPasswordEdit and used by vibrate for a short haptic tick on key presses.
     */
    private Vibrator vibrator;
    /**
     * Null unless the attached context implements PasswordDialogListener; every call through it is
     * null-checked.
     */
    private PasswordDialogListener listener;
    /**
     * Implemented by the host activity; each callback receives this dialog so the host can dismiss
     * it.
     */
    public interface PasswordDialogListener {
        void onPasswordConfirmed(DialogFragment dialog, String password);
        void onForgetPassword(DialogFragment dialog);
    }

    /**
     * Keypad keys; onClick maps each one by view id to the character it enters.
     */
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
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.password_edit)
    PasswordEditView passwordEdit;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the content is added, which is why the window is set up
        // here ahead of inflation; calling it later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        // Touching outside no longer cancels the dialog, so it closes through the close icon, the
        // back key or the host.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_credit_pay_password, container, false);
        // Binding must come before initPasswordEdit, which uses the bound views.
        ButterKnife.bind(this, view);
        initPasswordEdit();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog window exists, so it is placed at the bottom edge and stretched
        // to the full screen width, like a keyboard panel.
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = ScreenUtil.getScreenWidth();
    }


    private void initPasswordEdit() {
        // Must be set before any key can be pressed, because vibrate uses it without a null check.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        bindClickListeners();
        // The password field still gets the touch for its own handling, but the soft keyboard is
        // hidden right after, so input comes only from the keypad. Returning true consumes the
        // event.
        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager inputBoard
                        = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no input method service there is no keyboard to hide, and the touch is
                // still consumed.
                if (inputBoard == null) {
                    return true;
                }
                inputBoard.hideSoftInputFromWindow(v.getWindowToken(),0);
                return true;
            }
        });
    }

    private void bindClickListeners() {
        closeIv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        // Registers this dialog for the view's change callbacks, which arrive in
        // onPasswordChanged.
        passwordEdit.setPasswordEditViewCallback(this);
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
    }

    /**
     * Dispatches on view id: digits and the dot go to inputKey as one-character strings, delete
     * sends the marker "-1", clear and confirm have their own methods, close dismisses the dialog
     * and forget-password is passed to the host.
     */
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
            // Clear vibrates here because clearPassword, unlike inputKey, does not.
            case R.id.key_clea_tv:
                vibrate();
                clearPassword();
                break;
            // inputKey reads "-1" as delete; it cannot clash with a real key, since every key
            // sends a single character.
            case R.id.key_delete_rl:
                inputKey("-1");
                break;
            case R.id.key_confirm_tv:
                confirmPassword();
                break;
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.forget_password_tv:
                // Without a host listener this tap does nothing.
                if (listener != null) {
                    listener.onForgetPassword(this);
                }
                break;
            default:
                break;
        }
    }

    private void vibrate() {
        // Sends a 10 ms pulse, which is skipped on devices that have no vibrator.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(10);
        }
    }

    /**
     * 清楚密码框中已输入的数据
     */
    private void clearPassword() {
        // The length is read once and each pass removes the last character, so "1234" becomes
        // "123", "12", "1" and then "" after four passes.
        int textLength = passwordEdit.getText().toString().length();
        for (int i = 0; i < textLength; i++) {
            String text = passwordEdit.getText().toString();
            int textCount = text.length();
            String newStr = text.substring(0, textCount - 1);
            passwordEdit.setText(newStr);
        }
    }

    private void inputKey(String number) {
        // Vibrates on every call, even for keys that are then ignored, so each press gives
        // feedback.
        vibrate();
        // Surrounding whitespace is trimmed before anything else, so a delete shortens the trimmed
        // text.
        String text = passwordEdit.getText().toString().trim();
        // The dot key gives feedback but is never entered into the password.
        if (".".equals(number)) {
            return;
        }
        // Delete on an empty field does nothing; this guard keeps substring from getting an end
        // index of -1.
        if ("-1".equals(number) && TextUtils.isEmpty(text)) {
            return;
        }
        // Delete drops the last character, for example "135" becomes "13"; any other key is
        // appended to the end.
        if ("-1".equals(number)) {
            passwordEdit.setText(text.substring(0, text.length() - 1));
        } else {
            passwordEdit.append(number);
        }
    }

    private void confirmPassword() {
        vibrate();
        // Exactly six characters are required; with 5 or 7 the user sees a toast and nothing is
        // passed on.
        if (passwordEdit.getText().toString().length() != 6) {
            Toast.makeText(getContext(), "请输入完整密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            // The raw text is sent to the host together with this dialog, and the dialog stays
            // open.
            listener.onPasswordConfirmed(this, passwordEdit.getText().toString());
        }
    }

    @Override
    public void onPasswordChanged(PasswordEditView editView, String text, boolean textOverCount) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is used as the listener only when it implements the interface; any other
        // context leaves listener null.
        if (context instanceof PasswordDialogListener) {
            listener = (PasswordDialogListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the dialog from calling into a host it is no longer
        // attached to.
        listener = null;
    }
}
