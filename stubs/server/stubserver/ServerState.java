// Stand-in for the app's server (see StubServer): everything the server knows, kept in memory.
// Every answer is computed from this state and the request; nothing is canned.
package stubserver;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts (merchants and their staff), login sessions, stores, cashier points, orders, notices,
 * app messages, the published app version and what the app reported (device tokens, track data,
 * error records, payment announcements). All methods synchronize on this object; the HTTP and
 * WebSocket handlers run under the same lock.
 */
public class ServerState {

    /** Role names the app knows (LoginData.role). A merchant's own login has the empty role. */
    public static final String ROLE_MANAGER = "manager";
    public static final String ROLE_CASHIER = "cashier";
    public static final String ROLE_ACCOUNTANT = "accountant";

    /** Store states: 0 not yet authenticated, 1 under review, 2 approved (shop_status). */
    public static final int STORE_UNVERIFIED = 0;
    public static final int STORE_AUDITING = 1;
    public static final int STORE_APPROVED = 2;

    /** A merchant: the account that logs in with its phone number and password. */
    public static class Merchant {
        public String uid;
        public String mobile;
        public String password;
        public String shopName;
        public String photo = "";
        public String city = "";
        /** LoginData.business_status.user_auth_status: 0 opens home, 100/101/102 registration. */
        public int authStatus;
        /** UserData.check_status: 1 authenticated, -102 not yet, 302 under review, 303 rejected. */
        public int checkStatus = 1;
        /** UserData.video_status: 0 none, 1 under review, -1 rejected. */
        public int videoStatus;
        /** Voice announcement setting (send_type): 1 on, 0 off. */
        public int sendType = 1;
        /** "1" when marketing is open to this merchant. */
        public String mengStatus = "0";
        public int userType = 1;
        /** The pay password (card payments), null until one is set. */
        public String payPassword;
        public final List<Integer> storeIds = new ArrayList<>();
    }

    /** A store (shop_sub_id) of a merchant. */
    public static class Store {
        public int id;
        public String merchantUid;
        public String name;
        public String address = "";
        public int status = STORE_APPROVED;
        public String img = "";
        public String video = "";
        public int videoStatus;
        public long submitTime;
        public final List<String> pointIds = new ArrayList<>();
    }

    /** A cashier point (code_id) of a store. */
    public static class CashierPoint {
        public String id;
        public int storeId;
        public String name;
    }

    /** A staff member: logs in on the employee screen with its login name and password. */
    public static class Staff {
        public String id;
        public String merchantUid;
        public String login;
        public String password;
        public String name;
        public String mobile;
        /** manager, cashier or accountant. */
        public String role;
        public int storeId;
        public String img = "";
        /** Refund right: "1" allowed. */
        public String refund = "0";
        /** The cashier point the staff member is on duty at, or null. */
        public String dutyPointId;
        public int sendType = 1;
    }

    /** A login session: one token, valid until expiresAt. */
    public static class Session {
        public String token;
        public String merchantUid;
        /** Null for a merchant's own login. */
        public String staffId;
        /** Empty for a merchant, the staff role otherwise. */
        public String role;
        public String sid;
        public long expiresAt;
        public String deviceToken;
        public String deviceModel;
        public String systemVersion;
        public String uuid;

        public boolean isStaff() {
            return staffId != null;
        }
    }

    /** Order states of the stand-in's own (endpoints answer them in the app's codes). */
    public static final int ORDER_PENDING = 0;
    public static final int ORDER_PAID = 1;
    public static final int ORDER_CLOSED = 2;
    public static final int ORDER_REFUNDED = 3;

    /** An order (paid unless status says otherwise). Times in epoch seconds, money in yuan. */
    public static class Order {
        public String id;
        public int status = ORDER_PAID;
        /** The staff member who took it, null for the merchant's own login. */
        public String staffId;
        public double refundPrice;
        public String merchantUid;
        public int storeId;
        public String pointId;
        public double payPrice;
        public double obtainPrice;
        public double rebatePrice;
        public double tipPrice;
        public int payType;
        public String payCode = "";
        public String attach = "";
        public long finishTime;
        /**
         * Set by StubServer.pushPayment: the payment is to be announced over the socket, until an
         * app acknowledges it (or gets it in its auth answer). Orders added as history are not.
         */
        public boolean pending;
        /** The play status the app reported over the socket (3 played, 4 failed), 0 none yet. */
        public int playStatus;
    }

