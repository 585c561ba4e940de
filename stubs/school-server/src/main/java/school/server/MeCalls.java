package school.server;

import java.util.Map;

final class MeCalls {
    private MeCalls() {
    }

    static void register(Map<String, SchoolServer.Endpoint> endpoints) {
    }
}
