// Endpoints of the backend replacement for classes, homework, favourites, feedback.
package stubserver;

final class ClassRoutes {

    private ClassRoutes() {
    }

    static void register(StubServer s) {
    }
}
