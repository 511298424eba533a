// Stand-in for the app's server (see StubServer): the endpoints of staff, bank and credit cards and withdrawals.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.LoginEndpoints.map;

/**
 * Staff management (/user/cashierlist, cashierinfo, cashieradd, cashierdel, cashiercode,
 * setcashierinfo, setcashierpassword), the merchant's bank cards (/user/shopbanklist, shopbankinfo,
 * shopbankdefault, shopbankdel, bindbank, shopbankadd, shopbankxy) with the bank and branch lists
 * (/user/getallbank, /user/bankarea), and the withdrawal records (/user/shopcashlist). Staff types
 * as the app numbers them: 1 cashier, 2 manager, 3 finance. A staff login manages the cashiers of
 * its own store only and no bank cards.
 */
final class MeEndpoints {

    static final int PAGE_SIZE = 10;

    /** The banks a card may be of: name, short name (bank_jx), bank number, card number prefixes. */
    private static final String[][] BANKS = {
            {"中国工商银行", "ICBC", "102", "622202,427020"},
            {"中国农业银行", "ABC", "103", "622848,622836"},
            {"中国银行", "BOC", "104", "621661,409666"},
            {"中国建设银行", "CCB", "105", "621700,436742"},
            {"交通银行", "COMM", "301", "622260,458123"},
            {"招商银行", "CMB", "308", "622588,356885"},
            {"中国邮政储蓄银行", "PSBC", "403", "621799,622188"},
    };
    private static final String[] BRANCHES = {"营业部", "第一支行", "第二支行"};

    private final StubServer server;
    private final ServerState state;
    /** The card photo sent by /user/bindbank flag 0, per merchant, for its flag 1 call. */
    private final Map<String, String> cardPhotos = new LinkedHashMap<>();
    /** "2" for staff who receive payment messages (accept_msg), per staff id. */
    private final Map<String, String> acceptMsg = new LinkedHashMap<>();

