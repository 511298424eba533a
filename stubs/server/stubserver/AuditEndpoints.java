// Stand-in for the app's server (see StubServer): the endpoints of store auth, video audit, alliance audit, rewards, feedback and help.
package stubserver;

/** Store auth and video audit, alliance audit, marketing reward, feedback and help. */
final class AuditEndpoints {

    private final StubServer server;
    private final ServerState state;

    private AuditEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        AuditEndpoints e = new AuditEndpoints(server);
    }
}
