/*
 * Base for the app's screens. onCreate runs a fixed order: the preCreate hook before
 * super.onCreate, window setup, the layout from getLayoutId, initData, registration with
 * BaseApplication, view binding, then initView. Permission results from requestPermissions reach
 * the overridable onPermissionGranted and onPermissionDenied through one listener, and a single
 * loading dialog is shown and dismissed by fragment tag. Touches outside a focused EditText hide
 * the keyboard, resume and pause go to analytics, and volume-up presses at the stream maximum are
 * counted into volumeStep and the static volumeLevel.
 */
package com.cyvilor.merchant.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.common.CommonLoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements CommonLoadingDialog.LoadingKeyListener {
    private Unbinder unbinder;
    /**
     * Set at the end of onDestroy; onPermissionDenied checks it so no dialog or toast is raised
     * for a destroyed screen.
     */
    protected boolean isDestroyed;

    private AudioManager audioManager;
    /**
     * Forwards the onSucceed and onFailed results to onPermissionGranted and onPermissionDenied, so
     * subclasses only override those two.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            onPermissionGranted(requestCode, grantedPermissions);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            onPermissionDenied(requestCode, deniedPermissions);
        }
    };

    /**
     * Static, so one value is shared by all screens; dispatchKeyEvent keeps it between 0 and 2,
     * with volume down setting it to 0.
     */
    public static int volumeLevel = 0;
    /**
     * Per screen: -1 until a volume-up press leaves the music stream at its maximum, then raised
     * by one per such press up to 2; volume down resets it to -1.
     */
    public int volumeStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);

        initNavigationBarColor();

        disableAutofill();

        setContentView(getLayoutId());
        // initData runs after the layout is set but before ButterKnife binds, so bound fields are
        // still null there; initView runs last, after binding.
        initData(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        unbinder = ButterKnife.bind(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void initData(Bundle savedInstanceState) {

    }

    private void initNavigationBarColor() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBlack));
        }
    }

    @SuppressLint("WrongConstant")
    private void disableAutofill() {
        // API 26 is where autofill and this call were added; the flag keeps the decor view and all
        // its descendants out of autofill.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    protected void preCreate() {
    }

    protected void onPermissionGranted(int requestCode, List<String> grantedPermissions) {

    }

    public void onMessage(Message message) {

    }

    /**
     * Call only once the toolbar view exists; the up arrow then reaches onOptionsItemSelected as
     * android.R.id.home, which finishes the screen.
     */
    protected void setupToolbar(Toolbar mToolbar) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The outcome comes back through permissionListener with the same requestCode; when the
     * library asks for a rationale, its stock rationale dialog is shown.
     */
    protected void requestPermissions(int requestCode, String... permissions) {
        AndPermission.with(this)
                .requestCode(requestCode) // 请求码
                .permission(permissions) // 权限数组
                .callback(permissionListener) // 监听请求
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(BaseActivity.this, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Codes 101 and 100 use the storage and camera texts: if a denied permission is always denied,
     * the library's settings dialog opens under its own code 99, otherwise a short toast reports
     * the failure. Any other code opens the settings dialog with default texts.
     */
    protected void onPermissionDenied(int requestCode, List<String> deniedPermissions){
        if (isDestroyed) return;
        if (requestCode == 101) {
            if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(this, 99).setTitle(R.string.text_title_storage_permission).setMessage(R.string.text_message_storage_permission).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.text_message_storage_permission_fail, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 100) {
            if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(this, 99).setTitle(R.string.text_title_camera_permission).setMessage(R.string.text_message_camera_permission).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.text_message_camera_permission_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            AndPermission.defaultSettingDialog(this, 99).show();
        }
    }

    protected void showLoadingDialog(String promptMsg) {
        Fragment loadingFragment = getSupportFragmentManager().findFragmentByTag("tag_loading_dialog");
        // Reuses a fragment already under the tag, so at most one loading dialog is added; a
        // reused dialog keeps its old prompt and ignores promptMsg. The cast expects only
        // CommonLoadingDialog under this tag.
        CommonLoadingDialog loadingDialog = loadingFragment == null ? CommonLoadingDialog.newInstance(promptMsg) : (CommonLoadingDialog) loadingFragment;
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "tag_loading_dialog");
        }
    }

    protected void dismissLoadingDialog() {
        Fragment loadingFragment = getSupportFragmentManager().findFragmentByTag("tag_loading_dialog");
        // With no loading dialog present nothing happens; dismissing with state loss allowed
        // avoids an exception after the activity has saved its state.
        if (loadingFragment == null || !(loadingFragment instanceof CommonLoadingDialog)) return;
        ((CommonLoadingDialog) loadingFragment).dismissAllowingStateLoss();
    }

    protected void onDialogCancel(DialogInterface dialog) { }

    @Override
    public void onKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of the back press is matched, so the hook fires once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            onDialogCancel(dialog);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is always passed on, so the touched view
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * no focus or another view type gives false. Bounds are strict: an EditText at (40, 200) sized
     * 300 by 80 counts 40 < x < 340 and 200 < y < 280 as inside, so x = 340 is outside.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutsideEditText = false;

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event != null && event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) { }
            else isOutsideEditText = true;
        }
        return isOutsideEditText;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        isDestroyed = true;
        BaseApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        int action = event.getAction();
        // 当调低音量时
        if (action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeStep = -1;
            volumeLevel = 0;
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        } else if (action == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            // 当调高音量时
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && volumeStep < 2) {
                volumeStep++;
            }

            if (currentVolume == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && volumeStep == 0) {
                Toast.makeText(BaseActivity.this, R.string.text_volume_100, Toast.LENGTH_SHORT).show();
            } else if (currentVolume == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && volumeStep == 1) {
                Toast.makeText(BaseActivity.this, R.string.text_volume_150, Toast.LENGTH_SHORT).show();
            } else if (currentVolume == audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) && volumeStep == 2) {
                Toast.makeText(BaseActivity.this, R.string.text_volume_200, Toast.LENGTH_SHORT).show();
            }
            volumeLevel = volumeStep;
            // volumeLevel never holds -1: a step still at -1 is stored as 0.
            if (volumeStep == -1) volumeLevel = 0;
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}
