/*
 * Keeps one WebSocket alive for the logged-in merchant and routes frames both ways. connect opens
 * the socket. The Listener's callbacks, on OkHttp's thread, drive authenticate, onText and
 * onConnectionLost, while one scheduler thread runs reply timeouts, heartbeats and reconnects.
 * state, webSocket and the reconnect fields change under the instance lock, and pendingRequests
 * and outbox each have their own concurrent access. A socket's callbacks act only while it is
 * still the current webSocket, which keeps a closed or replaced socket from touching the new one.
 */
package com.cyvilor.merchant.socket;

import android.text.TextUtils;

import com.cyvilor.cmtracklibrary.events.ResetWS;
import com.cyvilor.merchant.base.BaseApplication;
import com.cyvilor.merchant.event.CouponEvent;
import com.cyvilor.merchant.login.bean.LoginBean;
import com.cyvilor.merchant.socket.bean.Action;
import com.cyvilor.merchant.socket.bean.AuthInfo;
import com.cyvilor.merchant.socket.bean.SocketMessage;
import com.cyvilor.merchant.socket.bean.MessageBean;
import com.cyvilor.merchant.socket.bean.MessageStatus;
import com.cyvilor.merchant.socket.bean.OrderData;
import com.cyvilor.merchant.socket.bean.WebSocketState;
import com.cyvilor.merchant.socket.callback.PendingRequest;
import com.cyvilor.merchant.socket.callback.ResponseListener;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;
import com.cyvilor.merchant.util.PrefsManager;
import com.cyvilor.merchant.util.push.MessageNotifier;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The order-message channel: an OkHttp WebSocket to the login data's websocket_server.
 * <p>
 * Frames are JSON text. The app sends a SocketMessage {type, action, seqId, body, needResponse}; the
 * server sends a MessageBean {type, action, seqId, needResponse, response: [MessageData]}. A reply
 * carries the seqId of the request it answers.
 * <ul>
 * <li>On open the app sends AUTH with an AuthInfo body; the reply makes the state AUTH_SUCCESS,
 * and any messages in it are handled like pushed ones.</li>
 * <li>While authenticated a HEARTBEAT goes out every HEARTBEAT_SECONDS.</li>
 * <li>The server pushes MESSAGE frames. Entries with a ticket_id are coupon messages, posted as a
 * CouponEvent; the others are payments, handed to MessageNotifier.enqueueAll to be spoken. When
 * the frame asks for a reply, the app answers with the same action and seqId and the order ids
 * (OrderData) it got.</li>
 * <li>A PING from the server is answered with a PING of the same seqId.</li>
 * <li>reportPlayStatus reports how an order's announcement went (SYNC with a MessageStatus body).</li>
 * </ul>
 * Requests that need a reply wait in pendingRequests for TIMEOUT_SECONDS, are sent again up to
 * MAX_RETRY times, and then fail; an AUTH or HEARTBEAT that fails drops the connection. Requests
 * made while not authenticated wait in the outbox until the next AUTH_SUCCESS. A dropped
 * connection is opened again after a growing delay, unless disconnect was called.
 */
public class WebSocketManager {
    private static final String TAG = "WebSocketManager";

    /**
     * Each send waits 10 s for a reply; with MAX_RETRY 3 a request goes out at most four times,
     * about 40 s in all, before it fails.
     */
    private static final int TIMEOUT_SECONDS = 10;
    private static final int MAX_RETRY = 3;
    private static final int HEARTBEAT_SECONDS = 30;
    private static final int MAX_RECONNECT_SECONDS = 60;

    /**
     * volatile, so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile WebSocketManager instance;

    private final Gson gson = new Gson();
    /**
     * A single thread, so timeouts, heartbeats and reconnects never run at the same time as one
     * another.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Requests waiting for a reply, keyed by seqId. They are written on caller and scheduler
     * threads and read on OkHttp's thread, hence the concurrent map.
     */
    private final Map<String, PendingRequest> pendingRequests = new ConcurrentHashMap<>();
    /** Play reports (SYNC) waiting for the next AUTH_SUCCESS. */
    private final LinkedList<SocketMessage> outbox = new LinkedList<>();

