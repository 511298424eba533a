/*
 * Drives the payment voice settings screen. On start it reads whether it serves an employee, then
 * asks the server for the per-store broadcast list and the overall broadcast state, and restores
 * the local online-voice flag and speech speed from PrefsManager. Server-backed settings
 * (broadcast on or off, the count of enabled stores) change only inside HTTP callbacks, while
 * online voice and speed are saved locally at once. The enabled-store count is cached in prefs
 * under key_voic_check_size, so onResume can show it again without a request. Requests are tagged
 * with the activity so onDestroy can cancel them.
 */
package com.cyvilor.merchant.setting;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.base.BaseBean;
import com.cyvilor.merchant.common.EmptySeekBarChangeListener;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.setting.bean.SendTypeBean;
import com.cyvilor.merchant.setting.bean.VoiceBroadcastBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.http.HttpUtils;
import com.cyvilor.merchant.util.http.JsonCallback;
import com.cyvilor.merchant.util.push.SpeechManager;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class VoiceSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.has_choos_store_detail)
    TextView hasChoosStoreDetail;
    @BindView(R.id.choose_store_ll)
    LinearLayout chooseStoreLl;
    @BindView(R.id.broadcast_switch)
    Switch broadcastSwitch;
    @BindView(R.id.onlinevoice_switch)
    Switch onlinevoiceSwitch;
    @BindView(R.id.speak_speed_seekbar)
    SeekBar speakSpeedSeekbar;
    @BindView(R.id.broadcast_help_rl)
    RelativeLayout broadcastHelpRl;
    @BindView(R.id.broadcast_optimization_rl)
    RelativeLayout broadcastOptimizationRl;
    @BindView(R.id.voice_operation_ll)
    LinearLayout voiceOperationLl;
    @BindView(R.id.switch_rl)
    RelativeLayout switch_rl;

    /**
     * Set once in preCreate from the launching intent. It picks the store-list endpoint and is
     * passed on to VoiceBroadcastActivity, so both screens work on the same list.
     */
    private boolean isEmployeeSetting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_set;
    }

    @Override
    protected void initView() {
        initSpeakSpeed();
        initSettings();
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        Intent intent = getIntent();
        if(intent != null){
            // Defaults to false, so a missing extra means the /user/onoffshop list is used.
            isEmployeeSetting = intent.getBooleanExtra("is_employee_setting", false);
        }
    }

    private void initSettings() {
        setupToolbar(toolbar);
        loadEnabledStoreCount();
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        fetchBroadcastState();

        // Online voice is purely local: it is restored from prefs here and written back only by
        // setOnlineVoice.
        onlinevoiceSwitch.setChecked(PrefsManager.getInstance().getBoolean("online_voice"));
    }

    // Loads the stores and saves how many of them have the voice broadcast enabled.
    private void loadEnabledStoreCount(){

        // Employees read the cashier list and everyone else the shop list; the request carries no
        // parameters.
        String url = isEmployeeSetting ? "/user/onoffcashier" : "/user/onoffshop";

        HttpUtils.getInstance().post(url,null, this,
                new JsonCallback<VoiceBroadcastBean>(VoiceBroadcastBean.class) {
                    @Override
                    public void onSuccess(Response<VoiceBroadcastBean> response) {
                        try {
                            if(response != null && response.body() != null &&  response.body().data != null) {
                                VoiceBroadcastBean bean  = response.body();
                                // Keyed by list index and holding only enabled entries, so its
                                // size is the enabled count and the values are never read. For
                                // onoff values "1", "0", "2" the map gets indices 0 and 2, and the
                                // count is 2.
                                Map<Integer,Boolean> selectMap = new HashMap<Integer, Boolean>();
                                for(int i = 0; i < bean.data.size(); i++){
                                    VoiceBroadcastBean.VoiceBroadcastData voiceData = bean.data.get(i);
                                    boolean ischecked = parseOnOffValue(voiceData.onoff);
                                    if(ischecked){
                                        selectMap.put(i,ischecked);
                                    }
                                }
                                // The count is cached before it is displayed and the label reads
                                // it back from prefs, so this callback and onResume show the same
                                // value.
                                PrefsManager.getInstance().putInt("key_voic_check_size",selectMap.size());
                                hasChoosStoreDetail.setText(String.format("已选择%s家",PrefsManager.getInstance().getIntOrDefault("key_voic_check_size")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashReport.postCatchedException(e);
                        }
                    }

                    @Override
                    public void onError(Response<VoiceBroadcastBean> response) {
                        // Dismisses the base class's loading dialog and toasts the response
                        // message; a null response gets no toast.
                        super.onError(response);
                        dismissLoadingDialog();
                        if (response != null) {
                            CommonUtils.showToast(VoiceSetActivity.this, response.message());
                        }
                    }
                });
    }

    // Only "0" means switched off; any other value counts as on.
    private boolean parseOnOffValue(String onoff){
        boolean ischecked = true;
        switch (onoff){
            case "1":
                ischecked = true;
                break;
            case "0":
                ischecked = false;
                break;
            default:
                ischecked = true;
                break;

        }
        return ischecked;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so the label shows whatever count is
        // stored at that moment, not a fresh server value.
        hasChoosStoreDetail.setText(String.format("已选择%s家",PrefsManager.getInstance().getIntOrDefault("key_voic_check_size")));
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Posting defers setTitle until the toolbar's queued work runs, which is after
        // super.setupToolbar has finished its own setup.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle("收款语音设置");
            }
        });
    }


    @OnClick({R.id.choose_store_ll, R.id.speak_speed_seekbar, R.id.broadcast_help_rl, R.id.broadcast_optimization_rl,R.id.voice_operation_ll, R.id.switch_rl,R.id.switch_rl_onlinevoice})
    public void onViewClicked(View view) {
        // Clicks on the seek bar and voice_operation_ll are routed here too, but they match no
        // case and do nothing.
        switch (view.getId()) {
            case R.id.choose_store_ll:
                Intent intent = new Intent(this, VoiceBroadcastActivity.class);
                intent.putExtra("is_employee_setting", isEmployeeSetting);
                startActivity(intent);
                break;
            case R.id.broadcast_help_rl:
                startActivity(new Intent(this,BroadcastHelperActivity.class));
                break;
            case R.id.broadcast_optimization_rl:
                Intent optimizationItent = new Intent(this, BroadcastOptimizationActivity.class);
                // Passes the switch's current state, which reflects the last server answer or the
                // last successful toggle.
                optimizationItent.putExtra("broadcast_switch_state",broadcastSwitch.isChecked());
                startActivity(optimizationItent);
                break;
            case R.id.switch_rl:
                // Passes the state before the change. toggleBroadcast asks for the opposite and
                // flips the switch only when the server confirms.
                toggleBroadcast(broadcastSwitch.isChecked());
                break;
            case R.id.switch_rl_onlinevoice:
                // Unlike the broadcast switch, this one flips and is saved at once, with no server
                // call.
                setOnlineVoice(!onlinevoiceSwitch.isChecked());
                break;
        }
    }

    private void setOnlineVoice(boolean ischecked){
        onlinevoiceSwitch.setChecked(ischecked);
        PrefsManager.getInstance().putBoolean("online_voice",ischecked);
    }

    // Sends the new broadcast state: 0 turns it off, managers get 2 and everyone else 1 to turn it on.
    private void toggleBroadcast(final boolean on) {
        Map<String, Object> params = new HashMap<>();
        if (on) {
            params.put("send_type", 0);
        } else {
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            // With no login data, the user is treated as a non-manager and sends 1.
            params.put("send_type",loginData != null && "manager".equals(loginData.role) ? 2 : 1);
        }
        HttpUtils.getInstance().post("/user/onoff",
                params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        BaseBean bean = response.body();
                        if (bean != null) {
                            if (bean.result) {
                                // The switch changes only here, so a rejected or null response, or
                                // a request that fails, leaves it showing the old state.
                                broadcastSwitch.setChecked(!on);
                                Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    private void initSpeakSpeed() {
        // 50 is used until the user first releases the seek bar.
        int progress = PrefsManager.getInstance().getInt("speaka_speed", 50);
        speakSpeedSeekbar.setProgress(progress);
        speakSpeedSeekbar.setOnSeekBarChangeListener(new EmptySeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Runs only when a drag ends, so one drag writes prefs and plays the sample once
                // rather than on every step.
                int progress = seekBar.getProgress();
                PrefsManager.getInstance().putInt("speaka_speed", progress);
                // The progress is passed as text, for example "75" for progress 75.
                SpeechManager.getInstance().setParameter("speed", "" + progress);
                SpeechManager.getInstance().speak(getApplicationContext().getString(R.string.text_speak_tips),  null);
            }
        });
    }

    public void fetchBroadcastState() {
        HttpUtils.getInstance().post("/user/onoffstate",
                null, this, new JsonCallback<SendTypeBean>(SendTypeBean.class) {
                    @Override
                    public void onSuccess(Response<SendTypeBean> response) {
                        SendTypeBean bean = response.body();
                        if (bean != null) {
                            if (bean.result && bean.data != null) {
                                // Any non-zero send_type, such as the 1 or 2 sent by
                                // toggleBroadcast, shows the switch as on.
                                broadcastSwitch.setChecked(bean.data.send_type != 0 );
                            } else {
                                Toast.makeText(VoiceSetActivity.this, bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity: the store list, fetchBroadcastState and
        // toggleBroadcast.
        HttpUtils.getInstance().cancel(this);
    }
}
