/*
 * Screen with a scan button that asks for location and camera permissions. Once they are granted,
 * it starts the location client and opens ScanAuthActivity, forwarding the login account and
 * password from its own intent. It is registered on EventBus from initView until onDestroy and
 * closes itself on any EventMarker event.
 */
package com.cyvilor.merchant.home;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.event.EventMarker;
import com.cyvilor.merchant.util.PrefsManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanMerchantActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan_btn)
    Button scanBtn;

    private String loginAccount;
    private String loginPassword;

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if(intent != null){
            loginAccount = intent.getStringExtra("login_account");
            loginPassword = intent.getStringExtra("login_password");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_merchant;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        setupToolbar(toolbar);

        scanBtn.setOnClickListener(this);

        // Stores 101 under key_skip_to_switch_node; SplashActivity reads this key and, for 101,
        // routes to LoginActivity with a switch status extra.
        PrefsManager.getInstance().putInt("key_skip_to_switch_node", 101);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_btn:
                // Request code 10 is not checked in the grant or denial callbacks, which handle
                // every result the same way.
                requestPermissions(10, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // If the client is null, it is initialised and the user is asked to enable location
        // instead. No scan screen opens until the button is tapped again.
        LocationClient mLocationClient = BaseApplication.getInstance().getLocationClient();
        if(mLocationClient != null){
            mLocationClient.start();

            Intent intent = new Intent(this, ScanAuthActivity.class);
            intent.putExtra("login_account", loginAccount);
            intent.putExtra("login_password", loginPassword);
            startActivity(intent);
        }else{
            BaseApplication.getInstance().initLocationClient();

            Toast.makeText(this, "请开启位置权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode, List<String> perms) {
        super.onPermissionDenied(requestCode, perms);
        // One toast per denied permission: names containing ACCESS_FINE_LOCATION get the location
        // message, and any other, such as CAMERA, gets the camera message.
        for(String perm : perms) {
            if(perm.contains("ACCESS_FINE_LOCATION")) {
                Toast.makeText(this, "请开启位置权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(EventMarker eventMarker) {
        if(eventMarker != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The try guards against a null location client, which onPermissionGranted shows is
            // possible.
            BaseApplication.getInstance().getLocationClient().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

}
