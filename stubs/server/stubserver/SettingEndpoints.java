// Stand-in for the app's server (see StubServer): the endpoints of the settings screens.
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import static stubserver.LoginEndpoints.map;

/**
 * Settings: store picture, logout, passwords, identity, fee tiers, voice broadcast, log upload.
 * The pay password is kept as the app sends it (the md5 of the six digits). Setting one needs the
 * merchant's identity checked first (/user/checkpaypassword), changing one needs the current one
 * checked first (/user/verifypaypassword); each check allows one change.
 */
final class SettingEndpoints {

    private final StubServer server;
    private final ServerState state;
    /** Merchants (uid) whose identity was checked, until they set a pay password. */
    private final Set<String> identityChecked = new HashSet<>();
    /** Merchants (uid) whose current pay password was checked, until they change it. */
    private final Set<String> payPasswordChecked = new HashSet<>();

    private SettingEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        SettingEndpoints e = new SettingEndpoints(server);
        server.register("/user/checkpaypassword", e::checkPayPassword);
        server.register("/user/addpaypassword", e::addPayPassword);
        server.register("/user/verifypaypassword", e::verifyPayPassword);
        server.register("/user/editpaypassword", e::editPayPassword);
        server.register("/user/uploadlog", e::uploadLog);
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
        if (!name.equals(identity.realname) || !call.need("certs_no").equalsIgnoreCase(identity.personCard)
                || !identity.creditCards.contains(call.need("card_no"))) {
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
