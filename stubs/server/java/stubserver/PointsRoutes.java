// Endpoints of the backend replacement for sign-in, tasks, points, exchange, money.
package stubserver;

final class PointsRoutes {

    private PointsRoutes() {
    }

    static void register(StubServer s) {
    }
}
