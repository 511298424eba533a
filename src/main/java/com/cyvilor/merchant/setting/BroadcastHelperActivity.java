/*
 * Shows a list of helper entries for turning on voice broadcast, loaded in initView from
 * BroadcastHelperUtils.getHelperList. If the list is null or empty, the status layout shows its
 * empty view and no adapter is created. Tapping an entry launches the intent stored on that entry,
 * and a failed launch becomes a toast. The entry at position 7 instead asks the system to exempt
 * the app from battery optimization.
 */
package com.cyvilor.merchant.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.setting.adapter.BroadcastHelperAdapter;
import com.cyvilor.merchant.setting.bean.BroadcastHelperBean;
import com.cyvilor.merchant.util.BroadcastHelperUtils;
import com.cyvilor.merchant.view.status.NoOpStatusListener;
import com.cyvilor.merchant.view.status.StatusLayoutManager;

import java.util.ArrayList;

/**
 * 语音播报开启
 */
public class BroadcastHelperActivity extends BaseActivity implements BroadcastHelperAdapter.BroadcastItemListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.helper_rv)
    RecyclerView helperRv;

    private BroadcastHelperAdapter adapter;
    /**
     * The empty list set here is replaced in initView by the util's result, which the code allows
     * to be null.
     */
    private ArrayList<BroadcastHelperBean> helperItems = new ArrayList<>();
    private StatusLayoutManager stateLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_helper;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        // Wraps the RecyclerView so it can be swapped for the empty layout; taps on the status
        // views are ignored.
        stateLayout = new StatusLayoutManager.StatusLayoutManagerBuilder(helperRv)
                .setEmptyLayoutId(R.layout.layout_broadcast_helper_empty)
                .setClickListener(new NoOpStatusListener())
                .build();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        helperRv.setLayoutManager(layoutManager);
        helperItems = BroadcastHelperUtils.getHelperList(this);
        // Null and size zero both go to the empty view. In that case adapter stays null and no
        // item clicks can arrive.
        if (helperItems != null && helperItems.size() > 0) {
            stateLayout.restore();
            adapter = new BroadcastHelperAdapter(this, helperItems);
            adapter.setListener(this);
            helperRv.setAdapter(adapter);
        } else {
            stateLayout.showEmpty();
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting the title delays it until the toolbar's queued work runs, after
        // super.setupToolbar has returned.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(R.string.text_broadcast_helper);
            }
        });

    }

    @Override
    public void onItemClick(BroadcastHelperBean item, int position) {
        // 加入忽略电池优化项
        if (position == 7) {
            // The choice is made by index alone, not by the item's content, so the list order from
            // the util decides which row asks about the battery.
            requestIgnoreBatteryOptimization();
        } else {
            startIntentSafely(item.broadcastData.intent);
        }
    }

    public void startIntentSafely(Intent intent) {
        try {
            // startActivity throws when no activity can handle the intent, for example a vendor
            // settings screen that is absent on this phone; any exception shows a short toast
            // instead of crashing.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您的手机暂时不支持此操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求忽略电池优化
     */
    public void requestIgnoreBatteryOptimization() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 6.0才有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the app is already exempt, only a toast is shown.
            if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                Toast.makeText(this, "已忽略电池优化", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The package: URI names this app as the one to exempt; if the system cannot
                    // open the request, the catch shows a toast.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "设备不支持此功能", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
