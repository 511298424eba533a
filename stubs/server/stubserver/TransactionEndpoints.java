// Stand-in for the app's server (see StubServer): the endpoints of transactions and reports.
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LoginEndpoints.map;

/**
 * Transactions, reconciliation, today's receipts, revenue, consultants, members and message tabs:
 * /user/dealnotenew, /user/dealbill, /user/todayordernew, /user/revenuesum, /user/businessstaff,
 * /user/weekmember, /user/memberlist, /user/memberdetail and /user/cardstocknotice. Everything is
 * summed from the orders in the state (paid and refunded ones; pending and closed ones are no
 * trades), in the server's time zone; a staff login sees its own store only. Members (the payers
 * and their visits) and coupon requests are kept here.
 */
final class TransactionEndpoints {

    /** Rows of a transaction page (the list asks for the next one with lastid + lasttime). */
    static final int DEAL_PAGE_SIZE = 20;
    static final int PAGE_SIZE = 10;
    /** A member whose last visit is longer ago than this is counted as lost. */
    static final int LOST_AFTER_DAYS = 30;
    /** A coupon request not answered within this time is expired (the app drops it too). */
    static final long COUPON_SECONDS = 30 * 60;

    /** A payer of a merchant's stores, with the visits (payments) made. */
    static final class Member {
        String openid;
        String merchantUid;
        String name;
        String headImg = "";
        final List<Visit> visits = new ArrayList<>();
    }

    static final class Visit {
        int storeId;
        double amount;
        long time;
    }

    /** A customer's request to use a coupon at a store, answered by the merchant (1 pass, 2 reject). */
    static final class CouponRequest {
        String ticketId;
        int flagId;
        int storeId;
        String merchantUid;
        int userId;
        long applyTime;
        int status;
    }

    private final ServerState state;
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final List<CouponRequest> coupons = new ArrayList<>();
    private int nextFlagId = 1;

    private TransactionEndpoints(StubServer server) {
        this.state = server.state();
    }

    static void register(StubServer server) {
        TransactionEndpoints e = new TransactionEndpoints(server);
        server.transactions = e;
        server.register("/user/dealnotenew", e::deals);
        server.register("/user/dealbill", e::bill);
        server.register("/user/todayordernew", e::todayOrders);
        server.register("/user/revenuesum", e::revenue);
        server.register("/user/businessstaff", e::consultant);
        server.register("/user/weekmember", e::weekMembers);
        server.register("/user/memberlist", e::memberList);
        server.register("/user/memberdetail", e::memberDetail);
        server.register("/user/cardstocknotice", e::couponNotice);
    }

    // ------------------------------------------------------------------ set-up (StubServer)

    /** Records a member's payment at a store (the member is made on the first one). */
    synchronized Member addMemberVisit(int storeId, String openid, String name, double amount, long time) {
        ServerState.Store store = state.store(storeId);
        Member m = members.get(openid);
        if (m == null) {
            m = new Member();
            m.openid = openid;
            m.merchantUid = store.merchantUid;
            m.name = name;
            members.put(openid, m);
        }
        Visit v = new Visit();
        v.storeId = storeId;
        v.amount = amount;
        v.time = time;
        m.visits.add(v);
        return m;
    }

    synchronized CouponRequest addCouponRequest(int storeId, String ticketId, int userId, long applyTime) {
        CouponRequest c = new CouponRequest();
        c.ticketId = ticketId;
        c.flagId = nextFlagId++;
        c.storeId = storeId;
        c.merchantUid = state.store(storeId).merchantUid;
        c.userId = userId;
        c.applyTime = applyTime;
        coupons.add(c);
        return c;
    }

    synchronized int couponStatus(int flagId) {
        for (CouponRequest c : coupons) {
            if (c.flagId == flagId) return c.status;
        }
        return -1;
    }

    // ------------------------------------------------------------------ transactions

