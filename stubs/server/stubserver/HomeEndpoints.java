// Stand-in for the app's server (see StubServer): the endpoints the merchant home (its three
// pages and the message tabs) and the employee home call when they open.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.LoginEndpoints.map;

/**
 * /user/userinfo, /user/index, /user/userappmsg(del), /user/onoffstate, /user/getunauthshop,
 * /user/shopdealnotice, /user/shopnotice, /user/roleinfo, /user/update, the home banners
 * (/api/iframe, a GET) and the reports the app
 * uploads (/user/messageflow, /user/recorderror). Sums are over the orders in the state, in the
 * server's time zone; a staff login sees its own store only.
 */
final class HomeEndpoints {

    static final int PAGE_SIZE = 10;

    private final ServerState state;

    private HomeEndpoints(StubServer server) {
        this.state = server.state();
    }

    static void register(StubServer server) {
        HomeEndpoints e = new HomeEndpoints(server);
        server.register("/user/update", e::update);
        server.register("/user/userinfo", e::userInfo);
        server.register("/user/index", e::index);
        server.register("/user/userappmsg", e::appMessages);
        server.register("/user/userappmsgdel", e::deleteAppMessage);
        server.register("/user/messageflow", e::messageFlow);
        server.register("/user/recorderror", e::recordError);
        server.register("/user/onoffstate", e::onOffState);
        server.register("/user/getunauthshop", e::unAuthStores);
        server.register("/user/shopdealnotice", e::dealNotices);
        server.register("/user/shopnotice", e::shopNotices);
        server.register("/user/roleinfo", e::roleInfo);
        server.register("/api/iframe", e::banners);
    }

    /** The version check: an update when the published version is newer than the app's "ver". */
    private Reply update(Call call) throws Reply.Fault {
        call.session();
        ServerState.AppVersion latest = state.latestVersion;
        if (latest != null && compareVersions(call.str("ver"), latest.version) < 0) {
            return Reply.ok(map(
                    "down", latest.downloadUrl,
                    "img", latest.splashImage,
                    "is_force", latest.force,
                    "content", latest.content));
        }
        Reply reply = Reply.fail(Reply.CODE_NO_UPDATE, "已是最新版本");
        if (latest != null) reply.data = map("img", latest.splashImage);
        return reply;
    }

    /** BannerBean.BannerData: the home banners, in the order they were added. */
    private Reply banners(Call call) {
        List<Object> list = new ArrayList<>();
        for (ServerState.Banner banner : state.banners) list.add(map("src", banner.src, "link", banner.link));
        return Reply.ok(list);
    }

