// Stand-in for the app's server (see StubServer): the endpoints of the start and the login screens.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Password login (/user/newlogin, then /user/refreshtoken), staff login (/user/rolepasswordlogin,
 * /user/deviceupdate, /user/refreshtoken) and the push token upload (/user/updatedevicetoken).
 * Passwords are compared as the app sends them: the text typed, trimmed.
 */
final class LoginEndpoints {

    /** The project name the app passes on in its socket auth (LoginData.pjname). */
    static final String PJNAME = "pay_cyvilor";

    private final StubServer server;
    private final ServerState state;

    private LoginEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        LoginEndpoints e = new LoginEndpoints(server);
        server.register("/user/newlogin", e::newLogin);
        server.register("/user/rolepasswordlogin", e::rolePasswordLogin);
        server.register("/user/refreshtoken", e::refreshToken);
        server.register("/user/deviceupdate", e::deviceUpdate);
        server.register("/user/updatedevicetoken", e::updateDeviceToken);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Merchant login with phone number and password (action "password") or the SMS code last sent
     * by /user/logincode (action "code"): a LoginData with a token.
     */
    private Reply newLogin(Call call) throws Reply.Fault {
        String action = call.has("action") ? call.str("action") : "password";
        if (!"password".equals(action) && !"code".equals(action)) {
            return Reply.fail(Reply.CODE_BAD_PARAMS, "不支持的登录方式: " + action);
        }
        String mobile = call.need("mobile");
        ServerState.Merchant merchant = state.findMerchant(mobile);
        if (merchant == null) {
            return Reply.fail(Reply.CODE_NO_ACCOUNT, "该手机号未注册");
        }
        if ("code".equals(action)) {
            RegisterEndpoints.useCode(state, mobile, call.need("code"));
        } else if (!merchant.password.equals(call.need("password"))) {
            return Reply.fail(Reply.CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        ServerState.Session session = state.openSession(merchant, null);
        recordDevice(call, session);
        return Reply.ok(loginData(session), "登录成功");
    }

    /** Staff login (action "role"): token_data and user_info. */
    private Reply rolePasswordLogin(Call call) throws Reply.Fault {
        String login = call.need("mobile");
        String password = call.need("password");
        ServerState.Staff staff = state.findStaff(login);
        if (staff == null) {
            return Reply.fail(Reply.CODE_NO_ACCOUNT, "该员工账号不存在");
        }
        if (!staff.password.equals(password)) {
            return Reply.fail(Reply.CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        ServerState.Merchant merchant = state.merchant(staff.merchantUid);
        ServerState.Session session = state.openSession(merchant, staff);
        recordDevice(call, session);
        Map<String, Object> tokenData = map(
                "uid", session.merchantUid,
                "sid", session.sid,
                "token", session.token,
                "expired", session.expiresAt / 1000,
                "role", session.role);
        Map<String, Object> platform = map(
                "user_type", merchant.userType,
                "user_name", staff.name,
                "photo", staff.img,
                "name", merchant.shopName,
                "url", server.baseUrl(),
                "upload_url", server.uploadUrl());
        Map<String, Object> userInfo = map(
                "id", staff.id,
                "mobile", staff.mobile,
                "send_type", staff.sendType,
                "info", map("pay_cyvilor", platform));
        return Reply.ok(map("token_data", tokenData, "user_info", userInfo), "登录成功");
    }

    /**
     * Exchanges the token sent for a new one (the old one stops working) and answers the full
     * LoginData, with the WebSocket address and the merchant's auth status.
     */
    private Reply refreshToken(Call call) throws Reply.Fault {
        ServerState.Session old = call.login();
        ServerState.Session session = state.renewSession(old);
        recordDevice(call, session);
        return Reply.ok(loginData(session));
    }

    /** Records the logged-in device (model, system version, uuid, push token). */
    private Reply deviceUpdate(Call call) throws Reply.Fault {
        ServerState.Session session = call.login();
        recordDevice(call, session);
        return Reply.ok(null, "设备信息已更新");
    }

    /**
     * Keeps the device's push token, per device (uuid) and, when logged in, for the session. The
     * app sends it at start, logged in or not.
     */
    private Reply updateDeviceToken(Call call) throws Reply.Fault {
        ServerState.Session session = call.session();
        String deviceToken = call.need("device_token");
        String uuid = call.str("uuid");
        state.deviceTokens.put(uuid, deviceToken);
        if (session != null) {
            session.deviceToken = deviceToken;
        }
        return Reply.ok(null, "设备令牌已更新");
    }

    private static void recordDevice(Call call, ServerState.Session session) {
        if (call.has("model")) session.deviceModel = call.str("model");
        if (call.has("sv")) session.systemVersion = call.str("sv");
        if (call.has("uuid")) session.uuid = call.str("uuid");
        if (call.has("device_token")) session.deviceToken = call.str("device_token");
    }

    /** LoginBean.LoginData of a session. */
    private Map<String, Object> loginData(ServerState.Session session) {
        ServerState.Merchant merchant = state.merchant(session.merchantUid);
        ServerState.Staff staff = session.isStaff() ? state.staff(session.staffId) : null;
        return map(
                "uid", session.merchantUid,
                "sid", session.sid,
                "token", session.token,
                "expired", session.expiresAt / 1000,
                "mobile", staff == null ? merchant.mobile : staff.mobile,
                "url", server.baseUrl(),
                "upload_url", server.uploadUrl(),
                "send_type", staff == null ? merchant.sendType : staff.sendType,
                "pjname", PJNAME,
                "role", session.role,
                "websocket_server", server.websocketUrl(),
                "check_status", merchant.checkStatus,
                "business_status", map("user_auth_status", merchant.authStatus),
                "video_status", merchant.videoStatus);
    }
}
