// Endpoints of the backend replacement for the sync classroom, writing pad, dictation, copybooks and the unhosted video lists.
package stubserver;

final class SyncRoutes {

    private SyncRoutes() {
    }

    static void register(StubServer s) {
    }
}