    /** UserInfoBean.UserData: the merchant, its stores with their cashier points, auth states. */
    private Reply userInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        List<Object> stores = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            List<Object> points = new ArrayList<>();
            for (ServerState.CashierPoint point : state.pointsOf(store)) {
                Sum today = sumToday(session, store.id, point.id);
                points.add(map(
                        "isChecked", false,
                        "code_id", point.id,
                        "code_name", point.name,
                        "shop_sub_id", store.id,
                        "day_amount", today.amount(),
                        "day_total", today.count));
            }
            stores.add(map(
                    "isChecked", false,
                    "shop_sub_id", store.id,
                    "shop_name", store.name,
                    "img4", store.img,
                    "auth_status", store.status,
                    "auth_type", authType(store),
                    "address", store.address,
                    "wx_id", "",
                    "cashier_point_list", points));
        }
        return Reply.ok(map(
                "user_info", userInfoOf(session, merchant),
                "store_list", stores,
                "check_status", merchant.checkStatus,
                "video_status", merchant.videoStatus));
    }

    /** HomeInfoData: today's figures, day/week/month sums, a store under review, the notices. */
    private Reply index(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        LocalDate today = LocalDate.now(state.zone);
        Sum day = sum(session, null, null, today, today.plusDays(1));
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        Sum week = sum(session, null, null, monday, monday.plusWeeks(1));
        LocalDate first = today.withDayOfMonth(1);
        Sum month = sum(session, null, null, first, first.plusMonths(1));

        Map<String, Object> shopAudit = null;
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.status == ServerState.STORE_AUDITING) {
                shopAudit = map(
                        "uid", merchant.uid,
                        "shop_sub_id", store.id,
                        "status", store.status,
                        "img3", store.img,
                        "submittime", store.submitTime,
                        "shop_name", store.name);
            }
        }
        List<Object> inform = new ArrayList<>();
        List<ServerState.Notice> notices = state.notices();
        for (int i = 0; i < notices.size() && i < 5; i++) {
            inform.add(noticeItem(notices.get(i)));
        }
        return Reply.ok(map(
                "user_info", userInfoOf(session, merchant),
                "user_day", map("uid", merchant.uid, "day_amount", day.amount(), "day_total", day.count),
                "user_week", map("uid", merchant.uid, "week_amount", week.amount(), "week_total", week.count),
                "user_month", map("uid", merchant.uid, "month_amount", month.amount(), "month_total", month.count),
                "user_md", shopAudit,
                "inform", inform));
    }

    /** The home screen's message list (HomeMessageData), newest first. */
    private Reply appMessages(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<Object> list = new ArrayList<>();
        for (ServerState.AppMessage msg : state.messagesOf(session.merchantUid)) {
            list.add(map(
                    "id", msg.id,
                    "uid", msg.merchantUid,
                    "bank_card_id", msg.bankCardId,
                    "type", msg.type,
                    "status", msg.status,
                    "createtime", msg.createTime,
                    "content", msg.content));
        }
        return Reply.ok(list);
    }

    private Reply deleteAppMessage(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String id = call.need("id");
        if (!state.removeMessage(session.merchantUid, id)) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "消息不存在或已删除");
        }
        return Reply.ok(null, "删除成功");
    }

    /** Track records the app collected (datalist: a JSON array); kept as sent. */
    private Reply messageFlow(Call call) throws Reply.Fault {
        call.session();
        JsonArray records = jsonArray(call.need("datalist"), "datalist");
        for (JsonElement record : records) state.trackRecords.add(record.toString());
        return Reply.ok(map("count", records.size()));
    }

    /** Error records the app stored (record: a JSON array); kept as sent. */
    private Reply recordError(Call call) throws Reply.Fault {
        call.session();
        JsonArray records = jsonArray(call.need("record"), "record");
        for (JsonElement record : records) state.errorRecords.add(record.toString());
        return Reply.ok(map("count", records.size()));
    }

    /** The voice announcement switch of the logged-in account. */
    private Reply onOffState(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int sendType = session.isStaff() ? state.staff(session.staffId).sendType
                : state.merchant(session.merchantUid).sendType;
        return Reply.ok(map("send_type", sendType));
    }

    /** The stores not yet approved (not authenticated or under review). */
    private Reply unAuthStores(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.status != ServerState.STORE_APPROVED) {
                list.add(map(
                        "shop_status", store.status,
                        "shop_sub_id", store.id,
                        "video_status", store.videoStatus,
                        "video", store.video,
                        "status", String.valueOf(store.status),
                        "auth_status", store.status,
                        "auth_type", authType(store)));
            }
        }
        return Reply.ok(list);
    }

    /**
     * The trade notices: orders newest first, PAGE_SIZE a page; start_time (the last finishtime
     * shown) asks for the page after it.
     */
    private Reply dealNotices(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        long before = call.number("start_time", 0);
        List<Object> list = new ArrayList<>();
        for (ServerState.Order order : state.ordersOf(session.merchantUid, storeScope(session))) {
            if (before > 0 && order.finishTime >= before) continue;
            if (list.size() == PAGE_SIZE) break;
            ServerState.Store store = state.store(order.storeId);
            list.add(map(
                    "id", order.id,
                    "pay_price", order.payPrice,
                    "obtain_price", order.obtainPrice,
                    "rebate_price", order.rebatePrice,
                    "shop_sub_id", String.valueOf(order.storeId),
                    "paycode", order.payCode,
                    "pay_type", order.payType,
                    "finishtime", order.finishTime,
                    "shop_sub_name", store.name,
                    "code_name", order.pointId == null ? "" : state.point(order.pointId).name,
                    "tip_price", order.tipPrice,
                    "attach", order.attach));
        }
        return Reply.ok(map("user_info", list));
    }

    /** The platform notices, newest first, page page_index (from 1) of PAGE_SIZE. */
    private Reply shopNotices(Call call) throws Reply.Fault {
        call.login();
        long page = Math.max(1, call.number("page_index", 1));
        List<ServerState.Notice> notices = state.notices();
        List<Object> inform = new ArrayList<>();
        for (int i = (int) ((page - 1) * PAGE_SIZE); i < notices.size() && inform.size() < PAGE_SIZE; i++) {
            inform.add(noticeItem(notices.get(i)));
        }
        return Reply.ok(map("inform", inform));
    }

    /** StaffInfoData of a staff login: its store and the cashier point it is on duty at. */
    private Reply roleInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (!session.isStaff()) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "该账号不是员工账号");
        }
        ServerState.Staff staff = state.staff(session.staffId);
        ServerState.Store store = state.store(staff.storeId);
        Map<String, Object> duty = null;
        if (staff.dutyPointId != null) {
            ServerState.CashierPoint point = state.point(staff.dutyPointId);
            duty = map(
                    "code_id", point.id,
                    "code_name", point.name,
                    "uid", staff.merchantUid,
                    "shop_sub_id", String.valueOf(store.id),
                    "shop_name", store.name);
        }
        return Reply.ok(map(
                "id", staff.id,
                "uid", staff.merchantUid,
                "mobile", staff.mobile,
                "shop_sub_id", String.valueOf(store.id),
                "refund", staff.refund,
                "img", staff.img,
                "shop_name", store.name,
                "onduty_status", duty == null ? 0 : 1,
                "onduty_code", duty,
                "name", staff.name));
    }

    // ------------------------------------------------------------------ helpers

    /** UserData.UserInfo: the merchant and today's figures (of the staff's store for a staff login). */
    private Map<String, Object> userInfoOf(ServerState.Session session, ServerState.Merchant merchant) {
        Sum today = sumToday(session, null, null);
        double balance = 0;
        for (ServerState.Order order : state.ordersOf(merchant.uid, storeScope(session))) {
            balance += order.obtainPrice;
        }
        return map(
                "mobile", merchant.mobile,
                "uid", merchant.uid,
                "photo", merchant.photo,
                "day", LocalDate.now(state.zone).toString(),
                "server_id", "",
                "amount", ServerState.round(balance),
                "bank_amount", 0.0,
                "user_type", merchant.userType,
                "city", merchant.city,
                "shop_name", merchant.shopName,
                "photo_max", merchant.photo,
                "meng_status", merchant.mengStatus,
                "day_amount", today.amount(),
                "day_total", today.count,
                "day_avg", today.count == 0 ? 0.0 : ServerState.round(today.total / today.count));
    }

    private static Map<String, Object> noticeItem(ServerState.Notice notice) {
        return map("id", notice.id, "title", notice.title, "content", notice.content, "lasttime", notice.time);
    }

    /** auth_type as the app reads it: 2 may take payments, 0 not authenticated. */
    static int authType(ServerState.Store store) {
        return store.status == ServerState.STORE_APPROVED ? 2 : 0;
    }

    private Integer storeScope(ServerState.Session session) {
        return session.isStaff() ? state.staff(session.staffId).storeId : null;
    }

    private static final class Sum {
        double total;
        int count;

        double amount() {
            return ServerState.round(total);
        }
    }

    private Sum sumToday(ServerState.Session session, Integer storeId, String pointId) {
        LocalDate today = LocalDate.now(state.zone);
        return sum(session, storeId, pointId, today, today.plusDays(1));
    }

    /** Paid amount and count of the orders finished in [from, to), in the session's scope. */
    private Sum sum(ServerState.Session session, Integer storeId, String pointId, LocalDate from, LocalDate to) {
        Integer scope = storeId != null ? storeId : storeScope(session);
        Sum sum = new Sum();
        for (ServerState.Order order : state.ordersOf(session.merchantUid, scope)) {
            if (pointId != null && !pointId.equals(order.pointId)) continue;
            if (order.finishTime >= state.epoch(from) && order.finishTime < state.epoch(to)) {
                sum.total += order.payPrice;
                sum.count++;
            }
        }
        return sum;
    }

    private static JsonArray jsonArray(String text, String key) throws Reply.Fault {
        try {
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonArray()) return json.getAsJsonArray();
        } catch (RuntimeException e) {
            // answered below
        }
        throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 " + key + " 不是JSON数组");
    }

    /** Compares dotted version names numerically ("1.10.0" > "1.9.2"); missing parts count 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingNumber(x[i]) : 0;
            int q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int n = 0;
        for (char c : part.toCharArray()) {
            if (c < '0' || c > '9') break;
            n = n * 10 + (c - '0');
        }
        return n;
    }
}
