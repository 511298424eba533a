/*
 * Settings screen for a merchant or an employee: it shows the avatar and app version, sends menu
 * taps to sub-screens, and runs three asynchronous flows. The version row posts to /user/update
 * and, once the user confirms, asks for storage permission before downloading the APK. The avatar
 * row takes a picked photo and converts it to base64 on a single background thread. The result
 * comes back through messageHandler to onMessage and is posted to /user/myhead. Logout is
 * confirmed through a dialog whose positive button lands in onPositiveClick, and network callbacks
 * check isDestroyed because onDestroy cancels this activity's requests.
 */
package com.cyvilor.merchant.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.login.LoginActivity;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.me.PendingApprovalActivity;
import com.cyvilor.merchant.me.bean.UpdateBean;
import com.cyvilor.merchant.menu.BaseChoosePhotoActivity;
import com.cyvilor.merchant.salecard.JoinScanActivity;
import com.cyvilor.merchant.setting.bean.ImageBean;
import com.cyvilor.merchant.util.ApkInstaller;
import com.cyvilor.merchant.util.DownloadCallback;
import com.cyvilor.merchant.util.Downloader;
import com.cyvilor.merchant.util.ImageLoader;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.NetworkUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.WeakHandler;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.push.SpeechManager;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设置
 */

