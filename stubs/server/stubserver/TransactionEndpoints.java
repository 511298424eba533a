// Stand-in for the app's server (see StubServer): the endpoints of transactions and reports.
package stubserver;

/** Transactions, reconciliation, today's receipts, revenue, consultants, members and message tabs. */
final class TransactionEndpoints {

    private final StubServer server;
    private final ServerState state;

    private TransactionEndpoints(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StubServer server) {
        TransactionEndpoints e = new TransactionEndpoints(server);
    }
}
