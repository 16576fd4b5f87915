/*
 * Part of the stand-in for the app's server (see StubServer): its in-memory store, seeded at start.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** News items: each a map of the fields the app's news classes read, newest first. */
    final List<Map<String, Object>> news = new ArrayList<>();
    /** Questions to the local government (问政). */
    final List<Map<String, Object>> questions = new ArrayList<>();
    /** Convenience services (便民), each under a type. */
    final List<Map<String, Object>> conveniences = new ArrayList<>();
    /** Hotlines (热线). */
    final List<Map<String, Object>> hotlines = new ArrayList<>();
    final Map<String, Object> weather = new LinkedHashMap<>();

    Store() {
        appKeys.put("5", "");
        Seed.fill(this);
    }

    /** The news of a column, after the item lastId when paging, at most size of them. */
    synchronized List<Map<String, Object>> news(String columnId, String lastId, boolean carousel, int size) {
        List<Map<String, Object>> page = new ArrayList<>();
        boolean after = lastId.isEmpty();
        for (Map<String, Object> item : news) {
            if (!after) {
                after = item.get("id").equals(lastId);
                continue;
            }
            if (item.get("columnId").equals(columnId) && carousel == "1".equals(item.get("isCarousel")) && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** The names of the question states that the app filters by, by their codes 1 to 4. */
    static final String[] QUESTION_STATES = {"", "已回复", "已受理", "已转交", "已解决"};

    /** Questions in the state of the given code (any when empty) whose title holds query, after the one lastId. */
    synchronized List<Map<String, Object>> questions(String status, String query, String lastId, int size) {
        List<Map<String, Object>> page = new ArrayList<>();
        boolean after = lastId.isEmpty();
        for (Map<String, Object> item : questions) {
            if (!after) {
                after = String.valueOf(item.get("id")).equals(lastId);
                continue;
            }
            if ((status.isEmpty() || QUESTION_STATES[Integer.parseInt(status)].equals(item.get("status")))
                    && String.valueOf(item.get("title")).contains(query) && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** Today's new questions and, of them, those answered. */
    synchronized Map<String, Object> questionCounts() {
        String today = LocalDate.now().toString();
        int added = 0;
        int replied = 0;
        for (Map<String, Object> item : questions) {
            if (String.valueOf(item.get("createTime")).startsWith(today)) {
                added++;
                replied += "已回复".equals(item.get("status")) ? 1 : 0;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("newAddCnt", added);
        counts.put("newReplyCnt", replied);
        return counts;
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
