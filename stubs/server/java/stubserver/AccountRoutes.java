// Endpoints of the backend replacement for log in, register, passwords, settings, profile, textbook.
package stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
    }
}
