// Stand-in for the app's server, which can't be had: its HTTP API ("/user/...") and the order
// message WebSocket, on loopback, with its state in memory (ServerState). It speaks what the app's
// HttpUtils sends (Base64 of a JSON body) and answers Base64 of the JSON envelope that JsonCallback
// and the BaseBean subclasses read. Start: main (ports from args), or new StubServer(0, 0).start()
// in tests; the app is pointed at it through the "api_serviceaddress" preference.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. Each API path has one handler (an Endpoint) in the registry; unknown paths
 * answer a failure envelope with code 404. Handlers run one at a time under the state's lock.
 */
public class StubServer {

    /** Handles one API path. */
    public interface Endpoint {
        Reply handle(Call call) throws Reply.Fault;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Loopback as an IP literal: the app's DnsResolver answers it without asking any resolver. */
    public static final String HOST = "127.0.0.1";
    public static final String WS_PATH = "/ws";

    private final int requestedHttpPort;
    private final int requestedWsPort;
    private final ServerState state = new ServerState();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService httpExecutor;
    private SocketServer socket;
    private boolean verbose;

    /** Ports 0 take any free port; the ports taken are known after start. */
    public StubServer(int httpPort, int wsPort) {
        this.requestedHttpPort = httpPort;
        this.requestedWsPort = wsPort;
        LoginEndpoints.register(this);
        HomeEndpoints.register(this);
        RegisterEndpoints.register(this);
        EmployeeEndpoints.register(this);
        PayEndpoints.register(this);
        TransactionEndpoints.register(this);
        StoreEndpoints.register(this);
        MeEndpoints.register(this);
        AuditEndpoints.register(this);
        SettingEndpoints.register(this);
    }

    public StubServer() {
        this(0, 0);
    }

    // ------------------------------------------------------------------ lifecycle

