// Endpoints of the backend replacement for the old screens that nothing in the app starts: the old home shell, the dictionary videos and their purchase, promotions.
package stubserver;

final class LegacyRoutes {

    private LegacyRoutes() {
    }

    static void register(StubServer s) {
    }
}
