// Endpoints of the backend replacement for home search, service, navigation courses and videos, strokes, radicals, pinyin, the Analects.
package stubserver;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(StubServer s) {
    }
}