    private MeEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        MeEndpoints e = new MeEndpoints(server);
        server.register("/user/cashierlist", e::cashierList);
        server.register("/user/cashierinfo", e::cashierInfo);
        server.register("/user/cashieradd", e::cashierAdd);
        server.register("/user/cashierdel", e::cashierDel);
        server.register("/user/cashiercode", e::cashierCode);
        server.register("/user/setcashierinfo", e::setCashierInfo);
        server.register("/user/setcashierpassword", e::setCashierPassword);
        server.register("/user/getallbank", e::allBanks);
        server.register("/user/bankarea", e::bankArea);
        server.register("/user/bindbank", e::bindBank);
        server.register("/user/shopbanklist", e::bankList);
        server.register("/user/shopbankinfo", e::bankInfo);
        server.register("/user/shopbankdefault", e::bankDefault);
        server.register("/user/shopbankdel", e::bankDel);
        server.register("/user/shopbankadd", e::creditAdd);
        server.register("/user/shopbankxy", e::creditInfo);
        server.register("/user/shopcashlist", e::withdrawList);
    }

    /** The name of a bank of the list by its short name, null when unknown. */
    static String bankName(String bankJx) {
        String[] bank = bank(bankJx);
        return bank == null ? null : bank[0];
    }

    private static String[] bank(String bankJx) {
        for (String[] bank : BANKS) {
            if (bank[1].equals(bankJx)) return bank;
        }
        return null;
    }

    // ------------------------------------------------------------------ staff

    private static int typeOf(String role) {
        return ServerState.ROLE_CASHIER.equals(role) ? 1 : ServerState.ROLE_MANAGER.equals(role) ? 2 : 3;
    }

    private static String roleOf(long type) throws Reply.Fault {
        if (type == 1) return ServerState.ROLE_CASHIER;
        if (type == 2) return ServerState.ROLE_MANAGER;
        if (type == 3) return ServerState.ROLE_ACCOUNTANT;
        throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请选择员工角色");
    }

    /** The stores the session manages: all of a merchant's, or a manager's own; others none. */
    private List<ServerState.Store> managed(ServerState.Session session) throws Reply.Fault {
        if (session.isStaff() && !ServerState.ROLE_MANAGER.equals(session.role)) {
            throw new Reply.Fault(Reply.CODE_FORBIDDEN, "没有管理员工的权限");
        }
        return state.storesOf(session);
    }

    private boolean manages(ServerState.Session session, int storeId) throws Reply.Fault {
        for (ServerState.Store s : managed(session)) {
            if (s.id == storeId) return true;
        }
        return false;
    }

    /** The staff member of the request's "id" that the session manages (a manager: cashiers only). */
    private ServerState.Staff managedStaff(Call call, ServerState.Session session) throws Reply.Fault {
        String id = call.need("id");
        for (ServerState.Staff st : state.staffOf(session.merchantUid)) {
            if (st.id.equals(id) && manages(session, st.storeId)
                    && (!session.isStaff() || ServerState.ROLE_CASHIER.equals(st.role))) {
                return st;
            }
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "员工不存在或已删除");
    }

    /** "1" (bound) once the staff member has logged in to the app, else "0". */
    private String bindStatus(ServerState.Staff st) {
        for (ServerState.Session s : state.sessions()) {
            if (st.id.equals(s.staffId)) return "1";
        }
        return "0";
    }

    /** "0" when the staff member works at all points of its store, else a JSON map of id to name. */
    private String cashCode(ServerState.Staff st) {
        if (!state.staffPoints.containsKey(st.id)) return "0";
        Map<String, String> codes = new LinkedHashMap<>();
        for (ServerState.CashierPoint p : state.pointsOf(st)) codes.put(p.id, p.name);
        return StubServer.GSON.toJson(codes);
    }

    /** Staff of the merchant, filtered by store (0 all), type (0 all) and bind status when sent. */
    private Reply cashierList(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        long storeId = call.number("shop_sub_id", 0);
        long type = call.number("type", 0);
        List<Object> list = new ArrayList<>();
        for (ServerState.Staff st : state.staffOf(session.merchantUid)) {
            if ((storeId != 0 && st.storeId != storeId) || !manages(session, st.storeId)
                    || (type != 0 && typeOf(st.role) != type)
                    || (call.has("status") && !call.str("status").equals(bindStatus(st)))) {
                continue;
            }
            list.add(map(
                    "id", st.id,
                    "status", bindStatus(st),
                    "shop_sub_id", String.valueOf(st.storeId),
                    "type", typeOf(st.role),
                    "name", st.name,
                    "cashier_id", st.id,
                    "bind_time", "",
                    "mobile", st.mobile,
                    "cash_code", cashCode(st)));
        }
        return Reply.ok(list);
    }

    /** StaffDetailBean.DataBean: the staff member with its takings today and this month. */
    private Reply cashierInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff st = managedStaff(call, session);
        LocalDate today = LocalDate.now(state.zone);
        double day = 0;
        double month = 0;
        for (ServerState.Order o : state.ordersOf(st.merchantUid, st.storeId)) {
            if (!st.id.equals(o.staffId) || o.status != ServerState.ORDER_PAID) continue;
            if (o.finishTime >= state.epoch(today) && o.finishTime < state.epoch(today.plusDays(1))) day += o.payPrice;
            if (o.finishTime >= state.epoch(today.withDayOfMonth(1)) && o.finishTime < state.epoch(today.withDayOfMonth(1).plusMonths(1))) {
                month += o.payPrice;
            }
        }
        return Reply.ok(map(
                "id", st.id,
                "img", st.img.isEmpty() ? "" : server.uploadUrl().substring("http:".length()) + st.img,
                "accept_msg", acceptMsg.getOrDefault(st.id, "0"),
                "uid", st.merchantUid,
                "mobile", st.mobile,
                "shop_sub_id", String.valueOf(st.storeId),
                "type", typeOf(st.role),
                "status", bindStatus(st),
                "refund", st.refund,
                "name", st.name,
                "cash_code", cashCode(st),
                "shop_name", state.store(st.storeId).name,
                "code_num", String.valueOf(state.pointsOf(st).size()),
                "day_price", String.format("%.2f", ServerState.round(day)),
                "mon_price", String.format("%.2f", ServerState.round(month)),
                "account", st.login));
    }

    private static String decoded(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String password(Call call) throws Reply.Fault {
        String password = call.str("password").trim();
        if (password.length() < 6 || password.length() > 20) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "登录密码为6-20位");
        }
        return password;
    }

    /** The points of cash_code ("0" all, else a JSON map of id to name), which must be the store's. */
    private List<String> points(String cashCode, int storeId) throws Reply.Fault {
        if (cashCode.isEmpty()) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请选择默认收银点");
        if ("0".equals(cashCode)) return null;
        List<String> ids = new ArrayList<>();
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(cashCode).getAsJsonObject().entrySet()) {
                ServerState.CashierPoint p;
                try {
                    p = state.point(e.getKey());
                } catch (IllegalArgumentException notThere) {
                    p = null;
                }
                if (p == null || p.storeId != storeId) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "收银点不属于该门店");
                ids.add(p.id);
            }
        } catch (RuntimeException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "收银点格式错误");
        }
        if (ids.isEmpty()) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请选择默认收银点");
        return ids;
    }

    /** Adds a staff member, who logs in with its mobile and the password given. */
    private Reply cashierAdd(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String role = roleOf(call.number("type", 0));
        int storeId = (int) call.number("shop_sub_id", 0);
        if (!manages(session, storeId)) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请选择门店");
        if (session.isStaff() && !ServerState.ROLE_CASHIER.equals(role)) {
            throw new Reply.Fault(Reply.CODE_FORBIDDEN, "店长只能添加收银员");
        }
        String name = decoded(call.str("name"));
        if (name.isEmpty()) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请填写员工姓名");
        String mobile = call.str("mobile").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "手机号格式不正确");
        String password = password(call);
        if (state.findStaff(mobile) != null) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "该手机号已是员工账号");
        List<String> points = ServerState.ROLE_CASHIER.equals(role) ? points(decoded(call.str("cash_code")), storeId) : null;
        ServerState.Staff st = state.addStaff(session.merchantUid, mobile, password, name, role, storeId);
        if (points != null) state.staffPoints.put(st.id, points);
        st.refund = "1".equals(call.str("refund")) ? "1" : "0";
        acceptMsg.put(st.id, "2".equals(call.str("accept_msg")) ? "2" : "0");
        return Reply.ok(map("id", st.id), "添加成功");
    }

    private Reply cashierDel(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff st = managedStaff(call, session);
        state.removeStaff(st.id);
        acceptMsg.remove(st.id);
        return Reply.ok(null, "删除成功");
    }

    /** The cashier points of a staff member (StaffPointBean). */
    private Reply cashierCode(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff st = managedStaff(call, session);
        List<Object> list = new ArrayList<>();
        for (ServerState.CashierPoint p : state.pointsOf(st)) list.add(map("code_id", p.id, "code_name", p.name));
        return Reply.ok(list);
    }

    /** Renames a staff member and, for a cashier, sets its points. */
    private Reply setCashierInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff st = managedStaff(call, session);
        String name = decoded(call.str("name"));
        if (name.isEmpty()) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请填写收银员名字");
        if (ServerState.ROLE_CASHIER.equals(st.role)) {
            List<String> points = points(decoded(call.str("cash_code")), st.storeId);
            if (points == null) state.staffPoints.remove(st.id);
            else state.staffPoints.put(st.id, points);
        }
        st.name = name;
        return Reply.ok(null, "修改成功");
    }

    private Reply setCashierPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Staff st = managedStaff(call, session);
        st.password = password(call);
        return Reply.ok(null, "密码修改成功");
    }

    /**
     * The picture of a staff member's binding QR code, which BindQRCodeActivity loads as upload_url
     * + "pay/cashiernewqr?id=..&type=..": a QR code of that address, or null when no staff member
     * of that id and type exists.
     */
    static byte[] cashierQr(StubServer server, JsonObject query) {
        String img = query.has("img") ? query.get("img").getAsString() : "";
        String type = query.has("type") ? query.get("type").getAsString() : "";
        if (!img.startsWith("pay/cashiernewqr?id=")) return null;
        try {
            ServerState.Staff st = server.state().staff(img.substring("pay/cashiernewqr?id=".length()));
            if (!String.valueOf(typeOf(st.role)).equals(type)) return null;
            BitMatrix matrix = new QRCodeWriter().encode(server.baseUrl() + "/" + img + "&type=" + type, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (IllegalArgumentException | WriterException | IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ bank cards

    /** The merchant of a session that manages cards and withdrawals: a staff login does not. */
    private ServerState.Merchant cardOwner(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (session.isStaff()) throw new Reply.Fault(Reply.CODE_FORBIDDEN, "员工账号没有此操作权限");
        return state.merchant(session.merchantUid);
    }

    private Reply allBanks(Call call) throws Reply.Fault {
        call.session();
        List<Object> list = new ArrayList<>();
        for (String[] bank : BANKS) list.add(map("bank_name", bank[0], "bank_jx", bank[1]));
        return Reply.ok(list);
    }

    /** A region of the region tree (/user/getcity) as BankCardCity, null when unknown. */
    private Map<String, Object> region(String id) {
        for (Map.Entry<String, List<String[]>> parent : state.regions.entrySet()) {
            for (String[] child : parent.getValue()) {
                if (child[0].equals(id)) {
                    Map<String, Object> up = region(parent.getKey());
                    int level = up == null ? 1 : Integer.parseInt((String) up.get("level")) + 1;
                    return map("id", id, "pid", parent.getKey(), "name", child[1], "code", id, "level", String.valueOf(level));
                }
            }
        }
        return null;
    }

    /** The branches of a bank (short_name) in a city (area): number = bank number + area + index. */
    private List<Map<String, Object>> branches(String bankJx, String area) {
        String[] bank = bank(bankJx);
        Map<String, Object> city = region(area);
        List<Map<String, Object>> list = new ArrayList<>();
        if (bank == null || city == null) return list;
        for (int i = 0; i < BRANCHES.length; i++) {
            list.add(map("pay_bank_num", bank[2] + area + i, "bank_full_name", bank[0] + city.get("name") + BRANCHES[i]));
        }
        return list;
    }

    private Reply bankArea(Call call) throws Reply.Fault {
        call.session();
        if (bank(call.str("short_name")) == null) return Reply.fail(Reply.CODE_BAD_PARAMS, "请先选择所属银行");
        if (region(call.str("area")) == null) return Reply.fail(Reply.CODE_BAD_PARAMS, "请先选择开户行所在地");
        return Reply.ok(branches(call.str("short_name"), call.str("area")));
    }

    private ServerState.BankCard card(String merchantUid, Call call) throws Reply.Fault {
        for (ServerState.BankCard card : state.bankCards) {
            if (card.merchantUid.equals(merchantUid)
                    && (call.has("id") ? card.id.equals(call.str("id")) : card.number.equals(call.str("card_no")))) {
                return card;
            }
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "银行卡不存在或已解绑");
    }

    private boolean bound(String merchantUid, String number) {
        for (ServerState.BankCard card : state.bankCards) {
            if (card.merchantUid.equals(merchantUid) && card.number.equals(number)) return true;
        }
        return false;
    }

    private void makeDefault(ServerState.BankCard card) {
        for (ServerState.BankCard other : state.bankCards) {
            if (other.merchantUid.equals(card.merchantUid) && other.type == card.type) other.isDefault = other == card;
        }
    }

    /**
     * Binds a debit card in two calls: flag 0 keeps the card photo (img_data, a data URI; empty
     * keeps none), flag 1 binds the card with holder, number, bank (khh) and branch (khh_name,
     * bank_code, area).
     */
    private Reply bindBank(Call call) throws Reply.Fault {
        ServerState.Merchant merchant = cardOwner(call);
        if (call.number("flag", 0) == 0) {
            cardPhotos.put(merchant.uid, call.has("img_data") ? state.keepBase64Upload(call.str("img_data")) : "");
            return Reply.ok(null, "照片已上传");
        }
        String holder = decoded(call.str("bank_kh_name"));
        String number = call.str("bank_card_id").replace(" ", "");
        String bankName = decoded(call.str("khh"));
        String[] bank = null;
        for (String[] b : BANKS) {
            if (b[0].equals(bankName)) bank = b;
        }
        String code = call.str("bank_code");
        String area = call.str("area");
        if (holder.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写持卡人姓名");
        if (!number.matches("\\d{12,19}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "银行卡号格式不正确");
        if (bank == null) return Reply.fail(Reply.CODE_BAD_PARAMS, "请选择所属银行");
        if (!code.startsWith(bank[2]) || (!area.isEmpty() && !code.startsWith(bank[2] + area))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "开户行与所属银行或所在地不符");
        }
        if (bound(merchant.uid, number)) return Reply.fail(Reply.CODE_BAD_PARAMS, "该银行卡已绑定");
        ServerState.BankCard card = state.addBankCard(merchant.uid, ServerState.CARD_DEBIT, number, bank[0], bank[1]);
        card.holder = holder;
        card.branchName = decoded(call.str("khh_name"));
        card.branchCode = code;
        card.area = area;
        String photo = cardPhotos.remove(merchant.uid);
        card.img = photo == null ? "" : photo;
        if (call.number("is_default", 0) == 1) makeDefault(card);
        return Reply.ok(map("id", card.id), "绑定成功");
    }

    /** The merchant's cards as BankCardData: debit_card and credit_card (of type only, when sent). */
    private Reply bankList(Call call) throws Reply.Fault {
        ServerState.Merchant merchant = cardOwner(call);
        long type = call.number("type", 0);
        List<Object> debit = new ArrayList<>();
        List<Object> credit = new ArrayList<>();
        for (ServerState.BankCard card : state.bankCards) {
            if (!card.merchantUid.equals(merchant.uid) || (type != 0 && card.type != type)) continue;
            (card.type == ServerState.CARD_DEBIT ? debit : credit).add(map(
                    "id", card.id,
                    "uid", card.merchantUid,
                    "khh", card.bankName,
                    "bank_card_id", card.number,
                    "is_default", card.isDefault ? 1 : 0,
                    "status", 1,
                    "type", card.type,
                    "color", Integer.parseInt(card.id) % 4,
                    "bank_jx", card.bankJx));
        }
        return Reply.ok(map("debit_card", debit, "credit_card", credit));
    }

    private static String imageOf(ServerState.BankCard card) {
        return card.img.isEmpty() ? "" : "/user/showimg?img=" + card.img;
    }

    /** BankCardDetailData of a debit card ("id") with the region of its branch and that region's parent. */
    private Reply bankInfo(Call call) throws Reply.Fault {
        ServerState.BankCard card = card(cardOwner(call).uid, call);
        Map<String, Object> city = region(card.area);
        return Reply.ok(map(
                "info", map(
                        "id", card.id,
                        "uid", card.merchantUid,
                        "bank_kh_name", card.holder,
                        "bank_card_id", card.number,
                        "khh", card.bankName,
                        "khh_name", card.branchName,
                        "img", imageOf(card),
                        "is_default", card.isDefault ? 1 : 0,
                        "bank_code", card.branchCode,
                        "bank_jx", card.bankJx),
                "check_city", city,
                "check_province", city == null ? null : region((String) city.get("pid"))));
    }

    private Reply bankDefault(Call call) throws Reply.Fault {
        ServerState.BankCard card = card(cardOwner(call).uid, call);
        makeDefault(card);
        return Reply.ok(null, "设置成功");
    }

    /** Unbinds a card by "id" or (credit cards) "card_no"; the default debit card stays. */
    private Reply bankDel(Call call) throws Reply.Fault {
        ServerState.BankCard card = card(cardOwner(call).uid, call);
        if (card.type == ServerState.CARD_DEBIT && card.isDefault) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "默认银行卡已上报银行,暂不支持解绑");
        }
        state.bankCards.remove(card);
        if (card.isDefault) {
            for (ServerState.BankCard other : state.bankCards) {
                if (other.merchantUid.equals(card.merchantUid) && other.type == card.type) {
                    other.isDefault = true;
                    break;
                }
            }
        }
        return Reply.ok(null, "解绑成功");
    }

    /** Binds a credit card for card payments: number, mobile, CVN2, validity (yyyyMM) and photo. */
    private Reply creditAdd(Call call) throws Reply.Fault {
        ServerState.Merchant merchant = cardOwner(call);
        String number = call.str("card_no").replace(" ", "");
        String mobile = call.str("mobile");
        long period = call.number("period", 0);
        LocalDate today = LocalDate.now(state.zone);
        if (call.number("type", ServerState.CARD_CREDIT) != ServerState.CARD_CREDIT) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "只能添加信用卡");
        }
        if (!number.matches("\\d{13,19}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "信用卡卡号格式不正确");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "银行预留手机号格式不正确");
        if (!call.str("cvn2").matches("\\d{3}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "卡背面三位数字不正确");
        if (period % 100 < 1 || period % 100 > 12 || period < today.getYear() * 100L + today.getMonthValue()) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "信用卡已过有效期");
        }
        if (bound(merchant.uid, number)) return Reply.fail(Reply.CODE_BAD_PARAMS, "该信用卡已绑定");
        String img = state.keepBase64Upload(call.str("img_data"));
        String[] bank = {"信用卡", "", "", ""};
        for (String[] b : BANKS) {
            for (String prefix : b[3].split(",")) {
                if (number.startsWith(prefix)) bank = b;
            }
        }
        ServerState.BankCard card = state.addBankCard(merchant.uid, ServerState.CARD_CREDIT, number, bank[0], bank[1]);
        card.mobile = mobile;
        card.cvn2 = call.str("cvn2");
        card.period = (int) period;
        card.img = img;
        if (call.number("is_default", 0) == 1) makeDefault(card);
        return Reply.ok(map("id", card.id), "添加成功");
    }

    /** CreditCardDetailData of a credit card ("card_no"). */
    private Reply creditInfo(Call call) throws Reply.Fault {
        ServerState.Merchant merchant = cardOwner(call);
        ServerState.BankCard card = card(merchant.uid, call);
        return Reply.ok(map("info", map(
                "uid", card.merchantUid,
                "bank_name", card.bankName,
                "bank_jx", card.bankJx,
                "card_no", card.number,
                "mobile", card.mobile,
                "img", imageOf(card),
                "createtime", card.createTime,
                "status", 1,
                "customer_name", merchant.shopName,
                "certs_no", "")));
    }

    // ------------------------------------------------------------------ withdrawals

    /** The merchant's withdrawals, newest first, a page after the one of "lastid" (none: the first). */
    private Reply withdrawList(Call call) throws Reply.Fault {
        ServerState.Merchant merchant = cardOwner(call);
        List<ServerState.Withdrawal> all = new ArrayList<>();
        for (ServerState.Withdrawal w : state.withdrawals) {
            if (w.merchantUid.equals(merchant.uid)) all.add(w);
        }
        all.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : b.id.compareTo(a.id));
        int from = 0;
        if (call.has("lastid")) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(call.str("lastid"))) from = i + 1;
            }
        }
        List<Object> page = new ArrayList<>();
        for (ServerState.Withdrawal w : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
            page.add(map(
                    "id", w.id,
                    "price", String.format("%.2f", w.price),
                    "status", String.valueOf(w.status),
                    "createtime", String.valueOf(w.createTime),
                    "finishtime", String.valueOf(w.finishTime),
                    "khh", w.bankName,
                    "bank_card_id", w.cardNumber,
                    "rate_price", String.format("%.2f", w.fee),
                    "type", "1",
                    "bank_jx", w.bankJx));
        }
        return Reply.ok(page);
    }
}