    public synchronized StubServer start() throws IOException {
        if (http != null) return this;
        socket = new SocketServer(this, new InetSocketAddress(HOST, requestedWsPort));
        socket.startAndWait();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), requestedHttpPort), 0);
        http.createContext("/", this::serve);
        httpExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(httpExecutor);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            httpExecutor.shutdownNow();
            http = null;
        }
        if (socket != null) {
            socket.shutdown();
            socket = null;
        }
    }

    /** Prints each request's path and answer code on stdout. */
    public StubServer setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public ServerState state() {
        return state;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int wsPort() {
        return socket.getPort();
    }

    /** The API base address, e.g. http://127.0.0.1:8080 (what the app's ServiceAddress host + port make). */
    public String baseUrl() {
        return "http://" + HOST + ":" + httpPort();
    }

    /** The login data's websocket_server. */
    public String websocketUrl() {
        return "ws://" + HOST + ":" + wsPort() + WS_PATH;
    }

    /** Where uploaded images are shown (login data's upload_url; the app appends the file name). */
    public String uploadUrl() {
        return baseUrl() + "/user/showimg?img=";
    }

    /**
     * The value for the app's "api_serviceaddress" preference: two entries (the app's main and
     * backup address), each joined by the app as domain + port.
     */
    public String apiServiceAddress() {
        String entry = "{\"domain\":\"http://" + HOST + ":\",\"port\":" + httpPort() + "}";
        return "[" + entry + "," + entry + "]";
    }

    public SocketServer socket() {
        return socket;
    }

    // ------------------------------------------------------------------ registry

    /** Adds or replaces the handler of a path. */
    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public boolean serves(String path) {
        return endpoints.containsKey(path);
    }

    /** Runs the handler of path on params (as decoded from a request); used by serve and tests. */
    public Reply dispatch(String method, String path, JsonObject params) {
        return dispatch(new Call(this, method, path, params));
    }

    private Reply dispatch(Call call) {
        Endpoint endpoint = endpoints.get(call.path);
        if (endpoint == null) {
            return Reply.fail(Reply.CODE_NO_SUCH_PATH, "接口不存在: " + call.path);
        }
        synchronized (state) {
            try {
                return endpoint.handle(call);
            } catch (Reply.Fault fault) {
                return Reply.fail(fault.code, fault.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ account setup

    /**
     * Adds a merchant with one approved store named shopName and one cashier point in it; the
     * password is the one to type in the app's login.
     */
    public ServerState.Merchant addMerchant(String mobile, String password, String shopName) {
        synchronized (state) {
            ServerState.Merchant m = state.addMerchant(mobile, password, shopName);
            ServerState.Store store = state.addStore(m.uid, shopName, "", ServerState.STORE_APPROVED);
            state.addCashierPoint(store.id, "收银台1");
            return m;
        }
    }

    /**
     * Adds a staff member (role manager, cashier or accountant) at the merchant's first store; login
     * is the account typed on the employee login (one with "@" also works on the main login).
     */
    public ServerState.Staff addEmployee(String merchantMobile, String login, String password, String name, String role) {
        synchronized (state) {
            ServerState.Merchant m = state.findMerchant(merchantMobile);
            if (m == null) throw new IllegalArgumentException("no merchant " + merchantMobile);
            if (m.storeIds.isEmpty()) throw new IllegalArgumentException("merchant " + merchantMobile + " has no store");
            return state.addStaff(m.uid, login, password, name, role, m.storeIds.get(0));
        }
    }

    /**
     * Records a payment at a cashier point now and announces it over the socket to the merchant's
     * connected apps (and its staff at that store); an app that connects later gets it in its
     * auth answer until one acknowledges it.
     */
    public ServerState.Order pushPayment(String pointId, double amount, int payType) {
        ServerState.Order order;
        synchronized (state) {
            order = state.addOrder(pointId, amount, payType, ServerState.now());
            order.pending = true;
        }
        if (socket != null) socket.announce(order);
        return order;
    }

    // ------------------------------------------------------------------ set-up by area

    // ---- register (RegisterEndpoints)

    /** Adds a salesman whose QR link ("...?aid=code") onboards merchants. */
    public ServerState.Salesman addSalesman(int code, String name, String concatName) {
        synchronized (state) {
            ServerState.Salesman salesman = new ServerState.Salesman();
            salesman.code = code;
            salesman.name = name;
            salesman.concatName = concatName;
            state.salesmen.put(code, salesman);
            return salesman;
        }
    }

    /** Adds a banner to the merchant home: its picture is kept with the uploads; link is the page it opens. */
    public ServerState.Banner addBanner(byte[] picture, String link) {
        synchronized (state) {
            ServerState.Banner banner = new ServerState.Banner();
            banner.src = uploadUrl() + state.keepUpload("banner.png", picture);
            banner.link = link;
            state.banners.add(banner);
            return banner;
        }
    }

    /**
     * Publishes a new app version: the APK is kept with the uploads and served from them (the
     * update's download address); force makes the update one the app may not skip.
     */
    public ServerState.AppVersion publishVersion(String version, boolean force, String content, byte[] apk) {
        synchronized (state) {
            ServerState.AppVersion latest = new ServerState.AppVersion();
            latest.version = version;
            latest.force = force ? 1 : 0;
            latest.content = content;
            latest.downloadUrl = uploadUrl() + state.keepUpload("merchant-" + version + ".apk", apk);
            state.latestVersion = latest;
            return latest;
        }
    }

    // ---- employee (EmployeeEndpoints)

    /**
     * Records a past shift of a staff member (login) at a cashier point, from begin to close
     * (epoch seconds), as going on and off duty there would have.
     */
    public ServerState.Shift addShift(String staffLogin, String pointId, long begin, long close) {
        synchronized (state) {
            ServerState.Shift shift = state.openShift(state.findStaff(staffLogin), pointId, begin);
            shift.close = close;
            return shift;
        }
    }

    // ---- pay (PayEndpoints)

    /**
     * Pays an open order (one that a QR code or a customer's pay code opened) as the customer's
     * wallet would: it is paid now and announced like pushPayment.
     */
    public ServerState.Order payOrder(String orderNo) {
        ServerState.Order order;
        synchronized (state) {
            order = state.payOpenOrder(orderNo);
            order.pending = true;
        }
        if (socket != null) socket.announce(order);
        return order;
    }

    /** Closes an open order unpaid, as when the customer's payment fails or is given up. */
    public ServerState.Order closeOrder(String orderNo) {
        synchronized (state) {
            ServerState.Order order = state.unpaidOrders.get(orderNo);
            if (order == null || order.status != ServerState.ORDER_PENDING) throw new IllegalArgumentException("no open order " + orderNo);
            order.status = ServerState.ORDER_CLOSED;
            return order;
        }
    }

    // ---- transactions (TransactionEndpoints)

    TransactionEndpoints transactions;

    /** Records that the member openid (named name) paid amount at a store at time (epoch seconds). */
    public void addMemberVisit(int storeId, String openid, String name, double amount, long time) {
        synchronized (state) {
            transactions.addMemberVisit(storeId, openid, name, amount, time);
        }
    }

    /**
     * Records a customer's request (at applyTime) to use the store's marketing coupon ticketId (an
     * id that addCoupon gave) and sends it over the socket to the merchant's links; returns its
     * flag_id, by which the app answers it.
     */
    public int addCouponRequest(int storeId, String ticketId, int userId, long applyTime) {
        TransactionEndpoints.CouponRequest request;
        StoreEndpoints.Coupon coupon;
        synchronized (state) {
            coupon = storeEndpoints.coupons.get(ticketId);
            if (coupon == null || coupon.storeId != storeId) throw new IllegalArgumentException("no coupon " + ticketId + " at store " + storeId);
            request = transactions.addCouponRequest(storeId, ticketId, userId, applyTime);
        }
        if (socket != null) socket.askCoupon(request, coupon);
        return request.flagId;
    }

    /** A coupon request's answer: 0 none yet, 1 passed, 2 rejected; -1 for an unknown flag_id. */
    public int couponStatus(int flagId) {
        synchronized (state) {
            return transactions.couponStatus(flagId);
        }
    }

    // ---- stores (StoreEndpoints)

    StoreEndpoints storeEndpoints;

    /** The stores area's own state (store forms, alliance cards, coupons), for tests to read. */
    public StoreEndpoints stores() {
        return storeEndpoints;
    }

    /**
     * The platform's audit of the alliance card of a store: status 1 approved, 2 failed (remark is
     * the reason the app shows), 0 awaiting audit.
     */
    public void auditAllianceCard(int storeId, int status, String remark) {
        synchronized (state) {
            storeEndpoints.audit(storeId, status, remark);
        }
    }

    /**
     * A store's application for the alliance, as EditInfoActivity sends it (awaiting audit): the
     * store's name, address "area-detail", category cateId, a logo, a licence and one store
     * picture (pictures of the given bytes).
     */
    public void applyForAlliance(int storeId, String address, String cateId, String salesmanId, byte[] picture) {
        synchronized (state) {
            storeEndpoints.apply(state.store(storeId), address, cateId, salesmanId, picture);
        }
    }

    /**
     * A marketing coupon of an alliance store as CreatSaleCardActivity sends one, awaiting review:
     * 50 full-reduction coupons "100 less 20", one a person, valid for 30 days. Returns its id.
     */
    public String addCoupon(int storeId, String name) {
        synchronized (state) {
            return storeEndpoints.addCoupon(state.store(storeId), name).id;
        }
    }

    /**
     * The platform's review of a marketing coupon: approved, it awaits the merchant's confirmation;
     * refused, it is listed as not passed with the remark.
     */
    public void reviewCoupon(String couponId, boolean approved, String remark) {
        synchronized (state) {
            storeEndpoints.review(couponId, approved, remark);
        }
    }

    /**
     * The platform's audit failing a store: its remark, and the pictures to be sent again (img4
     * indoor, img5 header, img8 licence).
     */
    public void failStoreAudit(int storeId, String mark, String... rejectedPictures) {
        synchronized (state) {
            storeEndpoints.failAudit(state.store(storeId), mark, rejectedPictures);
        }
    }

    // ---- me (MeEndpoints)

    /** Binds a card (CARD_DEBIT or CARD_CREDIT) of a bank of MeEndpoints' list to a merchant. */
    public ServerState.BankCard addBankCard(String merchantMobile, int type, String number, String bankJx) {
        synchronized (state) {
            return state.addBankCard(state.findMerchant(merchantMobile).uid, type, number, MeEndpoints.bankName(bankJx), bankJx);
        }
    }

    /** Records a withdrawal of a merchant to its default debit card. */
    public ServerState.Withdrawal addWithdrawal(String merchantMobile, double price, double fee, int status, long createTime) {
        synchronized (state) {
            return state.addWithdrawal(state.findMerchant(merchantMobile).uid, price, fee, status, createTime);
        }
    }


    // ---- audit (AuditEndpoints)

    /** The audit endpoints, with their own state (auth data, feedback, rewards), set when they register. */
    public AuditEndpoints audit;

    /** Issues a table card that no cashier point is bound to yet; returns the text of its QR code. */
    public String addTableCard() {
        synchronized (state) {
            return audit.addTableCard();
        }
    }

    /**
     * Reviews the store auth under review of a store: passes it when reason is null, else refuses
     * it with reason, the photos of refusedPhotos (btn_index 1-6) marked as the ones to take again.
     */
    public void reviewStoreAuth(int storeId, String reason, int... refusedPhotos) {
        synchronized (state) {
            audit.review(storeId, reason, refusedPhotos);
        }
    }

    /** Records a marketing reward (type 1 share, 2 performance) earned by a merchant. */
    public void addReward(String mobile, int type, double payPrice, double reward) {
        synchronized (state) {
            audit.addReward(state.findMerchant(mobile).uid, type, payPrice, reward);
        }
    }

    /** Adds a help-center question to a category (made when new); common ones are also listed apart. */
    public void addHelp(String category, String title, String content, boolean common) {
        synchronized (state) {
            audit.addHelp(category, title, content, common);
        }
    }

    // ---- settings (SettingEndpoints)

    /** Records the identity of a merchant, as its registration would. */
    public ServerState.Identity addIdentity(String mobile, String realname, String personCard) {
        synchronized (state) {
            ServerState.Merchant m = state.findMerchant(mobile);
            if (m == null) throw new IllegalArgumentException("no merchant " + mobile);
            ServerState.Identity identity = new ServerState.Identity();
            identity.realname = realname;
            identity.personCard = personCard;
            state.identities.put(m.uid, identity);
            return identity;
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/user/showimg") || path.equals("/user/showvideo")) {
            serveUpload(exchange, path.endsWith("img") ? "img" : "video");
            return;
        }
        Reply reply;
        int status = 200;
        try {
            Call call = decode(exchange, path);
            reply = dispatch(call);
        } catch (BadRequest e) {
            reply = Reply.fail(Reply.CODE_BAD_PARAMS, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = Reply.fail(Reply.CODE_SERVER_ERROR, "服务器错误: " + e);
        }
        String json = GSON.toJson(reply);
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + path + " -> " + reply.code + " " + reply.msg);
        }
        byte[] body = reply.page != null ? reply.page.getBytes(StandardCharsets.UTF_8)
                : reply.plain ? json.getBytes(StandardCharsets.UTF_8) : Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", reply.page != null ? "text/html;charset=utf-8" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers the bytes of the upload named by the query's img or video, or 404. */
    private void serveUpload(HttpExchange exchange, String key) throws IOException {
        JsonObject query = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) addForm(query, raw);
        byte[] bytes;
        synchronized (state) {
            bytes = query.has(key) ? state.uploads.get(query.get(key).getAsString()) : null;
            if (bytes == null) bytes = MeEndpoints.cashierQr(this, query);
        }
        if (verbose) System.out.println("GET " + exchange.getRequestURI() + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = query.get(key).getAsString().toLowerCase();
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".html") ? "text/html;charset=utf-8" : "image/jpeg";
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class BadRequest extends Exception {
        BadRequest(String msg) {
            super(msg);
        }
    }

    /** Decodes query, then the body: Base64 (or plain) JSON, a form, or multipart. */
    private Call decode(HttpExchange exchange, String path) throws IOException, BadRequest {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) addForm(params, query);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        Call call = new Call(this, exchange.getRequestMethod(), path, params);
        if (body.length == 0) {
            return call;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(call, body, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(params, new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) {
                try {
                    text = new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    throw new BadRequest("请求不是Base64编码的JSON");
                }
            }
            try {
                JsonElement json = new JsonParser().parse(text);
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            } catch (RuntimeException e) {
                throw new BadRequest("请求不是JSON对象");
            }
        }
        return call;
    }

    private static void addForm(JsonObject params, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.addProperty(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(Call call, byte[] body, String contentType) throws BadRequest {
        int at = contentType.toLowerCase().indexOf("boundary=");
        if (at < 0) throw new BadRequest("multipart without boundary");
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so file bytes survive the split.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerValue(headers, "name");
            if (name == null) continue;
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                call.params.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                }
                call.files.put(name, new Call.FilePart(fileName, partType, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ command line

    /**
     * Starts the server: args [httpPort [wsPort]], 0 or none for any free port. Sets up a demo
     * merchant and its staff, prints the ports and the "api_serviceaddress" value, and runs until
     * killed.
     */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        final StubServer server = new StubServer(httpPort, wsPort).setVerbose(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));

        server.addMerchant("13800000000", "123456", "示例商户");
        server.addEmployee("13800000000", "manager@13800000000", "123456", "店长", ServerState.ROLE_MANAGER);
        server.addEmployee("13800000000", "cashier@13800000000", "123456", "收银员", ServerState.ROLE_CASHIER);
        server.state().addNotice("欢迎使用", "本地替身服务器已启动。");

        System.out.println("Stand-in server running.");
        System.out.println("HTTP port: " + server.httpPort());
        System.out.println("WebSocket port: " + server.wsPort() + " (" + server.websocketUrl() + ")");
        System.out.println("api_serviceaddress: " + server.apiServiceAddress());
        System.out.println("Merchant login: 13800000000 / 123456; staff: manager@13800000000, cashier@13800000000 / 123456");
        Thread.currentThread().join();
    }
}
