// Stand-in for the app's server (see StubServer): the endpoints of the settings screens.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.LoginEndpoints.map;

/**
 * Settings: store picture (/user/myhead), logout (/user/newloginout), login passwords
 * (/user/editpassword, /user/editcashierpassword), pay password (/user/checkpaypassword,
 * /user/addpaypassword, /user/verifypaypassword, /user/editpaypassword), fee tiers (/user/sign),
 * agreements (/user/aboutus), voice broadcast (/user/onoff, /user/onoffshop, /user/onoffcashier,
 * /user/onoffshopcontrol, /user/onoffcashiercontrol) and the log upload (/user/uploadlog).
 * A login's voice switches are kept per login (Session.sid) in the state, where the socket reads
 * them (ServerState.announces); in the lists, suid is a store's id or a cashier point's id.
 * The pay password is kept as the app sends it (the md5 of the six digits). Setting one needs the
 * merchant's identity checked first (/user/checkpaypassword), changing one needs the current one
 * checked first (/user/verifypaypassword); each check allows one change.
 */
final class SettingEndpoints {

    private final ServerState state;
    /** Merchants (uid) whose identity was checked, until they set a pay password. */
    private final Set<String> identityChecked = new HashSet<>();
    /** Merchants (uid) whose current pay password was checked, until they change it. */
    private final Set<String> payPasswordChecked = new HashSet<>();

    private SettingEndpoints(StubServer server) {
        this.state = server.state();
        state.agreements.put(1, "<h1>注册及服务协议</h1><p>商户使用本应用收款，应遵守本协议及支付机构的规定。</p>");
        state.agreements.put(0, "<h1>隐私政策条款</h1><p>我们仅为提供收款服务收集必要的商户信息。</p>");
    }

    static void register(StubServer server) {
        SettingEndpoints e = new SettingEndpoints(server);
        server.register("/user/myhead", e::myHead);
        server.register("/user/newloginout", e::logout);
        server.register("/user/editpassword", e::editPassword);
        server.register("/user/editcashierpassword", e::editCashierPassword);
        server.register("/user/checkpaypassword", e::checkPayPassword);
        server.register("/user/addpaypassword", e::addPayPassword);
        server.register("/user/verifypaypassword", e::verifyPayPassword);
        server.register("/user/editpaypassword", e::editPayPassword);
        server.register("/user/sign", e::sign);
        server.register("/user/aboutus", e::aboutUs);
        server.register("/user/onoff", e::onOff);
        server.register("/user/onoffshop", e::onOffShops);
        server.register("/user/onoffcashier", e::onOffPoints);
        server.register("/user/onoffshopcontrol", e::onOffShopControl);
        server.register("/user/onoffcashiercontrol", e::onOffPointControl);
        server.register("/user/uploadlog", e::uploadLog);
    }

    // ------------------------------------------------------------------ settings hub

    /** The store picture (logo_img, a data URI) becomes the merchant's photo (a staff member's own). */
    private Reply myHead(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String name = state.keepBase64Upload(call.need("logo_img"));
        if (session.isStaff()) {
            state.staff(session.staffId).img = name;
        } else {
            state.merchant(session.merchantUid).photo = name;
        }
        return Reply.ok(map("img", name), "上传成功");
    }

    /** Ends the session: its token is answered with 888 from now on. */
    private Reply logout(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        state.expireToken(session.token);
        return Reply.ok(null, "退出成功");
    }

