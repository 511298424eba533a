/*
 * Main tabbed screen. It hosts three fragments in a ViewPager switched by a RadioGroup. At startup
 * it requests permissions, starts the foreground service, uploads stored error records, checks for
 * an app update and starts the websocket connection on a background thread. The update check
 * stores the download URL and the force flag in fields that the dialog callbacks read later.
 * Clicking update requests permissions under INSTALL_APK_REQUEST_CODE, and onPermissionGranted
 * then downloads and installs the APK; dismissing a forced update closes this activity. On each
 * resume it reloads user info, at most once every three seconds unless no user data is held, and
 * starts the track-data upload.
 */
package com.cyvilor.merchant.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.cmtracklibrary.TrackUtils;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.CommonDialog;
import com.cyvilor.merchant.common.FragmentStateListAdapter;
import com.cyvilor.merchant.event.InitWebSocketEvent;
import com.cyvilor.merchant.home.bean.UserInfoBean;
import com.cyvilor.merchant.home.fragment.DataFragment;
import com.cyvilor.merchant.home.fragment.MeFragment;
import com.cyvilor.merchant.home.fragment.NewHomeFragment;
import com.cyvilor.merchant.me.auth.AuthTableCardActivity;
import com.cyvilor.merchant.me.bean.UpdateBean;
import com.cyvilor.merchant.menu.dialog.VersionUpdateDialog;
import com.cyvilor.merchant.service.DownloadSplashImageService;
import com.cyvilor.merchant.service.ForegroundService;
import com.cyvilor.merchant.socket.WebSocketManager;
import com.cyvilor.merchant.util.ApkInstaller;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.NetworkUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.error.ErrorMessageManager;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        CommonDialog.DialogActionListener, VersionUpdateDialog.VersionUpdateListener {
    /**
     * Fully qualified class name, computed once when the class loads.
     */
    public static String homeActivityName = HomeActivity.class.getName();

    /**
     * requestStoragePermission also uses this code. onPermissionGranted acts only
     * on INSTALL_APK_REQUEST_CODE.
     */
    private final int WRITE_STORAGE_REQUEST_CODE = 10;
    /**
     * Used only by onUpdateClicked. It is the one request code that makes onPermissionGranted
     * start the APK download.
     */
    private final int INSTALL_APK_REQUEST_CODE = 11;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private List<Fragment> fragments;

    /**
     * Starts at 0, so the first back press always falls in the toast branch of onBackPressed.
     */
    private long lastBackPressTime;//上次按返回键的时间

    /**
     * Read from the launching intent in preCreate. When true, initView opens AuthTableCardActivity
     * and passes the same flag on.
     */
    private boolean needSkipAuthTableCard;

    /**
     * Set from the update response in handleUpdate. ApkInstaller receives it once install
     * permission is granted.
     */
    private String downloadUrl;

    /**
     * A nonzero value marks a forced update, and onDismissed then finishes this activity; it stays
     * 0 when no update data arrived.
     */
    private int forceUpdate;

    /**
     * Holds the last dialog shown by showUpdateDialog and stays null until an update response with
     * data is handled.
     */
    private VersionUpdateDialog updateDialog;

    /**
     * Written on the background thread in initWebSocket and read on the main thread in
     * onInitWebSocket. While it is empty, connect has not been called.
     */
    private String deviceToken;

    /**
     * Time in milliseconds of the last user-info load started from onResume, used to limit how
     * often it reloads.
     */
    private long lastUserInfoTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            needSkipAuthTableCard = intent.getBooleanExtra("need_skip_auth_table_card", false);
        }
    }

    @Override
    protected void initView() {
        // This registration is what lets onInitWebSocket receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Fills the fragments list that onResume and refreshMeFragment index into by position.
        initFragments();
        initWebSocket();
        radioGroup.setOnCheckedChangeListener(this);

        // The permission result arrives asynchronously, so the update check below may find storage
        // permission not yet granted and skip the splash download.
        requestPermissions(WRITE_STORAGE_REQUEST_CODE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        startForegroundService();
        uploadErrorMessages();
        checkUpdate();

        if (needSkipAuthTableCard) {
            Intent intent = new Intent(this, AuthTableCardActivity.class);
            intent.putExtra("need_skip_auth_table_card", this.needSkipAuthTableCard);
            startActivity(intent);
        }
        // Resets the stored skip-to-switch-node value to 0 every time this screen initializes.
        PrefsManager.getInstance().putInt("key_skip_to_switch_node", 0);
    }

    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("versions", "Android");
        HttpUtils.getInstance().post("/user/update", params, this, new JsonCallback<UpdateBean>(UpdateBean.class) {
            @Override
            public void onSuccess(Response<UpdateBean> response) {
                // Drops the response if the activity was destroyed before it arrived, so no dialog
                // is shown on a dead activity.
                if (isDestroyed) {
                    return;
                }

                UpdateBean bean = response.body();
                if (bean != null) {
                    // A true result means an update is offered, so handleUpdate stores it and
                    // shows the dialog. Otherwise only the splash image URL in the data is used.
                    if (bean.result) {
                        handleUpdate(bean.data);
                    } else {
                        UpdateBean.UpdateData data = bean.data;
                        if (data != null) {
                            downloadSplashImage(data.img);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<UpdateBean> response) {
                super.onError(response);
                if (isDestroyed) {
                    return;
                }
            }
        });
    }

    private void downloadSplashImage(String url) {
        // Downloads only when the URL is non-empty, storage permission is granted and the URL
        // differs from the value stored under key_splash_image. That last check keeps the same
        // image from being fetched again on every launch.
        if (!TextUtils.isEmpty(url) && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED && !url.equals(PrefsManager.getInstance().getString("key_splash_image"))) {
            Intent intent = new Intent(this, DownloadSplashImageService.class);
            intent.putExtra("image_url", url);
            startService(intent);
        }
    }

    @Override
    public void onDismissed() {
        // Any nonzero is_force value turns closing the dialog into closing the screen.
        if (forceUpdate != 0) {
            finish();
        }
    }

    @Override
    public void onUpdateClicked() {
        // With no network it shows a toast and returns, leaving the dialog open.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty download URL only dismisses the dialog; the permission request below still
        // runs.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (updateDialog != null) {
                updateDialog.dismissAllowingStateLoss();
            }
        }

        // The download itself starts in onPermissionGranted once these permissions are granted
        // under INSTALL_APK_REQUEST_CODE.
        requestPermissions(INSTALL_APK_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET);
    }

    private void showUpdateDialog(String message) {
        // Replaces the earlier reference, so later dismiss calls reach only the newest dialog.
        updateDialog = VersionUpdateDialog.newInstance(message);
        updateDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    private void handleUpdate(UpdateBean.UpdateData data) {
        if (data != null) {
            downloadUrl = data.down;
            forceUpdate = data.is_force;

            downloadSplashImage(data.img);

            String content;
            // Uses the text_update_content string resource when the server sends no content.
            if (TextUtils.isEmpty(data.content)) {
                content = getString(R.string.text_update_content);
            } else {
                content = data.content;
            }

            boolean isWifi = NetworkUtils.isWifiConnected(getApplicationContext());
            // When not on Wi-Fi, the content is inserted into the text_update_network_tips format
            // string so the network notice is shown with it.
            if (!isWifi) {
                content = String.format(getString(R.string.text_update_network_tips), content);
            }

            showUpdateDialog(content);
        }
    }

    private void startForegroundService() {
        // Any exception from startService is caught and printed so the rest of initView still
        // runs.
        try {
            startService(new Intent(this, ForegroundService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebSocket() {
        // Runs on a new thread so the preference read and the push-token lookup happen off the
        // main thread.
        new Thread(() -> {
            String localToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
            // A stored token wins. If it is empty, the application's push token is used. If both
            // are empty, no connection is made, and a later InitWebSocketEvent triggers a retry.
            deviceToken = TextUtils.isEmpty(localToken) ? BaseApplication.getInstance().getPushToken() : localToken;

            LogUtils.error("MessageReceiver", "Init websocket, device token: " + deviceToken);

            if (!TextUtils.isEmpty(deviceToken)) {
                WebSocketManager.getInstance().connect();
            }
        }).start();
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // Grants under WRITE_STORAGE_REQUEST_CODE fall through here with no action.
        if (requestCode == INSTALL_APK_REQUEST_CODE) {
            ApkInstaller.downloadAndInstall(getApplicationContext(), downloadUrl);

            if (updateDialog != null) {
                updateDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitWebSocket(InitWebSocketEvent event) {
        LogUtils.error("MessageReceiver", "Receive init websocket event, device token: " + deviceToken + ", event: " + event);
        // Retries only while no token has been found, so events arriving after a successful lookup
        // do not start another thread.
        if (event != null && TextUtils.isEmpty(deviceToken)) {
            initWebSocket();
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The add order sets the page indexes: 0 home, 1 data, 2 me. onCheckedChanged, onResume
        // (get(1)) and refreshMeFragment (getItem(2)) all depend on it.
        fragments.add(new NewHomeFragment());
        fragments.add(new DataFragment());
        fragments.add(new MeFragment());

        FragmentStateListAdapter adapter = new FragmentStateListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The change listener is attached only after initFragments returns, so this just marks the
        // radio button; the pager already starts on page 0.
        radioGroup.check(R.id.home_rb);

        // A limit of 3 covers both neighbours of any page among three, so every fragment stays
        // alive once created.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.data_rb:
                // Passing false switches tabs instantly, with no scroll animation.
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.home_rb:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.me_rb:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();

        // Example: a press at t shows the toast. A second press at t+1500 ms takes the exit
        // branch. A press at t+2500 ms shows the toast again and resets the timer.
        if (currentTime - lastBackPressTime > 2 * 1000) {
            Toast.makeText(this, R.string.text_quit_app, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            // The exit path closes every activity through the application, then unregisters from
            // EventBus and cancels the HTTP requests tagged with this activity.
            BaseApplication.getInstance().clearActivities();
            EventBus.getDefault().unregister(this);
            HttpUtils.getInstance().cancel(this);
        }
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int code) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int code) {
        // The dialog code is not checked, so a positive click from any CommonDialog opens the
        // dialer. If starting the dialer throws, for example because no app handles ACTION_DIAL, a
        // toast shows the number instead.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "无法开启电话，请手动拨打客服电话4001234567", Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // The extra is not removed from the intent, so every resume while it is set selects the
        // data tab again and resets the fragment's arguments.
        if (intent != null && intent.getBooleanExtra("show_coupon_message", false)) {
            radioGroup.check(R.id.data_rb);
            // The cast relies on index 1 holding a DataFragment, as set up in initFragments.
            DataFragment fragment = (DataFragment) fragments.get(1);

            Bundle bundle = new Bundle();
            bundle.putBoolean("show_coupon_message", true);
            fragment.setArguments(bundle);
        }

        // Example: with user data present, a resume at 10000 ms after a load at 8000 ms gives a
        // difference of 2000, which is 3000 or less, so no reload happens.
        if (BaseApplication.getInstance().getUserData() == null ||
                System.currentTimeMillis() - lastUserInfoTime > 3 * 1000) {
            lastUserInfoTime = System.currentTimeMillis();
            // loadUserInfo is what issues the /user/userinfo request.
            loadUserInfo();
        }

        uploadTrackData();
    }

    public void loadUserInfo() {
        // Sends null params. On success the application's user data is replaced with the response
        // data, and when that data is non-null, check_status is copied onto the login data and the
        // Me tab is refreshed.
        HttpUtils.getInstance().post("/user/userinfo", null, this, new JsonCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                try {
                    UserInfoBean bean = response.body();
                    if (bean != null) {
                        if (bean.result) {
                            UserInfoBean.UserData data = bean.data;
                            BaseApplication.getInstance().setUserData(data);
                            if (data != null) {
                                BaseApplication.getInstance().getLoginData().check_status = data.check_status;
                                refreshMeFragment();
                            }
                        } else {
                            // A false result shows the server's msg as a toast and leaves the
                            // stored user data unchanged.
                            Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is printed, not rethrown.
                    e.printStackTrace();
                }
            }
        });
    }

    private void uploadTrackData() {
        // Configures the tracking library with setTime(1000) and a callback that posts each batch
        // it hands over to /user/messageflow.
        TrackUtils.getInstance(BaseApplication.getAppContext())
                .setTime(1000)
                .setCallback(datalist -> {
                    Map<String, Object> params = new HashMap<>();
                    // Gson serializes the whole batch into one JSON string sent under the datalist
                    // key.
                    params.put("datalist", new Gson().toJson(datalist));
                    HttpUtils.getInstance().post("/user/messageflow", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                        @Override
                        public void onSuccess(Response<BaseBean> response) {
                            try {
                                BaseBean bean = response.body();
                                if (bean != null && bean.result) {
                                    // uploadSucc is called only when the server confirms, so a
                                    // failed or false result leaves the library uninformed of the
                                    // batch.
                                    TrackUtils.getInstance(BaseApplication.getAppContext()).uploadSucc();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<BaseBean> response) {
                            super.onError(response);
                        }
                    });
                }).start();
    }

    private void refreshMeFragment() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter instanceof FragmentStateListAdapter) {
            FragmentStateListAdapter fragmentStateListAdapter = (FragmentStateListAdapter) adapter;
            // Guards index 2 before the lookup, so a shorter adapter is skipped instead of
            // failing.
            if (fragmentStateListAdapter.getCount() > 2) {
                Fragment fragment = fragmentStateListAdapter.getItem(2);

                if (fragment != null && fragment instanceof MeFragment) {
                    ((MeFragment) fragment).refreshUserInfo();
                }
            }
        }
    }

    private void uploadErrorMessages() {
        // The upload is attempted only when CommonUtils.shouldReportErrors allows it.
        if (CommonUtils.shouldReportErrors()) {
            Map<String, Object> params = new HashMap<>();
            // Sends the whole stored error list as one JSON string under the record key.
            params.put("record", new Gson().toJson(ErrorMessageManager.getInstance().getErrorMessageList()));
            HttpUtils.getInstance().post("/user/recorderror", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    try {
                        BaseBean bean = response.body();
                        if (bean != null && bean.result) {
                            // Stored errors are deleted only after the server confirms, so a
                            // failed upload keeps them for the next call.
                            ErrorMessageManager.getInstance().deleteAllData();
                            LogUtils.error("HomeActivity", "Upload error message success.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void requestStoragePermission() {
        // Uses WRITE_STORAGE_REQUEST_CODE, which onPermissionGranted takes no action on.
        requestPermissions(WRITE_STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling here stops EventBus deliveries and the HTTP requests tagged
        // with this activity after it is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpUtils.getInstance().cancel(this);
    }
}
