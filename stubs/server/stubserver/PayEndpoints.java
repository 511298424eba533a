// Stand-in for the app's server (see StubServer): the endpoints of receiving money.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.LoginEndpoints.map;

/** Cashier points, orders made by QR code, by the customer's pay code and by card. */
final class PayEndpoints {

    private final StubServer server;
    private final ServerState state;

    private PayEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        PayEndpoints e = new PayEndpoints(server);
        server.register("/user/codelist", e::codeList);
        server.register("/user/addcodename", e::addCodeName);
    }

    // ------------------------------------------------------------------ cashier points

    /**
     * The cashier points of one store (shop_sub_id), or of every store the session sees when none
     * or "0" (all stores) is sent; CodeListBean.CodeData and CashierBean.CashierData read them. The first point of a
     * store is its default.
     */
    private Reply codeList(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<ServerState.Store> stores = call.has("shop_sub_id") && !"0".equals(call.str("shop_sub_id"))
                ? Collections.singletonList(storeOf(session, call.str("shop_sub_id")))
                : state.storesOf(session);
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : stores) {
            List<ServerState.CashierPoint> points = state.pointsOf(store);
            for (ServerState.CashierPoint point : points) {
                list.add(map(
                        "code_id", point.id,
                        "code_name", point.name,
                        "last_uid", store.merchantUid,
                        "is_default", points.indexOf(point) == 0 ? 1 : 0,
                        "qrid", 0,
                        "shop_sub_id", store.id,
                        "auth_type", store.status == ServerState.STORE_APPROVED ? 2 : 0,
                        "shop_name", store.name));
            }
        }
        return Reply.ok(list);
    }

    /** Adds a cashier point named code_name (URL-encoded by the app, 2 to 15 characters) to a store. */
    private Reply addCodeName(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = storeOf(session, call.need("shop_sub_id"));
        String name;
        try {
            name = URLDecoder.decode(call.need("code_name"), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "收银点名称无效");
        }
        if (name.length() < 2 || name.length() > 15) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "请设置2~15位收银点名称");
        }
        for (ServerState.CashierPoint point : state.pointsOf(store)) {
            if (point.name.equals(name)) return Reply.fail(Reply.CODE_BAD_PARAMS, "该门店已有同名收银点");
        }
        ServerState.CashierPoint point = state.addCashierPoint(store.id, name);
        return Reply.ok(map("code_id", point.id, "code_name", point.name), "添加成功");
    }

    /** A store of the session's scope by its id as the app sends it. */
    private ServerState.Store storeOf(ServerState.Session session, String id) throws Reply.Fault {
        for (ServerState.Store store : state.storesOf(session)) {
            if (String.valueOf(store.id).equals(id)) return store;
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "门店不存在");
    }
}