    /** A merchant changes its login password (mobile, password: the current one, password1: the new one). */
    private Reply editPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        if (session.isStaff() || !merchant.mobile.equals(call.need("mobile"))) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "只能修改本账号的密码");
        }
        if (!merchant.password.equals(call.need("password"))) {
            return Reply.fail(Reply.CODE_WRONG_PASSWORD, "原密码错误");
        }
        merchant.password = call.need("password1");
        return Reply.ok(null, "修改成功");
    }

    /** A staff member changes its own login password (oldpassword, newpassword). */
    private Reply editCashierPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        if (!session.isStaff()) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "只能修改员工账号的密码");
        }
        ServerState.Staff staff = state.staff(session.staffId);
        if (!staff.password.equals(call.need("oldpassword"))) {
            return Reply.fail(Reply.CODE_WRONG_PASSWORD, "原密码错误");
        }
        staff.password = call.need("newpassword");
        return Reply.ok(null, "修改成功");
    }

    // ------------------------------------------------------------------ fee tiers, agreements

    /** SignBean.SignData: the merchant's fee tiers. */
    private Reply sign(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.FeeTiers tiers = state.feeTiers.get(session.merchantUid);
        if (tiers == null) tiers = new ServerState.FeeTiers();
        return Reply.ok(map(
                "name", tiers.name,
                "data", map("fc_rate2", map("wx", tiers.wx, "zfb", tiers.zfb, "ylwk", tiers.ylwk), "price_lv2", tiers.prices)));
    }

    /** The agreement of flag (1 service agreement, 0 privacy policy) as HTML. */
    private Reply aboutUs(Call call) throws Reply.Fault {
        call.session();
        String html = state.agreements.get((int) call.number("flag", -1));
        if (html == null) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "协议不存在");
        }
        return Reply.ok(html);
    }

    // ------------------------------------------------------------------ voice broadcast

    /** The login's broadcast switch: send_type 0 off, 1 on (2 on for a manager). */
    private Reply onOff(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        int sendType = (int) call.number("send_type", -1);
        if (sendType < 0 || sendType > 2) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "参数 send_type 无效");
        }
        if (session.isStaff()) {
            state.staff(session.staffId).sendType = sendType;
        } else {
            state.merchant(session.merchantUid).sendType = sendType;
        }
        return Reply.ok(map("send_type", sendType), "设置成功");
    }

    /** VoiceBroadcastData of the login's stores, onoff "0" for a store switched off. */
    private Reply onOffShops(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Set<Integer> silent = state.silentStores.get(session.sid);
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            list.add(voiceItem(String.valueOf(store.id), store.name, store, silent != null && silent.contains(store.id)));
        }
        return Reply.ok(list);
    }

    /** VoiceBroadcastData of the cashier points of the login's stores. */
    private Reply onOffPoints(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        Set<String> silent = state.silentPoints.get(session.sid);
        List<Object> list = new ArrayList<>();
        for (ServerState.Store store : state.storesOf(session)) {
            for (ServerState.CashierPoint point : state.pointsOf(store)) {
                list.add(voiceItem(point.id, point.name, store, silent != null && silent.contains(point.id)));
            }
        }
        return Reply.ok(list);
    }

    /** Switches a store's announcements for this login on (onoff 1) or off (onoff 0). */
    private Reply onOffShopControl(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String suid = call.need("suid");
        for (ServerState.Store store : state.storesOf(session)) {
            if (String.valueOf(store.id).equals(suid)) {
                Set<Integer> silent = state.silentStores.computeIfAbsent(session.sid, k -> new HashSet<>());
                if (switchedOn(call)) silent.remove(store.id);
                else silent.add(store.id);
                return Reply.ok(null, "设置成功");
            }
        }
        return Reply.fail(Reply.CODE_NOT_FOUND, "门店不存在");
    }

    /** Switches a cashier point's announcements for this login on (onoff 1) or off (onoff 0). */
    private Reply onOffPointControl(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String suid = call.need("suid");
        for (ServerState.Store store : state.storesOf(session)) {
            if (store.pointIds.contains(suid)) {
                Set<String> silent = state.silentPoints.computeIfAbsent(session.sid, k -> new HashSet<>());
                if (switchedOn(call)) silent.remove(suid);
                else silent.add(suid);
                return Reply.ok(null, "设置成功");
            }
        }
        return Reply.fail(Reply.CODE_NOT_FOUND, "收银台不存在");
    }

    private static boolean switchedOn(Call call) throws Reply.Fault {
        String onOff = call.need("onoff");
        if (!onOff.equals("0") && !onOff.equals("1")) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 onoff 无效");
        }
        return onOff.equals("1");
    }

    private static Object voiceItem(String suid, String name, ServerState.Store store, boolean silent) {
        return map(
                "suid", suid,
                "shop_name", name,
                "provinces", "",
                "auth_type", store.status == ServerState.STORE_APPROVED ? "2" : "0",
                "address", store.address,
                "wx_id", "",
                "logo_img", store.img,
                "server_id", "",
                "onoff", silent ? "0" : "1");
    }

    // ------------------------------------------------------------------ pay password

    /** Checks name (URL-encoded), ID number and one of the merchant's credit cards against its identity. */
    private Reply checkPayPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.Identity identity = state.identities.get(session.merchantUid);
        if (identity == null) {
            return Reply.fail(Reply.CODE_NOT_FOUND, "您还未完成身份认证");
        }
        String name;
        try {
            name = URLDecoder.decode(call.need("customer_name"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        boolean card = false;
        for (ServerState.BankCard c : state.bankCards) {
            card |= c.merchantUid.equals(session.merchantUid) && c.type == ServerState.CARD_CREDIT && c.number.equals(call.str("card_no"));
        }
        if (!name.equals(identity.realname) || !call.need("certs_no").equalsIgnoreCase(identity.personCard) || !card) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "身份信息或信用卡号不正确");
        }
        identityChecked.add(session.merchantUid);
        return Reply.ok(null, "验证成功");
    }

    /** Sets the pay password (password and its confirmation password1) after the identity check. */
    private Reply addPayPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String password = call.need("password");
        if (!password.equals(call.need("password1"))) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "两次输入的支付密码不一致");
        }
        if (!identityChecked.remove(session.merchantUid)) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先验证身份信息");
        }
        state.merchant(session.merchantUid).payPassword = password;
        return Reply.ok(null, "设置成功");
    }

    /** Checks the current pay password before a change. */
    private Reply verifyPayPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String current = state.merchant(session.merchantUid).payPassword;
        if (current == null) {
            return Reply.fail(416, "您还未设置支付密码");
        }
        if (!current.equals(call.need("password"))) {
            return Reply.fail(413, "支付密码错误");
        }
        payPasswordChecked.add(session.merchantUid);
        return Reply.ok(null, "验证成功");
    }

    /** Replaces the pay password after the current one was checked. */
    private Reply editPayPassword(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        String password = call.need("password");
        if (!payPasswordChecked.remove(session.merchantUid)) {
            return Reply.fail(Reply.CODE_FORBIDDEN, "请先验证原支付密码");
        }
        state.merchant(session.merchantUid).payPassword = password;
        return Reply.ok(null, "重置成功");
    }

    // ------------------------------------------------------------------ log upload

    /** Keeps the log the app uploads (cmd, log), with who sent it. */
    private Reply uploadLog(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        ServerState.UploadedLog log = new ServerState.UploadedLog();
        log.merchantUid = session.merchantUid;
        log.sid = session.sid;
        log.cmd = (int) call.number("cmd", 0);
        log.deviceToken = call.str("device_token");
        log.log = call.str("log");
        log.time = ServerState.now();
        state.uploadedLogs.add(log);
        return Reply.ok(map("size", log.log.length()), "上传成功");
    }
}
