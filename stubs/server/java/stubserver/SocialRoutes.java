// Endpoints of the backend replacement for works wall, writing circle, posts, read-aloud, messages, push.
package stubserver;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(StubServer s) {
    }
}
