// Stand-in for the app's server (see StubServer): the endpoints of the staff member's side.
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
 * Duty and receipt records and switching cashier point: /user/rolecodelist, /user/roleonduty,
 * /user/dutylist, /user/emplyeedutylist, /user/dutydetail, /user/emplyeedutydetail and
 * /user/userdealorder. A staff member's receipts are the orders it took (Order.staffId) and the
 * payments made without a staff member at a point while it was on duty there (its shifts).
 */
final class EmployeeEndpoints {

    static final int PAGE_SIZE = 10;

    private final ServerState state;

    private EmployeeEndpoints(StubServer server) {
        this.state = server.state();
    }

    static void register(StubServer server) {
        EmployeeEndpoints e = new EmployeeEndpoints(server);
        server.register("/user/rolecodelist", e::roleCodeList);
        server.register("/user/roleonduty", e::roleOnDuty);
        server.register("/user/dutylist", e::dutyList);
        server.register("/user/emplyeedutylist", e::employeeDutyList);
        server.register("/user/dutydetail", e::dutyDetail);
        server.register("/user/emplyeedutydetail", e::employeeDutyDetail);
        server.register("/user/userdealorder", e::dealOrders);
    }

    // ------------------------------------------------------------------ switching cashier point

    /** SwitchPointBean.DataBean: the staff member and the points of its store it may take. */
    private Reply roleCodeList(Call call) throws Reply.Fault {
        ServerState.Staff staff = staffOf(call.login());
        ServerState.Store store = state.store(staff.storeId);
        List<Object> codes = new ArrayList<>();
        for (ServerState.CashierPoint point : state.pointsOf(store)) {
            if (takenByOther(point.id, staff) != null) continue;
            codes.add(map(
                    "code_id", Integer.parseInt(point.id),
                    "code_name", point.name,
                    "onduty_status", point.id.equals(staff.dutyPointId) ? 1 : 0));
        }
        return Reply.ok(map(
                "id", staff.id,
                "uid", staff.merchantUid,
                "mobile", staff.mobile,
                "cashier_name", staff.name,
                "shop_sub_id", String.valueOf(store.id),
                "refund", staff.refund,
                "shop_name", store.name,
                "all_codes", codes));
    }

