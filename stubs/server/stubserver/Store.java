/*
 * Part of the stand-in for the app's server (see StubServer): its in-memory store, seeded at start.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class Store {

    /** A device that visited, known by its session. */
    static class Session {
        final String sessionId;
        final String phoneCode;
        String userId = "";

        Session(String sessionId, String phoneCode) {
            this.sessionId = sessionId;
            this.phoneCode = phoneCode;
        }
    }

    /** The signing key of each app that may call. */
    final Map<String, String> appKeys = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();

    Store() {
        appKeys.put("5", "");
    }

    synchronized Session visit(String sessionId, String phoneCode) {
        Session session = sessions.get(sessionId);
        if (session == null || !session.phoneCode.equals(phoneCode)) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""), phoneCode);
            sessions.put(session.sessionId, session);
        }
        return session;
    }
}
