// Stand-in for the app's server (see StubServer): the endpoints of registration, the SMS code login, finding the password and onboarding.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.LoginEndpoints.map;

/**
 * Registration, SMS code login, password reset and onboarding by a salesman's code. An SMS code is
 * "sent" by keeping it in ServerState.smsCodes under the phone and printing a log line
 * "[sms] 131... code 123456"; checking it uses it up. Text fields that the app URL-encodes are
 * decoded before they are kept.
 */
final class RegisterEndpoints {

    /** The store fields of the merchant form (/user/savebaseinfo) and the store form (/user/businessreg). */
    private static final String[] BASE_INFO = {"shop_name", "provinces", "address", "area_code", "wx_id", "service_phone",
        "shop_time", "service_code", "permit_num"};

    private final ServerState state;
    private final Random random = new Random();
    /** Phones whose registration code was checked, and phones whose reset code was checked. */
    private final Set<String> registerChecked = new HashSet<>();
    private final Set<String> resetChecked = new HashSet<>();

    private RegisterEndpoints(StubServer server) {
        this.state = server.state();
    }

    static void register(StubServer server) {
        RegisterEndpoints e = new RegisterEndpoints(server);
        server.register("/user/logincode", e::loginCode);
        server.register("/user/sendregmsg", e::sendRegisterCode);
        server.register("/user/checkregmsg", call -> e.checkCode(call, e.registerChecked));
        server.register("/user/saveregist", e::saveRegistration);
        server.register("/user/regist", e::registerPassword);
        server.register("/user/forgetpassword", e::loginCode);
        server.register("/user/checkpassword", call -> e.checkCode(call, e.resetChecked));
        server.register("/user/changepassword", e::changePassword);
        server.register("/user/bindagency", e::bindAgency);
        server.register("/user/getagencybind", e::agencyBind);
        server.register("/user/savebaseinfo", e::saveBaseInfo);
        server.register("/user/authinfo", e::authInfo);
        server.register("/user/businessreg", e::businessRegistration);
        server.register("/user/getcity", call -> children(call, "cityid", call.state.regions));
        server.register("/user/getcategorychild", call -> children(call, "categoryid", call.state.categories));
        server.register("/user/getmengcategorylist", e::mengCategories);
    }

    /** Sends an SMS code to a merchant, to log in with it or to reset the password. */
    private Reply loginCode(Call call) throws Reply.Fault {
        String mobile = call.need("mobile");
        if (state.findMerchant(mobile) == null) {
            return Reply.fail(Reply.CODE_NO_ACCOUNT, "该手机号未注册");
        }
        sendCode(mobile);
        return Reply.ok(null, "验证码已发送");
    }