    /**
     * type 0 goes on duty at code_id (closing the shift at the point held before), type 1 goes off
     * duty there.
     */
    private Reply roleOnDuty(Call call) throws Reply.Fault {
        ServerState.Staff staff = staffOf(call.login());
        String pointId = call.need("code_id");
        long type = call.number("type", 0);
        ServerState.CashierPoint point = null;
        try {
            point = state.point(pointId);
        } catch (IllegalArgumentException e) {
            // answered below
        }
        if (point == null || point.storeId != staff.storeId) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "收银点不存在");
        }
        long now = ServerState.now();
        if (type == 1) {
            if (!point.id.equals(staff.dutyPointId)) {
                return Reply.fail(Reply.CODE_BAD_PARAMS, "您当前不在该收银点值班");
            }
            closeShift(staff, now);
            staff.dutyPointId = null;
            return Reply.ok(null, "已下班");
        }
        ServerState.Staff other = takenByOther(point.id, staff);
        if (other != null) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "该收银点已有" + other.name + "值班");
        }
        if (!point.id.equals(staff.dutyPointId)) {
            closeShift(staff, now);
            staff.dutyPointId = point.id;
            state.openShift(staff, point.id, now);
        }
        return Reply.ok(null, "值班成功");
    }

    private ServerState.Staff takenByOther(String pointId, ServerState.Staff staff) {
        for (ServerState.Shift shift : state.shifts) {
            if (shift.close == 0 && shift.pointId.equals(pointId) && !shift.staffId.equals(staff.id)) {
                return state.staff(shift.staffId);
            }
        }
        return null;
    }

    private void closeShift(ServerState.Staff staff, long now) {
        for (ServerState.Shift shift : state.shifts) {
            if (shift.staffId.equals(staff.id) && shift.close == 0) shift.close = now;
        }
    }

    // ------------------------------------------------------------------ duty records

    /** The merchant's view: the shifts of all its staff, newest first. */
    private Reply dutyList(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (session.isStaff()) return Reply.fail(Reply.CODE_FORBIDDEN, "只有商户可以查看全部值班记录");
        List<ServerState.Shift> shifts = new ArrayList<>();
        for (ServerState.Shift shift : state.shifts) {
            if (state.staff(shift.staffId).merchantUid.equals(session.merchantUid)) shifts.add(shift);
        }
        return dutyPage(call, shifts);
    }

    /** A staff member's own shifts, newest first. */
    private Reply employeeDutyList(Call call) throws Reply.Fault {
        ServerState.Staff staff = staffOf(call.login());
        List<ServerState.Shift> shifts = new ArrayList<>();
        for (ServerState.Shift shift : state.shifts) {
            if (shift.staffId.equals(staff.id)) shifts.add(shift);
        }
        return dutyPage(call, shifts);
    }

    /** DutyRecordData: PAGE_SIZE shifts after the cursor lastid/lasttime (the last shown). */
    private Reply dutyPage(Call call, List<ServerState.Shift> shifts) throws Reply.Fault {
        shifts.sort((a, b) -> a.begin != b.begin ? Long.compare(b.begin, a.begin) : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        long lastTime = call.number("lasttime", 0);
        long lastId = call.number("lastid", 0);
        List<Object> rows = new ArrayList<>();
        ServerState.Shift last = null;
        for (ServerState.Shift shift : shifts) {
            if (lastTime > 0 && (shift.begin > lastTime || shift.begin == lastTime && Long.parseLong(shift.id) >= lastId)) continue;
            if (rows.size() == PAGE_SIZE) break;
            rows.add(dutyRow(shift));
            last = shift;
        }
        return Reply.ok(map(
                "lastid", last == null ? call.str("lastid") : last.id,
                "lasttime", last == null ? call.str("lasttime") : String.valueOf(last.begin),
                "data", rows));
    }

    /** DutyListData: a shift and its takings, in total and for WeChat and Alipay. */
    private Map<String, Object> dutyRow(ServerState.Shift shift) {
        ServerState.Staff staff = state.staff(shift.staffId);
        ServerState.Store store = state.store(state.point(shift.pointId).storeId);
        int count = 0, wxCount = 0, zfbCount = 0;
        double total = 0, wx = 0, zfb = 0;
        for (ServerState.Order order : receiptsOf(staff, shift.begin, shift.close)) {
            count++;
            total += order.payPrice;
            if (isWeChat(order.payType)) {
                wxCount++;
                wx += order.payPrice;
            } else if (isAlipay(order.payType)) {
                zfbCount++;
                zfb += order.payPrice;
            }
        }
        return map(
                "id", shift.id,
                "shop_sub_id", String.valueOf(store.id),
                "uid", staff.merchantUid,
                "role_id", staff.id,
                "work_begin", String.valueOf(shift.begin),
                "work_close", shift.close == 0 ? "" : String.valueOf(shift.close),
                "cashier_name", staff.name,
                "sale_number", count,
                "zfb_number", zfbCount,
                "wx_number", wxCount,
                "sale_price", ServerState.round(total),
                "zfb_price", ServerState.round(zfb),
                "wx_price", ServerState.round(wx),
                "shop_name", store.name);
    }

    /** The merchant's view of one shift: cashier_id is one of its staff. */
    private Reply dutyDetail(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (session.isStaff()) return Reply.fail(Reply.CODE_FORBIDDEN, "只有商户可以查看全部值班记录");
        ServerState.Staff staff = findStaff(call.need("cashier_id"));
        if (staff == null || !staff.merchantUid.equals(session.merchantUid)) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "员工不存在");
        }
        return dutyDetailPage(call, staff);
    }

    private Reply employeeDutyDetail(Call call) throws Reply.Fault {
        return dutyDetailPage(call, staffOf(call.login()));
    }

    /**
     * DutyRecordDetilDate: the receipts of the shift begintime-endtime (an open shift has no end),
     * newest first, PAGE_SIZE after the cursor lastid/lasttime, with the day totals of their days.
     */
    private Reply dutyDetailPage(Call call, ServerState.Staff staff) throws Reply.Fault {
        long begin = call.number("begintime", 0);
        long close = call.number("endtime", 0);
        List<ServerState.Order> orders = receiptsOf(staff, begin, close);
        List<ServerState.Order> page = page(orders, call.number("lasttime", 0), call.str("lastid"));
        List<Object> rows = new ArrayList<>();
        for (ServerState.Order order : page) {
            ServerState.Store store = state.store(order.storeId);
            rows.add(map(
                    "id", order.id,
                    "pay_price", money(order.payPrice),
                    "obtain_price", money(order.obtainPrice),
                    "rebate_price", money(order.rebatePrice),
                    "shop_sub_id", String.valueOf(order.storeId),
                    "paycode", order.payCode,
                    "pay_type", String.valueOf(order.payType),
                    "createtime", String.valueOf(order.finishTime),
                    "attach", order.attach,
                    "cashier_id", staff.id,
                    "shop_name", store.name,
                    "code_name", state.point(order.pointId).name));
        }
        List<Object> dayCounts = new ArrayList<>();
        for (Map.Entry<LocalDate, double[]> day : dayTotals(orders, page).entrySet()) {
            dayCounts.add(map(
                    "day", day.getKey().toString(),
                    "sale_count", String.valueOf((int) day.getValue()[0]),
                    "sale_price", money(day.getValue()[1])));
        }
        ServerState.Order last = page.isEmpty() ? null : page.get(page.size() - 1);
        return Reply.ok(map(
                "lastid", last == null ? call.str("lastid") : last.id,
                "count", orders.size(),
                "lasttime", last == null ? call.str("lasttime") : String.valueOf(last.finishTime),
                "data", rows,
                "daycount", dayCounts));
    }

    // ------------------------------------------------------------------ receipt records

    /**
     * ReceiveData: a staff login's own receipts (a merchant's: those of its staff member role_id,
     * or all its orders), filtered by store (shop_sub_id), point (paycode), pay type (0 all, 2
     * WeChat, 3 Alipay), amount (order_price: 0 below 300, 300 and above) and date (day, or
     * sometime "from to to"); newest first, PAGE_SIZE after the cursor start_time/firstid, with
     * the points of the store and the day totals of the days shown.
     */
    private Reply dealOrders(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff staff = session.isStaff() ? state.staff(session.staffId) : null;
        if (staff == null && call.has("role_id")) {
            staff = findStaff(call.str("role_id"));
            if (staff == null || !staff.merchantUid.equals(session.merchantUid)) {
                return Reply.fail(Reply.CODE_NOT_FOUND, "员工不存在");
            }
        }
        List<ServerState.Order> orders = staff != null ? receiptsOf(staff, 0, 0)
                : received(state.ordersOf(session.merchantUid, null));
        Integer storeId = call.has("shop_sub_id") ? (int) call.number("shop_sub_id", 0) : staff != null ? staff.storeId : null;
        long[] range = dateRange(call);
        long payType = call.number("pay_type", 0);
        long price = call.number("order_price", -1);
        List<ServerState.Order> filtered = new ArrayList<>();
        for (ServerState.Order order : orders) {
            if (storeId != null && order.storeId != storeId) continue;
            if (call.has("paycode") && !call.str("paycode").equals(order.pointId)) continue;
            if (payType == 2 && !isWeChat(order.payType) || payType == 3 && !isAlipay(order.payType)) continue;
            if (price == 0 && order.payPrice >= 300 || price == 300 && order.payPrice < 300) continue;
            if (range != null && (order.finishTime < range[0] || order.finishTime >= range[1])) continue;
            filtered.add(order);
        }
        List<ServerState.Order> page = page(filtered, call.number("start_time", 0), call.str("firstid"));
        List<Object> rows = new ArrayList<>();
        for (ServerState.Order order : page) {
            ServerState.Staff taker = order.staffId != null ? state.staff(order.staffId) : staff;
            rows.add(map(
                    "id", order.id,
                    "pay_price", order.payPrice,
                    "obtain_price", order.obtainPrice,
                    "rebate_price", Math.round(order.rebatePrice),
                    "shop_sub_id", String.valueOf(order.storeId),
                    "paycode", order.payCode,
                    "pay_type", order.payType,
                    "createtime", order.finishTime,
                    "shop_sub_name", state.store(order.storeId).name,
                    "code_name", state.point(order.pointId).name,
                    "tip_price", order.tipPrice,
                    "attach", order.attach,
                    "cashier_name", taker == null ? "" : taker.name,
                    "real_price", ServerState.round(order.payPrice - order.refundPrice)));
        }
        List<Object> dayCounts = new ArrayList<>();
        for (Map.Entry<LocalDate, double[]> day : dayTotals(filtered, page).entrySet()) {
            dayCounts.add(map(
                    "day", day.getKey().toString(),
                    "total_number", String.valueOf((int) day.getValue()[0]),
                    "total_amount", money(day.getValue()[1])));
        }
        List<Object> points = new ArrayList<>();
        int pointsStore = storeId != null ? storeId : staff != null ? staff.storeId : 0;
        if (pointsStore != 0) {
            for (ServerState.CashierPoint point : state.pointsOf(state.store(pointsStore))) {
                points.add(map("code_id", point.id, "shop_sub_id", String.valueOf(point.storeId), "code_name", point.name));
            }
        }
        return Reply.ok(map("store_list", points, "user_info", rows, "daycount", dayCounts));
    }

    /** [from, to) in epoch seconds of the day or sometime filter, or null when none is sent. */
    private long[] dateRange(Call call) throws Reply.Fault {
        String text = "day".equals(call.str("filter")) ? call.str("day") : call.str("sometime");
        if (text.isEmpty()) return null;
        String[] ends = text.split(" to ");
        try {
            return new long[] {moment(ends[0].trim(), false), moment(ends[ends.length - 1].trim(), true)};
        } catch (DateTimeParseException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "日期格式不正确");
        }
    }

    /** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" as epoch seconds: its start, or the end of the day / minute. */
    private long moment(String text, boolean end) {
        if (text.length() <= 10) {
            LocalDate day = LocalDate.parse(text);
            return state.epoch(end ? day.plusDays(1) : day);
        }
        LocalDateTime time = LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        return time.atZone(state.zone).toEpochSecond() + (end ? 60 : 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The session's staff member; a merchant's own login is refused. */
    private ServerState.Staff staffOf(ServerState.Session session) throws Reply.Fault {
        if (!session.isStaff()) throw new Reply.Fault(Reply.CODE_FORBIDDEN, "该账号不是员工账号");
        return state.staff(session.staffId);
    }

    private ServerState.Staff findStaff(String id) {
        try {
            return state.staff(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The staff member's receipts finished in [from, to) (to 0: no end), newest first: the orders it
     * took, and those taken without a staff member at a point during its shift there.
     */
    private List<ServerState.Order> receiptsOf(ServerState.Staff staff, long from, long to) {
        List<ServerState.Order> list = new ArrayList<>();
        for (ServerState.Order order : received(state.ordersOf(staff.merchantUid, null))) {
            if (order.finishTime < from || to > 0 && order.finishTime >= to) continue;
            if (staff.id.equals(order.staffId) || order.staffId == null && onDuty(staff, order)) list.add(order);
        }
        return list;
    }

    private boolean onDuty(ServerState.Staff staff, ServerState.Order order) {
        for (ServerState.Shift shift : state.shifts) {
            if (shift.staffId.equals(staff.id) && shift.pointId.equals(order.pointId) && order.finishTime >= shift.begin
                    && (shift.close == 0 || order.finishTime < shift.close)) {
                return true;
            }
        }
        return false;
    }

    /** The orders whose money was received (paid or refunded later), newest (and last added) first. */
    private static List<ServerState.Order> received(List<ServerState.Order> orders) {
        List<ServerState.Order> list = new ArrayList<>();
        for (ServerState.Order order : orders) {
            if (order.status == ServerState.ORDER_PAID || order.status == ServerState.ORDER_REFUNDED) list.add(order);
        }
        list.sort((a, b) -> a.finishTime != b.finishTime ? Long.compare(b.finishTime, a.finishTime) : b.id.compareTo(a.id));
        return list;
    }

    /** PAGE_SIZE orders (newest first) after the one of time and id last shown; time 0: the first. */
    private static List<ServerState.Order> page(List<ServerState.Order> orders, long time, String id) {
        List<ServerState.Order> page = new ArrayList<>();
        for (ServerState.Order order : orders) {
            if (time > 0 && (order.finishTime > time || order.finishTime == time && order.id.compareTo(id) >= 0)) continue;
            if (page.size() == PAGE_SIZE) break;
            page.add(order);
        }
        return page;
    }

    /** Count and sum of all the orders on each day that the page shows, newest day first. */
    private Map<LocalDate, double[]> dayTotals(List<ServerState.Order> all, List<ServerState.Order> page) {
        Map<LocalDate, double[]> days = new LinkedHashMap<>();
        for (ServerState.Order order : page) days.put(state.dayOf(order.finishTime), new double[2]);
        for (ServerState.Order order : all) {
            double[] day = days.get(state.dayOf(order.finishTime));
            if (day == null) continue;
            day[0]++;
            day[1] += order.payPrice;
        }
        return days;
    }

    private static boolean isWeChat(int payType) {
        return payType == 1 || payType == 2 || payType == 3 || payType == 8;
    }

    private static boolean isAlipay(int payType) {
        return payType == 4 || payType == 5 || payType == 7 || payType == 9;
    }

    private static String money(double value) {
        return String.format("%.2f", ServerState.round(value));
    }
}
