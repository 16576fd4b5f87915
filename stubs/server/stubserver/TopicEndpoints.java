/*
 * Part of the stand-in for the app's server (see StubServer): jokes and topics.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TopicEndpoints {

    static void register(StubServer server) {
        Store store = server.store;
        // jokes after lastId, each with the number of its comments
        server.on("jokeInfo.html", request -> {
            synchronized (store) {
                List<Map<String, Object>> page = new ArrayList<>();
                for (Map<String, Object> joke : Store.page(store.jokes, item -> true, request.get("lastId"), Endpoints.PAGE)) {
                    Map<String, Object> copy = new HashMap<>(joke);
                    int replies = 0;
                    for (Map<String, Object> comment : store.comments) {
                        replies += joke.get("id").equals(comment.get("sourceId")) ? 1 : 0;
                    }
                    copy.put("replyCount", String.valueOf(replies));
                    page.add(copy);
                }
                return StubServer.success(Endpoints.list(page));
            }
        });
        server.on("topicInfoTypes.html", request -> {
            List<Map<String, Object>> types = new ArrayList<>();
            store.topicTypes.forEach((id, name) -> {
                Map<String, Object> type = new HashMap<>();
                type.put("id", id);
                type.put("name", name);
                types.add(type);
            });
            return StubServer.success(Endpoints.list(types));
        });
        server.on("topicInfoTop.html", request -> {
            synchronized (store) {
                return StubServer.success(Endpoints.list(Store.page(store.topics, item -> "1".equals(item.get("isTop")), "", Endpoints.PAGE)));
            }
        });
        // topics of a type (any when empty) whose name or content holds name, newest first ("c") or
        // most replied first ("r"), after lastId
        server.on("topicInfo.html", request -> {
            synchronized (store) {
                List<Map<String, Object>> topics = new ArrayList<>(store.topics);
                if ("r".equals(request.get("order"))) {
                    topics.sort(Comparator.comparing((Map<String, Object> item) -> -Integer.parseInt(String.valueOf(item.get("replyCount")))));
                }
                String type = request.get("type");
                String name = request.get("name");
                return StubServer.success(Endpoints.list(Store.page(topics,
                        item -> (type.isEmpty() || Arrays.asList(String.valueOf(item.get("typeIds")).split(",")).contains(type))
                                && (String.valueOf(item.get("name")) + item.get("content")).contains(name),
                        request.get("lastId"), Endpoints.PAGE)));
            }
        });
        server.on("topicInfoSave.html", request -> AccountEndpoints.withAccount(store, request, account -> {
            if (request.get("name").trim().isEmpty() || request.get("content").trim().isEmpty()) {
                return StubServer.failure(AccountEndpoints.REFUSED, "标题和内容不能为空");
            }
            List<String> names = new ArrayList<>();
            for (String id : request.get("typeIds").split(",")) {
                names.add(store.topicTypes.getOrDefault(id, ""));
            }
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", 700 + store.topics.size() + 1);
            topic.put("name", request.get("name"));
            topic.put("content", request.get("content"));
            topic.put("typeIds", request.get("typeIds"));
            topic.put("typeName", String.join(",", names));
            topic.put("replyCount", "0");
            topic.put("isTop", "0");
            topic.put("topImageUrl", "");
            topic.put("userId", account.userId);
            topic.put("images", request.get("imgs").isEmpty() ? 0 : request.get("imgs").split(",").length);
            topic.put("createTime", NewsEndpoints.now());
            store.topics.add(0, topic);
            Map<String, Object> data = new HashMap<>();
            data.put("point", "");
            return StubServer.success(data);
        }));
    }
}
