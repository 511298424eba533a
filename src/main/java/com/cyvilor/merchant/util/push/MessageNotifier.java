/*
 * Turns incoming merchant messages into spoken announcements and system notifications. Order
 * messages arrive one at a time through showNotification or enqueue, or in batches through
 * enqueueAll. Each is checked against the order-id list saved by CommonUtils and added to the end
 * of a queue. playNext then plays the head of the queue on a background executor, using either
 * AudioPlayUtils or a chime followed by speech synthesis. Each playback callback logs the outcome,
 * removes the head, clears isPlaying and calls playNext again, so items are started one after
 * another in arrival order. The feedback, audit and deposit types bypass the queue and post a
 * notification directly.
 */
package com.cyvilor.merchant.util.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cyvilor.cmtracklibrary.AudioPlayUtils;
import com.cyvilor.cmtracklibrary.MessageFlowBean;
import com.cyvilor.cmtracklibrary.TrackUtils;
import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.employee.EmployeeHomeActivity;
import com.cyvilor.merchant.event.StateEvent;
import com.cyvilor.merchant.home.HomeActivity;
import com.cyvilor.merchant.me.auth.StoreAuthStateActivity;
import com.cyvilor.merchant.menu.StoreDetailActivity;
import com.cyvilor.merchant.socket.WebSocketManager;
import com.cyvilor.merchant.socket.bean.MessageBean;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.iflytek.cloud.SpeechError;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifier {
    /**
     * The source tag stored on each MessageData. After playback it decides whether the outcome is
     * saved through TrackUtils (socket) or sent back through WebSocketManager.reportPlayStatus
     * (push).
     */
    private int FROM_PUSH = 1;
    private int FROM_SOCKET = 2;
    /**
     * Status codes written into analytics maps and tracking beans: received on arrival, then
     * played or failed once playback ends.
     */
    private int STATUS_RECEIVED = 2;
    private int STATUS_PLAYED = 3;
    private int STATUS_FAILED = 4;

    /**
     * Only TYPE_ORDER is compared by name in showNotification; the other types are matched as
     * number literals there.
     */
    private int TYPE_ORDER = 1;
    private int TYPE_REFUND = 2;

    /**
     * Queue of orders waiting to be spoken, guarded by this object's monitor. The item being
     * played stays at the head until its completion callback polls it, so enqueueIfNew can keep
     * appending behind it.
     */
    private LinkedList<MessageBean.MessageData> pendingMessages;
    /**
     * Static, so every playback task in the process runs on this pool rather than on the caller's
     * thread.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private MediaPlayer mediaPlayer;
    /**
     * Set by playNext before a task is scheduled and cleared by the completion paths. While it is
     * true, further playNext calls return without starting anything.
     */
    private boolean isPlaying;

    /**
     * App type that forces the AudioPlayUtils path whatever the online_voice preference says.
     */
    private int APP_TYPE_EMPLOYEE = 3;

    private static MessageNotifier instance;

    /**
     * Lazy singleton created with double-checked locking on the class.
     */
    public static MessageNotifier getInstance() {
        if (instance == null) {
            synchronized (MessageNotifier.class) {
                if (instance == null) {
                    instance = new MessageNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Incremented before every notify, so the first id is 1 and each new notification gets its own
     * id instead of replacing an earlier one.
     */
    private int notificationId;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageNotifier() {
        pendingMessages = new LinkedList<>();
    }

    /**
     * 显示通知
     *
     * @param payMode  支付渠道
     * @param money    金额
     * @param content  通知内容
     * @param order_id 订单号（审核通知时为店铺ID）
     * @param type     通知类型    1为订单，2为反馈回复，301、302为审核通知，4为到账通知
     */
    public void showNotification(int type, int payMode, String money, String order_id, String content, int app_type) {
        // Any exception while building or posting is printed and sent to the crash reporter, so
        // the caller never sees a failure.
        try {
            Intent intent = null;
            String title = null;

            // An order does not post a notification here. It is queued for speech, and
            // showReceiveMoneyNotice posts the notification once playback of that order begins.
            if (type == TYPE_ORDER) {
                // Messages built here are always tagged FROM_SOCKET, so their playback outcome
                // goes to TrackUtils.
                MessageBean.MessageData messageData = new MessageBean.MessageData(FROM_SOCKET, order_id, content, payMode, money, app_type);
                // Analytics below fire even when enqueueIfNew drops a repeated order id, so one
                // order can be reported as received more than once.
                enqueue(messageData);

                Map<String, String> map = new HashMap<>();
                // The uid is sent as an empty string when no one is logged in.
                map.put("uid", BaseApplication.getInstance().getLoginData() == null ? "" : BaseApplication.getInstance().getLoginData().uid);
                map.put("order_id", order_id);
                map.put("device_token", BaseApplication.getInstance().getPushToken());
                map.put("from", FROM_SOCKET + "");
                // Timestamp in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
                map.put("time", System.currentTimeMillis() / 1000 + "");
                map.put("status", STATUS_RECEIVED + "");
                MobclickAgent.onEvent(BaseApplication.getAppContext(), "xinge_receive_succ", map);

                //跟踪买单
                MessageFlowBean bean = new MessageFlowBean();
                bean.setDevice_token(BaseApplication.getInstance().getPushToken());
                bean.setOrder_id(order_id);
                bean.setAccess(FROM_SOCKET);
                bean.setStatus(STATUS_RECEIVED);
                bean.setTimes(System.currentTimeMillis() / 1000);
                TrackUtils.getInstance(BaseApplication.getAppContext()).saveData(bean);
            } else {
                if (type == 2) {
                    title = BaseApplication.getAppContext().getString(R.string.text_feedback_reply);
                    intent = new Intent(BaseApplication.getAppContext(), HomeActivity.class);
                } else if (type == 301) {
                    title = BaseApplication.getAppContext().getString(R.string.text_audit_notification);
                    intent = new Intent(BaseApplication.getAppContext(), StoreDetailActivity.class);
                    intent.putExtra("store_id", order_id);
                } else if (type == 302) {
                    title = BaseApplication.getAppContext().getString(R.string.text_audit_notification);
                    intent = new Intent(BaseApplication.getAppContext(), StoreAuthStateActivity.class);
                    // Falls back to 0 when order_id is not a number: "abc" or null makes parseInt
                    // throw, and the catch leaves shop_id at 0.
                    int shop_id = 0;
                    try {
                        shop_id = Integer.parseInt(order_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("shop_id", shop_id);
                } else if (type == 4) {
                    title = BaseApplication.getAppContext().getString(R.string.text_deposit_notification);
                    intent = new Intent(BaseApplication.getAppContext(), HomeActivity.class);
                }

                // Any type other than 2, 301, 302 or 4 (for example 5) leaves title and intent
                // null, so the message is dropped without a notification.
                if (!TextUtils.isEmpty(title) && intent != null) {
                    postNotification(BaseApplication.getAppContext(), intent, title, content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 播放新订单语音
     */
    public void enqueue(MessageBean.MessageData data) {
        // A null message is ignored and does not trigger playNext.
        if (data != null) {
            enqueueIfNew(data);
            // If something is already playing, this returns at once and the new item waits in the
            // queue.
            playNext();
        }
    }

    /**
     * 播放新订单语音
     */
    public void enqueueAll(List<MessageBean.MessageData> messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            for (MessageBean.MessageData data : messageList) {
                // Overwrites the source on the caller's objects, so every item in the batch
                // reports FROM_PUSH even if it was tagged differently before.
                data.setFrom(FROM_PUSH);
                enqueueIfNew(data);

                Map<String, String> map = new HashMap<>();
                map.put("uid", BaseApplication.getInstance().getLoginData() == null ? "" : BaseApplication.getInstance().getLoginData().uid);
                map.put("order_id", data.getOrder_id());
                map.put("device_token", BaseApplication.getInstance().getPushToken());
                map.put("from", FROM_PUSH + "");
                map.put("time", System.currentTimeMillis() / 1000 + "");
                map.put("status", STATUS_RECEIVED + "");
                MobclickAgent.onEvent(BaseApplication.getAppContext(), "receive_succ", map);
            }

            // Called once after the whole batch is queued, so playback starts with the earliest
            // new item.
            playNext();
        }
    }

    /**
     * Duplicate filter keyed on order id. New ids go to the front of the saved list, which is
     * saved again. Example: saved ["A"], B arrives, so B is queued and the saved list becomes
     * ["B","A"]; a second B is then dropped.
     */
    synchronized private void enqueueIfNew(MessageBean.MessageData data) {
        List<String> orderList = CommonUtils.getSavedOrderList();
        String order_id = data.getOrder_id();
        if (!orderList.contains(order_id)) {
            pendingMessages.add(data);

            orderList.add(0, order_id);
            CommonUtils.saveOrderList(orderList);
        }
    }

    synchronized private void playNext() {
        try {
            // Does nothing when the queue is empty or an item is already in progress.
            if (!pendingMessages.isEmpty() && !isPlaying) {
                isPlaying = true;

                // Broadcasts a StateEvent(true) each time a new item begins playing.
                EventBus.getDefault().post(new StateEvent(true));

                // The task only peeks at the head. Removal is left to the completion callbacks so
                // the item stays visible as in progress.
                executor.execute(() -> {
                    final MessageBean.MessageData data;
                    synchronized (MessageNotifier.this) {
                        data = pendingMessages.peekFirst();
                    }
                    // If online_voice is off, or the message is for the employee app, the bundled
                    // clips in AudioPlayUtils are used. Otherwise a chime plays first, followed by
                    // synthesized speech of voice_msg.
                    if (!PrefsManager.getInstance().getBoolean("online_voice") || data.getApp_type() == APP_TYPE_EMPLOYEE) {
                        if (data != null) {
                            showReceiveMoneyNotice(BaseApplication.getAppContext(), data.getVoice_msg());

                            // Plays the amount using the volume level stored in BaseActivity and
                            // the pay type and money of this message.
                            AudioPlayUtils.play(BaseApplication.getAppContext(), BaseActivity.volumeLevel, data.getPayType(), data.getPayMoney(), new AudioPlayUtils.PlaybackCallback() {
                                @Override
                                public void onPlaySuccess() {
                                    try {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("uid", BaseApplication.getInstance().getLoginData() == null ? "" : BaseApplication.getInstance().getLoginData().uid);
                                        map.put("order_id", data.getOrder_id());
                                        map.put("device_token", BaseApplication.getInstance().getPushToken());
                                        map.put("from", data.getFrom() + "");
                                        map.put("time", System.currentTimeMillis() / 1000 + "");
                                        map.put("status", STATUS_PLAYED + "");
                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_succ", map);

                                        //跟踪买单
                                        if (data.getFrom() == FROM_SOCKET) {
                                            MessageFlowBean bean = new MessageFlowBean();
                                            bean.setDevice_token(BaseApplication.getInstance().getPushToken());
                                            bean.setOrder_id(data.getOrder_id());
                                            bean.setAccess(data.getFrom());
                                            bean.setStatus(STATUS_PLAYED);
                                            bean.setTimes(System.currentTimeMillis() / 1000);
                                            TrackUtils.getInstance(BaseApplication.getAppContext()).saveData(bean);
                                        } else {
                                            WebSocketManager.getInstance().reportPlayStatus(data.getOrder_id(), STATUS_PLAYED);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CrashReport.postCatchedException(e);
                                    }

                                    synchronized (MessageNotifier.this) {
                                        // The head is removed only after the outcome is logged, so
                                        // a throw inside the try above still advances the queue.
                                        pendingMessages.pollFirst();
                                    }

                                    isPlaying = false;

                                    // playNext only schedules work on the executor and returns, so
                                    // chaining from a callback does not nest playbacks on the
                                    // stack.
                                    playNext();
                                }

                                @Override
                                public void onPlayFail(String s) {
                                    try {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("uid", BaseApplication.getInstance().getLoginData() == null ? "" : BaseApplication.getInstance().getLoginData().uid);
                                        map.put("order_id", data.getOrder_id());
                                        map.put("device_token", BaseApplication.getInstance().getPushToken());
                                        map.put("from", data.getFrom() + "");
                                        map.put("time", System.currentTimeMillis() / 1000 + "");
                                        map.put("status", STATUS_FAILED + "");
                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_fail", map);

                                        //跟踪买单
                                        if (data.getFrom() == FROM_SOCKET) {
                                            MessageFlowBean bean = new MessageFlowBean();
                                            bean.setDevice_token(BaseApplication.getInstance().getPushToken());
                                            bean.setOrder_id(data.getOrder_id());
                                            bean.setAccess(data.getFrom());
                                            bean.setStatus(STATUS_FAILED);
                                            bean.setTimes(System.currentTimeMillis() / 1000);
                                            TrackUtils.getInstance(BaseApplication.getAppContext()).saveData(bean);
                                        }else {
                                            WebSocketManager.getInstance().reportPlayStatus(data.getOrder_id(), STATUS_FAILED);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CrashReport.postCatchedException(e);
                                    }

                                    synchronized (MessageNotifier.this) {
                                        pendingMessages.pollFirst();
                                    }

                                    isPlaying = false;
                                    playNext();
                                }
                            });
                        } else {
                            isPlaying = false;
                            playNext();
                        }
                    } else {
                        // MediaPlayer.create returns null when the player cannot be created. In
                        // that case the else branch drops the head and moves on without speaking
                        // it.
                        mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.ding);
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(mp -> {
                                // The chime player is released before speech starts, so it never
                                // overlaps with the synthesized voice.
                                mp.release();

                                if (data != null) {
                                    showReceiveMoneyNotice(BaseApplication.getAppContext(), data.getVoice_msg());

                                    // The queue advances only from onCompleted; a null SpeechError
                                    // means the text was spoken successfully.
                                    SpeechManager.getInstance().speak(data.getVoice_msg(), new SimpleSynthesizerListener() {
                                        @Override
                                        public void onCompleted(SpeechError error) {
                                            super.onCompleted(error);
                                            try {
                                                // The bean is filled and saved only for
                                                // socket-sourced orders. Push-sourced outcomes go
                                                // through reportPlayStatus.
                                                MessageFlowBean bean = new MessageFlowBean();

                                                Map<String, String> map = new HashMap<>();
                                                map.put("uid", BaseApplication.getInstance().getLoginData() == null ? "" : BaseApplication.getInstance().getLoginData().uid);
                                                map.put("order_id", data.getOrder_id());
                                                map.put("device_token", BaseApplication.getInstance().getPushToken());
                                                map.put("from", data.getFrom() + "");
                                                map.put("time", System.currentTimeMillis() / 1000 + "");

                                                if (data.getFrom() == FROM_SOCKET) {
                                                    if (error == null) {
                                                        map.put("status", STATUS_PLAYED + "");
                                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_succ", map);

                                                        //跟踪买单
                                                        bean.setDevice_token(BaseApplication.getInstance().getPushToken());
                                                        bean.setOrder_id(data.getOrder_id());
                                                        bean.setAccess(data.getFrom());
                                                        bean.setStatus(STATUS_PLAYED);
                                                        bean.setTimes(System.currentTimeMillis() / 1000);
                                                    } else {
                                                        map.put("status", STATUS_FAILED + "");
                                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_fail", map);

                                                        //跟踪买单
                                                        bean.setDevice_token(BaseApplication.getInstance().getPushToken());
                                                        bean.setOrder_id(data.getOrder_id());
                                                        bean.setAccess(data.getFrom());
                                                        bean.setStatus(STATUS_FAILED);
                                                        bean.setTimes(System.currentTimeMillis() / 1000);
                                                    }

                                                    TrackUtils.getInstance(BaseApplication.getAppContext()).saveData(bean);
                                                } else {
                                                    if (error == null) {
                                                        map.put("status", STATUS_PLAYED + "");
                                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_succ", map);

                                                        WebSocketManager.getInstance().reportPlayStatus(data.getOrder_id(), STATUS_PLAYED);
                                                    } else {
                                                        map.put("status", STATUS_FAILED + "");
                                                        MobclickAgent.onEvent(BaseApplication.getAppContext(), "play_fail", map);

                                                        WebSocketManager.getInstance().reportPlayStatus(data.getOrder_id(), STATUS_FAILED);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // Logs only the exception's cause, which is the
                                                // string "null" when there is none.
                                                LogUtils.error("MessageController", String.valueOf(e.getCause()));
                                                CrashReport.postCatchedException(e);
                                            }

                                            synchronized (MessageNotifier.this) {
                                                pendingMessages.pollFirst();
                                            }

                                            isPlaying = false;

                                            playNext();
                                        }
                                    });
                                } else {
                                    isPlaying = false;
                                    playNext();
                                }
                            });

                            mediaPlayer.start();
                        } else {
                            synchronized (MessageNotifier.this) {
                                pendingMessages.pollFirst();
                            }
                            isPlaying = false;
                            playNext();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * An empty role opens HomeActivity, and any other role opens EmployeeHomeActivity. Login data
     * is dereferenced without a check, so this needs a logged-in user.
     */
    private void showReceiveMoneyNotice(Context context, String content) {
        String userRole = BaseApplication.getInstance().getLoginData().role;
        postNotification(context, TextUtils.isEmpty(userRole) ? new Intent(context, HomeActivity.class) : new Intent(context, EmployeeHomeActivity.class), context.getString(R.string.text_receive_money_notification), content);
    }

    /**
     * Builds a high-priority, auto-cancelling notification that uses the default notification
     * sound. A non-null intent becomes the tap action through a back stack; with a null intent the
     * notification has no tap action.
     */
    public void postNotification(Context context, Intent intent, String title, String content) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.example.merchant.ANDROID");
        Uri ringUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSmallIcon(R.drawable.ic_status_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSound(ringUrl);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK makes a tap start the target in a fresh task, discarding
            // whatever task the app had.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getAppContext());
            // Puts the parent chain declared for HomeActivity under the target, so Back from the
            // opened screen follows that chain.
            stackBuilder.addParentStack(HomeActivity.class);
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification whose intent
            // matches an earlier one updates that PendingIntent's extras in place.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            builder.setContentIntent(pendingIntent);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setColor(ContextCompat.getColor(context, R.color.colorWhite));

        // Channels exist only from API 26. The id matches the one given to the builder, and
        // re-creating an existing channel does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("com.example.merchant.ANDROID", "com.example.merchant.CHANNEL.NAME", importance);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("DemoMerchant notification channel.");
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        notificationId++;
        // Each call uses a new id, so notifications stack instead of replacing one another.
        notificationManager.notify(notificationId, builder.build());
    }
}
