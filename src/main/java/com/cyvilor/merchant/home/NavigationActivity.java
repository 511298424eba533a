/*
 * First-run pager screen. It shows NavigationPagerAdapter pages and, in initView, asks for
 * phone-state, fine-location and storage permissions under request code 10. When location is among
 * the granted permissions, it starts the application's location client. The experience button
 * opens LoginActivity and finishes this screen, so pressing back does not return to it.
 */
package com.cyvilor.merchant.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.home.adapter.NavigationPagerAdapter;
import com.cyvilor.merchant.login.LoginActivity;

import java.util.List;

public class NavigationActivity extends BaseActivity implements NavigationPagerAdapter.OnExperienceClickListener {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initView() {
        NavigationPagerAdapter adapter = new NavigationPagerAdapter(this);
        adapter.setOnExperienceClickListener(this);
        mViewPager.setAdapter(adapter);

        // Request code 10 must match the check in onPermissionGranted, or the location client is
        // never started.
        requestPermissions(10, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onExperienceBtnClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // Only the location grant matters here; granting just phone state or storage does nothing.
        if (requestCode == 10 && perms != null) {
            if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                BaseApplication.getInstance().initLocationClient();
            }
        }
    }
}