    /**
     * CONNECT_FAIL also means idle: connect proceeds only from this state.
     */
    private volatile WebSocketState state = WebSocketState.CONNECT_FAIL;
    private WebSocket webSocket;
    private ScheduledFuture heartbeatTask;
    private ScheduledFuture reconnectTask;
    /**
     * Failed connections since the last AUTH_SUCCESS; this count sets the backoff delay.
     */
    private int reconnectCount;
    /** Set by disconnect, cleared by connect: no reconnecting in between. */
    private boolean stopped;
    /** An address given by a WebSocketDomain command; it replaces the login data's one. */
    private String serverOverride;

    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    private WebSocketManager() {
        // Registers with the default EventBus so that onResetWS receives ResetWS events.
        EventBus.getDefault().register(this);
    }

    public WebSocketState getState() {
        return state;
    }

    /**
     * Opens the connection unless one is open or opening. Does nothing without a server address.
     */
    public synchronized void connect() {
        // stopped is cleared even when a connection already exists, so a connect after disconnect
        // turns reconnecting back on.
        stopped = false;
        if (state != WebSocketState.CONNECT_FAIL) {
            return;
        }
        // A manual connect supersedes a scheduled reconnect; when that task itself calls connect,
        // cancel(false) does not interrupt it.
        cancel(reconnectTask);
        reconnectTask = null;
        String url = getServerUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtils.error(TAG, "No websocket server address.");
            return;
        }
        OkHttpClient client = BaseApplication.getInstance().getOkHttpClient();
        if (client == null) {
            client = new OkHttpClient();
        }
        // CONNECTING is set before newWebSocket, so a second connect returns early while the
        // handshake runs.
        state = WebSocketState.CONNECTING;
        LogUtils.info(TAG, "Connecting to " + url);
        try {
            webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        } catch (Exception e) {
            LogUtils.error(TAG, "Bad websocket address " + url + ": " + e);
            state = WebSocketState.CONNECT_FAIL;
        }
    }

    /**
     * Closes the connection and stops reconnecting until the next connect.
     */
    public synchronized void disconnect(String reason) {
        stopped = true;
        cancel(reconnectTask);
        reconnectTask = null;
        stopHeartbeat();
        // failPending moves waiting play reports into the outbox, and the clear below then drops
        // them along with everything else queued.
        failPending();
        synchronized (outbox) {
            outbox.clear();
        }
        if (webSocket != null) {
            // 1000 is the normal-closure code. webSocket is nulled at once, so the later onClosed
            // for this socket fails the identity check in onConnectionLost and schedules no
            // reconnect.
            webSocket.close(1000, reason);
            webSocket = null;
        }
        state = WebSocketState.CONNECT_FAIL;
        LogUtils.info(TAG, "Disconnected: " + reason);
    }

    /**
     * Reports to the server how the announcement of an order went; status is MessageNotifier's
     * play status (3 played, 4 failed). Sent now when authenticated, else after the next auth.
     */
    public void reportPlayStatus(String orderId, int status) {
        // No listener is given: the reply only clears the pending entry and its timeout.
        send(Action.SYNC, new MessageStatus(orderId, status), null);
    }

    /**
     * A WebSocketDomain command: use the new address from now on and connect to it.
     */
    @Subscribe
    public void onResetWS(ResetWS event) {
        if (event == null || TextUtils.isEmpty(event.text)) return;
        serverOverride = event.text;
        // A reset while stopped only records the address; the next connect uses it.
        boolean wasStopped = stopped;
        disconnect("reset websocket address");
        if (!wasStopped) {
            connect();
        }
    }

    private String getServerUrl() {
        String url = serverOverride;
        if (TextUtils.isEmpty(url)) {
            LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
            url = data == null ? null : data.websocket_server;
        }
        if (TextUtils.isEmpty(url)) return null;
        return url.contains("://") ? url : "ws://" + url;
    }

    // ---------------------------------------------------------------- sending

    private String newSeqId() {
        // A random UUID without dashes: 32 hex characters that tie a reply to its request.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @SuppressWarnings("unchecked")
    private void send(Action action, Object body, ResponseListener listener) {
        SocketMessage message = new SocketMessage.MessageBuilder()
                .type(action.getType())
                .action(action.getAction())
                .seqId(newSeqId())
                .body(body)
                .reqCount(0)
                .needResponse(action.isNeedResponse())
                .build();
        // AUTH bypasses the check because it has to go out before AUTH_SUCCESS exists. Before
        // auth, SYNC waits in the outbox and any other action, such as a heartbeat, is dropped.
        if (action == Action.AUTH || state == WebSocketState.AUTH_SUCCESS) {
            sendNow(action, message, listener);
        } else if (action == Action.SYNC) {
            synchronized (outbox) {
                outbox.add(message);
            }
        }
    }

    /**
     * Writes the frame and, when a reply is wanted, waits for it under its seqId.
     */
    private void sendNow(final Action action, final SocketMessage message, final ResponseListener listener) {
        WebSocket socket = webSocket;
        // reqCount counts sends: it is 1 after the first, and onTimeout uses it for the retry
        // limit.
        message.setReqCount(message.getReqCount() + 1);
        if (action.isNeedResponse()) {
            // The timeout and pending entry are registered before the write, so a very fast reply
            // still finds its entry.
            ScheduledFuture timeout = scheduler.schedule(() -> onTimeout(message.getSeqId()),
                    TIMEOUT_SECONDS, TimeUnit.SECONDS);
            pendingRequests.put(message.getSeqId(), new PendingRequest(listener, timeout, action, message));
        }
        String json = gson.toJson(message);
        LogUtils.info(TAG, "Send: " + json);
        // A write that fails or has no socket is only logged; a request that wants a reply still
        // times out and is retried.
        if (socket == null || !socket.send(json)) {
            LogUtils.error(TAG, "Send failed: " + action.getAction());
        }
    }

    private void onTimeout(String seqId) {
        // Removing the entry first means a reply and a timeout never both handle one request;
        // whichever removes it wins.
        PendingRequest request = pendingRequests.remove(seqId);
        if (request == null) return;
        SocketMessage message = request.getMessage();
        // Resends keep the same seqId, so a late reply to an earlier send still matches. At
        // reqCount 1, 2 or 3 it resends; at 4 it gives up. Nothing is resent while disconnected.
        if (message.getReqCount() <= MAX_RETRY && state != WebSocketState.CONNECT_FAIL) {
            LogUtils.error(TAG, "Timeout, send again: " + request.getAction().getAction() + " " + seqId);
            sendNow(request.getAction(), message, request.getListener());
        } else {
            LogUtils.error(TAG, "No reply: " + request.getAction().getAction() + " " + seqId);
            // Other actions just stop waiting, and a play report lost this way is not queued
            // again.
            if (request.getAction() == Action.AUTH || request.getAction() == Action.HEARTBEAT) {
                dropConnection();
            }
        }
    }

    private void flushOutbox() {
        List<SocketMessage> messages;
        synchronized (outbox) {
            // The outbox is copied and cleared under its lock and sent outside it, so send can
            // keep adding to it meanwhile.
            messages = new ArrayList<>(outbox);
            outbox.clear();
        }
        for (SocketMessage message : messages) {
            sendNow(Action.SYNC, message, null);
        }
    }

    // ---------------------------------------------------------------- auth and heartbeat

    private void authenticate() {
        LoginBean.LoginData data = BaseApplication.getInstance().getLoginData();
        // The stored device token comes first; the push token is used only when none is stored.
        String deviceToken = PrefsManager.getInstance().getString("KEY_DEVICE_TOKE");
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = BaseApplication.getInstance().getPushToken();
        }
        AuthInfo authInfo = new AuthInfo(data.uid, data.token, data.pjname, data.sid,
                CommonUtils.getAppVersionName(BaseApplication.getAppContext()), 1,
                CommonUtils.getAndroidId(BaseApplication.getAppContext()), deviceToken);
        send(Action.AUTH, authInfo, new ResponseListener<MessageBean>() {
            @Override
            public void onMessage(SocketMessage message, Action action) {
            }

            @Override
            public void onData(MessageBean data) {
                // state is set before the heartbeat and the flush, so sends from now on go
                // straight out instead of into the outbox.
                state = WebSocketState.AUTH_SUCCESS;
                reconnectCount = 0;
                LogUtils.info(TAG, "Auth success.");
                startHeartbeat();
                flushOutbox();
                // The auth reply may carry waiting messages; they are handled like a pushed
                // MESSAGE but get no acknowledgement.
                deliver(data);
            }
        });
    }

    private synchronized void startHeartbeat() {
        // Any earlier task is cancelled first, so a re-auth never leaves two heartbeats running.
        stopHeartbeat();
        heartbeatTask = scheduler.scheduleAtFixedRate(() -> {
            // The state is checked on every tick, so a tick after the connection is lost sends
            // nothing.
            if (state == WebSocketState.AUTH_SUCCESS) {
                send(Action.HEARTBEAT, null, null);
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    private synchronized void stopHeartbeat() {
        cancel(heartbeatTask);
        heartbeatTask = null;
    }

    // ---------------------------------------------------------------- receiving

    @SuppressWarnings("unchecked")
    private void onText(String text) {
        MessageBean bean;
        try {
            bean = gson.fromJson(text, MessageBean.class);
        } catch (Exception e) {
            LogUtils.error(TAG, "Unreadable frame: " + text);
            return;
        }
        if (bean == null) return;

        // A frame whose seqId matches a waiting request is taken as that request's reply, whatever
        // its action, and goes no further.
        PendingRequest request = bean.getSeqId() == null ? null : pendingRequests.remove(bean.getSeqId());
        if (request != null) {
            cancel(request.getTimeoutTask());
            ResponseListener listener = request.getListener();
            if (listener != null) {
                listener.onMessage(request.getMessage(), request.getAction());
                listener.onData(bean);
            }
            return;
        }

        if (Action.PING.getAction().equals(bean.getAction())) {
            // The answer reuses the server's seqId and asks for no reply back.
            SocketMessage pong = new SocketMessage.MessageBuilder().type(Action.PING.getType())
                    .action(Action.PING.getAction()).seqId(bean.getSeqId()).needResponse(false).build();
            sendNow(Action.PING, pong, null);
        } else if (Action.MESSAGE.getAction().equals(bean.getAction())) {
            List<OrderData> received = deliver(bean);
            // The acknowledgement lists only the payment order ids; coupon entries are left out.
            if (bean.isNeedResponse()) {
                SocketMessage ack = new SocketMessage.MessageBuilder().type(Action.MESSAGE.getType())
                        .action(Action.MESSAGE.getAction()).seqId(bean.getSeqId())
                        .body(received).needResponse(false).build();
                sendNow(Action.MESSAGE, ack, null);
            }
        } else {
            LogUtils.info(TAG, "Unhandled frame: " + text);
        }
    }

    /**
     * Hands coupon messages to the coupon screen and payments to the speaker. Returns the order
     * ids of the payments.
     */
    private List<OrderData> deliver(MessageBean bean) {
        List<OrderData> received = new ArrayList<>();
        // A missing or empty response gives an empty list, and an acknowledgement is then sent
        // with an empty body.
        if (bean == null || bean.getResponse() == null || bean.getResponse().isEmpty()) return received;
        List<MessageBean.MessageData> payments = new ArrayList<>();
        List<MessageBean.MessageData> coupons = new ArrayList<>();
        for (MessageBean.MessageData data : bean.getResponse()) {
            if (data == null) continue;
            if (!TextUtils.isEmpty(data.getTicket_id())) {
                coupons.add(data);
            } else {
                payments.add(data);
                received.add(new OrderData(data.getOrder_id()));
            }
        }
        if (!coupons.isEmpty()) {
            // Coupons get their own MessageBean with the frame's type, action and seqId, so the
            // coupon side sees a frame shaped like the original.
            MessageBean couponBean = new MessageBean();
            couponBean.setType(bean.getType());
            couponBean.setAction(bean.getAction());
            couponBean.setSeqId(bean.getSeqId());
            couponBean.setResponse(coupons);
            EventBus.getDefault().post(new CouponEvent(couponBean));
        }
        if (!payments.isEmpty()) {
            MessageNotifier.getInstance().enqueueAll(payments);
        }
        return received;
    }

    // ---------------------------------------------------------------- connection loss

    /**
     * Gives up the current connection and schedules a reconnect.
     */
    private synchronized void dropConnection() {
        if (webSocket == null) return;
        WebSocket socket = webSocket;
        // cancel closes at once, without the close handshake. Its later onFailure is ignored,
        // because onConnectionLost below has already cleared webSocket.
        socket.cancel();
        onConnectionLost(socket);
    }

    private synchronized void onConnectionLost(WebSocket socket) {
        // Callbacks from an old socket, after a reconnect or disconnect, stop here.
        if (socket != webSocket) return;
        webSocket = null;
        state = WebSocketState.CONNECT_FAIL;
        stopHeartbeat();
        failPending();
        if (!stopped) {
            reconnectCount++;
            // The delay doubles per failure (2, 4, 8, 16 and 32 s), then 64 is capped to 60 s. The
            // shift stops at 6, so a long outage cannot overflow it.
            long delay = Math.min(MAX_RECONNECT_SECONDS, 1L << Math.min(reconnectCount, 6));
            LogUtils.info(TAG, "Reconnect in " + delay + " s.");
            cancel(reconnectTask);
            reconnectTask = scheduler.schedule(this::connect, delay, TimeUnit.SECONDS);
        }
    }

    /**
     * Ends every waiting request; play reports go back to the outbox to be sent after the next
     * auth.
     */
    private void failPending() {
        // Works on a copy of the values and then clears the map; listeners of the failed requests
        // are not called.
        for (PendingRequest request : new ArrayList<>(pendingRequests.values())) {
            cancel(request.getTimeoutTask());
            if (request.getAction() == Action.SYNC) {
                // Resetting reqCount to 0 gives a requeued report its full retries after the next
                // auth.
                request.getMessage().setReqCount(0);
                synchronized (outbox) {
                    outbox.add(request.getMessage());
                }
            }
        }
        pendingRequests.clear();
    }

    private static void cancel(ScheduledFuture task) {
        if (task != null) {
            task.cancel(false);
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (WebSocketManager.this) {
                // A socket that is no longer current, for example after disconnect, is ignored
                // even if it opens.
                if (socket != webSocket) return;
                state = WebSocketState.CONNECT_SUCCESS;
            }
            LogUtils.info(TAG, "Connected.");
            // authenticate runs outside the lock, on OkHttp's callback thread.
            authenticate();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            LogUtils.info(TAG, "Receive: " + text);
            onText(text);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answering the server's close completes the handshake, and onClosed follows.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            LogUtils.info(TAG, "Closed: " + code + " " + reason);
            onConnectionLost(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            LogUtils.error(TAG, "Failure: " + t);
            onConnectionLost(socket);
        }
    }
}
