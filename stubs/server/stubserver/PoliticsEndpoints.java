/*
 * Part of the stand-in for the app's server (see StubServer): questions to the local government
 * (问政) asked, edited, followed up and listed by their askers, the labels, regions and addressees
 * offered when asking, and the comments on questions.
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class PoliticsEndpoints {

    /** The labels a question may carry, by code. */
    static final String[][] LABELS = {{"1", "建议"}, {"2", "咨询"}, {"3", "投诉"}};
    /** The addressees of questions: county leaders (group 1) and departments (group 2), by code. */
    static final String[][][] ADDRESSEES = {
            {{"11", "县长信箱"}, {"12", "分管副县长"}},
            {{"21", "县交通局"}, {"22", "县教委"}, {"23", "县卫健委"}},
    };

    static void register(StubServer server) {
        Store store = server.store;
        // the fields a question collects from its asker besides its own: none here
        server.on("wz/add.html", request -> withAccount(store, request, account -> StubServer.success(new ArrayList<>())));
        server.on("wz/labels.html", request -> StubServer.success(pairs(LABELS, "code", "value", "")));
        server.on("wz/region.html", request -> {
            List<Map<String, Object>> regions = new ArrayList<>();
            store.regions.forEach((code, name) -> {
                if (name.contains(request.get("query"))) {
                    Map<String, Object> region = new LinkedHashMap<>();
                    region.put("code", code);
                    region.put("name", name);
                    regions.add(region);
                }
            });
            return StubServer.success(regions);
        });
        // the addressees in groups: both groups, or the one of typeId; a query keeps the names holding it
        server.on("wz/obj.html", request -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (int i = 0; i < ADDRESSEES.length; i++) {
                if (request.get("typeId").isEmpty() || request.get("typeId").equals(String.valueOf(i + 1))) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("typeId", String.valueOf(i + 1));
                    group.put("objList", pairs(ADDRESSEES[i], "code", "value", request.get("query")));
                    groups.add(group);
                }
            }
            return StubServer.success(groups);
        });
        // a new question (empty id), or the asker's own question changed; new ones wait for review
        server.on("wz/save.html", request -> withAccount(store, request, account -> {
            if (request.get("title").trim().isEmpty() || request.get("content").trim().isEmpty()) {
                return StubServer.failure(REFUSED, "标题和内容不能为空");
            }
            Map<String, Object> question;
            if (request.get("id").isEmpty()) {
                question = new LinkedHashMap<>();
                int id = 501;
                for (Map<String, Object> item : store.questions) {
                    id = Math.max(id, ((Number) item.get("id")).intValue() + 1);
                }
                LocalDateTime now = LocalDateTime.now();
                question.put("id", id);
                question.put("userId", account.userId);
                question.put("status", "待审核");
                question.put("viewCount", 0);
                question.put("replyCount", 0);
                question.put("sourceType", 2);
                question.put("createTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                question.put("createTimeObj", now.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                question.put("asks", new ArrayList<String>());
                store.questions.add(0, question);
            } else {
                question = own(store, account, request.get("id"));
                if (question == null) {
                    return StubServer.failure(REFUSED, "问政不存在");
                }
            }
            question.put("title", request.get("title").trim());
            question.put("synopsis", request.get("content").trim());
            question.put("content", request.get("content").trim());
            question.put("regionCode", request.get("regionCode"));
            question.put("regionName", request.get("regionName"));
            question.put("place", request.get("place"));
            question.put("concatInfo", request.get("concatInfo"));
            question.put("wzObjName", name(ADDRESSEES[0], request.get("wzObjId")) + name(ADDRESSEES[1], request.get("wzObjId")));
            question.put("labelStr", name(LABELS, request.get("labelId")));
            Map<String, Object> data = new HashMap<>();
            data.put("point", "");
            return StubServer.success(data);
        }));
        // a follow-up question to one's own question
        server.on("wz/ask.html", request -> withAccount(store, request, account -> {
            Map<String, Object> question = own(store, account, request.get("id"));
            if (question == null || request.get("content").trim().isEmpty()) {
                return StubServer.failure(REFUSED, question == null ? "问政不存在" : "追问内容不能为空");
            }
            ((List<String>) question.get("asks")).add(request.get("content").trim());
            return StubServer.success(null);
        }));
        // one's own question as the edit screen fills it in (wz/modify/<id>.html)
        server.on("wz/modify/*", request -> withAccount(store, request, account -> {
            Map<String, Object> question = own(store, account, request.get("*").replace(".html", ""));
            if (question == null) {
                return StubServer.failure(REFUSED, "问政不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("questionId", question.get("id"));
            for (String key : new String[]{"title", "content", "regionCode", "regionName", "concatInfo", "place", "wzObjName"}) {
                data.put(key, question.get(key));
            }
            data.put("images", "");
            data.put("videoUrl", "");
            data.put("collectInfo", new ArrayList<>());
            return StubServer.success(data);
        }));
        server.on("wz/myList.html", request -> withAccount(store, request, account -> StubServer.success(Endpoints.list(
                Store.page(store.questions, item -> account.userId.equals(item.get("userId"))
                        && String.valueOf(item.get("title")).contains(request.get("query")), request.get("lastId"), Endpoints.PAGE)))));
        // comments on questions: type 1 those the user wrote, type 2 those others wrote on the user's questions
        server.on("wz/myComments.html", request -> withAccount(store, request, account -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> comment : store.comments) {
                Map<String, Object> question = question(store, String.valueOf(comment.get("sourceId")));
                boolean mine = account.userId.equals(comment.get("userId"));
                if (question != null && ("1".equals(request.get("type")) ? mine : !mine && account.userId.equals(question.get("userId")))) {
                    Map<String, Object> item = new HashMap<>(comment);
                    item.put("sourceTitle", question.get("title"));
                    found.add(item);
                }
            }
            return StubServer.success(Endpoints.list(Store.page(found, item -> true, request.get("lastReplyId"), Endpoints.PAGE)));
        }));
    }

    static Map<String, Object> question(Store store, String id) {
        for (Map<String, Object> item : store.questions) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> own(Store store, Store.Account account, String id) {
        Map<String, Object> question = question(store, id);
        return question != null && account.userId.equals(question.get("userId")) ? question : null;
    }

    static List<Map<String, Object>> pairs(String[][] entries, String codeKey, String valueKey, String query) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] entry : entries) {
            if (entry[1].contains(query)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(codeKey, entry[0]);
                item.put(valueKey, entry[1]);
                items.add(item);
            }
        }
        return items;
    }

    static String name(String[][] entries, String code) {
        for (String[] entry : entries) {
            if (entry[0].equals(code)) {
                return entry[1];
            }
        }
        return "";
    }
}