    /** A platform notice (HomeInfoData.NotificationItem). */
    public static class Notice {
        public int id;
        public String title;
        public String content;
        public long time;
    }

    /** A message of the home screen list (HomeMessageData): 1-3 day/week/month report. */
    public static class AppMessage {
        public String id;
        public String merchantUid;
        public int type;
        public int status;
        public String bankCardId = "";
        public String content;
        public long createTime;
    }

    /** The published app version (/user/update). */
    public static class AppVersion {
        public String version;
        public String downloadUrl;
        public String content;
        public int force;
        public String splashImage;
    }

    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<Integer, Store> stores = new LinkedHashMap<>();
    private final Map<String, CashierPoint> points = new LinkedHashMap<>();
    private final Map<String, Staff> staff = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<AppMessage> messages = new ArrayList<>();
    /** Device token per device (uuid), as reported by /user/updatedevicetoken. */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    /** Track records (/user/messageflow) and error records (/user/recorderror), as sent. */
    public final List<String> trackRecords = new ArrayList<>();
    public final List<String> errorRecords = new ArrayList<>();

    /** Uploaded pictures and videos by the name the app is answered with (/user/showimg, /user/showvideo). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public AppVersion latestVersion;
    /** Lifetime of a token. */
    public long tokenLifetimeMillis = 7L * 24 * 3600 * 1000;
    public ZoneId zone = ZoneId.systemDefault();

    private int nextUid = 100001;
    private int nextStoreId = 2001;
    private int nextPointId = 3001;
    private int nextStaffId = 4001;
    private int nextOrder = 1;
    private int nextNoticeId = 1;
    private int nextMessageId = 1;
    private int nextUpload = 1;

    // ------------------------------------------------------------------ setting up

    /** Adds a merchant account; the password is the one typed in the app (it is sent as typed). */
    public synchronized Merchant addMerchant(String mobile, String password, String shopName) {
        if (findMerchant(mobile) != null) throw new IllegalArgumentException("mobile taken: " + mobile);
        Merchant m = new Merchant();
        m.uid = String.valueOf(nextUid++);
        m.mobile = mobile;
        m.password = password;
        m.shopName = shopName;
        merchants.put(m.uid, m);
        return m;
    }

    public synchronized Store addStore(String merchantUid, String name, String address, int status) {
        Merchant m = merchant(merchantUid);
        Store s = new Store();
        s.id = nextStoreId++;
        s.merchantUid = m.uid;
        s.name = name;
        s.address = address == null ? "" : address;
        s.status = status;
        s.submitTime = now();
        stores.put(s.id, s);
        m.storeIds.add(s.id);
        return s;
    }

    public synchronized CashierPoint addCashierPoint(int storeId, String name) {
        Store s = store(storeId);
        CashierPoint p = new CashierPoint();
        p.id = String.valueOf(nextPointId++);
        p.storeId = s.id;
        p.name = name;
        points.put(p.id, p);
        s.pointIds.add(p.id);
        return p;
    }

    /** Adds a staff member of a merchant's store; login is the name typed on the employee login. */
    public synchronized Staff addStaff(String merchantUid, String login, String password, String name,
                                       String role, int storeId) {
        if (findStaff(login) != null) throw new IllegalArgumentException("login taken: " + login);
        Merchant m = merchant(merchantUid);
        Store s = store(storeId);
        if (!s.merchantUid.equals(m.uid)) throw new IllegalArgumentException("store " + storeId + " is not " + m.uid + "'s");
        Staff st = new Staff();
        st.id = String.valueOf(nextStaffId++);
        st.merchantUid = m.uid;
        st.login = login;
        st.password = password;
        st.name = name;
        st.mobile = login;
        st.role = role;
        st.storeId = s.id;
        staff.put(st.id, st);
        return st;
    }

