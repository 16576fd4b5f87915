/*
 * Part of the stand-in for the app's server (see StubServer): its in-memory store, seeded at start.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class Store {

    /** A device that visited, known by its session. */
    static class Session {
        final String sessionId;
        final String phoneCode;
        String userId = "";
        /** The user who passed the first step of changing the phone (changePhone1) on this device. */
        String changingPhoneOf = "";

        Session(String sessionId, String phoneCode) {
            this.sessionId = sessionId;
            this.phoneCode = phoneCode;
        }
    }

    /** An account of the apps' alliance: one account logs in to every app, whichever it registered in. */
    static class Account {
        final String userId;
        String phone;
        /** The password's md5, as the apps send it. */
        String pwd;
        /** The app it registered in. */
        final String appId;
        String nickname;
        String email = "";
        /** The token of its current log-in; empty when logged out. */
        String token = "";
        /** Its real-name authentication (user/gov/save.html), empty until saved. */
        final Map<String, Object> authentication = new HashMap<>();
        int points;
        /** The day of its last sign-in and how many days in a row it signed in until then. */
        LocalDate signedOn;
        int signDays;
        /** The news it was given reading points for. */
        final Set<String> read = new HashSet<>();
        /** The friend's invite code it entered, empty until then. */
        String invitedWith = "";
        String head = "";
        /** 0 保密，1 男，2 女 */
        int gender;
        /** The userIds it follows, and the third-party account types bound to it. */
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> thirdAccounts = new HashSet<>();

        Account(String userId, String phone, String pwd, String appId) {
            this.userId = userId;
            this.phone = phone;
            this.pwd = pwd;
            this.appId = appId;
            this.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        }
    }

    /** Accounts by phone. */
    final Map<String, Account> accounts = new HashMap<>();
    /** The last code sent to each phone (getCaptcha.html). */
    final Map<String, String> captchas = new HashMap<>();
    /** Messages to users and praises that users received, each with the userId it belongs to, newest first. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> praises = new ArrayList<>();
    /** Who praised each item ("sourceType:sourceId"), by userId or, without a log-in, by session. */
    final Map<String, Set<String>> itemPraises = new HashMap<>();
    /** Visits to items: their source, user and times (user/visit/businessLog.html). */
    final List<Map<String, Object>> visits = new ArrayList<>();
    /** Shares of items: their source, platform and user (shareLog.html). */
    final List<Map<String, Object>> shares = new ArrayList<>();
    /** Reports of comments: the comment's replyId, the reasons and the user (commentReport.html). */
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** Feedback, favourites and comments, each with the userId it belongs to, newest first. */
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> favorites = new ArrayList<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    /** The last id given to a comment. */
    int commentIds = 600;
    /** The names of the alliance's apps, by appId. */
    final Map<String, String> appNames = new HashMap<>();

    /** The account with this userId, or null. */
    synchronized Account byUserId(String userId) {
        for (Account account : accounts.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /** The account logged in with this token, or null. */
    synchronized Account byToken(String token) {
        for (Account account : accounts.values()) {
            if (!token.isEmpty() && account.token.equals(token)) {
                return account;
            }
        }
        return null;
    }

    /** Whether code is the code last sent to phone; a code serves once. */
    synchronized boolean useCaptcha(String phone, String code) {
        boolean right = !code.isEmpty() && code.equals(captchas.get(phone));
        if (right) {
            captchas.remove(phone);
        }
        return right;
    }

    /** The signing key of each app that may call. */
    final Map<String, String> appKeys = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();

    /** News items: each a map of the fields the app's news classes read, newest first. */
    final List<Map<String, Object>> news = new ArrayList<>();
    /** Photo reports (随手拍), newest first; and the files uploaded, by name. */
    final List<Map<String, Object>> shoots = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Questions to the local government (问政). */
    final List<Map<String, Object>> questions = new ArrayList<>();
    /** The scores given to questions (wz/score.html), by "questionId:userId". */
    final Map<String, Integer> scores = new HashMap<>();
    /** Convenience services (便民), each under a type. */
    final List<Map<String, Object>> conveniences = new ArrayList<>();
    /** Hotlines (热线). */
    final List<Map<String, Object>> hotlines = new ArrayList<>();
    final Map<String, Object> weather = new LinkedHashMap<>();
    /** Places that the local-services tab lists: shops and sights, each with lat and lng. */
    final List<Map<String, Object>> shops = new ArrayList<>();
    final List<Map<String, Object>> sights = new ArrayList<>();
    /** The media of the all-media page: a web page (type 1), a newspaper (type 2) or a column of tab 1. */
    final List<Map<String, Object>> media = new ArrayList<>();
    /** Jokes (段子), newest first; topics (话题), newest first, each with the ids of its types; the topic types: id to name. */
    final List<Map<String, Object>> jokes = new ArrayList<>();
    final List<Map<String, Object>> topics = new ArrayList<>();
    final Map<String, String> topicTypes = new LinkedHashMap<>();
    /** The mall's goods, each with its category and stock; its categories: id to name; the users' addresses and exchanges, newest first. */
    final List<Map<String, Object>> goods = new ArrayList<>();
    final Map<String, String> goodsTypes = new LinkedHashMap<>();
    final List<Map<String, Object>> addresses = new ArrayList<>();
    final List<Map<String, Object>> exchanges = new ArrayList<>();
    /** Regions and shop categories: code to name. */
    final Map<String, String> regions = new LinkedHashMap<>();
    final Map<String, String> shopCategories = new LinkedHashMap<>();

    Store() {
        appKeys.put("5", "");
        Seed.fill(this);
    }

    /** The news of a column, after the item lastId when paging, at most size of them. */
    synchronized List<Map<String, Object>> news(String columnId, String lastId, boolean carousel, int size) {
        return page(news, item -> item.get("columnId").equals(columnId) && carousel == "1".equals(item.get("isCarousel")),
                lastId, size);
    }

    /** At most size of the items that match, from those after the item lastId (from the first when empty). */
    static List<Map<String, Object>> page(List<Map<String, Object>> items, Predicate<Map<String, Object>> match,
            String lastId, int size) {
        List<Map<String, Object>> page = new ArrayList<>();
        boolean after = lastId.isEmpty();
        for (Map<String, Object> item : items) {
            if (!after) {
                after = String.valueOf(item.get("id")).equals(lastId);
                continue;
            }
            if (match.test(item) && page.size() < size) {
                page.add(item);
            }
        }
        return page;
    }

    /** The names of the question states that the app filters by, by their codes 1 to 4. */
    static final String[] QUESTION_STATES = {"", "已回复", "已受理", "已转交", "已解决"};

    /** Questions past review in the state of the given code (any when empty) whose title holds query, after the one lastId. */
    synchronized List<Map<String, Object>> questions(String status, String query, String lastId, int size) {
        return page(questions, item -> !"待审核".equals(item.get("status")) && (status.isEmpty() || QUESTION_STATES[Integer.parseInt(status)].equals(item.get("status")))
                && String.valueOf(item.get("title")).contains(query), lastId, size);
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

    /**
     * The places whose fields hold the given values (any when empty) and whose name field holds
     * name, each with its distance in metres from (lat, lng) (none for a place with no position),
     * sorted by order (d: nearest first, a place with no distance last, c: most collected,
     * r: most replies, else by sortNo), after the place lastId.
     */
    synchronized List<Map<String, Object>> places(List<Map<String, Object>> all, Map<String, String> filters,
            String nameField, String name, double lat, double lng, String order, String lastId, int size) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : all) {
            boolean match = String.valueOf(place.get(nameField)).contains(name);
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                match &= filter.getValue().isEmpty() || filter.getValue().equals(String.valueOf(place.get(filter.getKey())));
            }
            if (match) {
                Map<String, Object> copy = new LinkedHashMap<>(place);
                copy.put("distance", place.get("lat") == null ? ""
                        : String.format(Locale.ROOT, "%.0f", metres(lat, lng, (double) place.get("lat"), (double) place.get("lng"))));
                found.add(copy);
            }
        }
        String key = "d".equals(order) ? "distance" : "c".equals(order) ? "collectCount" : "r".equals(order) ? "replyCount" : "sortNo";
        Comparator<Map<String, Object>> byKey = Comparator.comparingDouble(place -> String.valueOf(place.get(key)).isEmpty()
                ? Double.MAX_VALUE : Double.parseDouble(String.valueOf(place.get(key))));
        found.sort("d".equals(order) ? byKey : byKey.reversed());
        return page(found, place -> true, lastId, size);
    }

    /** The great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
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
