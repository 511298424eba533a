// Stand-in for the app's server (see StubServer): the endpoints of store auth, video audit, alliance audit, rewards, feedback and help.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LoginEndpoints.map;

/**
 * Store auth and video audit, alliance audit, marketing reward, feedback and help: table cards
 * (/user/checkqrcode, /user/setting), the auth data of a store (/user/saveauthdata, photo by photo
 * then the text; /user/getshopinfo; /user/inviteapply), the store video (/user/saveauthvideo),
 * rewards (/user/bonus, /pay/redpack, /user/red, /user/red_packet_log), feedback (/user/feedback,
 * /user/feedbackrecord) and the help center (/user/helpcenter).
 */
public final class AuditEndpoints {

    static final int PAGE_SIZE = 10;
    /** Auth photos by btn_index: 1 ID front, 2 ID back, 3 ID in hand, 4 store front, 5 licence, 6 bank card. */
    static final int[] REQUIRED_PHOTOS = {1, 2, 3, 4, 6};

    /** The auth data that a merchant sent for a store. */
    public static class AuthData {
        public final String[] img = new String[7];
        /** Per photo: 1 taken, 0 refused (to be taken again). */
        public final int[] imgStatus = new int[7];
        public String realname = "";
        public String personCard = "";
        public String shopName = "";
        public String bankCardId = "";
        public String permitNum = "";
        public String permitName = "";
        public String permitAddress = "";
        /** The reason of a refusal. */
        public String mark = "";
    }

    /** A reward earned (red_packet_log) or a claim of rewards (red). */
    public static class Reward {
        public int id;
        public String merchantUid;
        public int type;
        public double payPrice;
        public double price;
        public long createTime;
    }

    public static class Feedback {
        public int id;
        public String merchantUid;
        public int type;
        public String text = "";
        public String phone = "";
        public final List<String> photos = new ArrayList<>();
        public long createTime;
        /** false until the text part arrives. */
        public boolean complete;
    }

    public static class Help {
        public String category;
        public String title;
        public String content;
        public boolean common;
    }

    private final StubServer server;
    private final ServerState state;
    public final Map<Integer, AuthData> auth = new LinkedHashMap<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<Reward> claims = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();
    private final List<Help> helps = new ArrayList<>();
    private int nextId = 1;

