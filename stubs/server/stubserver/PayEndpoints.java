// Stand-in for the app's server (see StubServer): the endpoints of receiving money.
package stubserver;

/** Cashier points, orders made by QR code, by the customer's pay code and by card. */
final class PayEndpoints {

    private final StubServer server;
    private final ServerState state;

    private PayEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        PayEndpoints e = new PayEndpoints(server);
    }
}
