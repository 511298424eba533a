// Stand-in for the app's server (see StubServer): the endpoints of registration, the SMS code login, finding the password and onboarding.
package stubserver;

/** Registration, SMS code login, password reset and onboarding by a salesman's code. */
final class RegisterEndpoints {

    private final StubServer server;
    private final ServerState state;

    private RegisterEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        RegisterEndpoints e = new RegisterEndpoints(server);
    }
}