    /**
     * TransactionListBean: a page of the orders that match the filters (newest first, after the
     * lastid/lasttime cursor), the day sums of the days on the page, the sums of all that match
     * (count) and, with need_sum, the total (daysum). keywords (digits) finds orders by number.
     */
    private Reply deals(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (call.has("keywords") && !call.str("keywords").trim().matches("[0-9]+")) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请输入正确的订单号");
        }
        Integer store = storeParam(session, call.str("shop_sub_id"));
        String[] range = range(call);
        List<ServerState.Order> matching = new ArrayList<>();
        for (ServerState.Order order : trades(session, store)) {
            if (call.has("keywords") && !order.id.contains(call.str("keywords").trim())) continue;
            if (!inRange(order, range)) continue;
            if (!isAll(call.str("code_id")) && !call.str("code_id").equals(order.pointId)) continue;
            if (!isAll(call.str("cashier_id")) && !call.str("cashier_id").equals(order.staffId)) continue;
            if (!payTypeMatches(call.str("pay_type"), order.payType)) continue;
            String price = call.str("order_price");
            if (price.equals("0") && order.payPrice > 300 || price.equals("300") && order.payPrice <= 300) continue;
            String fee = call.str("fee");
            if (fee.equals("2") && order.tipPrice <= 0 || fee.equals("1") && order.tipPrice > 0) continue;
            matching.add(order);
        }
        int from = 0;
        if (call.has("lastid") && call.has("lasttime")) {
            while (from < matching.size() && !matching.get(from).id.equals(call.str("lastid"))) from++;
            from++;
        }
        List<Object> page = new ArrayList<>();
        Map<String, Sum> days = new LinkedHashMap<>();
        for (int i = from; i < matching.size() && page.size() < DEAL_PAGE_SIZE; i++) {
            ServerState.Order order = matching.get(i);
            page.add(orderRow(order));
            days.put(state.dayOf(order.finishTime).toString(), new Sum());
        }
        Sum all = new Sum();
        for (ServerState.Order order : matching) {
            all.add(order);
            Sum day = days.get(state.dayOf(order.finishTime).toString());
            if (day != null) day.add(order);
        }
        List<Object> dayCount = new ArrayList<>();
        for (Map.Entry<String, Sum> day : days.entrySet()) {
            dayCount.add(map("day", day.getKey(), "total_number", String.valueOf(day.getValue().count),
                    "total_amount", money(day.getValue().amount)));
        }
        return Reply.ok(map(
                "count", map("day_amount", money(all.amount), "day_total", String.valueOf(all.count),
                        "day_obtain", money(all.obtain), "day_rebate", money(all.rebate), "day_price", money(all.fee)),
                "daysum", call.has("need_sum") ? map("total_number", String.valueOf(all.count), "total_amount", money(all.amount)) : null,
                "daycount", dayCount,
                "order", page));
    }

    private Map<String, Object> orderRow(ServerState.Order order) {
        ServerState.Staff staff = order.staffId == null ? null : state.staff(order.staffId);
        return map(
                "id", order.id,
                "code_name", state.point(order.pointId).name,
                "shop_name", state.store(order.storeId).name,
                "price", money(order.payPrice),
                "rebate", money(order.rebatePrice),
                "fuwu", money(order.tipPrice),
                "createtime", String.valueOf(order.finishTime),
                "pay_type", String.valueOf(order.payType),
                "obtain", money(order.obtainPrice),
                "cashier_name", staff == null ? "店长" : staff.name,
                "attach", order.attach,
                "cash_price", money(order.payPrice));
    }

    /**
     * NewReconciliationBean: the sums of the paid orders in the range (refunded ones are left
     * out), in all, by WeChat and by Alipay; fail_total counts those with a service fee.
     */
    private Reply bill(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer store = storeParam(session, call.str("shop_sub_id"));
        String[] range = range(call);
        if (range == null) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请选择对账时间");
        Sum all = new Sum();
        Sum wx = new Sum();
        Sum ali = new Sum();
        int feeCount = 0;
        for (ServerState.Order order : trades(session, store)) {
            if (order.status != ServerState.ORDER_PAID || !inRange(order, range)) continue;
            if (!isAll(call.str("code_id")) && !call.str("code_id").equals(order.pointId)) continue;
            all.add(order);
            if (payTypeMatches("2", order.payType)) wx.add(order);
            if (payTypeMatches("3", order.payType)) ali.add(order);
            if (order.tipPrice > 0) feeCount++;
        }
        Map<String, Object> count = bills(all);
        count.put("fail_total", feeCount);
        count.put("red_price", 0);
        return Reply.ok(map("count", count, "wx", bills(wx), "ali", bills(ali)));
    }

    private static Map<String, Object> bills(Sum sum) {
        return map("day_total", sum.count, "day_amount", money(sum.amount), "cash_price", money(sum.amount),
                "day_obtain", money(sum.amount - sum.fee), "day_rebate", money(sum.rebate), "day_price", money(sum.fee));
    }

    /**
     * TodayReceiveMoneyBean: one store's trades of the day of start_time, PAGE_SIZE a page after
     * the create_time/lastid cursor, the day's sums and the sums per cashier point (code_info).
     */
    private Reply todayOrders(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer store = storeParam(session, call.str("shop_sub_id"));
        LocalDate day = state.dayOf(call.number("start_time", ServerState.now()));
        String[] range = {day.toString(), day.toString()};
        List<ServerState.Order> orders = new ArrayList<>();
        for (ServerState.Order order : trades(session, store)) {
            if (inRange(order, range)) orders.add(order);
        }
        int from = 0;
        if (call.number("create_time", 0) > 0 && call.has("lastid")) {
            while (from < orders.size() && !orders.get(from).id.equals(call.str("lastid"))) from++;
            from++;
        }
        Sum all = new Sum();
        for (ServerState.Order order : orders) all.add(order);
        List<Object> page = new ArrayList<>();
        for (int i = from; i < orders.size() && page.size() < PAGE_SIZE; i++) {
            ServerState.Order order = orders.get(i);
            page.add(map(
                    "id", order.id,
                    "pay_price", order.payPrice,
                    "obtain_price", order.obtainPrice,
                    "rebate_price", money(order.rebatePrice),
                    "shop_sub_id", String.valueOf(order.storeId),
                    "paycode", order.payCode,
                    "pay_type", order.payType,
                    "finishtime", order.finishTime,
                    "createtime", order.finishTime,
                    "shop_sub_name", state.store(order.storeId).name,
                    "code_name", state.point(order.pointId).name,
                    "tip_price", money(order.tipPrice)));
        }
        List<Object> points = new ArrayList<>();
        for (ServerState.Store s : state.storesOf(session)) {
            if (store != null && s.id != store) continue;
            for (ServerState.CashierPoint point : state.pointsOf(s)) {
                Sum sum = new Sum();
                for (ServerState.Order order : orders) {
                    if (point.id.equals(order.pointId)) sum.add(order);
                }
                points.add(map("code_id", point.id, "code_name", point.name, "shop_sub_id", s.id,
                        "day_amount", ServerState.round(sum.amount), "day_total", sum.count, "isChecked", false));
            }
        }
        return Reply.ok(map(
                "user_all", map("uid", session.merchantUid, "day_amount", ServerState.round(all.amount), "day_total", all.count,
                        "day_obtain", ServerState.round(all.obtain), "day_rebate", ServerState.round(all.rebate),
                        "day_price", ServerState.round(all.fee)),
                "startTime", day.toString(),
                "endTime", day.toString(),
                "user_info", page,
                "code_info", points));
    }

    // ------------------------------------------------------------------ reports

    /**
     * RevenueBean: type 0 the day of start_time, 1 the week and 2 the month from start_time to
     * end_time; trade_data sums it and compares it with the period before (amount_per, total_per),
     * trade_list has it and the periods before it (newest first, current 1 for it).
     */
    private Reply revenue(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int type = (int) call.number("type", 0);
        LocalDate start = state.dayOf(call.number("start_time", ServerState.now()));
        if (type == 1) start = start.minusDays((start.getDayOfWeek().getValue() - 1));
        if (type == 2) start = start.withDayOfMonth(1);
        int periods = type == 0 ? 7 : type == 1 ? 8 : 6;
        List<Object> list = new ArrayList<>();
        Sum current = null;
        Sum before = null;
        for (int i = 0; i < periods; i++) {
            LocalDate from = type == 0 ? start.minusDays(i) : type == 1 ? start.minusWeeks(i) : start.minusMonths(i);
            LocalDate to = type == 0 ? from.plusDays(1) : type == 1 ? from.plusWeeks(1) : from.plusMonths(1);
            Sum sum = new Sum();
            for (ServerState.Order order : trades(session, null)) {
                if (order.finishTime >= state.epoch(from) && order.finishTime < state.epoch(to)) sum.add(order);
            }
            if (i == 0) current = sum;
            if (i == 1) before = sum;
            String day = type == 2 ? from.format(DateTimeFormatter.ofPattern("yyyyMM")) : from.format(DateTimeFormatter.BASIC_ISO_DATE);
            list.add(map("day", day, "day_amount", ServerState.round(sum.amount), "day_total", sum.count, "current", i == 0 ? 1 : 0));
        }
        return Reply.ok(map(
                "trade_data", map("day", start.toString(), "day_amount", ServerState.round(current.amount), "day_total", current.count,
                        "amount_per", percent(current.amount, before.amount), "total_per", percent(current.count, before.count)),
                "trade_list", list));
    }

    /**
     * ManageConsultantBean: today's trades of the store (trade) and of the cashier point (cash) so
     * far, compared with yesterday up to the same time (day_time, day_per), the last 7 days of
     * each (newest first) and the store's today by 4-hour slots (user_time).
     */
    private Reply consultant(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer store = storeParam(session, call.str("shop_sub_id"));
        String point = isAll(call.str("code_id")) ? null : call.str("code_id");
        long now = ServerState.now();
        LocalDate today = state.dayOf(now);
        List<ServerState.Order> storeOrders = trades(session, store);
        List<ServerState.Order> pointOrders = new ArrayList<>();
        for (ServerState.Order order : storeOrders) {
            if (point == null || point.equals(order.pointId)) pointOrders.add(order);
        }
        List<Object> slots = new ArrayList<>();
        for (int slot = 0; slot < 6; slot++) {
            long from = state.epoch(today) + slot * 4 * 3600L;
            Sum sum = sumBetween(storeOrders, from, from + 4 * 3600L);
            slots.add(map("time", from, "pay_price", ServerState.round(sum.amount)));
        }
        return Reply.ok(map(
                "trade", figures(storeOrders, today, now),
                "trade_list", lastDays(storeOrders, today),
                "cash", figures(pointOrders, today, now),
                "cash_list", lastDays(pointOrders, today),
                "user_time", slots));
    }

    private Map<String, Object> figures(List<ServerState.Order> orders, LocalDate today, long now) {
        Sum sum = sumBetween(orders, state.epoch(today), now + 1);
        long yesterdayNow = now - 24 * 3600L;
        Sum before = sumBetween(orders, state.epoch(today.minusDays(1)), yesterdayNow + 1);
        return map("day", today.toString(), "day_amount", ServerState.round(sum.amount), "day_total", sum.count,
                "day_time", yesterdayNow, "day_per", percent(sum.amount, before.amount),
                "day_avg", sum.count == 0 ? 0.0 : ServerState.round(sum.amount / sum.count));
    }

    private List<Object> lastDays(List<ServerState.Order> orders, LocalDate today) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.minusDays(i);
            Sum sum = sumBetween(orders, state.epoch(day), state.epoch(day.plusDays(1)));
            list.add(map("day", day.format(DateTimeFormatter.BASIC_ISO_DATE), "day_amount", ServerState.round(sum.amount),
                    "day_total", sum.count));
        }
        return list;
    }

    // ------------------------------------------------------------------ members

    /**
     * MemberBean: the members of the store (all stores for 0): all, lost (no visit in
     * LOST_AFTER_DAYS) and new (first visit in the last 7 days), and for each of the last 7 days
     * (today first) the members who came, new and returning.
     */
    private Reply weekMembers(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer store = storeParam(session, call.str("shop_sub_id"));
        LocalDate today = LocalDate.now(state.zone);
        int all = 0;
        int lost = 0;
        int fresh = 0;
        for (Member m : membersOf(session, store)) {
            all++;
            if (isLost(m, store)) lost++;
            if (isNew(m, store)) fresh++;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = today.minusDays(i);
            int came = 0;
            int first = 0;
            for (Member m : membersOf(session, store)) {
                List<Visit> visits = visits(m, store, -1);
                boolean cameThatDay = false;
                for (Visit v : visits) cameThatDay |= state.dayOf(v.time).equals(day);
                if (!cameThatDay) continue;
                came++;
                if (state.dayOf(visits.get(0).time).equals(day)) first++;
            }
            list.add(map("date", day.getDayOfMonth(), "today_new", first, "today_old", came - first, "today_all", came));
        }
        return Reply.ok(map("count", map("all", all, "lose", lost, "xin", fresh), "list", list));
    }

    /**
     * MemberListBean: the members of type 0 all, 1 lost, 2 new, who came in the shift order_by
     * (0 any, 1 早班 6-12, 2 中班 12-18, 3 晚班 18-24, 4 夜班 0-6), most spent first, page
     * page_index (from 1) of PAGE_SIZE.
     */
    private Reply memberList(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer store = storeParam(session, call.str("shop_sub_id"));
        int type = (int) call.number("type", 0);
        int shift = (int) call.number("order_by", 0);
        long page = Math.max(1, call.number("page_index", 1));
        List<Member> found = new ArrayList<>();
        for (Member m : membersOf(session, store)) {
            if (type == 1 && !isLost(m, store) || type == 2 && !isNew(m, store)) continue;
            if (!visits(m, store, shift).isEmpty()) found.add(m);
        }
        found.sort((a, b) -> Double.compare(spent(b, store), spent(a, store)));
        List<Object> list = new ArrayList<>();
        for (int i = (int) ((page - 1) * PAGE_SIZE); i < found.size() && list.size() < PAGE_SIZE; i++) {
            Member m = found.get(i);
            int total = visits(m, store, -1).size();
            list.add(map("openid", m.openid, "username", m.name, "headimgurl", m.headImg, "total", total,
                    "aver", ServerState.round(spent(m, store) / total)));
        }
        return Reply.ok(list);
    }

    /** MemberDetailBean: a list holding the member of openid, over all the merchant's stores. */
    private Reply memberDetail(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Member m = members.get(call.need("openid"));
        if (m == null || !m.merchantUid.equals(session.merchantUid)) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "会员不存在");
        }
        Integer store = scope(session);
        List<Visit> visits = visits(m, store, -1);
        if (visits.isEmpty()) return Reply.fail(Reply.CODE_NOT_FOUND, "会员不存在");
        double spent = spent(m, store);
        List<Object> list = new ArrayList<>();
        list.add(map("openid", m.openid, "username", m.name, "headimgurl", m.headImg,
                "createtime", String.valueOf(visits.get(0).time),
                "finishtime", String.valueOf(visits.get(visits.size() - 1).time),
                "total", String.valueOf(visits.size()), "amount", money(spent),
                "aver", ServerState.round(spent / visits.size())));
        return Reply.ok(list);
    }

    private List<Member> membersOf(ServerState.Session session, Integer store) {
        Integer scope = store != null ? store : scope(session);
        List<Member> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.merchantUid.equals(session.merchantUid) && !visits(m, scope, -1).isEmpty()) list.add(m);
        }
        return list;
    }

    /** A member's visits at a store (any for null), in a shift (any for -1 and 0), oldest first. */
    private List<Visit> visits(Member m, Integer store, int shift) {
        List<Visit> list = new ArrayList<>();
        for (Visit v : m.visits) {
            if (store != null && v.storeId != store) continue;
            int hour = java.time.Instant.ofEpochSecond(v.time).atZone(state.zone).getHour();
            if (shift > 0 && (hour + 18) % 24 / 6 != (shift - 1)) continue;
            list.add(v);
        }
        list.sort((a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    private double spent(Member m, Integer store) {
        double sum = 0;
        for (Visit v : visits(m, store, -1)) sum += v.amount;
        return sum;
    }

    private boolean isLost(Member m, Integer store) {
        List<Visit> visits = visits(m, store, -1);
        return visits.get(visits.size() - 1).time < ServerState.now() - LOST_AFTER_DAYS * 24 * 3600L;
    }

    private boolean isNew(Member m, Integer store) {
        return visits(m, store, -1).get(0).time >= state.epoch(LocalDate.now(state.zone).minusDays(6));
    }

    // ------------------------------------------------------------------ coupons

    /**
     * A merchant's answer to a coupon request (flag_id, coupon_id, and the sub_id and user_id it
     * came with): status 1 pass, 2 reject; once, within COUPON_SECONDS.
     */
    private Reply couponNotice(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int status = (int) call.number("status", 0);
        if (status != 1 && status != 2) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 status 无效");
        CouponRequest found = null;
        for (CouponRequest c : coupons) {
            if (c.flagId == call.number("flag_id", -1) && c.ticketId.equals(call.str("coupon_id"))
                    && c.merchantUid.equals(session.merchantUid) && (!call.has("sub_id") || c.storeId == call.number("sub_id", -1))
                    && (!call.has("user_id") || c.userId == call.number("user_id", -1))) found = c;
        }
        if (found == null) return Reply.fail(Reply.CODE_NOT_FOUND, "用券申请不存在");
        if (found.status != 0) return Reply.fail(Reply.CODE_FORBIDDEN, "该用券申请已处理");
        if (ServerState.now() - found.applyTime >= COUPON_SECONDS) return Reply.fail(Reply.CODE_FORBIDDEN, "该用券申请已过期");
        found.status = status;
        return Reply.ok(map("status", status), status == 1 ? "已通过" : "已驳回");
    }

    // ------------------------------------------------------------------ helpers

    private Integer scope(ServerState.Session session) {
        return session.isStaff() ? state.staff(session.staffId).storeId : null;
    }

    /** The store asked for (null for all: missing, "" or 0), which must be one the session may see. */
    private Integer storeParam(ServerState.Session session, String value) throws Reply.Fault {
        if (isAll(value)) return scope(session);
        int id;
        try {
            id = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 shop_sub_id 不是数字");
        }
        for (ServerState.Store s : state.storesOf(session)) {
            if (s.id == id) return id;
        }
        throw new Reply.Fault(Reply.CODE_FORBIDDEN, "无权查看该门店的数据");
    }

    private static boolean isAll(String value) {
        return value.isEmpty() || value.equals("0") || value.equals("-1");
    }

    /** The trades (paid or refunded orders) in scope, newest first (the number decides ties). */
    private List<ServerState.Order> trades(ServerState.Session session, Integer store) {
        List<ServerState.Order> list = new ArrayList<>();
        for (ServerState.Order order : state.ordersOf(session.merchantUid, store != null ? store : scope(session))) {
            if (order.status == ServerState.ORDER_PAID || order.status == ServerState.ORDER_REFUNDED) list.add(order);
        }
        list.sort((a, b) -> a.finishTime != b.finishTime ? Long.compare(b.finishTime, a.finishTime) : b.id.compareTo(a.id));
        return list;
    }

    /** pay_type as the filter sends it: 0 or empty any, 2 WeChat, 3 Alipay, else that code. */
    private static boolean payTypeMatches(String filter, int payType) {
        if (isAll(filter)) return true;
        if (filter.equals("2")) return payType == 1 || payType == 2 || payType == 3 || payType == 8;
        if (filter.equals("3")) return payType == 4 || payType == 5 || payType == 7 || payType == 9;
        return filter.equals(String.valueOf(payType));
    }

    /**
     * The time filter as [from, to] texts: filter day (day yyyyMMdd), month (month yyyyMM) or
     * sometime ("a to b", each "yyyy-MM-dd" or "yyyy-MM-dd HH:mm"); null for none.
     */
    private static String[] range(Call call) throws Reply.Fault {
        String filter = call.str("filter");
        if (filter.equals("day") && call.has("day")) {
            String d = call.str("day");
            String day = d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
            return new String[] {day, day};
        }
        if (filter.equals("month") && call.has("month")) {
            String m = call.str("month").replace("-", "");
            if (m.length() != 6) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 month 格式不正确");
            LocalDate first = LocalDate.of(Integer.parseInt(m.substring(0, 4)), Integer.parseInt(m.substring(4)), 1);
            return new String[] {first.toString(), first.plusMonths(1).minusDays(1).toString()};
        }
        if (filter.equals("sometime") && call.has("sometime")) {
            String[] parts = call.str("sometime").split(" to ");
            if (parts.length == 2) return new String[] {parts[0].trim(), parts[1].trim()};
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 sometime 格式不正确");
        }
        return null;
    }

    /** Whether an order was finished in [from, to]; a date alone covers its whole day, a minute all of it. */
    private boolean inRange(ServerState.Order order, String[] range) throws Reply.Fault {
        if (range == null) return true;
        return order.finishTime >= seconds(range[0], false) && order.finishTime < seconds(range[1], true);
    }

    private long seconds(String text, boolean end) throws Reply.Fault {
        try {
            if (text.length() <= 10) {
                LocalDate day = LocalDate.parse(text);
                return state.epoch(end ? day.plusDays(1) : day);
            }
            LocalDateTime time = LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            return time.atZone(state.zone).toEpochSecond() + (end ? 60 : 0);
        } catch (DateTimeParseException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "时间格式不正确: " + text);
        }
    }

    private static Sum sumBetween(List<ServerState.Order> orders, long from, long to) {
        Sum sum = new Sum();
        for (ServerState.Order order : orders) {
            if (order.finishTime >= from && order.finishTime < to) sum.add(order);
        }
        return sum;
    }

    /** The change against the period before, e.g. "+50.00%"; "--" when there was nothing before. */
    private static String percent(double now, double before) {
        if (before == 0) return "--";
        return String.format("%+.2f%%", (now - before) * 100 / before);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static final class Sum {
        double amount;
        double obtain;
        double rebate;
        double fee;
        int count;

        void add(ServerState.Order order) {
            amount += order.payPrice;
            obtain += order.obtainPrice;
            rebate += order.rebatePrice;
            fee += order.tipPrice;
            count++;
        }
    }
}
