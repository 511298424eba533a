// Stand-in for the app's server (see StubServer): the endpoints of the staff member's side.
package stubserver;

/** Duty and receipt records and switching cashier point. */
final class EmployeeEndpoints {

    private final StubServer server;
    private final ServerState state;

    private EmployeeEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        EmployeeEndpoints e = new EmployeeEndpoints(server);
    }
}
