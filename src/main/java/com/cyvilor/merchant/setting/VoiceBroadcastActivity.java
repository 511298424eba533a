/*
 * Lists voice-broadcast on/off entries in a RecyclerView through VoiceBroadcastAdapter. preCreate
 * reads whether this is the employee variant, and that flag selects the endpoint and puts the
 * adapter into cashier mode. initView starts the request, then builds the adapter. The callback
 * swaps in the fetched data and switches the loading view to content or empty.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseLoadingActivity;
import com.cyvilor.merchant.setting.adapter.VoiceBroadcastAdapter;
import com.cyvilor.merchant.setting.bean.VoiceBroadcastBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class VoiceBroadcastActivity extends BaseLoadingActivity {
    @BindView(R.id.voice_broadcast_rc)
    RecyclerView voice_broadcast_rc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Handed to the adapter only as its starting empty list; fetched data reaches the adapter
     * through setData instead.
     */
    public List<VoiceBroadcastBean.VoiceBroadcastData> voiceBroadcastDataList = new ArrayList<>();
    private VoiceBroadcastAdapter voiceBroadcastAdapter;
    
    /**
     * Must be set before initView runs, since both the request path and the adapter mode read it
     * there. It stays false when the extra or the intent is absent.
     */
    private boolean employeeSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_broadcast;
    }

    @Override
    protected void preCreate() {
        super.preCreate();

        Intent intent = getIntent();
        if (intent != null) {
            employeeSetting = intent.getBooleanExtra("is_employee_setting", false);
        }
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);

        // The request is sent before the adapter exists. The success callback writes to
        // voiceBroadcastAdapter, so it relies on initView finishing before the response is
        // delivered.
        loadVoiceBroadcastData();

        voiceBroadcastAdapter = new VoiceBroadcastAdapter(this, voiceBroadcastDataList);
        voiceBroadcastAdapter.setCashierMode(employeeSetting);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        voice_broadcast_rc.setLayoutManager(manager);
        voice_broadcast_rc.setHasFixedSize(true);
        voice_broadcast_rc.setNestedScrollingEnabled(false);
        voice_broadcast_rc.setAdapter(voiceBroadcastAdapter);
    }

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // Posting defers setTitle until after the current setup work, so this text replaces any
        // title applied while the toolbar is being configured.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("选择语音播报开启门店");
            }
        });
    }


    private void loadVoiceBroadcastData() {
        showLoading();

        // employees' settings are stored per cashier, otherwise per shop
        String path = employeeSetting ? "/user/onoffcashier" : "/user/onoffshop";

        HttpUtils.getInstance().post(path, null, this, new JsonCallback<VoiceBroadcastBean>(VoiceBroadcastBean.class) {
            @Override
            public void onSuccess(Response<VoiceBroadcastBean> response) {
                // A null response or body leaves the loading view showing, since neither
                // showContent nor showEmpty is called.
                if (response != null && response.body() != null) {
                    VoiceBroadcastBean voiceBroadcastBean = response.body();
                    if (voiceBroadcastBean.data != null) {
                        showContent();

                        voiceBroadcastAdapter.setData(voiceBroadcastBean.data);
                        // A full refresh is needed because setData replaces the whole list.
                        voiceBroadcastAdapter.notifyDataSetChanged();
                    } else {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onError(Response<VoiceBroadcastBean> response) {
                // super.onError runs first, then the response message is shown; the loading state
                // is not changed here.
                super.onError(response);

                if (response != null) {
                    CommonUtils.showToast(VoiceBroadcastActivity.this, response.message());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the this argument passed to post, so a late callback does not reach the
        // adapter after the screen is gone.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    protected boolean hasToolbar() {
        // Reports to BaseLoadingActivity that this layout includes a toolbar.
        return true;
    }
}