    private Reply sendRegisterCode(Call call) throws Reply.Fault {
        String mobile = call.need("mobile");
        if (state.findMerchant(mobile) != null) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "该手机号已注册");
        }
        sendCode(mobile);
        return Reply.ok(null, "验证码已发送");
    }

    /** Checks the code sent to mobile; the phone may then go on (registration or reset). */
    private Reply checkCode(Call call, Set<String> checked) throws Reply.Fault {
        String mobile = call.need("mobile");
        useCode(state, mobile, call.need("code"));
        checked.add(mobile);
        return Reply.ok(null, "验证成功");
    }

    /** The identity step: makes the account (it goes on to onboarding) with name, ID and password. */
    private Reply saveRegistration(Call call) throws Reply.Fault {
        String mobile = call.need("mobile");
        String password = decoded(call, "password");
        if (!registerChecked.contains(mobile)) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先验证手机号");
        }
        if (!password.equals(decoded(call, "repassword"))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "两次密码不相同");
        }
        ServerState.Merchant merchant = newMerchant(mobile, password);
        ServerState.Identity identity = new ServerState.Identity();
        identity.realname = decoded(call, "realname");
        identity.personCard = decoded(call, "identify_card");
        state.identities.put(merchant.uid, identity);
        return Reply.ok(null, "注册成功");
    }

    /** The password step of registration: sets the password of the phone checked (making the account). */
    private Reply registerPassword(Call call) throws Reply.Fault {
        String mobile = call.need("mobile");
        String password = call.need("password");
        if (!registerChecked.contains(mobile)) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先验证手机号");
        }
        if (!password.equals(call.str("password_again"))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "两次输入的密码不一致");
        }
        ServerState.Merchant merchant = state.findMerchant(mobile);
        if (merchant == null) {
            newMerchant(mobile, password);
        } else {
            merchant.password = password;
        }
        registerChecked.remove(mobile);
        return Reply.ok(null, "密码设置成功");
    }

    /** Sets a new password for a phone whose reset code was checked; the old one stops working. */
    private Reply changePassword(Call call) throws Reply.Fault {
        String mobile = call.need("mobile");
        String password = call.need("password");
        ServerState.Merchant merchant = state.findMerchant(mobile);
        if (merchant == null || !resetChecked.contains(mobile)) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先验证手机号");
        }
        if (!password.equals(call.str("password1"))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "两次输入的密码不一致");
        }
        merchant.password = password;
        resetChecked.remove(mobile);
        return Reply.ok(null, "密码重置成功");
    }

    /** Binds the scanned salesman to the logged-in merchant, who goes on to the base info form. */
    private Reply bindAgency(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Salesman salesman = salesman(call.need("server_code"));
        if (salesman == null) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "业务员不存在");
        }
        state.registration(session.merchantUid).salesmanCode = salesman.code;
        state.merchant(session.merchantUid).authStatus = 102;
        return Reply.ok(null, "绑定成功");
    }

    /** SaleManIdBean.SaleManIdDate: the salesman bound to the logged-in merchant. */
    private Reply agencyBind(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Integer code = state.registration(session.merchantUid).salesmanCode;
        if (code == null) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "未绑定业务员");
        }
        ServerState.Salesman salesman = state.salesmen.get(code);
        return Reply.ok(map("server_name", salesman.name, "server_code", salesman.code, "concat_name", salesman.concatName));
    }

    /**
     * The merchant form of onboarding: a store not yet authenticated with the name and address
     * sent, and the settlement card; the merchant goes on to the table card (node 201).
     */
    private Reply saveBaseInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        ServerState.Registration registration = state.registration(merchant.uid);
        if (registration.salesmanCode == null) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先扫描业务员二维码");
        }
        String shopName = decoded(call, "shop_name");
        if (shopName.isEmpty() || !call.has("bank_card_id")) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写完整的门店和结算卡信息");
        }
        keepBaseInfo(call, registration);
        merchant.shopName = shopName;
        state.addStore(merchant.uid, shopName, decoded(call, "provinces") + decoded(call, "address"), ServerState.STORE_UNVERIFIED);
        ServerState.BankCard card = state.addBankCard(merchant.uid, ServerState.CARD_DEBIT,
                decoded(call, "bank_card_id").replace(" ", ""), decoded(call, "khh"), "");
        card.holder = decoded(call, "bank_kh_name");
        card.branchName = decoded(call, "khh_name");
        card.branchCode = call.str("bank_code");
        merchant.authStatus = 201;
        return Reply.ok(null, "提交成功");
    }

    /**
     * What the merchant registered: flag 1 the identity (IdentityAuthBean), flag 2 the default
     * debit card (RegisterBankBean), flag 3 the store's base info.
     */
    private Reply authInfo(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        long flag = call.number("flag", 1);
        if (flag == 1) {
            ServerState.Identity identity = state.identities.get(merchant.uid);
            return Reply.ok(map("realname", identity == null ? "" : identity.realname, "person_card", identity == null ? "" : identity.personCard,
                    "mobile", merchant.mobile, "img1", "", "img2", "", "img3", ""));
        } else if (flag == 2) {
            ServerState.BankCard card = state.defaultCard(merchant.uid, ServerState.CARD_DEBIT);
            if (card == null) {
                return Reply.fail(Reply.CODE_NOT_FOUND, "未绑定结算卡");
            }
            return Reply.ok(map("bank_kh_name", card.holder, "bank_card_id", card.number, "khh", card.bankName,
                    "khh_name", card.branchName, "bank_code", card.branchCode, "area", card.area, "name", "",
                    "bank_jx", card.bankJx, "img4", card.img));
        }
        return Reply.ok(state.registration(merchant.uid).baseInfo);
    }

    /**
     * The store step of registration: flag 0 keeps one picture (btn_index 8 indoor, 4 front, 5
     * licence, 7 other; none sent keeps none), flag 1 adds the store under review with the
     * pictures kept.
     */
    private Reply businessRegistration(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        ServerState.Registration registration = state.registration(merchant.uid);
        if (call.number("flag", 0) == 0) {
            int index = (int) call.number("btn_index", 0);
            if (call.has("img_data")) {
                registration.pictures.put(index, state.keepBase64Upload(call.str("img_data")));
            } else if (index == 8 || index == 4) {
                return Reply.fail(Reply.CODE_BAD_PARAMS, "请上传门店照片");
            }
            return Reply.ok(null, "上传成功");
        }
        String shopName = decoded(call, "shop_name");
        if (shopName.isEmpty()) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "请填写门店名称");
        }
        if (!registration.pictures.containsKey(8) || !registration.pictures.containsKey(4)) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "请上传门店照片");
        }
        keepBaseInfo(call, registration);
        merchant.shopName = shopName;
        ServerState.Store store = state.addStore(merchant.uid, shopName, decoded(call, "provinces") + decoded(call, "address"),
                ServerState.STORE_AUDITING);
        store.img = registration.pictures.get(4);
        return Reply.ok(null, "提交成功");
    }

    /** CityListBean.CityData: the children of a region or store category. */
    private static Reply children(Call call, String key, Map<String, List<String[]>> tree) throws Reply.Fault {
        List<Object> list = new ArrayList<>();
        for (String[] child : tree.getOrDefault(call.need(key), Collections.<String[]>emptyList())) {
            list.add(map("id", child[0], "name", child[1], "select", false));
        }
        return Reply.ok(list);
    }

    /** ManagerClassBean.MangerClassData: the children of a marketing category. */
    private Reply mengCategories(Call call) throws Reply.Fault {
        String parent = call.need("categoryid");
        List<Object> list = new ArrayList<>();
        for (String[] child : state.mengCategories.getOrDefault(parent, Collections.<String[]>emptyList())) {
            list.add(map("cate_id", child[0], "pid", parent, "cate_name", child[1], "is_del", "0"));
        }
        return Reply.ok(list);
    }

    // ------------------------------------------------------------------ helpers

    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
    }

    /** Checks the code last sent to mobile and uses it up. */
    static void useCode(ServerState state, String mobile, String code) throws Reply.Fault {
        String sent = state.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "验证码错误");
        }
        state.smsCodes.remove(mobile);
    }

    /** A new merchant, registered and not yet onboarded (it goes on to scanning a salesman's code). */
    private ServerState.Merchant newMerchant(String mobile, String password) throws Reply.Fault {
        if (state.findMerchant(mobile) != null) {
            throw new Reply.Fault(Reply.CODE_FORBIDDEN, "该手机号已注册");
        }
        ServerState.Merchant merchant = state.addMerchant(mobile, password, "");
        merchant.authStatus = 100;
        merchant.checkStatus = -102;
        return merchant;
    }

    private ServerState.Salesman salesman(String code) {
        try {
            return state.salesmen.get(Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void keepBaseInfo(Call call, ServerState.Registration registration) {
        for (String key : BASE_INFO) {
            if (call.has(key)) registration.baseInfo.put(key, decoded(call, key));
        }
    }

    /** A field that the app URL-encodes, decoded. */
    static String decoded(Call call, String key) {
        try {
            return URLDecoder.decode(call.str(key), "UTF-8").trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return call.str(key).trim();
        }
    }
}
