// Stand-in for the app's server (see StubServer): the order message WebSocket the app opens at
// its login data's websocket_server, speaking what socket/WebSocketManager and socket/bean expect.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static stubserver.LoginEndpoints.map;

/**
 * Frames are JSON text. The app sends a SocketMessage {type, action, seqId, body, needResponse}; the
 * server sends a MessageBean {type, action, seqId, needResponse, response: [MessageData]}, a reply
 * carrying the seqId of the request. Actions: "auth" (body AuthInfo; a live token of that uid is
 * answered with the payments not yet acknowledged, anything else closes the connection with 4001),
 * "heartbeat" (answered while the token lives), "sync" (body MessageStatus: the order's play
 * status is kept; answered), "message" (the app's acknowledgement, body [OrderData]: those orders
 * are acknowledged) and "ping" (the app's answer to a server ping, which ping() sends). Payments
 * are pushed as "message" frames asking for an acknowledgement, to the logins that announce them
 * (ServerState.announces: broadcast switch on, store and cashier point not switched off); a
 * customer's coupon request is pushed as a "message" frame too (askCoupon).
 */
public class SocketServer extends WebSocketServer {

    /** Who an authenticated connection belongs to. */
    static final class Peer {
        final String token;
        final String merchantUid;
        /** Null for a merchant login; a staff login gets its own store's payments. */
        final Integer storeId;

        Peer(String token, String merchantUid, Integer storeId) {
            this.token = token;
            this.merchantUid = merchantUid;
            this.storeId = storeId;
        }

        boolean sees(ServerState.Order order) {
            return sees(order.merchantUid, order.storeId);
        }

        boolean sees(String uid, int store) {
            return merchantUid.equals(uid) && (storeId == null || storeId == store);
        }
    }

    static final int TYPE_AUTH = 0;
    static final int TYPE_HEARTBEAT = 1;
    static final int TYPE_SYNC = 2;
    static final int TYPE_MESSAGE = 3;
    static final int TYPE_PING = 4;
    /** MessageData.app_type of a staff login (the app speaks it as a notice); 1 for a merchant. */
    static final int APP_TYPE_EMPLOYEE = 3;
    static final int APP_TYPE_MERCHANT = 1;
    public static final int CLOSE_AUTH_FAILED = 4001;

    private final StubServer server;
    private final ServerState state;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    /** Every frame received, as text, oldest first (for tests). */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    SocketServer(StubServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        this.state = server.state();
        setReuseAddr(true);
    }

