// Stand-in for the app's server (see StubServer): the endpoints of receiving money.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LoginEndpoints.map;

/**
 * Cashier points (/user/codelist, /user/addcodename) and the orders of receiving money: a QR code
 * for the customer's wallet (/user/wxsm, /user/zfbsm), the customer's pay code (/user/fs), an
 * order's state (/user/queryorder) and card payments (/pay/wkzf). The orders that QR codes and pay
 * codes open stay in ServerState.unpaidOrders until the customer's wallet pays them
 * (StubServer.payOrder) or they are closed (StubServer.closeOrder); only paid ones join the orders
 * that the home, the transactions and the reconciliation read.
 */
final class PayEndpoints {

    /** The app's pay_type codes of the orders made here (CommonUtils.getPaymentTypeName). */
    static final int PAY_WECHAT_QR = 2;
    static final int PAY_WECHAT_SWIPE = 3;
    static final int PAY_ALIPAY_QR = 4;
    static final int PAY_ALIPAY_SWIPE = 5;
    static final int PAY_UNIONPAY = 6;

    /** The answer while the customer has not paid yet: the app asks again. */
    static final int CODE_NOT_PAID = 402;
    static final int CODE_ORDER_CLOSED = 1006;
    static final double MAX_AMOUNT = 50000;
    /** Card payments (AdditionalCreditCardInfoActivity): no pay password, a wrong one, frozen. */
    static final int CODE_NO_PAY_PASSWORD = 416;
    static final int CODE_WRONG_PAY_PASSWORD = 413;
    static final int CODE_PAY_FROZEN = 418;
    static final int PAY_PASSWORD_TRIES = 3;

    /** Wrong pay passwords in a row per merchant, and until when (epoch seconds) card payments are frozen. */
    private final Map<String, Integer> payPasswordErrors = new HashMap<>();
    private final Map<String, Long> frozenUntil = new HashMap<>();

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
        server.register("/pay/wkzf", e::cardPay);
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
                        "qrid", state.tableCardOf(point.id),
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

    /**
     * A card payment (PayBean) of amount from the merchant's credit card card_no, whose validity
     * (expiry_year, expiry_month) and CVN2 must be the card's, with the merchant's pay password
     * (md5, as kept): 416 when none is set, 413 with error_times for a wrong one, 418 for the third
     * wrong one in a row, after which card payments are frozen for 24 hours. The paid order is
     * booked at the first cashier point of the merchant's first approved store.
     */
    private Reply cardPay(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        Long frozen = frozenUntil.get(merchant.uid);
        if (frozen != null && frozen > ServerState.now()) {
            return Reply.fail(CODE_PAY_FROZEN, "支付密码错误次数过多，银联收款已冻结24小时");
        }
        if (merchant.payPassword == null) {
            return Reply.fail(CODE_NO_PAY_PASSWORD, "您还没设置支付密码");
        }
        double amount = amount(call, "amount");
        if (amount <= 0 || amount > MAX_AMOUNT) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "收款金额无效");
        }
        ServerState.BankCard card = null;
        for (ServerState.BankCard c : state.bankCards) {
            if (c.merchantUid.equals(merchant.uid) && c.type == ServerState.CARD_CREDIT && c.number.equals(call.str("card_no"))) card = c;
        }
        if (card == null) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "信用卡不存在");
        }
        if (call.number("expiry_year", 0) * 100 + call.number("expiry_month", 0) != card.period || !card.cvn2.equals(call.str("cvn2"))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "信用卡有效期或背面三位数字不正确");
        }
        if (!merchant.payPassword.equals(call.need("password"))) {
            int errors = payPasswordErrors.merge(merchant.uid, 1, Integer::sum);
            if (errors >= PAY_PASSWORD_TRIES) {
                payPasswordErrors.remove(merchant.uid);
                frozenUntil.put(merchant.uid, ServerState.now() + 24 * 3600);
                return Reply.fail(CODE_PAY_FROZEN, "支付密码错误次数过多，银联收款已冻结24小时");
            }
            Reply reply = Reply.fail(CODE_WRONG_PAY_PASSWORD, "支付密码不正确");
            reply.data = map("error_times", errors);
            return reply;
        }
        payPasswordErrors.remove(merchant.uid);
        ServerState.CashierPoint point = null;
        for (ServerState.Store store : state.storesOf(session)) {
            if (point == null && store.status == ServerState.STORE_APPROVED && !store.pointIds.isEmpty()) point = state.point(store.pointIds.get(0));
        }
        if (point == null) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "没有可以收款的门店");
        }
        ServerState.Order order = state.addOrder(point.id, ServerState.round(amount), PAY_UNIONPAY, ServerState.now());
        return Reply.ok(map(
                "error_times", 0,
                "orderNo", order.id,
                "createtime", time(order.finishTime),
                "pay_price", order.payPrice), "收款成功");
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
