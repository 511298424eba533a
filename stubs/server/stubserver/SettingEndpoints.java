// Stand-in for the app's server (see StubServer): the endpoints of the settings screens.
package stubserver;

/** Settings: store picture, logout, passwords, identity, fee tiers, voice broadcast, log upload. */
final class SettingEndpoints {

    private final StubServer server;
    private final ServerState state;

    private SettingEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        SettingEndpoints e = new SettingEndpoints(server);
    }
}
