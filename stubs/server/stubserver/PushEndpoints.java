// Stand-in for the app's server (see StubServer): the endpoints of push registration and the app's background reports.
package stubserver;

/** Push registration, remote commands and background reports. */
final class PushEndpoints {

    private final StubServer server;
    private final ServerState state;

    private PushEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        PushEndpoints e = new PushEndpoints(server);
    }
}