    /** Records a paid order at a cashier point, finished at finishTime (epoch seconds). */
    public synchronized Order addOrder(String pointId, double amount, int payType, long finishTime) {
        CashierPoint p = point(pointId);
        Store s = store(p.storeId);
        Order o = new Order();
        o.id = String.format("%d%06d", finishTime, nextOrder++);
        o.merchantUid = s.merchantUid;
        o.storeId = s.id;
        o.pointId = p.id;
        o.payPrice = amount;
        o.obtainPrice = amount;
        o.payType = payType;
        o.finishTime = finishTime;
        orders.put(o.id, o);
        return o;
    }

    public synchronized Notice addNotice(String title, String content) {
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.title = title;
        n.content = content;
        n.time = now();
        notices.add(n);
        return n;
    }

    public synchronized AppMessage addMessage(String merchantUid, int type, String content) {
        merchant(merchantUid);
        AppMessage msg = new AppMessage();
        msg.id = String.valueOf(nextMessageId++);
        msg.merchantUid = merchantUid;
        msg.type = type;
        msg.content = content;
        msg.createTime = now();
        messages.add(msg);
        return msg;
    }

    /**
     * Adds the report message of a merchant: type 1 yesterday, 2 last week, 3 last month, with
     * the sums of its orders in that period (content is a ReportMessage JSON).
     */
    public synchronized AppMessage addReport(String merchantUid, int type) {
        LocalDate today = LocalDate.now(zone);
        LocalDate from;
        LocalDate to;
        if (type == 1) {
            from = today.minusDays(1);
            to = today;
        } else if (type == 2) {
            to = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            from = to.minusWeeks(1);
        } else {
            to = today.withDayOfMonth(1);
            from = to.minusMonths(1);
        }
        double amount = 0;
        int count = 0;
        for (Order o : ordersOf(merchantUid, null)) {
            if (o.finishTime >= epoch(from) && o.finishTime < epoch(to)) {
                amount += o.payPrice;
                count++;
            }
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("date", from.toString());
        report.put("day_amount", round(amount));
        report.put("day_total", count);
        report.put("number", count);
        return addMessage(merchantUid, type, StubServer.GSON.toJson(report));
    }

    // ------------------------------------------------------------------ sessions

    /** Opens a session for a merchant (staff == null) or a staff member; returns its token. */
    public synchronized Session openSession(Merchant m, Staff st) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.merchantUid = m.uid;
        s.staffId = st == null ? null : st.id;
        s.role = st == null ? "" : st.role;
        s.sid = st == null ? m.uid : st.id;
        s.expiresAt = System.currentTimeMillis() + tokenLifetimeMillis;
        sessions.put(s.token, s);
        return s;
    }

