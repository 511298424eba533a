/*
 * Runs a timed, step-by-step check of what voice broadcast depends on, then shows a score. The
 * detect button slides into place, the list is refilled from buildItems, and steps are chained
 * through animateStep: push permission, volume, the switch flag from the launching intent, a
 * server row marked done at once, two WebSocket state checks, and a spoken test phrase. Each step
 * marks its row as running (state 1) and then done (state 2), records result 0 to pass or 1 to
 * fail, and adds to the shared score. Each step starts the next one from its onAnimationEnd, and
 * only if detectCancelled is false.
 */
package com.cyvilor.merchant.setting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmtracklibrary.CMTODO;
import com.cyvilor.cmtracklibrary.cmd.UploadLog;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.common.RotateLoader;
import com.cyvilor.merchant.setting.bean.BroadcastData;
import com.cyvilor.merchant.socket.WebSocketManager;
import com.cyvilor.merchant.socket.bean.WebSocketState;
import com.cyvilor.merchant.util.ScreenUtil;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.push.SimpleSynthesizerListener;
import com.cyvilor.merchant.util.push.SpeechManager;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报优化
 */
public class BroadcastOptimizationActivity extends BaseActivity implements View.OnClickListener, BroadcastAdapter.OnItemClickListener
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rotate_rl)
    RelativeLayout rotateRl;
    @BindView(R.id.animate_iv)
    ImageView animateIv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.detect_btn)
    Button detectBtn;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set by stopDetect and onDestroy. Each step's end callback, the speech callback and
     * animateStep read it to stop the chain. stopDetect and finishDetect set it back to false.
     */
    private boolean detectCancelled;
    /**
     * Read from the "broadcast_switch_state" intent extra, default false, and scored by
     * checkVoiceSwitch.
     */
    private boolean switchOn;
    private boolean firstRun = true;
    /**
     * speechDone is set by the speech callback and detectFinished by finishDetect.
     * updateProgressText needs both, so the score appears whichever one finishes last.
     */
    private boolean speechDone;
    private boolean detectFinished;
    /**
     * The points for passing checks add up to 100: 25 each for push, volume and switch, 8 each for
     * the two socket checks, and 9 for speech. The push step sets it back to 0 at the start of
     * each run.
     */
    private int score;

    /**
     * Holds the current step's animator so that stopDetect, animateStep and onDestroy can cancel
     * it.
     */
    private ValueAnimator progressAnimator;
    private BroadcastAdapter adapter;
    private AudioManager audioManager;
    private RotateLoader.FrameAnimator rotateAnimator;

    /**
     * startDetect clears and refills this same list instead of assigning a new one; onDestroy sets
     * it to null.
     */
    private List<BroadcastData> items = new ArrayList<>();

    @Override
    protected void preCreate()
    {
        Intent intent = getIntent();
        if (intent != null)
            switchOn = intent.getBooleanExtra("broadcast_switch_state", false);

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_broadcast_optimization;
    }

    @Override
    protected void initView()
    {
        setupToolbar(toolbar);

        detectBtn.setOnClickListener(this);

        rotateAnimator = RotateLoader.getInstance().createRotator(animateIv);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BroadcastAdapter(this, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.detect_btn:
                // The button text decides the action: the detect text starts a run, and any other
                // text, such as the cancel text set during a run, stops it.
                if (getString(R.string.text_detect).equals(detectBtn.getText().toString()))
                {
                    startDetect();
                } else
                {
                    stopDetect();
                }
                break;
        }
    }

    private void stopDetect()
    {
        detectCancelled = true;
        // ValueAnimator.cancel also fires onAnimationEnd, and that callback sees detectCancelled
        // is true, so it does not go on to the next step.
        if (progressAnimator != null)
            progressAnimator.cancel();
        rotateAnimator.stop();
        // The flag stays true for 500 ms, so end callbacks or a speech completion that arrive in
        // that window do not go on with the run or add to the score.
        detectBtn.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                detectBtn.setText(getString(R.string.text_detect));
                detectCancelled = false;
            }
        }, 500);
    }

    private void startDetect()
    {
        long duration = 0;
        int endMargin = ScreenUtil.dpToPx(10f);
        int startMargin;
        // The first run slides the button's bottom margin from 120dp to 10dp over 500 ms. Later
        // runs animate from 10dp to 10dp with zero duration, so the start and end callbacks still
        // fire but nothing moves.
        if (firstRun)
        {
            firstRun = false;
            duration = 500;
            startMargin = ScreenUtil.dpToPx(120f);
        } else
        {
            startMargin = ScreenUtil.dpToPx(10f);
        }

        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int num = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detectBtn.getLayoutParams();
                layoutParams.bottomMargin = num;
                detectBtn.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // A new run clears both completion flags before any step can set them, starts the
                // spinner, and turns the button into cancel.
                speechDone = false;
                detectFinished = false;
                rotateAnimator.start();
                detectBtn.setText(R.string.text_cancel);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    // New rows from buildItems replace the old ones, so every state and result
                    // from the previous run is reset.
                    items.clear();
                    items.addAll(buildItems());
                    adapter.notifyDataSetChanged();
                    checkPushPermission();
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    private void checkPushPermission()
    {
        // 推送权限检查
        animateStep(0, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // 检测推送
                String pushToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
                String appPushToken = BaseApplication.getInstance().getPushToken();
                // Push counts as open only when notifications are enabled and at least one of the
                // stored "KEY_DEVICE_TOKE" value or the application's push token is not empty.
                boolean pushOpen = NotificationManagerCompat.from(BroadcastOptimizationActivity.this).areNotificationsEnabled()
                        && (!TextUtils.isEmpty(pushToken) || !TextUtils.isEmpty(appPushToken));
                items.get(0).state = 1;
                adapter.notifyItemChanged(0);
                score = 0;
                if (pushOpen)
                {
                    items.get(0).result = 0;
                    score += 25;
                } else
                {
                    items.get(0).result = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    items.get(0).state = 2;
                    adapter.notifyItemChanged(0);
                    checkVolume();
                }
            }
        });
    }

    private void checkVolume()
    {

        // 音量检查
        animateStep(1, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                items.get(1).state = 1;
                adapter.notifyItemChanged(1);
                if (audioManager == null)
                    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // Compares the music stream volume to its maximum and passes only above 0.7. For
                // example, 11 of 15 is 0.733 and passes; 10 of 15 is 0.667 and fails.
                float volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (volumePercent > 0.7)
                {
                    // 音量没问题
                    items.get(1).result = 0;
                    score += 25;
                } else
                {
                    // 音量过小
                    items.get(1).result = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    items.get(1).state = 2;
                    adapter.notifyItemChanged(1);
                    checkVoiceSwitch();
                }
            }
        });
    }

    private void checkVoiceSwitch()
    {
        // 语音开关检查
        animateStep(2, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                items.get(2).state = 1;
                adapter.notifyItemChanged(2);
                if (switchOn)
                {
                    score += 25;
                    items.get(2).result = 0;
                } else
                {
                    items.get(2).result = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    items.get(2).state = 2;
                    adapter.notifyItemChanged(2);
                    checkServer();
                }
            }
        });
    }

    private void checkServer()
    {
        // 服务器检测
        items.get(3).state = 2;
        adapter.notifyItemChanged(3);
        checkSocketStatus();
    }

    private void checkSocketStatus()
    {
        // 服务器状态检查
        animateStep(4, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                items.get(4).state = 1;
                adapter.notifyItemChanged(4);
                // Both connected and authenticated states count. checkSocketResponse uses the same
                // test, so the two rows agree unless the state changes in the 3 s between them.
                if (WebSocketManager.getInstance().getState() == WebSocketState.CONNECT_SUCCESS || WebSocketManager.getInstance().getState() == WebSocketState.AUTH_SUCCESS)
                {
                    score += 8;
                    items.get(4).result = 0;
                } else
                {
                    items.get(4).result = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    items.get(4).state = 2;
                    adapter.notifyItemChanged(4);
                    checkSocketResponse();
                }
            }
        });
    }

    private void checkSocketResponse()
    {
        // 服务器状态检查
        animateStep(5, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                items.get(5).state = 1;
                adapter.notifyItemChanged(5);
                if (WebSocketManager.getInstance().getState() == WebSocketState.CONNECT_SUCCESS || WebSocketManager.getInstance().getState() == WebSocketState.AUTH_SUCCESS)
                {
                    score += 8;
                    items.get(5).result = 0;
                } else
                {
                    items.get(5).result = 1;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    items.get(5).state = 2;
                    adapter.notifyItemChanged(5);
                    checkSpeechPlayback();
                }
            }
        });
    }

    private void checkSpeechPlayback()
    {
        // 语音播放检查
        animateStep(6, 3000, new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                items.get(6).state = 1;
                adapter.notifyItemChanged(6);
                // The result arrives asynchronously and may come after finishDetect. That is why
                // both places call updateProgressText, and the 9 points can be added after the
                // rows are already shown as finished.
                SpeechManager.getInstance().speak("欢迎使用蓝鲸收款", new SimpleSynthesizerListener()
                {
                    @Override
                    public void onCompleted(SpeechError errorResult)
                    {
                        super.onCompleted(errorResult);
                        if (!detectCancelled)
                        {
                            if (errorResult != null)
                            {
                                items.get(6).result = 1;
                            } else
                            {
                                items.get(6).result = 0;
                                score += 9;
                            }
                            speechDone = true;
                            updateProgressText();
                        }
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!detectCancelled)
                {
                    if (progressTv == null)
                        return;
                    items.get(6).state = 2;
                    adapter.notifyItemChanged(6);
                    // Row 6 already animates from 96 to 112, capped at 100. finishDetect replaces
                    // this text with the score right away if the speech has already completed.
                    progressTv.setText("100%");
                    // 检测结束
                    finishDetect();
                    // device_token查询
                    new Thread(() -> {
                        try
                        {
                            String pushToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
                            if (TextUtils.isEmpty(pushToken))
                                pushToken = BaseApplication.getInstance().getPushToken();
                            UploadLog upload = new UploadLog();
                            upload.device_token = pushToken;
                            upload.uid = BaseApplication.getInstance().getLoginData().uid;
                            upload.cmd = 3;
                            CMTODO.getInstance().init(BroadcastOptimizationActivity.this).doCDMUploadLog(upload);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }).start();
                }
            }
        });
    }

    private void updateProgressText()
    {
        if (speechDone && detectFinished)
        {
            String strScore = String.valueOf(score);
            String progress = strScore + "分";

            SpannableString sp = new SpannableString(progress);
            // The unit suffix is drawn at half size by spanning from the end of the digits to the
            // end of the text. For example, "58分" spans 2 to 3.
            sp.setSpan(new RelativeSizeSpan(0.5f), strScore.length(), progress.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            progressTv.setText(sp);

        }
    }

    private void finishDetect()
    {
        // 设置所有为完成状态
        for (BroadcastData item : items)
        {
            // State 3 is set on every row after the last step, which replaces the per-row state 2.
            item.state = 3;
        }
        recyclerView.smoothScrollToPosition(0);
        adapter.notifyDataSetChanged();

        // 停止loading动画
        rotateAnimator.stop();
        animateIv.clearAnimation();

        detectBtn.setText(getString(R.string.text_detect));
        // Re-arms the flags, so the button can start a new run and updateProgressText can show the
        // score.
        detectCancelled = false;
        detectFinished = true;

        updateProgressText();
    }


    /**
     * Plays one step: progress goes from offset*16 to offset*16+16 over the duration and is capped
     * at 100, so offset 2 shows 32% to 48%. The listener's start callback runs the step's check,
     * and its end callback goes on to the next step. If the run is cancelled, the previous
     * animator is cancelled and stripped of its listeners, and no step starts.
     */
    private void animateStep(final int offset, long duration, Animator.AnimatorListener listener)
    {
        if (detectCancelled)
        {
            if (progressAnimator != null)
            {
                progressAnimator.cancel();
                progressAnimator.removeAllListeners();
            }
            return;
        }
        // recyclerView becomes null once the binding's unbind has run, and then no step is
        // started.
        if (recyclerView == null)
            return;
        final int factor = offset * 16;
        recyclerView.smoothScrollToPosition(offset);
        progressAnimator = ValueAnimator.ofInt(0, 16);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                int num = (Integer) animation.getAnimatedValue() + factor;
                num = num > 100 ? 100 : num;
                if (progressTv == null)
                    return;
                progressTv.setText(num + "%");
            }
        });
        progressAnimator.addListener(listener);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /* 0 推送未开启
       1 音量过低
       2 用户语音开关未开启
       3 服务器状态不正常
       4 webSocket状态
       5 websocket响应
       6 语音播放状态
     */
    private List<BroadcastData> buildItems()
    {

        // The step methods address rows by index 0 to 6, so the order here must match the chain
        // order.
        List<BroadcastData> items = new ArrayList<>();

        items.add(new BroadcastData(0, 0, "推送权限检查", "去开启", 0));
        items.add(new BroadcastData(0, 0, "检查音量", "音量过低", 0));
        items.add(new BroadcastData(0, 0, "检查用户语音开关", "去开启", 0));
        items.add(new BroadcastData(0, 0, "测试服务器状态", "", 0));
        items.add(new BroadcastData(0, 0, "正在发送消息", "", 1));
        items.add(new BroadcastData(0, 0, "收到服务器响应", "", 1));
        items.add(new BroadcastData(0, 0, "正在播放语音消息", "", 1));

        return items;
    }

    @Override
    public void onAction(int position)
    {
        // Position 0 opens the notification settings, position 2 closes the screen, and other
        // positions do nothing.
        if (position == 0)
        {
            Intent pushIntent = new Intent();
            // API 26 and above use EXTRA_APP_PACKAGE. API 21 to 25 pass the "app_package" and
            // "app_uid" extras that those releases read. Older versions open the app details page.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            {
                pushIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                pushIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                pushIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                pushIntent.putExtra("app_package", getPackageName());
                pushIntent.putExtra("app_uid", getApplicationInfo().uid);
            } else
            {
                pushIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                pushIntent.addCategory(Intent.CATEGORY_DEFAULT);
                pushIntent.setData(Uri.parse("package:" + getPackageName()));
            }
            startActivity(pushIntent);
        } else if (position == 2)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the listeners keeps a cancel from running a step's end callback on a destroyed
        // screen.
        if (progressAnimator != null)
        {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
            progressAnimator = null;
        }
        if (rotateAnimator != null)
        {
            rotateAnimator.stop();
            rotateAnimator = null;
        }
        SpeechManager.getInstance().stop();

        // Set to true so a late speech completion or step callback stops before it touches items,
        // which is nulled next.
        detectCancelled = true;

        items.clear();
        items = null;
    }
}
