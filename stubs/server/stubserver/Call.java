// Stand-in for the app's server (see StubServer): one decoded request as the handlers see it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request's method, path and parameters: for the app's POSTs the JSON that HttpUtils sends
 * (its own params plus the common fields token, sid, role, uid, uuid, device_token, model, sv, ver
 * ...), for GETs the query, for uploads the multipart fields; uploaded files are in files.
 */
public class Call {

    /** One uploaded file part. */
    public static class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final StubServer server;
    public final ServerState state;
    public final String method;
    public final String path;
    public final JsonObject params;
    public final Map<String, FilePart> files = new LinkedHashMap<>();

    Call(StubServer server, String method, String path, JsonObject params) {
        this.server = server;
        this.state = server.state();
        this.method = method;
        this.path = path;
        this.params = params;
    }

    public boolean has(String key) {
        JsonElement e = params.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    /** The parameter as text, "" when missing or null. */
    public String str(String key) {
        JsonElement e = params.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A required text parameter. */
    public String need(String key) throws Reply.Fault {
        if (!has(key)) throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "缺少参数 " + key);
        return str(key);
    }

    public long number(String key, long def) throws Reply.Fault {
        if (!has(key)) return def;
        try {
            return (long) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw new Reply.Fault(Reply.CODE_BAD_PARAMS, "参数 " + key + " 不是数字");
        }
    }

    /**
     * The session of the request's token, or null when it sends none; an unknown or expired token
     * is answered with 888.
     */
    public ServerState.Session session() throws Reply.Fault {
        String token = str("token");
        if (token.isEmpty()) return null;
        ServerState.Session s = state.session(token);
        if (s == null) throw new Reply.Fault(Reply.CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
        return s;
    }

    /** The session of the request's token; none, unknown or expired is answered with 888. */
    public ServerState.Session login() throws Reply.Fault {
        ServerState.Session s = session();
        if (s == null) throw new Reply.Fault(Reply.CODE_LOGIN_EXPIRED, "请先登录");
        return s;
    }
}
