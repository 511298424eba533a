// Stand-in for the app's server (see StubServer): the endpoints of receiving money.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.LoginEndpoints.map;

/** Cashier points, orders made by QR code, by the customer's pay code and by card. */
final class PayEndpoints {

    /** The app's pay_type codes of the orders made here (CommonUtils.getPaymentTypeName). */
    static final int PAY_WECHAT_QR = 2;
    static final int PAY_WECHAT_SWIPE = 3;
    static final int PAY_ALIPAY_QR = 4;
    static final int PAY_ALIPAY_SWIPE = 5;

    /** The answer while the customer has not paid yet: the app asks again. */
    static final int CODE_NOT_PAID = 402;
    static final int CODE_ORDER_CLOSED = 1006;
    static final double MAX_AMOUNT = 50000;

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
        server.register("/user/wxsm", call -> e.qrCode(call, PAY_WECHAT_QR));
        server.register("/user/zfbsm", call -> e.qrCode(call, PAY_ALIPAY_QR));
        server.register("/user/fs", e::scanPay);
        server.register("/user/queryorder", e::queryOrder);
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

    // ------------------------------------------------------------------ orders

    /**
     * A QR code for the customer's wallet to pay (PayQrCodeBean): opens an unpaid order of price
     * at cashier point user_code of store shop_sub_id; the code the app draws is imgUrl's uuid,
     * which is the order number.
     */
    private Reply qrCode(Call call, int payType) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Order order = openOrder(session, call, payType);
        return Reply.ok(map(
                "imgUrl", server.baseUrl() + "/pay/qrcode?uuid=" + order.id,
                "orderNo", order.id,
                "transAmt", order.payPrice));
    }

    /**
     * Takes the customer's pay code (auth_code): an 18-digit code of a WeChat (10-15...) or Alipay
     * (25-30...) wallet, used once. The order is opened and answered with 402 and its number
     * (ScanPayBean) while the customer confirms in the wallet.
     */
    private Reply scanPay(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String code = call.need("auth_code");
        int payType = walletPayType(code);
        if (payType == 0) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "付款码无效，请顾客刷新付款码后重试");
        }
        List<ServerState.Order> used = new ArrayList<>(state.unpaidOrders.values());
        used.addAll(state.ordersOf(session.merchantUid, null));
        for (ServerState.Order order : used) {
            if (code.equals(order.payCode)) return Reply.fail(Reply.CODE_BAD_PARAMS, "付款码已使用，请顾客刷新付款码后重试");
        }
        ServerState.Order order = openOrder(session, call, payType);
        order.payCode = code;
        Reply reply = Reply.fail(CODE_NOT_PAID, "等待顾客输入支付密码");
        reply.data = map(
                "orderNo", order.id,
                "price", order.payPrice,
                "user_code", order.pointId,
                "createtime", time(order.finishTime),
                "pay_type", order.payType);
        return reply;
    }

    /**
     * The state of an order (orderNo, of amount transAmt): a paid one as QueryOrderBean's data, an
     * open one 402, a closed one its message.
     */
    private Reply queryOrder(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String orderNo = call.need("orderNo");
        ServerState.Order order = state.unpaidOrders.containsKey(orderNo) ? state.unpaidOrders.get(orderNo) : state.order(orderNo);
        if (order == null || !order.merchantUid.equals(session.merchantUid)) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "订单不存在");
        }
        if (call.has("transAmt") && Math.abs(amount(call, "transAmt") - order.payPrice) > 0.001) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "订单金额不符");
        }
        if (order.status == ServerState.ORDER_PENDING) {
            return Reply.fail(CODE_NOT_PAID, "等待顾客付款");
        }
        if (order.status == ServerState.ORDER_CLOSED) {
            return Reply.fail(CODE_ORDER_CLOSED, "订单已关闭，顾客未付款");
        }
        return Reply.ok(map(
                "orderNo", order.id,
                "createtime", time(order.finishTime),
                "pay_price", order.payPrice,
                "pay_type", order.payType,
                "pay_type_name", payTypeName(order.payType),
                "youpin_discount_amount", "",
                "youpin_amount", "",
                "youpin_shop_amount", ""));
    }

    /** Opens an unpaid order of price at cashier point user_code of store shop_sub_id. */
    private ServerState.Order openOrder(ServerState.Session session, Call call, int payType) throws Reply.Fault {
        ServerState.Store store = storeOf(session, call.need("shop_sub_id"));
        String pointId = call.need("user_code");
        if (!store.pointIds.contains(pointId)) {
            throw new Reply.Fault(Reply.CODE_NOT_FOUND, "收银点不存在");
        }
        if (store.status != ServerState.STORE_APPROVED) {
            throw new Reply.Fault(Reply.CODE_FORBIDDEN, "该门店未通过认证");
        }
        double price = amount(call, "price");
        if (price <= 0 || price > MAX_AMOUNT) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "收款金额无效");
        }
        ServerState.Order order = state.openOrder(pointId, ServerState.round(price), payType);
        order.staffId = session.staffId;
        return order;
    }

    private static double amount(Call call, String key) throws Reply.Fault {
        try {
            return Double.parseDouble(call.need(key));
        } catch (NumberFormatException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 " + key + " 不是金额");
        }
    }

    /** The pay type of the wallet whose pay code this is, 0 when it is no wallet's. */
    private static int walletPayType(String code) {
        if (!code.matches("\\d{18}")) return 0;
        int prefix = Integer.parseInt(code.substring(0, 2));
        if (prefix >= 10 && prefix <= 15) return PAY_WECHAT_SWIPE;
        if (prefix >= 25 && prefix <= 30) return PAY_ALIPAY_SWIPE;
        return 0;
    }

    private static String payTypeName(int payType) {
        switch (payType) {
            case PAY_WECHAT_QR:
                return "微信二维码支付";
            case PAY_WECHAT_SWIPE:
                return "微信刷卡支付";
            case PAY_ALIPAY_QR:
                return "支付宝二维码支付";
            case PAY_ALIPAY_SWIPE:
                return "支付宝刷卡支付";
            default:
                return "银联支付";
        }
    }

    private String time(long epochSeconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(epochSeconds).atZone(state.zone));
    }
}
