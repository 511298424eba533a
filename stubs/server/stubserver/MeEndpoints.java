// Stand-in for the app's server (see StubServer): the endpoints of staff, bank and credit cards and withdrawals.
package stubserver;

/** Staff management, bank and credit cards, withdrawals. */
final class MeEndpoints {

    private final StubServer server;
    private final ServerState state;

    private MeEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        MeEndpoints e = new MeEndpoints(server);
    }
}
