/*
 * Launch screen that shows a stored splash image if one is recorded and present, plays an intro
 * animation, then routes the user. The animation's end waits 1 s, and navigateNext waits another 1
 * s. It then picks NavigationActivity on first install, LoginActivity without a token,
 * EmployeeHomeActivity when a role is set, or otherwise the screen buildTargetIntent derives from
 * the saved switch node. One Handler carries both delays and is emptied in onDestroy.
 */
package com.cyvilor.merchant.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.menu.dialog.VersionUpdateDialog;
import com.cyvilor.merchant.util.ApkInstaller;
import com.cyvilor.merchant.util.DownloadConfig;
import com.cyvilor.merchant.util.NetworkUtils;
import com.cyvilor.merchant.util.PrefsManager;

import java.io.File;
import java.util.List;

public class SplashActivity extends BaseActivity implements VersionUpdateDialog.VersionUpdateListener {
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.icon_written_words)
    ImageView icon_written_words;
    @BindView(R.id.icon_logo_underneath)
    ImageView icon_logo_underneath;

    private VersionUpdateDialog updateDialog;
    private int forceUpdate;
    private String updateUrl;
    /**
     * Extra key for LoginActivity; the value is true when the saved account string holds more than
     * one ';'-separated entry.
     */
    public static String multiAccountKey = SplashActivity.class.getName();
    /**
     * Extra key carrying the raw status, 100, 101 or 102, to LoginActivity.
     */
    public static String switchStatusKey = "splash_switch_status";
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            navigateNext();
        }
    };
    /**
     * The Handler is built during construction on the main thread, so both posted runnables run
     * there.
     */
    private Handler handler = new Handler();

    @Override
    protected void preCreate() {
        getWindow().setBackgroundDrawableResource(R.drawable.bg_splash_whit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The splash image that DownloadSplashImageService fetched, once it is on disk.
        File splashImage = new File(DownloadConfig.downloadDir, "splash_image.jpg");
        // A non-empty key_splash_image preference and the file must both be present; otherwise the
        // layout's own image stays.
        if (!TextUtils.isEmpty(PrefsManager.getInstance().getString("key_splash_image")) && splashImage.exists()) {
            bgIv.setImageBitmap(BitmapFactory.decodeFile(splashImage.getAbsolutePath()));
        }
        startIntroAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startIntroAnimation() {
        // The logo fades from opaque to transparent over 1.5 s and stays hidden because of
        // fill-after. With a repeat count of 0, REVERSE mode has no effect.
        AlphaAnimation logoImgAnimation = new AlphaAnimation(1.0f, 0f);
        logoImgAnimation.setRepeatCount(0);
        logoImgAnimation.setRepeatMode(Animation.REVERSE);
        logoImgAnimation.setDuration(1500);
        logoImgAnimation.setFillEnabled(true);
        logoImgAnimation.setFillAfter(true);
        logoImgAnimation.startNow();
        icon_logo_underneath.setAnimation(logoImgAnimation);
        logoImgAnimation.startNow();

        AnimationSet animationSet = new AnimationSet(true);

        // The background slides up from one parent height below into place while scaling from 0 to
        // full size around its centre. Both run for 0.8 s in one set that shares an interpolator.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(800);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);

        animationSet.addAnimation(animation);
        animationSet.addAnimation(scaleAnimation);

        bgIv.startAnimation(animationSet);

        // The end of this set, about 0.8 s in, fades icon_written_words in over 0.3 s and
        // schedules navigation 1 s later.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                icon_written_words.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                alphaAnimation.setRepeatCount(0);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setDuration(300);
                alphaAnimation.setFillEnabled(true);
                alphaAnimation.setFillAfter(true);
                icon_written_words.setAnimation(alphaAnimation);
                alphaAnimation.startNow();

                handler.postDelayed(navigateRunnable, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void navigateNext() {
        // This second 1 s delay means routing happens about 2.8 s after the intro starts (0.8 + 1
        // + 1).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = null;
                // first_install defaults to true and is cleared here, so only the first launch
                // opens NavigationActivity.
                boolean firstInstall = PrefsManager.getInstance().getBoolean("first_install", true);
                if (firstInstall) {
                    PrefsManager.getInstance().putBoolean("first_install", false);

                    intent = new Intent(SplashActivity.this, NavigationActivity.class);
                    startActivity(intent);
                } else {
                    // Precondition: getLoginData returns non-null here, and its token decides
                    // between LoginActivity and the signed-in branches.
                    LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();

                    // The saved node is used only while key_first_regist_finish is false;
                    // otherwise 0 sends the user to HomeActivity.
                    int status = PrefsManager.getInstance().getIntOrDefault("key_skip_to_switch_node");
                    if(!TextUtils.isEmpty(loginData.token)){
                        // An empty role goes through buildTargetIntent; any non-empty role goes to
                        // EmployeeHomeActivity.
                        if(TextUtils.isEmpty(loginData.role)) {
                            boolean isFirstSuccessRegist = PrefsManager.getInstance().getBoolean("key_first_regist_finish", false);
                            if(isFirstSuccessRegist) {
                                intent = buildTargetIntent(0);
                            } else {
                                intent = buildTargetIntent(status);
                            }
                        }else {
                            intent = new Intent(SplashActivity.this, EmployeeHomeActivity.class);
                        }
                    }else{
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                }
                finish();
            }
        }, 1000);
    }

    // Maps the saved switch node to the screen the user resumes at
    private Intent buildTargetIntent(int status) {
        Intent intent = new Intent();
        // Examples: 203 gives AuthTableCardActivity. 102 with saved accounts "a;b" gives
        // LoginActivity with the multi-account extra true and status 102. Any unlisted code, such
        // as 999, gives LoginActivity with no extras.
        switch (status) {
            case 0:
            case 202:
            case 204:
            case 300:
                intent.setClass(this, HomeActivity.class);
                break;
            case 201:
            case 203:
                intent.setClass(this, AuthTableCardActivity.class);
                break;
            case 100:
            case 101:
            case 102:
                intent.setClass(this, LoginActivity.class);
                String account = PrefsManager.getInstance().getString("save_account_number");
                // Splitting on ";" never yields null, and an empty or single-entry string gives
                // length 1. Only two or more entries set the extra to true.
                String[] accounts = account.split(";");
                if (accounts != null && accounts.length > 1) {
                    intent.putExtra(multiAccountKey, true);
                } else {
                    intent.putExtra(multiAccountKey, false);
                }
                intent.putExtra(switchStatusKey, status);
                break;
            default:
                intent.setClass(this, LoginActivity.class);
                break;
        }

        return intent;
    }

    @Override
    public void onDismissed() {
        // With forceUpdate 0, routing continues after the dialog closes; any other value closes
        // the splash instead.
        if (forceUpdate == 0) {
            navigateNext();
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateClicked() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // An empty URL only dismisses the dialog; the storage permission request still
            // follows.
            if (TextUtils.isEmpty(updateUrl)) {
                if (updateDialog != null) {
                    updateDialog.dismissAllowingStateLoss();
                }
            }
            requestPermissions(10, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // Code 10 matches the request made in onUpdateClicked; the download starts before the
        // dialog is dismissed.
        if (requestCode == 10) {
            ApkInstaller.downloadAndInstall(getApplicationContext(), updateUrl);
            if (updateDialog != null) {
                updateDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable, so neither delayed step starts an activity
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
