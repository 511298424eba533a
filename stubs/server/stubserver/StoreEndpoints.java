// Stand-in for the app's server (see StubServer): the endpoints of stores, alliance cards and marketing coupons.
package stubserver;

/** Stores, marketing coupons and joining the store alliance. */
final class StoreEndpoints {

    private final StubServer server;
    private final ServerState state;

    private StoreEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        StoreEndpoints e = new StoreEndpoints(server);
    }
}
