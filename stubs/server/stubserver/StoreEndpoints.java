// Stand-in for the app's server (see StubServer): the endpoints of stores, alliance cards and marketing coupons.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.LoginEndpoints.map;

/**
 * Stores (/user/mystore, /user/mystoredate, /user/addshop, /user/shopcheck, /user/shopcheckedit),
 * the store alliance (/user/getmengshoplist, /user/getmengshopdetail, /user/addmengshop and its
 * rules page /user/menghelp) and marketing coupons (/user/marketingcard, /user/cardstockpush,
 * /user/cardstockdetail, /user/addcardstock, /user/cardstockedit). An alliance application is the
 * alliance card of one store: status 0 awaiting audit, 1 approved, 2 audit failed (with the remark
 * the app shows); a store without one is "7", not applied. The platform's audits and reviews are
 * set-up steps (StubServer.auditAllianceCard, failStoreAudit, reviewCoupon).
 */
public final class StoreEndpoints {

    /** Alliance card states (YPStoreListData.status). */
    static final int ALLIANCE_AUDITING = 0;
    static final int ALLIANCE_APPROVED = 1;
    static final int ALLIANCE_FAILED = 2;
    static final int ALLIANCE_NONE = 7;
    /**
     * Merchant.mengStatus (UserInfo.meng_status) on the way into the alliance: "0" not applied,
     * "2" applied and awaiting audit, "3" a card failed, "1" in the alliance (marketing open).
     */
    static final String MENG_SUBMITTED = "2";
    static final String MENG_FAILED = "3";
    /** The code of the answer to the detail of a card whose audit failed. */
    static final int CODE_AUDIT_FAILED = 1006;

    /** What a store has beyond ServerState.Store: the fields of its form and detail page. */
    public static final class StoreInfo {
        public String provinces = "";
        public String wxId = "";
        public String servicePhone = "";
        public String shopTime = "";
        public String logoImg = "";
        public String permitNum = "";
        /** The audit pictures by the key the app sends them under: img4 indoor, img5 header, img8 licence. */
        public final Map<String, String> pictures = new LinkedHashMap<>();
        /** Pictures the audit rejected (their key), to be sent again. */
        public final List<String> rejected = new ArrayList<>();
        /** The platform's remark on a failed audit. */
        public String mark = "";
        /** The id that the edits of a failed audit are sent with (shopcheck gives it). */
        public String verifyId = "";
    }

    /** The pictures of a store being added (AddStoreActivity), before its form is sent. */
    static final class Draft {
        String verifyId;
        String merchantUid;
        final Map<String, String> pictures = new LinkedHashMap<>();
    }

    /** The alliance card of a store. */
    public static final class AllianceCard {
        public String id;
        public int storeId;
        public String merchantUid;
        public String salesmanId = "";
        public String salesmanShare = "";
        public int status = ALLIANCE_AUDITING;
        public String remark = "";
        public String shopName;
        public String address = "";
        public String phone = "";
        public String cateId = "";
        public String logo = "";
        public String license = "";
        public List<String> heads = new ArrayList<>();
        public String businessHours = "";
        public String location = "";
        public String memberCardStatus = "0";
        public String memberCardRatio = "";
        public long createTime;
        public long updateTime;
    }

    /** Coupon states (CardVoucherData.status): 0 awaiting the platform's review, 1 published, 2 refused, 3 lost. */
    public static final int COUPON_PENDING = 0;
    public static final int COUPON_PUBLISHED = 1;
    public static final int COUPON_REFUSED = 2;
    public static final int COUPON_LOST = 3;
    static final int COUPON_PAGE_SIZE = 10;

    /** A marketing coupon of an alliance store. */
    public static final class Coupon {
        public String id;
        public String merchantUid;
        public int storeId;
        public String name;
        /** 3 full reduction or discount (by dedType 1 / 2), 4 single item. */
        public int type;
        public String dedType = "";
        public String requirement = "";
        public String dedValue = "";
        public String capsAmount = "";
        public int number;
        public long activeTime;
        public long dealTime;
        public String recipientsType = "";
        public String recipientsNumber = "";
        public String goodsName = "";
        public String goodsPrice = "";
        public String goodsPhoto = "";
        public List<String> marks = new ArrayList<>();
        public int status = COUPON_PENDING;
        /** Reviewed by the platform and awaiting the merchant's confirmation (listed with status 0 and audit 1). */
        public boolean toConfirm;
        public String remark = "";
        public String recommend = "0";
        public long recommendTime;
        public int received;
        public int used;
    }