    /** Replaces a session's token by a new one; the old token stops working. */
    public synchronized Session renewSession(Session old) {
        sessions.remove(old.token);
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.merchantUid = old.merchantUid;
        s.staffId = old.staffId;
        s.role = old.role;
        s.sid = old.sid;
        s.deviceToken = old.deviceToken;
        s.deviceModel = old.deviceModel;
        s.systemVersion = old.systemVersion;
        s.uuid = old.uuid;
        s.expiresAt = System.currentTimeMillis() + tokenLifetimeMillis;
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of token, or null when unknown or expired (an expired one is dropped). */
    public synchronized Session session(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s != null && s.expiresAt <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** Makes a token expire now (tests: the app must then be sent back to login). */
    public synchronized void expireToken(String token) {
        Session s = sessions.get(token);
        if (s != null) s.expiresAt = System.currentTimeMillis();
    }

    public synchronized List<Session> sessions() {
        return new ArrayList<>(sessions.values());
    }

    // ------------------------------------------------------------------ lookups

    public synchronized Merchant findMerchant(String mobile) {
        for (Merchant m : merchants.values()) {
            if (m.mobile.equals(mobile)) return m;
        }
        return null;
    }

    public synchronized Staff findStaff(String login) {
        for (Staff st : staff.values()) {
            if (st.login.equals(login)) return st;
        }
        return null;
    }

    public synchronized Merchant merchant(String uid) {
        Merchant m = merchants.get(uid);
        if (m == null) throw new IllegalArgumentException("no merchant " + uid);
        return m;
    }

    public synchronized Store store(int id) {
        Store s = stores.get(id);
        if (s == null) throw new IllegalArgumentException("no store " + id);
        return s;
    }

    public synchronized CashierPoint point(String id) {
        CashierPoint p = points.get(id);
        if (p == null) throw new IllegalArgumentException("no cashier point " + id);
        return p;
    }

    public synchronized Staff staff(String id) {
        Staff st = staff.get(id);
        if (st == null) throw new IllegalArgumentException("no staff " + id);
        return st;
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    /** The stores a session may see: all of its merchant's, or a staff member's own store. */
    public synchronized List<Store> storesOf(Session session) {
        List<Store> list = new ArrayList<>();
        Merchant m = merchant(session.merchantUid);
        for (int id : m.storeIds) {
            Store s = stores.get(id);
            if (!session.isStaff() || staff(session.staffId).storeId == s.id) list.add(s);
        }
        return list;
    }

    public synchronized List<CashierPoint> pointsOf(Store s) {
        List<CashierPoint> list = new ArrayList<>();
        for (String id : s.pointIds) list.add(points.get(id));
        return list;
    }

    /** A merchant's orders (of one store when storeId is not null), newest first. */
    public synchronized List<Order> ordersOf(String merchantUid, Integer storeId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.merchantUid.equals(merchantUid) && (storeId == null || o.storeId == storeId)) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.finishTime, a.finishTime));
        return list;
    }

