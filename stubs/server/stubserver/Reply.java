// Stand-in for the app's server (see StubServer): the answer envelope the app's BaseBean reads.
package stubserver;

/**
 * {result, code, msg, data, token}: result and code 0 on success; a failure has result false, a
 * non-zero code and the msg the app shows. token, when set, replaces the app's saved login token.
 */
public class Reply {
    public boolean result;
    public int code;
    public String msg;
    public Object data;
    public String token;
    /** Answered as plain JSON, not Base64 (for the app's calls that read the answer as it comes). */
    public transient boolean plain;
    /** A web page (HTML) that the app opens in a WebView, answered as it is instead of the envelope. */
    public transient String page;

    public static Reply ok(Object data) {
        return ok(data, "成功");
    }

    public static Reply ok(Object data, String msg) {
        Reply r = new Reply();
        r.result = true;
        r.code = 0;
        r.msg = msg;
        r.data = data;
        return r;
    }

    public static Reply page(String html) {
        Reply r = ok(null);
        r.page = html;
        return r;
    }

    public static Reply fail(int code, String msg) {
        Reply r = new Reply();
        r.result = false;
        r.code = code;
        r.msg = msg;
        return r;
    }

    /** Thrown by a handler to answer with a failure envelope. */
    public static class Fault extends Exception {
        public final int code;

        public Fault(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Login missing, unknown or expired: the app logs out on 888. */
    public static final int CODE_LOGIN_EXPIRED = 888;
    public static final int CODE_BAD_PARAMS = 400;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NO_SUCH_PATH = 404;
    public static final int CODE_SERVER_ERROR = 500;
    public static final int CODE_WRONG_PASSWORD = 1001;
    public static final int CODE_NO_ACCOUNT = 1002;
    public static final int CODE_NOT_FOUND = 1004;
    public static final int CODE_NO_UPDATE = 1005;
}