    void startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IOException("WebSocket server did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (startError != null) throw new IOException("WebSocket server failed to start", startError);
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        if (!StubServer.WS_PATH.equals(path)) {
            conn.close(1008, "unknown path " + path);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        conn.setAttachment(null);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // The server itself failed (e.g. the port is taken).
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        received.add(text);
        JsonObject frame;
        try {
            frame = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = str(frame, "action");
        String seqId = str(frame, "seqId");
        JsonElement body = frame.get("body");
        synchronized (state) {
            switch (action) {
                case "auth":
                    auth(conn, seqId, body);
                    break;
                case "heartbeat":
                    if (live(conn) != null) conn.send(reply(TYPE_HEARTBEAT, "heartbeat", seqId, false, null));
                    break;
                case "sync":
                    if (live(conn) != null) {
                        JsonObject status = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                        ServerState.Order order = state.order(str(status, "order_id"));
                        if (order != null && status.has("playstatus")) {
                            order.playStatus = status.get("playstatus").getAsInt();
                        }
                        conn.send(reply(TYPE_SYNC, "sync", seqId, false, null));
                    }
                    break;
                case "message":
                    if (live(conn) != null && body != null && body.isJsonArray()) {
                        for (JsonElement e : body.getAsJsonArray()) {
                            ServerState.Order order = e.isJsonObject() ? state.order(str(e.getAsJsonObject(), "order_id")) : null;
                            if (order != null) order.pending = false;
                        }
                    }
                    break;
                default:
                    // "ping" answers and anything else need nothing back.
                    break;
            }
        }
    }

    /** Checks the AuthInfo: a live token of that uid; answers with the payments still pending. */
    private void auth(WebSocket conn, String seqId, JsonElement body) {
        JsonObject info = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        ServerState.Session session = state.session(str(info, "token"));
        if (session == null || !session.merchantUid.equals(str(info, "uid"))) {
            conn.close(CLOSE_AUTH_FAILED, "auth failed");
            return;
        }
        Integer storeId = session.isStaff() ? state.staff(session.staffId).storeId : null;
        Peer peer = new Peer(session.token, session.merchantUid, storeId);
        conn.setAttachment(peer);
        String deviceToken = str(info, "device_token");
        if (!deviceToken.isEmpty()) session.deviceToken = deviceToken;
        List<Object> pending = new ArrayList<>();
        List<ServerState.Order> orders = state.ordersOf(session.merchantUid, storeId);
        Collections.reverse(orders);
        for (ServerState.Order order : orders) {
            if (order.pending && state.announces(session, order)) {
                pending.add(messageData(order, session.isStaff()));
                order.pending = false;
            }
        }
        conn.send(reply(TYPE_AUTH, "auth", seqId, false, pending));
    }

    /** The connection's peer while its token lives; an expired token closes it. */
    private Peer live(WebSocket conn) {
        Peer peer = conn.getAttachment();
        if (peer == null) return null;
        if (state.session(peer.token) == null) {
            conn.close(CLOSE_AUTH_FAILED, "login expired");
            return null;
        }
        return peer;
    }

    /** Sends a payment to every authenticated connection that sees it and announces it. */
    void announce(ServerState.Order order) {
        for (WebSocket conn : getConnections()) {
            Peer peer;
            synchronized (state) {
                peer = live(conn);
                if (peer != null && !state.announces(state.session(peer.token), order)) peer = null;
            }
            if (peer != null && peer.sees(order) && conn.isOpen()) {
                List<Object> response = new ArrayList<>();
                response.add(messageData(order, peer.storeId != null));
                conn.send(reply(TYPE_MESSAGE, "message",
                        UUID.randomUUID().toString().replace("-", ""), true, response));
            }
        }
    }

    /**
     * Sends a customer's coupon request to every authenticated connection of its store's merchant,
     * as a "message" entry with a ticket_id (which the app tells from a payment), carrying the
     * coupon's goods and face value.
     */
    void askCoupon(TransactionEndpoints.CouponRequest request, StoreEndpoints.Coupon coupon) {
        List<Object> response = new ArrayList<>();
        response.add(map(
                "msg_id", String.valueOf(request.flagId),
                "msg_uid", request.merchantUid,
                "ticket_id", request.ticketId,
                "flag_id", request.flagId,
                "apply_time", request.applyTime,
                "uid", request.userId,
                "sub_id", request.storeId,
                "face_value", coupon.dedValue,
                "goods_name", coupon.goodsName.isEmpty() ? coupon.name : coupon.goodsName,
                "goods_price", coupon.goodsPrice.isEmpty() ? coupon.requirement : coupon.goodsPrice,
                "goods_pic", coupon.goodsPhoto));
        String frame = reply(TYPE_MESSAGE, "message", UUID.randomUUID().toString().replace("-", ""), false, response);
        for (WebSocket conn : getConnections()) {
            Peer peer;
            synchronized (state) {
                peer = live(conn);
            }
            if (peer != null && peer.sees(request.merchantUid, request.storeId) && conn.isOpen()) conn.send(frame);
        }
    }

    /**
     * Pings every authenticated connection (the server's side of the heartbeat); the app answers
     * with a "ping" of the same seqId, kept in received. Returns that seqId.
     */
    public String ping() {
        String seqId = UUID.randomUUID().toString().replace("-", "");
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null && conn.isOpen()) conn.send(reply(TYPE_PING, "ping", seqId, true, null));
        }
        return seqId;
    }

    /** Drops the connections of a login token, as a server restart or a network cut would. */
    public void drop(String token) {
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && peer.token.equals(token)) conn.close(1001, "going away");
        }
    }

    /** The login tokens of the open, authenticated connections. */
    public List<String> connectedTokens() {
        List<String> tokens = new ArrayList<>();
        for (WebSocket conn : getConnections()) {
            Peer peer = conn.getAttachment();
            if (peer != null && conn.isOpen()) tokens.add(peer.token);
        }
        return tokens;
    }

    /** The number of connections that passed auth. */
    public int authenticatedCount() {
        int n = 0;
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null && conn.isOpen()) n++;
        }
        return n;
    }

    private Map<String, Object> messageData(ServerState.Order order, boolean staff) {
        String money = String.format("%.2f", order.payPrice);
        return map(
                "msg_id", order.id,
                "msg_uid", order.merchantUid,
                "voice_msg", "收款" + money + "元",
                "order_id", order.id,
                "pay_type", order.payType,
                "payType", order.payType,
                "payMoney", money,
                "app_type", staff ? APP_TYPE_EMPLOYEE : APP_TYPE_MERCHANT,
                "create_time", String.valueOf(order.finishTime),
                "start_time", String.valueOf(order.finishTime),
                "from", 0,
                "uid", Integer.parseInt(order.merchantUid),
                "sub_id", order.storeId);
    }

    private static String reply(int type, String action, String seqId, boolean needResponse, List<Object> response) {
        Map<String, Object> frame = map(
                "type", type,
                "action", action,
                "seqId", seqId,
                "needResponse", needResponse,
                "response", response == null ? new JsonArray() : response);
        return StubServer.GSON.toJson(frame);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