    /** Notices, newest first. */
    public synchronized List<Notice> notices() {
        List<Notice> list = new ArrayList<>(notices);
        list.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.id - a.id);
        return list;
    }

    /** A merchant's home messages, newest first. */
    public synchronized List<AppMessage> messagesOf(String merchantUid) {
        List<AppMessage> list = new ArrayList<>();
        for (AppMessage msg : messages) {
            if (msg.merchantUid.equals(merchantUid)) list.add(msg);
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime) != 0
                ? Long.compare(b.createTime, a.createTime) : Integer.parseInt(b.id) - Integer.parseInt(a.id));
        return list;
    }

    public synchronized boolean removeMessage(String merchantUid, String id) {
        for (AppMessage msg : messages) {
            if (msg.id.equals(id) && msg.merchantUid.equals(merchantUid)) {
                messages.remove(msg);
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ uploads

    /**
     * Keeps an uploaded file and returns the name that the app shows it by (upload_url or
     * ApiConfig.imageUrl / videoUrl plus the name); the extension is the uploaded one's.
     */
    public synchronized String keepUpload(String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "up" + (nextUpload++) + "_" + UUID.randomUUID().toString().substring(0, 8)
                + (dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase());
        uploads.put(name, bytes);
        return name;
    }

    /**
     * Keeps a picture that the app sends in its JSON as Base64, plain or as a data URI
     * ("data:image/jpeg;base64,..."); a value that is neither is refused.
     */
    public synchronized String keepBase64Upload(String value) throws Reply.Fault {
        String ext = ".jpg";
        String data = value == null ? "" : value.trim();
        if (data.startsWith("data:")) {
            int comma = data.indexOf(',');
            String head = comma < 0 ? "" : data.substring(5, comma);
            if (head.startsWith("image/") || head.startsWith("video/")) {
                ext = "." + head.substring(6).split(";")[0].replace("jpeg", "jpg");
            }
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) throw new IllegalArgumentException("empty");
            return keepUpload(ext, bytes);
        } catch (IllegalArgumentException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "图片数据无效");
        }
    }

    // ------------------------------------------------------------------ state by area

    // ---- register (RegisterEndpoints)

    /** The SMS code last sent to each phone (login, registration, password reset); RegisterEndpoints logs each one. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();

    /** A salesman whose QR link ("...?aid=CODE") onboards merchants (/user/bindagency). */
    public static class Salesman {
        public int code;
        public String name;
        /** The customer service contact shown on the merchant form (concat_name). */
        public String concatName;
    }

    public final Map<Integer, Salesman> salesmen = new LinkedHashMap<>();

    /** What a merchant gave when registering and onboarding, by uid. */
    public static class Registration {
        /** The salesman bound by /user/bindagency, null until one is. */
        public Integer salesmanCode;
        /** The base info sent by /user/savebaseinfo (and /user/businessreg), as the app names it. */
        public final Map<String, String> baseInfo = new LinkedHashMap<>();
        /** Pictures of /user/businessreg by btn_index, as kept uploads. */
        public final Map<Integer, String> pictures = new LinkedHashMap<>();
    }

    public final Map<String, Registration> registrations = new LinkedHashMap<>();

    public synchronized Registration registration(String uid) {
        return registrations.computeIfAbsent(uid, k -> new Registration());
    }

    /**
     * The region tree (/user/getcity, root "1": provinces), the store categories
     * (/user/getcategorychild, root "1") and the marketing categories (/user/getmengcategorylist,
     * root "0"): each parent id with its children as {id, name}.
     */
    public final Map<String, List<String[]>> regions = tree("1:440000=广东省,110000=北京市; 440000:440300=深圳市,440100=广州市;"
            + " 440300:440305=南山区,440304=福田区; 440100:440106=天河区; 110000:110100=北京市; 110100:110105=朝阳区");
    public final Map<String, List<String[]>> categories = tree("1:101=餐饮,102=零售; 101:10101=中餐,10102=快餐; 102:10201=便利店");
    public final Map<String, List<String[]>> mengCategories = tree("0:201=美食,202=丽人; 201:20101=火锅,20102=面馆; 20101:2010101=川味火锅");

    /** A banner of the merchant home (BannerBean.BannerData): its picture's address and the page it opens. */
    public static class Banner {
        public String src;
        public String link;
    }

    public final List<Banner> banners = new ArrayList<>();

    /** Reads "parent:id=name,id=name; parent:..." into each parent's children. */
    private static Map<String, List<String[]>> tree(String text) {
        Map<String, List<String[]>> tree = new LinkedHashMap<>();
        for (String group : text.split(";")) {
            String[] parentAndChildren = group.trim().split(":");
            List<String[]> children = new ArrayList<>();
            for (String child : parentAndChildren[1].split(",")) children.add(child.split("="));
            tree.put(parentAndChildren[0], children);
        }
        return tree;
    }

    // ---- employee (EmployeeEndpoints)

    /**
     * A staff member's shift at a cashier point (/user/roleonduty opens one, going off or switching
     * closes it). Times in epoch seconds; close is 0 while the shift is open.
     */
    public static class Shift {
        public String id;
        public String staffId;
        public String pointId;
        public long begin;
        public long close;
    }

    /** Every shift, oldest first. */
    public final List<Shift> shifts = new ArrayList<>();
    private int nextShiftId = 5001;

    /** Opens a shift of a staff member at a point, from begin (epoch seconds). */
    public synchronized Shift openShift(Staff st, String pointId, long begin) {
        Shift shift = new Shift();
        shift.id = String.valueOf(nextShiftId++);
        shift.staffId = st.id;
        shift.pointId = point(pointId).id;
        shift.begin = begin;
        shifts.add(shift);
        return shift;
    }

    // ---- pay (PayEndpoints)

    /**
     * Orders that the pay endpoints opened and that are not paid: waiting for the customer
     * (ORDER_PENDING) or closed unpaid (ORDER_CLOSED), by order number. Paying one moves it into the
     * orders, where the takings, transactions and reconciliation read it.
     */
    public final Map<String, Order> unpaidOrders = new LinkedHashMap<>();

    /** Opens an unpaid order at a cashier point now, numbered as the orders are. */
    public synchronized Order openOrder(String pointId, double amount, int payType) {
        Order o = addOrder(pointId, amount, payType, now());
        orders.remove(o.id);
        o.status = ORDER_PENDING;
        unpaidOrders.put(o.id, o);
        return o;
    }

    /** Pays an open order now: it leaves the unpaid orders and joins its merchant's orders. */
    public synchronized Order payOpenOrder(String orderNo) {
        Order o = unpaidOrders.get(orderNo);
        if (o == null || o.status != ORDER_PENDING) throw new IllegalArgumentException("no open order " + orderNo);
        unpaidOrders.remove(orderNo);
        o.status = ORDER_PAID;
        o.finishTime = now();
        orders.put(o.id, o);
        return o;
    }

    // ---- stores (StoreEndpoints)

    /** A store whose audit failed (shop_status -1): it is edited and sent again (/user/shopcheckedit). */
    public static final int STORE_AUDIT_FAILED = -1;

    // ---- me (MeEndpoints)

    /** Bank card types (BankCardInfo.type): debit cards take withdrawals, credit cards pay by card. */
    public static final int CARD_DEBIT = 1;
    public static final int CARD_CREDIT = 2;

    /** A bank card of a merchant; one card of each type is the default. */
    public static class BankCard {
        public String id;
        public String merchantUid;
        public int type;
        public String number;
        public String holder = "";
        public String bankName;
        public String bankJx;
        /** Debit: the branch (khh_name), its number (bank_code) and city id (area). */
        public String branchName = "";
        public String branchCode = "";
        public String area = "";
        /** Credit: the bank-registered mobile, CVN2 and validity (yyyyMM). */
        public String mobile = "";
        public String cvn2 = "";
        public int period;
        /** The upload name of the card's photo, "" when none. */
        public String img = "";
        public boolean isDefault;
        public long createTime;
    }

    /** A withdrawal of a merchant's balance to a debit card: status -1 failed, 0/1 in progress, 2 done. */
    public static class Withdrawal {
        public String id;
        public String merchantUid;
        public double price;
        public double fee;
        public int status;
        public long createTime;
        /** 0 until the withdrawal is finished (or failed). */
        public long finishTime;
        public String bankName;
        public String cardNumber;
        public String bankJx;
    }

    public final List<BankCard> bankCards = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    /** The cashier points of a cashier (staff id to point ids); none kept means all of its store's. */
    public final Map<String, List<String>> staffPoints = new LinkedHashMap<>();
    private int nextBankCardId = 5001;
    private int nextWithdrawalId = 6001;

    /** A merchant's staff, in the order they were added. */
    public synchronized List<Staff> staffOf(String merchantUid) {
        List<Staff> list = new ArrayList<>();
        for (Staff st : staff.values()) {
            if (st.merchantUid.equals(merchantUid)) list.add(st);
        }
        return list;
    }

    /** Removes a staff member with its cashier points; its sessions end. */
    public synchronized void removeStaff(String id) {
        staff.remove(id);
        staffPoints.remove(id);
        sessions.values().removeIf(s -> id.equals(s.staffId));
    }

    /** The cashier points a staff member works at: the kept ones, else all of its store's. */
    public synchronized List<CashierPoint> pointsOf(Staff st) {
        List<String> ids = staffPoints.get(st.id);
        if (ids == null) return pointsOf(store(st.storeId));
        List<CashierPoint> list = new ArrayList<>();
        for (String id : ids) {
            if (points.containsKey(id)) list.add(points.get(id));
        }
        return list;
    }

    public synchronized BankCard addBankCard(String merchantUid, int type, String number, String bankName, String bankJx) {
        merchant(merchantUid);
        BankCard card = new BankCard();
        card.id = String.valueOf(nextBankCardId++);
        card.merchantUid = merchantUid;
        card.type = type;
        card.number = number;
        card.bankName = bankName;
        card.bankJx = bankJx;
        card.createTime = now();
        card.isDefault = defaultCard(merchantUid, type) == null;
        bankCards.add(card);
        return card;
    }

    /** The default card of a type, or null when the merchant has none of it. */
    public synchronized BankCard defaultCard(String merchantUid, int type) {
        for (BankCard card : bankCards) {
            if (card.merchantUid.equals(merchantUid) && card.type == type && card.isDefault) return card;
        }
        return null;
    }

    /** Records a withdrawal to the merchant's default debit card. */
    public synchronized Withdrawal addWithdrawal(String merchantUid, double price, double fee, int status, long createTime) {
        BankCard card = defaultCard(merchantUid, CARD_DEBIT);
        if (card == null) throw new IllegalArgumentException("merchant " + merchantUid + " has no debit card");
        Withdrawal w = new Withdrawal();
        w.id = String.valueOf(nextWithdrawalId++);
        w.merchantUid = merchantUid;
        w.price = price;
        w.fee = fee;
        w.status = status;
        w.createTime = createTime;
        w.finishTime = status == 0 || status == 1 ? 0 : createTime + 3600;
        w.bankName = card.bankName;
        w.cardNumber = card.number;
        w.bankJx = card.bankJx;
        withdrawals.add(w);
        return w;
    }


    // ---- audit (AuditEndpoints)

    /** Store state of an auth that the platform refused (shop_status); resubmitting puts it under review again. */
    public static final int STORE_REFUSED = -1;

    /** A table card that the platform issued: the text of its QR code and the cashier point it is bound to (null: none). */
    public static class TableCard {
        public int id;
        public String qrText;
        public String pointId;
    }

    /** Table cards by the text of their QR code. */
    public final Map<String, TableCard> tableCards = new LinkedHashMap<>();

    /** The id of the table card bound to a cashier point (CashierData.qrid), 0 when none. */
    public synchronized int tableCardOf(String pointId) {
        for (TableCard card : tableCards.values()) {
            if (pointId.equals(card.pointId)) return card.id;
        }
        return 0;
    }

    // ---- settings (SettingEndpoints)

    /**
     * What the server holds of a merchant's identity (from its registration): /user/checkpaypassword
     * checks a forgotten pay password's owner against it and the merchant's credit cards.
     */
    public static class Identity {
        public String realname;
        public String personCard;
    }

    /** Identities by merchant uid. */
    public final Map<String, Identity> identities = new LinkedHashMap<>();

    /** A log the app uploaded (/user/uploadlog). */
    public static class UploadedLog {
        public String merchantUid;
        public String sid;
        public int cmd;
        public String deviceToken;
        public String log;
        public long time;
    }

    public final List<UploadedLog> uploadedLogs = new ArrayList<>();

    /** The fee tiers of a merchant (/user/sign): rates in percent, [higher amounts, up to the first price]. */
    public static class FeeTiers {
        public String name = "标准费率";
        public List<Double> wx = new ArrayList<>(java.util.Arrays.asList(0.38, 0.6));
        public List<Double> zfb = new ArrayList<>(java.util.Arrays.asList(0.38, 0.6));
        public List<Double> ylwk = new ArrayList<>(java.util.Arrays.asList(0.5, 0.6));
        /** The amounts (yuan) that bound the tiers. */
        public List<String> prices = new ArrayList<>(java.util.Arrays.asList("1000", "10000"));
    }

    /** Fee tiers by merchant uid; a merchant without its own has the standard ones. */
    public final Map<String, FeeTiers> feeTiers = new LinkedHashMap<>();

    /** The agreements by /user/aboutus flag (1 service agreement, 0 privacy policy), as HTML. */
    public final Map<Integer, String> agreements = new LinkedHashMap<>();

    /** Stores (id) and cashier points (id) whose payments a login (Session.sid) has switched off. */
    public final Map<String, java.util.Set<Integer>> silentStores = new LinkedHashMap<>();
    public final Map<String, java.util.Set<String>> silentPoints = new LinkedHashMap<>();

    /**
     * Whether a payment is announced to a login: its broadcast switch (send_type) is on and neither
     * the order's store nor its cashier point is switched off for it.
     */
    public synchronized boolean announces(Session session, Order order) {
        int sendType = session.isStaff() ? staff(session.staffId).sendType : merchant(session.merchantUid).sendType;
        java.util.Set<Integer> stores = silentStores.get(session.sid);
        java.util.Set<String> points = silentPoints.get(session.sid);
        return sendType != 0 && (stores == null || !stores.contains(order.storeId))
                && (points == null || !points.contains(order.pointId));
    }

    // ------------------------------------------------------------------ time

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Epoch seconds of the start of a day in the server's zone. */
    public long epoch(LocalDate day) {
        return day.atStartOfDay(zone).toEpochSecond();
    }

    public LocalDate dayOf(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(zone).toLocalDate();
    }

    public static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