    private AuditEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        AuditEndpoints e = new AuditEndpoints(server);
        server.audit = e;
        server.register("/user/checkqrcode", e::checkQrCode);
        server.register("/user/setting", e::bindTableCard);
        server.register("/user/saveauthdata", e::saveAuthData);
        server.register("/user/getshopinfo", e::shopInfo);
        server.register("/user/inviteapply", e::inviteApply);
        server.register("/user/saveauthvideo", e::saveAuthVideo);
        server.register("/user/bonus", e::bonus);
        server.register("/pay/redpack", e::redPack);
        server.register("/user/red", e::claims);
        server.register("/user/red_packet_log", e::rewardLog);
        server.register("/user/feedback", e::feedback);
        server.register("/user/feedbackrecord", e::feedbackRecord);
        server.register("/user/helpcenter", e::helpCenter);
    }

    // ------------------------------------------------------------------ set-up

    String addTableCard() {
        ServerState.TableCard card = new ServerState.TableCard();
        card.id = nextId++;
        card.qrText = server.baseUrl() + "/pay/tablecard?no=" + (880000 + card.id);
        state.tableCards.put(card.qrText, card);
        return card.qrText;
    }

    void review(int storeId, String reason, int... refusedPhotos) {
        ServerState.Store store = state.store(storeId);
        ServerState.Merchant merchant = state.merchant(store.merchantUid);
        AuthData data = authOf(store.id);
        if (reason == null) {
            store.status = ServerState.STORE_APPROVED;
            merchant.checkStatus = 1;
        } else {
            store.status = ServerState.STORE_REFUSED;
            merchant.checkStatus = 303;
            data.mark = reason;
            for (int i : refusedPhotos) data.imgStatus[i] = 0;
        }
    }

    void addReward(String merchantUid, int type, double payPrice, double price) {
        Reward reward = new Reward();
        reward.id = nextId++;
        reward.merchantUid = merchantUid;
        reward.type = type;
        reward.payPrice = payPrice;
        reward.price = price;
        reward.createTime = ServerState.now();
        rewards.add(reward);
    }

    void addHelp(String category, String title, String content, boolean common) {
        if (!categories.contains(category)) categories.add(category);
        Help help = new Help();
        help.category = category;
        help.title = title;
        help.content = content;
        help.common = common;
        helps.add(help);
    }

    // ------------------------------------------------------------------ store auth

    /** A table card that the platform issued and that no other merchant's point holds. */
    private Reply checkQrCode(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        tableCard(session, call.need("qrurl"));
        return Reply.ok(null, "台卡可用");
    }

    private ServerState.TableCard tableCard(ServerState.Session session, String qrText) throws Reply.Fault {
        ServerState.TableCard card = state.tableCards.get(qrText);
        if (card == null) throw new Reply.Fault(Reply.CODE_NOT_FOUND, "不是有效的台卡二维码");
        if (card.pointId != null
                && !state.store(state.point(card.pointId).storeId).merchantUid.equals(session.merchantUid)) {
            throw new Reply.Fault(Reply.CODE_FORBIDDEN, "该台卡已被其他商户绑定");
        }
        return card;
    }

    /** Binds a table card to a cashier point of an authenticated store (the card leaves its old point). */
    private Reply bindTableCard(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.TableCard card = tableCard(session, call.need("qrurl"));
        ServerState.CashierPoint point = ownPoint(session, call.need("code_id"));
        if (state.store(point.storeId).status != ServerState.STORE_APPROVED) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "门店未认证，请先完成认证");
        }
        for (ServerState.TableCard other : state.tableCards.values()) {
            if (point.id.equals(other.pointId)) other.pointId = null;
        }
        card.pointId = point.id;
        return Reply.ok(null, "绑定成功");
    }

    /**
     * flag 0: one photo (btn_index, img_data); flag 1: the text, which puts the store under review
     * (and binds the table card of qrurl to code_id on a first auth). reaudit 1 resubmits after a
     * refusal, sending only what changed.
     */
    private Reply saveAuthData(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, (int) call.number("shop_sub_id", 0));
        boolean reaudit = call.number("reaudit", 0) == 1;
        if (store.status == ServerState.STORE_APPROVED) return Reply.fail(Reply.CODE_FORBIDDEN, "该门店已认证");
        if (store.status == ServerState.STORE_AUDITING) return Reply.fail(Reply.CODE_FORBIDDEN, "门店资料审核中，请勿重复提交");
        if (reaudit != (store.status == ServerState.STORE_REFUSED)) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, reaudit ? "门店未被驳回，无需重新提交" : "门店已提交过认证，请重新提交");
        }
        AuthData data = authOf(store.id);
        if (call.number("flag", 0) == 0) {
            int index = (int) call.number("btn_index", 0);
            if (index < 1 || index > 6) return Reply.fail(Reply.CODE_BAD_PARAMS, "照片类型不正确");
            data.img[index] = state.keepBase64Upload(call.need("img_data"));
            data.imgStatus[index] = 1;
            return Reply.ok(data.img[index], "上传成功");
        }
        for (int index : REQUIRED_PHOTOS) {
            if (data.img[index] == null || data.imgStatus[index] == 0) {
                return Reply.fail(Reply.CODE_BAD_PARAMS, "请上传全部认证照片");
            }
        }
        ServerState.TableCard card = null;
        if (!reaudit) {
            card = tableCard(session, call.need("qrurl"));
            ownPoint(session, call.need("code_id"));
        } else {
            data.realname = decoded(call, "realname");
            data.personCard = decoded(call, "person_card");
            data.shopName = decoded(call, "shop_name");
            if (data.realname.isEmpty() || data.shopName.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写姓名和店铺名称");
        }
        data.permitName = decoded(call, "permit_name");
        data.permitAddress = decoded(call, "permit_address");
        data.permitNum = decoded(call, "permit_num");
        if (card != null) card.pointId = call.str("code_id");
        if (!data.shopName.isEmpty()) store.name = data.shopName;
        data.mark = "";
        store.status = ServerState.STORE_AUDITING;
        store.submitTime = ServerState.now();
        state.merchant(store.merchantUid).checkStatus = 302;
        return Reply.ok(null, "提交成功");
    }

    /** AuthInfoData of a store: status below 0 refused (with mark), else under review (1) or passed (2). */
    private Reply shopInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, (int) call.number("shop_sub_id", 0));
        AuthData data = authOf(store.id);
        Map<String, Object> info = map(
                "realname", data.realname,
                "auth_realname", data.realname,
                "auth_person_card", data.personCard,
                "auth_shop_name", data.shopName.isEmpty() ? store.name : data.shopName,
                "status", store.status,
                "video_status", store.videoStatus,
                "video", store.video,
                "auth_status", store.status,
                "auth_type", store.status == ServerState.STORE_APPROVED ? 2 : 0,
                "bank_card_id", data.bankCardId,
                "shop_sub_id", store.id,
                "permit_num", data.permitNum,
                "permit_name", data.permitName,
                "permit_address", data.permitAddress,
                "server_id", "",
                "mark", data.mark);
        for (int i = 1; i <= 6; i++) {
            info.put("img" + i, data.img[i] == null ? "" : server.uploadUrl() + data.img[i]);
            info.put("img" + i + "_status", data.imgStatus[i]);
        }
        return Reply.ok(info);
    }

    /** The invitation link for someone to help with a store's auth (shown as a QR code). */
    private Reply inviteApply(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, (int) call.number("shop_sub_id", 0));
        return Reply.ok(map("url", server.baseUrl() + "/user/helpjoin?shop_sub_id=" + store.id + "&uid=" + store.merchantUid));
    }

    /**
     * The store video (multipart "file"), for the merchant's first store not yet approved (else its
     * first store): under review from now on. Answered as plain JSON, as the app reads it; code 100
     * when it completes a first auth (the store's data is under review), which sends the app home.
     */
    private Reply saveAuthVideo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Call.FilePart file = call.files.get("file");
        Reply reply;
        if (file == null || file.bytes.length == 0) {
            reply = Reply.fail(Reply.CODE_BAD_PARAMS, "请上传视频");
        } else {
            ServerState.Merchant merchant = state.merchant(session.merchantUid);
            ServerState.Store store = null;
            for (ServerState.Store s : state.storesOf(session)) {
                if (store == null || (store.status == ServerState.STORE_APPROVED && s.status != ServerState.STORE_APPROVED)) store = s;
            }
            if (store == null) throw new Reply.Fault(Reply.CODE_NOT_FOUND, "店铺不存在");
            store.video = state.keepUpload(file.fileName == null ? ".mp4" : file.fileName, file.bytes);
            store.videoStatus = 1;
            merchant.videoStatus = 1;
            reply = Reply.ok(null, "上传成功");
            if (store.status == ServerState.STORE_AUDITING) reply.code = 100;
        }
        reply.plain = true;
        return reply;
    }

    // ------------------------------------------------------------------ rewards

    private double claimable(String merchantUid) {
        double sum = 0;
        for (Reward r : rewards) if (r.merchantUid.equals(merchantUid)) sum += r.price;
        for (Reward c : claims) if (c.merchantUid.equals(merchantUid)) sum -= c.price;
        return ServerState.round(sum);
    }

    /** What the merchant may claim now (title) and how many rewards it earned. */
    private Reply bonus(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int count = 0;
        for (Reward r : rewards) if (r.merchantUid.equals(session.merchantUid)) count++;
        return Reply.ok(map(
                "title", String.format("%.2f", claimable(session.merchantUid)),
                "detail", map("count", count, "uid", Integer.parseInt(session.merchantUid))));
    }

    /** Claims amount of the merchant's rewards as a red packet; what was claimed can't be claimed again. */
    private Reply redPack(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (!session.merchantUid.equals(call.str("uid"))) return Reply.fail(Reply.CODE_FORBIDDEN, "用户信息不符");
        double amount;
        try {
            amount = Double.parseDouble(call.need("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "领取金额不正确");
        }
        if (amount <= 0) return Reply.fail(Reply.CODE_BAD_PARAMS, "领取金额不正确");
        if (amount > claimable(session.merchantUid)) return Reply.fail(Reply.CODE_FORBIDDEN, "奖励已领取或余额不足");
        Reward claim = new Reward();
        claim.id = nextId++;
        claim.merchantUid = session.merchantUid;
        claim.price = ServerState.round(amount);
        claim.createTime = ServerState.now();
        claims.add(claim);
        return Reply.ok(map("id", claim.id), "领取成功");
    }

    /** The merchant's claims, newest first, a page after lastid. */
    private Reply claims(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<Object> list = new ArrayList<>();
        long lastId = call.number("lastid", Long.MAX_VALUE);
        for (int i = claims.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Reward c = claims.get(i);
            if (!c.merchantUid.equals(session.merchantUid) || c.id >= lastId) continue;
            list.add(map(
                    "id", String.valueOf(c.id),
                    "price", c.price,
                    "uid", c.merchantUid,
                    "createtime", time(c.createTime),
                    "status", 0,
                    "send_listid", "SL" + c.id,
                    "out_trade_no", "RP" + c.createTime + c.id,
                    "mch_billno", "MB" + c.id,
                    "confirm_status", 1));
        }
        return Reply.ok(list);
    }

    /** The rewards the merchant earned, newest first, a page of those before lasttime. */
    private Reply rewardLog(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String lastTime = call.str("lasttime");
        List<Object> list = new ArrayList<>();
        for (int i = rewards.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Reward r = rewards.get(i);
            if (!r.merchantUid.equals(session.merchantUid)) continue;
            if (!lastTime.isEmpty() && time(r.createTime).compareTo(lastTime) >= 0) continue;
            list.add(map(
                    "id", String.valueOf(r.id),
                    "uid", r.merchantUid,
                    "suid", "",
                    "sub_auth_id", "",
                    "oid", "",
                    "pay_price", r.payPrice,
                    "red_packet_price", r.price,
                    "createtime", time(r.createTime),
                    "type", r.type));
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ feedback

    /**
     * falg 0: a photo (a data URI) of the feedback f_id (a new one when empty), answered with its
     * f_id; falg 1: the text part (type 1-7, feedback URL-encoded, phone), which completes it.
     */
    private Reply feedback(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Feedback feedback = null;
        if (call.has("f_id")) {
            for (Feedback f : feedbacks) {
                if (String.valueOf(f.id).equals(call.str("f_id")) && f.merchantUid.equals(session.merchantUid) && !f.complete) feedback = f;
            }
            if (feedback == null) return Reply.fail(Reply.CODE_NOT_FOUND, "反馈不存在");
        }
        boolean text = call.number("falg", 0) == 1;
        if (text) {
            int type = (int) call.number("type", 0);
            String words = decoded(call, "feedback").trim();
            if (type < 1 || type > 7) return Reply.fail(Reply.CODE_BAD_PARAMS, "请选择问题类型");
            if (words.isEmpty() && (feedback == null || feedback.photos.isEmpty())) {
                return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写问题描述");
            }
            if (words.length() > 300) return Reply.fail(Reply.CODE_BAD_PARAMS, "问题描述不能超过300字");
            if (feedback == null) feedback = newFeedback(session);
            feedback.type = type;
            feedback.text = words;
            feedback.phone = call.str("phone");
            feedback.complete = true;
        } else {
            if (feedback != null && feedback.photos.size() >= 3) return Reply.fail(Reply.CODE_BAD_PARAMS, "最多上传3张图片");
            String photo = state.keepBase64Upload(call.need("photo"));
            if (feedback == null) feedback = newFeedback(session);
            feedback.photos.add(photo);
        }
        return Reply.ok(map("f_id", String.valueOf(feedback.id)), text ? "提交成功" : "上传成功");
    }

    private Feedback newFeedback(ServerState.Session session) {
        Feedback feedback = new Feedback();
        feedback.id = nextId++;
        feedback.merchantUid = session.merchantUid;
        feedback.createTime = ServerState.now();
        feedbacks.add(feedback);
        return feedback;
    }

    /** The merchant's sent feedback, newest first, a page of those before createtime (0: the first). */
    private Reply feedbackRecord(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        long before = call.number("createtime", 0);
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        List<Object> list = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0 && list.size() < PAGE_SIZE; i--) {
            Feedback f = feedbacks.get(i);
            if (!f.complete || !f.merchantUid.equals(session.merchantUid) || (before > 0 && f.createTime >= before)) continue;
            list.add(map(
                    "id", f.id,
                    "uid", f.merchantUid,
                    "type", f.type,
                    "photo", f.photos,
                    "createtime", f.createTime,
                    "phone", f.phone,
                    "feedback", f.text,
                    "server_id", "",
                    "content", "",
                    "finishtime", 0,
                    "shop_photo", merchant.photo));
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ help

    /**
     * The help center: its categories (subclass), the common questions, and page page_index of the
     * questions of category id (the first when none).
     */
    private Reply helpCenter(Call call) throws Reply.Fault {
        call.login();
        String category = call.has("id") ? call.str("id") : categories.isEmpty() ? "" : "1";
        long page = Math.max(1, call.number("page_index", 1));
        List<Object> subclass = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) subclass.add(map("id", String.valueOf(i + 1), "name", categories.get(i)));
        List<Object> common = new ArrayList<>();
        List<Help> inCategory = new ArrayList<>();
        for (Help help : helps) {
            if (help.common) common.add(map("title", help.title, "content", help.content));
            if (String.valueOf(categories.indexOf(help.category) + 1).equals(category)) inCategory.add(help);
        }
        List<Object> commonAll = new ArrayList<>();
        for (int i = (int) ((page - 1) * PAGE_SIZE); i < inCategory.size() && commonAll.size() < PAGE_SIZE; i++) {
            commonAll.add(map("title", inCategory.get(i).title, "content", inCategory.get(i).content));
        }
        return Reply.ok(map("commonAll", commonAll, "common", common, "subclass", subclass));
    }

    // ------------------------------------------------------------------ helpers

    private AuthData authOf(int storeId) {
        AuthData data = auth.get(storeId);
        if (data == null) {
            data = new AuthData();
            auth.put(storeId, data);
        }
        return data;
    }

    private ServerState.Store ownStore(ServerState.Session session, int storeId) throws Reply.Fault {
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.id == storeId) return store;
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "店铺不存在");
    }

    private ServerState.CashierPoint ownPoint(ServerState.Session session, String pointId) throws Reply.Fault {
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.pointIds.contains(pointId)) return state.point(pointId);
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "收银点不存在");
    }

    /** A text parameter that the app URL-encodes. */
    private static String decoded(Call call, String key) {
        try {
            return URLDecoder.decode(call.str(key), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return call.str(key);
        }
    }

    private String time(long epochSeconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(epochSeconds).atZone(state.zone));
    }
}