    private final StubServer server;
    private final ServerState state;
    private final Map<Integer, StoreInfo> storeInfos = new LinkedHashMap<>();
    public final Map<String, AllianceCard> allianceCards = new LinkedHashMap<>();
    private final Map<String, Draft> drafts = new LinkedHashMap<>();
    public final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private int nextCouponId = 7001;
    private int nextAllianceId = 5001;
    private int nextVerifyId = 1;

    private StoreEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        StoreEndpoints e = new StoreEndpoints(server);
        server.storeEndpoints = e;
        server.register("/user/mystore", e::myStores);
        server.register("/user/mystoredate", e::storeDetail);
        server.register("/user/addshop", e::addStore);
        server.register("/user/shopcheck", e::failedAudit);
        server.register("/user/shopcheckedit", e::editFailedStore);
        server.register("/user/getmengshoplist", e::allianceCards);
        server.register("/user/getmengshopdetail", e::allianceCardDetail);
        server.register("/user/addmengshop", e::addAllianceCard);
        server.register("/user/menghelp", e::allianceRules);
        server.register("/user/marketingcard", e::coupons);
        server.register("/user/cardstockpush", e::recommendCoupon);
        server.register("/user/cardstockdetail", e::couponDetail);
        server.register("/user/addcardstock", e::addCoupon);
        server.register("/user/cardstockedit", e::editCoupon);
    }

    // ------------------------------------------------------------------ stores

    /** StoreListBean.StoreListData: the session's stores, with the alliance state of each. */
    private Reply myStores(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            StoreInfo info = info(store);
            AllianceCard card = cardOf(store.id);
            list.add(map(
                    "id", String.valueOf(store.id),
                    "shop_name", store.name,
                    "address", store.address,
                    "auth_type", HomeEndpoints.authType(store),
                    "wx_id", info.wxId,
                    "logo_img", info.logoImg.isEmpty() ? store.img : info.logoImg,
                    "shop_status", store.status,
                    "meng_status", String.valueOf(card == null ? ALLIANCE_NONE : card.status)));
        }
        return Reply.ok(map("store", list));
    }

    /**
     * StoreDetailData of store shop_sub_id; with flag 1 it first saves the detail page's edits
     * (service_phone, shop_time and, when one is sent, the new logo as a data URI).
     */
    private Reply storeDetail(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, call.need("shop_sub_id"));
        StoreInfo info = info(store);
        if (call.number("flag", 0) == 1) {
            String phone = call.str("service_phone");
            if (!phone.matches("[0-9-]{7,13}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写正确的联系电话");
            info.servicePhone = phone;
            info.shopTime = call.str("shop_time");
            String logo = picture(call.str("logo_img"));
            if (!logo.isEmpty()) info.logoImg = logo;
            return Reply.ok(null, "修改成功");
        }
        return Reply.ok(map("store", map(
                "id", String.valueOf(store.id),
                "shop_name", store.name,
                "address", store.address,
                "auth_type", HomeEndpoints.authType(store),
                "shop_status", store.status,
                "wx_id", info.wxId,
                "service_phone", info.servicePhone,
                "shop_time", info.shopTime,
                "logo_img", info.logoImg.isEmpty() ? store.img : info.logoImg)));
    }

    /** The key a picture of AddStoreActivity's btn_index is kept under: 1 indoor, 2 header, 3 licence, 4 logo. */
    private static final String[] ADD_STORE_PICTURES = {null, "img4", "img5", "img8", "logo_img"};

    /**
     * Adds a store of the session's merchant, not yet authenticated. AddStoreActivity2 sends the
     * form alone; AddStoreActivity first sends its pictures one a request (img_data, btn_index,
     * answered with the verify_id that the next one sends), then the form with flag 1 and that
     * verify_id.
     */
    private Reply addStore(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (session.isStaff()) return Reply.fail(Reply.CODE_FORBIDDEN, "员工账号不能添加门店");
        Draft draft = call.has("verify_id") ? drafts.get(call.str("verify_id")) : null;
        if (call.has("verify_id") && (draft == null || !draft.merchantUid.equals(session.merchantUid))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "验证信息已失效，请重新提交");
        }
        if (call.has("img_data")) {
            int index = (int) call.number("btn_index", 0);
            if (index < 1 || index >= ADD_STORE_PICTURES.length) return Reply.fail(Reply.CODE_BAD_PARAMS, "图片序号错误");
            String picture = picture(call.str("img_data"));
            if (draft == null) {
                draft = new Draft();
                draft.verifyId = "v" + nextVerifyId++;
                draft.merchantUid = session.merchantUid;
                drafts.put(draft.verifyId, draft);
            }
            if (!picture.isEmpty()) draft.pictures.put(ADD_STORE_PICTURES[index], picture);
            return Reply.ok(map("verify_id", draft.verifyId), "上传成功");
        }
        String name = decoded(call.need("shop_name")).trim();
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.name.equals(name)) return Reply.fail(Reply.CODE_BAD_PARAMS, "门店名称已存在");
        }
        String phone = call.str("service_phone");
        if (!phone.matches("[0-9-]{7,13}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写正确的门店电话");
        String provinces = decoded(call.str("provinces"));
        String detail = decoded(call.str("address"));
        ServerState.Store store = state.addStore(session.merchantUid, name, provinces + detail, ServerState.STORE_UNVERIFIED);
        StoreInfo info = info(store);
        info.provinces = provinces;
        info.wxId = call.str("wx_id");
        info.servicePhone = phone;
        info.shopTime = call.str("shop_time");
        info.permitNum = call.str("permit_num");
        if (draft != null) {
            drafts.remove(draft.verifyId);
            info.pictures.putAll(draft.pictures);
            String logo = info.pictures.remove("logo_img");
            if (logo != null) info.logoImg = logo;
        }
        return Reply.ok(map("shop_sub_id", store.id), "添加成功");
    }

    /** AuditFailStoreData of a store whose audit failed: its form, pictures (status 0 rejected) and the remark. */
    private Reply failedAudit(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, call.need("shop_sub_id"));
        if (store.status != ServerState.STORE_AUDIT_FAILED) return Reply.fail(Reply.CODE_BAD_PARAMS, "该门店未审核失败，无需修改");
        StoreInfo info = info(store);
        String detail = store.address.startsWith(info.provinces) ? store.address.substring(info.provinces.length()) : store.address;
        return Reply.ok(map(
                "shop_sub_id", String.valueOf(store.id),
                "logo_img", info.logoImg,
                "shop_name", store.name,
                "provinces", info.provinces,
                "address", detail,
                "wx_id", info.wxId,
                "wx_name", storeCategoryName(info.wxId),
                "service_phone", info.servicePhone,
                "shop_time", info.shopTime,
                "permit_num", info.permitNum,
                "verify_id", info.verifyId,
                "img4", info.pictures.getOrDefault("img4", ""),
                "img5", info.pictures.getOrDefault("img5", ""),
                "img8", info.pictures.getOrDefault("img8", ""),
                "img4_status", info.rejected.contains("img4") ? 0 : 1,
                "img5_status", info.rejected.contains("img5") ? 0 : 1,
                "img8_status", info.rejected.contains("img8") ? 0 : 1,
                "mark", info.mark));
    }

    /**
     * The edits of a failed store, sent with the verify_id shopcheck gave: one picture a request
     * (logo_img, img4, img5 or img8 as a data URI), then the form, which sends the store to audit
     * again once every rejected picture was sent anew.
     */
    private Reply editFailedStore(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = null;
        for (ServerState.Store own : state.storesOf(session)) {
            StoreInfo info = info(own);
            if (own.status == ServerState.STORE_AUDIT_FAILED && !info.verifyId.isEmpty() && info.verifyId.equals(call.str("verify_id"))) {
                store = own;
            }
        }
        if (store == null) return Reply.fail(Reply.CODE_BAD_PARAMS, "验证信息已失效，请重新进入");
        if (call.has("shop_sub_id") && !call.str("shop_sub_id").equals(String.valueOf(store.id))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "验证信息与门店不符");
        }
        StoreInfo info = info(store);
        for (String key : new String[] {"logo_img", "img4", "img5", "img8"}) {
            if (!call.has(key)) continue;
            String picture = picture(call.str(key));
            if (picture.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "图片数据无效");
            if (key.equals("logo_img")) info.logoImg = picture;
            else info.pictures.put(key, picture);
            info.rejected.remove(key);
            return Reply.ok(null, "上传成功");
        }
        if (!info.rejected.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请重新上传审核未通过的照片");
        String phone = call.str("service_phone");
        if (!phone.matches("[0-9-]{7,13}")) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写正确的门店电话");
        info.provinces = decoded(call.str("provinces"));
        store.name = decoded(call.need("shop_name")).trim();
        store.address = info.provinces + decoded(call.str("address"));
        info.wxId = call.str("wx_id");
        info.servicePhone = phone;
        info.shopTime = call.str("shop_time");
        info.permitNum = call.str("permit_num");
        info.verifyId = "";
        info.mark = "";
        store.status = ServerState.STORE_AUDITING;
        store.submitTime = ServerState.now();
        return Reply.ok(null, "提交成功");
    }

    /** The platform's audit failing a store (set-up): the remark and the pictures to send again. */
    void failAudit(ServerState.Store store, String mark, String... rejected) {
        StoreInfo info = info(store);
        store.status = ServerState.STORE_AUDIT_FAILED;
        info.mark = mark;
        info.rejected.clear();
        for (String key : rejected) info.rejected.add(key);
        info.verifyId = "c" + nextVerifyId++;
    }

    /** The name of a store category (the tree of /user/getcategorychild), "" if unknown. */
    private String storeCategoryName(String id) {
        for (List<String[]> children : state.categories.values()) {
            for (String[] child : children) {
                if (child[0].equals(id)) return child[1];
            }
        }
        return "";
    }

    public StoreInfo info(ServerState.Store store) {
        return storeInfos.computeIfAbsent(store.id, id -> new StoreInfo());
    }

    /** A store of the session's merchant, or a failure the app shows. */
    private ServerState.Store ownStore(ServerState.Session session, String id) throws Reply.Fault {
        for (ServerState.Store store : state.storesOf(session)) {
            if (String.valueOf(store.id).equals(id)) return store;
        }
        throw new Reply.Fault(Reply.CODE_NOT_FOUND, "该门店不存在");
    }

    // ------------------------------------------------------------------ alliance

    public AllianceCard cardOf(int storeId) {
        for (AllianceCard card : allianceCards.values()) {
            if (card.storeId == storeId) return card;
        }
        return null;
    }

    /** The alliance cards of the session's stores, oldest first (YPStoreListData / SubmitAuditData). */
    private Reply allianceCards(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            AllianceCard card = cardOf(store.id);
            if (card == null) continue;
            list.add(map(
                    "id", card.id,
                    "sub_id", String.valueOf(card.storeId),
                    "shop_name", card.shopName,
                    "address", card.address,
                    "f_c_name", categoryName(card.cateId),
                    "status", String.valueOf(card.status),
                    "logo_photo", imageUrl(card.logo)));
        }
        return Reply.ok(list);
    }

    /** StoreCardBeanData of the alliance card of store sub_id. */
    private Reply allianceCardDetail(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, call.need("sub_id"));
        AllianceCard card = cardOf(store.id);
        if (card == null) return Reply.fail(Reply.CODE_NOT_FOUND, "该门店未申请加盟");
        Reply reply = Reply.ok(allianceCardData(card));
        if (card.status == ALLIANCE_FAILED) {
            // A failed card is answered as a failure that carries its data, remark included.
            reply = Reply.fail(CODE_AUDIT_FAILED, "审核未通过：" + card.remark);
            reply.data = allianceCardData(card);
        }
        return reply;
    }

    private Map<String, Object> allianceCardData(AllianceCard card) {
        String[][] path = categoryPath(card.cateId);
        String[] category = path[0];
        String[] parent = path[1];
        List<String> heads = new ArrayList<>();
        for (String head : card.heads) heads.add(imageUrl(head));
        Map<String, Object> resCate = map(
                "t_c_name", parent == null ? "" : parent[1],
                "f_c_name", category == null ? "" : category[1],
                "t_cate_id", parent == null ? 0 : Integer.parseInt(parent[0]),
                "f_cate_id", card.cateId);
        return map(
                "id", card.id,
                "sub_id", String.valueOf(card.storeId),
                "jf_uid", card.merchantUid,
                "service_code", card.salesmanId,
                "fr_ratio", card.salesmanShare,
                "type", "1",
                "status", String.valueOf(card.status),
                "shop_name", card.shopName,
                "logo_photo", imageUrl(card.logo),
                "head_photo", heads,
                "location", card.location,
                "bussiness_photo", imageUrl(card.license),
                "phone", card.phone,
                "wx_id", card.cateId,
                "address", card.address,
                "createtime", String.valueOf(card.createTime),
                "updatetime", String.valueOf(card.updateTime),
                "business_hours", card.businessHours,
                "cate_id", card.cateId,
                "remark", card.remark,
                "last_aid", card.salesmanId,
                "memcard_status", card.memberCardStatus,
                "memcard_ratio", card.memberCardRatio,
                "res_cate", resCate);
    }

    /**
     * Applies a store for the alliance (EditInfoActivity: aid, fr_ratio and the whole form) or
     * resends its card (JoinStoreCardDetilActivity: type 1 new pictures or hours of an existing
     * card, type 2 the whole form of a failed one). Either way the card goes to audit again.
     * Pictures come as data URIs (kept), or as the address the app was given (kept as they are); a
     * resent card keeps the logo and licence that it sends none of.
     */
    private Reply addAllianceCard(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, call.need("sub_id"));
        AllianceCard card = cardOf(store.id);
        boolean resend = call.has("type");
        if (resend && card == null) return Reply.fail(Reply.CODE_NOT_FOUND, "该门店未申请加盟");
        if (!resend && card != null && card.status != ALLIANCE_FAILED) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "该门店已申请加盟");
        }
        boolean wholeForm = !resend || "2".equals(call.str("type"));
        String shopName = wholeForm ? decoded(call.need("shop_name")) : null;
        String address = wholeForm ? decoded(call.need("address")) : null;
        String logo = picture(call.str("logo_img"));
        String license = picture(call.str("img5"));
        if (resend && logo.isEmpty()) logo = card.logo;
        if (resend && license.isEmpty()) license = card.license;
        List<String> heads = new ArrayList<>();
        JsonElement img4 = call.params.get("img4");
        if (img4 != null && img4.isJsonArray()) {
            for (JsonElement head : (JsonArray) img4) {
                String name = head.isJsonNull() ? "" : picture(head.getAsString());
                if (!name.isEmpty()) heads.add(name);
            }
        }
        if (wholeForm && !call.str("phone").matches("[0-9-]{7,13}")) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写正确的联系电话");
        }
        if (logo.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请上传logo照");
        if (heads.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请上传门店照片");
        if (card == null) {
            card = new AllianceCard();
            card.id = String.valueOf(nextAllianceId++);
            card.storeId = store.id;
            card.merchantUid = store.merchantUid;
            card.createTime = ServerState.now();
            allianceCards.put(card.id, card);
        }
        if (!resend) {
            card.salesmanId = call.str("aid");
            card.salesmanShare = call.str("fr_ratio");
            JsonElement location = call.params.get("location");
            card.location = location == null || location.isJsonNull() ? "" : location.toString();
        }
        if (wholeForm) {
            card.shopName = shopName;
            card.address = address;
            card.phone = call.str("phone");
            card.cateId = call.str("cate_id");
        }
        card.logo = logo;
        card.license = license;
        card.heads = heads;
        if (call.has("business_hours")) card.businessHours = call.str("business_hours");
        card.status = ALLIANCE_AUDITING;
        card.remark = "";
        card.updateTime = ServerState.now();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        if (!"1".equals(merchant.mengStatus)) merchant.mengStatus = MENG_SUBMITTED;
        return Reply.ok(map("id", card.id), "提交成功，请等待审核");
    }

    /** An application for the alliance, as the app's form sends one (set-up). */
    void apply(ServerState.Store store, String address, String cateId, String salesmanId, byte[] picture) {
        AllianceCard card = new AllianceCard();
        card.id = String.valueOf(nextAllianceId++);
        card.storeId = store.id;
        card.merchantUid = store.merchantUid;
        card.salesmanId = salesmanId;
        card.shopName = store.name;
        card.address = address;
        card.cateId = cateId;
        card.phone = info(store).servicePhone;
        card.logo = state.keepUpload("logo.jpg", picture);
        card.license = state.keepUpload("license.jpg", picture);
        card.heads.add(state.keepUpload("head.jpg", picture));
        card.businessHours = "09:00-18:00";
        card.createTime = ServerState.now();
        card.updateTime = card.createTime;
        allianceCards.put(card.id, card);
        ServerState.Merchant merchant = state.merchant(store.merchantUid);
        if (!"1".equals(merchant.mengStatus)) merchant.mengStatus = MENG_SUBMITTED;
    }

    /** The platform's audit of an alliance card (set-up). */
    AllianceCard audit(int storeId, int status, String remark) {
        AllianceCard card = cardOf(storeId);
        if (card == null) throw new IllegalArgumentException("store " + storeId + " has no alliance card");
        card.status = status;
        card.remark = remark == null ? "" : remark;
        card.updateTime = ServerState.now();
        ServerState.Merchant merchant = state.merchant(card.merchantUid);
        if (status == ALLIANCE_APPROVED) merchant.mengStatus = "1";
        else if (!"1".equals(merchant.mengStatus)) merchant.mengStatus = status == ALLIANCE_FAILED ? MENG_FAILED : MENG_SUBMITTED;
        return card;
    }

    /** The alliance category id and name of id and of its parent ({id, name} each, null if unknown). */
    private String[][] categoryPath(String id) {
        String[][] path = {null, null};
        for (int level = 0; level < 2 && id != null; level++) {
            String parentId = null;
            for (Map.Entry<String, List<String[]>> parent : state.mengCategories.entrySet()) {
                for (String[] child : parent.getValue()) {
                    if (child[0].equals(id)) {
                        path[level] = child;
                        parentId = parent.getKey();
                    }
                }
            }
            id = parentId;
        }
        return path;
    }

    private String categoryName(String id) {
        String[] category = categoryPath(id)[0];
        return category == null ? "" : category[1];
    }

    /** The alliance rules, a web page the app opens in its WebView, with the categories it takes. */
    private Reply allianceRules(Call call) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>加盟规则</title></head><body><h3>加盟规则</h3><ol>"
                + "<li>门店须已通过认证，方可申请加盟。</li>"
                + "<li>填写门店信息并上传logo、门店照片及营业执照，提交后由平台审核。</li>"
                + "<li>审核未通过的门店可修改后重新提交。</li>"
                + "<li>业务员分成比例以扫码所得为准。</li></ol><p>可加盟的经营类别：");
        for (String[] category : state.mengCategories.getOrDefault("0", new ArrayList<>())) {
            html.append(category[1]).append(' ');
        }
        return Reply.page(html.append("</p></body></html>").toString());
    }

    // ------------------------------------------------------------------ marketing coupons

    /**
     * CardVoucherData of the merchant's coupons of status (with status 0: audit 1 those awaiting
     * the merchant's confirmation, else those awaiting review), newest first, page page_name
     * (from 0) of COUPON_PAGE_SIZE.
     */
    private Reply coupons(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int status = (int) call.number("status", COUPON_PUBLISHED);
        boolean toConfirm = call.number("audit", 0) == 1;
        long page = Math.max(0, call.number("page_name", 0));
        List<Coupon> matching = new ArrayList<>();
        for (Coupon coupon : coupons.values()) {
            if (coupon.merchantUid.equals(session.merchantUid) && coupon.status == status
                    && (status != COUPON_PENDING || coupon.toConfirm == toConfirm)) {
                matching.add(0, coupon);
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = (int) (page * COUPON_PAGE_SIZE); i < matching.size() && list.size() < COUPON_PAGE_SIZE; i++) {
            Coupon coupon = matching.get(i);
            list.add(map(
                    "id", coupon.id,
                    "coupon_name", coupon.name,
                    "coupon_type", String.valueOf(coupon.type),
                    "status", String.valueOf(coupon.status),
                    "rec_num", String.valueOf(coupon.received),
                    "p_num", String.valueOf(coupon.number),
                    "sub_id", String.valueOf(coupon.storeId),
                    "use_num", String.valueOf(coupon.used),
                    "ded_type", coupon.type == 4 ? "1" : coupon.dedType,
                    "requirement", number(coupon.requirement),
                    "ded_value", coupon.dedValue,
                    "zh_coupon_type", typeName(coupon),
                    "caps_amount", number(coupon.capsAmount),
                    "auth_id", 0,
                    "g_photo", imageUrl(coupon.goodsPhoto),
                    "g_price", number(coupon.goodsPrice),
                    "recommend", coupon.status == COUPON_PUBLISHED ? coupon.recommend : null,
                    "rec_createtime", coupon.recommendTime == 0 ? "" : String.valueOf(coupon.recommendTime)));
        }
        return Reply.ok(list);
    }

    /** Recommends a published coupon (recommend 1) to the alliance's customers. */
    private Reply recommendCoupon(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Coupon coupon = ownCoupon(session, call.need("id"));
        if (coupon.status != COUPON_PUBLISHED) return Reply.fail(Reply.CODE_BAD_PARAMS, "只有已发布的卡券可以推荐");
        if ("1".equals(coupon.recommend)) return Reply.fail(Reply.CODE_BAD_PARAMS, "该卡券已推荐");
        coupon.recommend = call.number("recommend", 1) == 1 ? "1" : "0";
        coupon.recommendTime = ServerState.now();
        return Reply.ok(null, "推荐成功");
    }

    /** CarDetailBeanData of coupon coupon_id. */
    private Reply couponDetail(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Coupon coupon = ownCoupon(session, call.need("coupon_id"));
        return Reply.ok(map(
                "id", coupon.id,
                "coupon_name", coupon.name,
                "coupon_type", String.valueOf(coupon.type),
                "status", String.valueOf(coupon.status),
                "coupon_num", String.valueOf(coupon.number),
                "active_time", String.valueOf(coupon.activeTime),
                "deal_time", String.valueOf(coupon.dealTime),
                "g_name", coupon.goodsName,
                "g_photo", imageUrl(coupon.goodsPhoto),
                "g_barcode", "",
                "ded_type", coupon.dedType,
                "recipients_type", coupon.recipientsType,
                "recipients_num", coupon.recipientsNumber,
                "requirement", coupon.requirement,
                "caps_amount", coupon.capsAmount,
                "ded_value", coupon.dedValue,
                "zh_coupon_type", typeName(coupon),
                "remark", coupon.remark,
                "shop_name", state.store(coupon.storeId).name,
                "g_price", coupon.goodsPrice,
                "sub_id", String.valueOf(coupon.storeId),
                "mark", coupon.marks));
    }

    /** A new coupon of an approved alliance store, to be reviewed by the platform. */
    private Reply addCoupon(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Store store = ownStore(session, call.need("sub_id"));
        AllianceCard card = cardOf(store.id);
        if (card == null || card.status != ALLIANCE_APPROVED) return Reply.fail(Reply.CODE_FORBIDDEN, "该门店未加入联盟，不能发券");
        Coupon coupon = new Coupon();
        coupon.id = String.valueOf(nextCouponId);
        coupon.merchantUid = session.merchantUid;
        fillCoupon(call, coupon, store);
        nextCouponId++;
        coupons.put(coupon.id, coupon);
        return Reply.ok(map("id", coupon.id), "提交成功，等待平台审批");
    }

    /**
     * The coupon detail's actions: "confirmed" (status 1 publishes a reviewed coupon, 4 refuses it
     * with a remark), "passed" (status 3 ends a published coupon, its own status renames it) and
     * "nopassed" (a refused coupon sent again with its whole form).
     */
    private Reply editCoupon(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Coupon coupon = ownCoupon(session, call.need("coupon_id"));
        String action = decoded(call.need("action"));
        String status = call.str("status");
        String name = decoded(call.str("coupon_name")).trim();
        if ("confirmed".equals(action) && coupon.status == COUPON_PENDING && coupon.toConfirm) {
            coupon.toConfirm = false;
            if ("1".equals(status)) {
                coupon.status = COUPON_PUBLISHED;
                return Reply.ok(null, "卡券已发布");
            }
            String remark = decoded(call.str("remark")).trim();
            if (remark.isEmpty()) {
                coupon.toConfirm = true;
                return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写驳回理由");
            }
            coupon.status = COUPON_REFUSED;
            coupon.remark = remark;
            return Reply.ok(null, "已驳回");
        }
        if ("passed".equals(action) && coupon.status == COUPON_PUBLISHED) {
            if (String.valueOf(COUPON_LOST).equals(status)) {
                coupon.status = COUPON_LOST;
                coupon.recommend = "0";
                return Reply.ok(null, "卡券已失效");
            }
            if (name.isEmpty()) return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写优惠券名称");
            requireFreeName(coupon.merchantUid, name, coupon);
            coupon.name = name;
            return Reply.ok(null, "修改成功");
        }
        if ("nopassed".equals(action) && coupon.status == COUPON_REFUSED) {
            ServerState.Store store = ownStore(session, call.need("sub_id"));
            fillCoupon(call, coupon, store);
            coupon.status = COUPON_PENDING;
            coupon.remark = "";
            return Reply.ok(null, "已重新提交，等待平台审批");
        }
        return Reply.fail(Reply.CODE_BAD_PARAMS, "卡券状态已变更，请刷新后重试");
    }

    /** Reads the coupon form (addcardstock, or a refused coupon sent again) into coupon. */
    private void fillCoupon(Call call, Coupon coupon, ServerState.Store store) throws Reply.Fault {
        String name = decoded(call.need("coupon_name")).trim();
        requireFreeName(coupon.merchantUid, name, coupon);
        int type = (int) call.number("coupon_type", 3);
        int number = (int) call.number("coupon_num", 0);
        long active = call.number("active_time", 0);
        long deal = call.number("deal_time", 0);
        if (type != 3 && type != 4) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "卡券类型错误");
        if (number <= 0) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "填写优惠券数量");
        if (deal <= active) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "过期时间需要大于生效时间");
        if (!call.has("recipients_type") || !call.has("recipients_num")) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "请设置限领条件");
        coupon.storeId = store.id;
        coupon.name = name;
        coupon.type = type;
        coupon.number = number;
        coupon.activeTime = active;
        coupon.dealTime = deal;
        coupon.recipientsType = call.str("recipients_type");
        coupon.recipientsNumber = call.str("recipients_num");
        coupon.dedType = type == 4 ? "" : call.has("ded_type") ? call.str("ded_type") : "1";
        coupon.requirement = decoded(call.str("requirement"));
        coupon.dedValue = decoded(call.str("ded_value"));
        coupon.capsAmount = call.str("caps_amount");
        if (type == 4) {
            coupon.goodsName = decoded(call.need("g_name"));
            coupon.goodsPrice = decoded(call.need("g_price"));
            String photo = picture(call.str("img4"));
            if (!photo.isEmpty()) coupon.goodsPhoto = photo;
        }
        coupon.marks = new ArrayList<>();
        JsonElement marks = call.params.get("mark");
        if (marks != null && marks.isJsonArray()) {
            for (JsonElement mark : (JsonArray) marks) coupon.marks.add(decoded(mark.getAsString()));
        }
    }

    /** Two live coupons (not lost) of a merchant may not share a name. */
    private void requireFreeName(String merchantUid, String name, Coupon self) throws Reply.Fault {
        for (Coupon other : coupons.values()) {
            if (other != self && other.merchantUid.equals(merchantUid) && other.status != COUPON_LOST && other.name.equals(name)) {
                throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "卡券名称已存在");
            }
        }
    }

    private Coupon ownCoupon(ServerState.Session session, String id) throws Reply.Fault {
        Coupon coupon = coupons.get(id);
        if (coupon == null || !coupon.merchantUid.equals(session.merchantUid)) throw new Reply.Fault(Reply.CODE_NOT_FOUND, "该卡券不存在");
        return coupon;
    }

    /** A pending full-reduction coupon (set-up). */
    Coupon addCoupon(ServerState.Store store, String name) {
        Coupon coupon = new Coupon();
        coupon.id = String.valueOf(nextCouponId++);
        coupon.merchantUid = store.merchantUid;
        coupon.storeId = store.id;
        coupon.name = name;
        coupon.type = 3;
        coupon.dedType = "1";
        coupon.requirement = "100";
        coupon.dedValue = "20";
        coupon.number = 50;
        coupon.activeTime = ServerState.now();
        coupon.dealTime = coupon.activeTime + 30 * 24 * 3600;
        coupon.recipientsType = "1";
        coupon.recipientsNumber = "1";
        coupon.marks.add("本券限" + store.name + "使用");
        coupons.put(coupon.id, coupon);
        return coupon;
    }

    /** The platform's review of a coupon (set-up): approved ones await the merchant's confirmation. */
    void review(String couponId, boolean approved, String remark) {
        Coupon coupon = coupons.get(couponId);
        if (coupon == null || coupon.status != COUPON_PENDING || coupon.toConfirm) {
            throw new IllegalArgumentException("coupon " + couponId + " is not awaiting review");
        }
        if (approved) {
            coupon.toConfirm = true;
        } else {
            coupon.status = COUPON_REFUSED;
            coupon.remark = remark;
        }
    }

    private static String typeName(Coupon coupon) {
        return coupon.type == 4 ? "单品券" : "2".equals(coupon.dedType) ? "折扣券" : "满减券";
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The name a picture is kept by: a data URI (or Base64) is kept as an upload; an address the
     * app was given back is reduced to its name; "" when the app sent none (null, or "0" for a
     * removed one).
     */
    String picture(String value) throws Reply.Fault {
        if (value == null) return "";
        String v = value.trim();
        String payload = v.startsWith("data:") ? v.substring(v.indexOf(',') + 1) : v;
        if (payload.isEmpty() || payload.equals("null") || payload.equals("0")) return "";
        if (v.startsWith("data:")) return state.keepBase64Upload(v);
        int at = v.indexOf("img=");
        if (at >= 0) return v.substring(at + 4);
        if (v.startsWith("http")) return v.substring(v.lastIndexOf('/') + 1);
        return state.uploads.containsKey(v) ? v : state.keepBase64Upload(v);
    }

    /** The address the app shows a kept picture at, "" for none. */
    String imageUrl(String name) {
        return name == null || name.isEmpty() ? "" : server.uploadUrl() + name;
    }

    /** The app sends some texts URL-encoded (URLEncoder.encode). */
    static String decoded(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