public class SettingActivity extends BaseChoosePhotoActivity
        implements View.OnClickListener,
        CommonDialog.DialogActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.login_out_tv)
    TextView loginOutTv;

    @BindView(R.id.join_me_ll)
    LinearLayout join_me_ll;

    @BindView(R.id.sign_info_rl)
    RelativeLayout signInfoRl;

    @BindView(R.id.version_set_rl)
    RelativeLayout versionSetRl;

    @BindView(R.id.identity_auth_rl)
    RelativeLayout identityAuthRl;

    @BindView(R.id.voice_setting)
    LinearLayout voice_setting;

    @BindView(R.id.account_security_rl)
    RelativeLayout accountSecurityRl;

    @BindView(R.id.merchant_setting_ll)
    LinearLayout merchantSettingLl;

    @BindView(R.id.reset_password_ll)
    LinearLayout resetPasswordLl;

    @BindView(R.id.reset_password_rl)
    RelativeLayout resetPasswordRl;

    @BindView(R.id.update_progress)
    ProgressBar updatePb;

    /**
     * Single worker thread, so picked images are converted one at a time in the order they were
     * chosen.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @BindView(R.id.store_picture_rl)
    RelativeLayout storePictureRl; //店铺招牌

    @BindView(R.id.store_picture_iv)
    ImageView storePicIv;

    @BindView(R.id.join_me_ll1)
    LinearLayout joinMeLL;

    /**
     * Set only by a successful version check; onPositiveClick skips the download while it is null
     * or empty.
     */
    private String downloadUrl;

    /**
     * Read from the is_employee_setting extra, false when the intent or extra is absent; it
     * switches the menu in initUserInfo and is forwarded to VoiceSetActivity.
     */
    private boolean isEmployeeSetting;

    /**
     * Copied from the cached user info by refreshMengStatus; it stays null when no user info is
     * cached, and then a tap on the join row shows a network toast.
     */
    private String mengStatus;

    /**
     * Created in initView; uploadImage posts its results here, so initView must run before any
     * upload starts.
     */
    private WeakHandler messageHandler;

    /**
     * Base64 text of the last chosen store picture, kept after it has been sent to /user/myhead.
     */
    private String storePicBase64;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            isEmployeeSetting = intent.getBooleanExtra("is_employee_setting", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * messageHandler is created here, before any photo upload can post to it; refreshMengStatus
     * then fills mengStatus, which the join row's click handler reads.
     */
    @Override
    protected void initView() {
        super.initView();
        setupToolbar(toolbar);
        initUserInfo();
        setVersionText();
        setClickListeners();

        messageHandler = new WeakHandler(this);

        refreshMengStatus();
    }

    /**
     * All rows share onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        loginOutTv.setOnClickListener(this);
        signInfoRl.setOnClickListener(this);
        versionSetRl.setOnClickListener(this);
        storePictureRl.setOnClickListener(this);
        identityAuthRl.setOnClickListener(this);
        voice_setting.setOnClickListener(this);
        resetPasswordRl.setOnClickListener(this);
        accountSecurityRl.setOnClickListener(this);
        join_me_ll.setOnClickListener(this);
    }

    private void initUserInfo() {
        // 区分商家设置和员工个人设置菜单
        if (isEmployeeSetting) {
            merchantSettingLl.setVisibility(View.GONE);
            resetPasswordLl.setVisibility(View.VISIBLE);
        }
        // The avatar URL is the upload base URL plus the cached photo path; when no user info is
        // cached nothing is loaded and the image view keeps its layout content.
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null && userData.user_info != null) {
            UserInfoBean.UserData.UserInfo userInfo = userData.user_info;
            ImageLoader.displayCircleNoCache(this,
                    BaseApplication.getInstance().getUploadUrl() + userInfo.photo,
                    R.drawable.ic_default_header,
                    storePicIv);
        }
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        // An empty role on the login data reveals joinMeLL; null login data or a non-empty role
        // leaves it as the layout set it.
        if (loginData != null) {
            if (TextUtils.isEmpty(loginData.role)) {
                // 显示加盟界面
                joinMeLL.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case opens one sub-screen or starts a flow; ids not listed fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.account_security_rl: // 账号安全
                intent = new Intent(this, AccountSecurityActivity.class);
                startActivity(intent);
                break;
            case R.id.identity_auth_rl: // 身份认证
                intent = new Intent(this, SettingIdentityAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.join_me_ll:
                handleMengStatus(0, mengStatus);
                break;
            case R.id.login_out_tv: // 退出登录
                showLogoutDialog();
                break;
            case R.id.reset_password_rl: // 重置登陆密码
                intent = new Intent(this, ResetLoginPasswordActivity.class);
                intent.putExtra("reset_employer_password", true);
                startActivity(intent);
                break;
            case R.id.sign_info_rl: // 签约信息
                intent = new Intent(this, SignInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.store_picture_rl:
                // Request code 3 is the only one that onMessage acts on after the picked photo has
                // been converted.
                showChoosePhotoDialog(101, 3);
                break;
            case R.id.version_set_rl: // 版本
                // The progress bar replaces the version text until checkVersion's callback swaps
                // them back.
                updatePb.setVisibility(View.VISIBLE);
                versionTv.setVisibility(View.GONE);
                checkVersion();
                break;
            case R.id.voice_setting: // 设置语音播报
                intent = new Intent(this, VoiceSetActivity.class);
                intent.putExtra("is_employee_setting", isEmployeeSetting);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Routes on the status string: null shows a network toast, "0" opens the join scanner, and "1"
     * to "3" set key_meng_status and open the pending approval screen. Any other number does
     * nothing.
     */
    private void handleMengStatus(int flag, String meng) {
        if (meng == null) {
            CommonUtils.showToast(BaseApplication.getAppContext(), "网络有问题");
        } else {
            switch (Integer.parseInt(meng)) {
                case 0:
                    Intent intent = new Intent(this, JoinScanActivity.class);
                    startActivity(intent);
                    break;
                case 1:
                case 2:
                case 3:
                    PrefsManager.getInstance().putBoolean(
                            "key_meng_status", true);
                    Intent intent1 = new Intent(this, PendingApprovalActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the join row and key_member_shift from meng_status: "1" hides the row and stores 0, and
     * any other non-empty value shows it and stores 1. An empty status returns early and leaves
     * both untouched.
     */
    public void refreshMengStatus() {
        UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
        if (userData != null && userData.user_info != null) {
            UserInfoBean.UserData.UserInfo userInfo = userData.user_info;
            mengStatus = userInfo.meng_status;
            LogUtils.infoWithCaller(mengStatus);
            if (TextUtils.isEmpty(mengStatus)) {
                return;
            }
            if (mengStatus.equals("1")) {
                join_me_ll.setVisibility(View.GONE);
                PrefsManager.getInstance().putInt("key_member_shift", 0);
            } else {
                join_me_ll.setVisibility(View.VISIBLE);
                PrefsManager.getInstance().putInt("key_member_shift", 1);
            }
        }
    }

    /**
     * Posts the platform name to /user/update. A true result with data stores the download link
     * and offers the update, adding a mobile-data note when not on Wi-Fi. A false result rewrites
     * the version text and toasts the server message.
     */
    private void checkVersion() {
        Map<String, Object> param = new HashMap<>();
        param.put("versions", "Android");
        HttpUtils.getInstance().post("/user/update", param, this, new JsonCallback<UpdateBean>(UpdateBean.class) {
            @Override
            public void onSuccess(Response<UpdateBean> response) {
                // Activity 已销毁时不再操作界面
                if (!isDestroyed) {
                    // Both outcomes undo the swap that onClick made, hiding the spinner and
                    // showing the version again.
                    updatePb.setVisibility(View.GONE);
                    versionTv.setVisibility(View.VISIBLE);
                    UpdateBean updateBean = response.body();
                    if (updateBean != null) {
                        if (updateBean.result) {
                            UpdateBean.UpdateData updateData = updateBean.data;
                            if (updateData != null) {
                                downloadUrl = updateData.down;
                                if (NetworkUtils.isWifiConnected(getApplicationContext())) {
                                    showUpdateDialog("");
                                } else {
                                    showUpdateDialog("当前处于数据网络，是否更新？");
                                }
                            }
                        } else {
                            setVersionText();
                            Toast.makeText(SettingActivity.this, updateBean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<UpdateBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    setVersionText();
                    updatePb.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the app version with a v prefix, so 2.1.0 becomes v2.1.0, and returns the bare name.
     */
    private String setVersionText() {
        String versionName = CommonUtils.getAppVersionName(BaseApplication.getAppContext());
        String versionText = String.format("v%s", versionName);
        versionTv.setText(versionText);
        return versionName;
    }

    /**
     * Built with extraType(1); onPositiveClick runs logout when it receives id 1.
     */
    private void showLogoutDialog() {
        new CommonDialog.Builder(SettingActivity.this)
                .title("温馨提示")
                .extraType(1)
                .message("确定要退出登录么?")
                .negativeBtnString("取消")
                .positiveBtnString("确定")
                .show();
    }

    /**
     * Only the first picked path is used, and a null or empty list is ignored. which is carried
     * through as the request code that onMessage switches on.
     */
    @Override
    protected void onPhotosReady(List<String> photos, final int which) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        final String path = photos.get(0);
        uploadImage(path, which);
    }

    /**
     * Runs Downloader on the executor thread and posts the base64 text and file as a Pair to
     * messageHandler, with the request code in arg1; onMessage handles the message.
     */
    private void uploadImage(final String path, final int requestCode) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Downloader.getInstance().download(path, new DownloadCallback() {
                    @Override
                    public void onDownloaded(String base64Str, File file) {
                        Pair<String, File> pair = new Pair<>(base64Str, file);
                        messageHandler.obtainMessage(SettingActivity.MESSAGE_WHAT_IMAGE_DONE,
                                requestCode, 0, pair).sendToTarget();
                    }
                });
            }
        });
    }

    private void showUpdateDialog(String originMessage) {
        // The optional note goes on a second line; an empty note leaves only the headline.
        String message = "有新版本需要更新\n" + originMessage;
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.message(message).title("温馨提示")
                .positiveBtnColor(R.color.colorTextGreen)
                .positiveBtnString("更新")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Id 1 logs out. Any other id is the update dialog, which needs a network and a download link
     * and then asks for write permission with request code 10 before downloading.
     */
    @Override
    public void onPositiveClick(DialogFragment dialog, int id) {
        if (id == 1) {
            logout();
        } else {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) { // 开始下载APK
                if (!TextUtils.isEmpty(downloadUrl)) {
                    requestPermissions(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code 10 comes from onPositiveClick, so the APK is downloaded and installed from
     * downloadUrl only once permission is granted.
     */
    @Override
    protected void onPermissionGranted(int requestCode, List<String> permissions) {
        super.onPermissionGranted(requestCode, permissions);
        switch (requestCode) {
            case 10:
                ApkInstaller.downloadAndInstall(getApplicationContext(), downloadUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Posts /user/newloginout and clears the local session whatever the server answers, on error
     * too; only a null body on success skips the clearing.
     */
    private void logout() {
        HttpUtils.getInstance().post("/user/newloginout", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (baseBean != null) {
                    if (baseBean.result) {
                        clearSessionAndExit();
                    } else {
                        clearSessionAndExit();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                clearSessionAndExit();
            }
        });
    }

    /**
     * Drops the session in BaseApplication first, then opens the login screen.
     */
    private void clearSessionAndExit() {
        BaseApplication.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Message what for a finished image conversion; arg1 carries the request code.
     */
    private static final int MESSAGE_WHAT_IMAGE_DONE = 1;

    /**
     * Ignores messages without a Pair and messages that arrive after destruction. For request code
     * 3 it keeps the base64 text, shows the local file as a round avatar straight away, and then
     * uploads the base64 text.
     */
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_WHAT_IMAGE_DONE:
                int requestCode = msg.arg1;
                Object object = msg.obj;
                if (object != null && object instanceof Pair<?, ?>) {
                    if (isDestroyed) {
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    Pair<String, File> pair = (Pair<String, File>) object;
                    File file = pair.second;
                    switch (requestCode) {
                        case 3:
                            storePicBase64 = pair.first;
                            ImageLoader.displayCircleNoCache(this,
                                    file,
                                    R.drawable.ic_default_header,
                                    storePicIv);
                            LogUtils.error("devuser", "Store picture base64 str: " + storePicBase64);
                            uploadHeadImage(storePicBase64);
                            break;

                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the image as a JPEG data URI in logo_img. On success the returned path is written into
     * the cached user info, so avatars later built from it use the new photo. A false result
     * toasts the server message, and errors get JsonCallback's default handling.
     */
    private void uploadHeadImage(String base64Str) {
        Map<String, Object> param = new HashMap<>();
        param.put("logo_img", "data:image/jpeg;base64," + base64Str);

        HttpUtils.getInstance().post("/user/myhead", param, this, new JsonCallback<ImageBean>(ImageBean.class) {

            @Override
            public void onSuccess(Response<ImageBean> response) {
                ImageBean imageBean = response.body();
                if (imageBean != null && !isDestroyed) {
                    if (imageBean.result) {
                        // 修改UserData中photo的值
                        ImageBean.ImageData imageData = imageBean.data;
                        if (imageData != null && !TextUtils.isEmpty(imageData.img)) {
                            UserInfoBean.UserData userData = BaseApplication.getInstance().getUserData();
                            if (userData != null && userData.user_info != null) {
                                userData.user_info.photo = imageData.img;
                            }
                        }
                        Toast.makeText(SettingActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, imageBean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Stops speech playback and cancels every request tagged with this activity; the isDestroyed
     * checks in the callbacks cover responses that still arrive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpeechManager.getInstance().stop();
        HttpUtils.getInstance().cancel(this);
    }

}
