// Endpoints of the backend replacement for VIP and course orders, group buys, study cards.
package stubserver;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer s) {
    }
}
