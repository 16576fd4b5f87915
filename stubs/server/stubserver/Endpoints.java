/*
 * Part of the stand-in for the app's server (see StubServer): the endpoints and their logic.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Endpoints {

    /** The server's "invalid signature" answer. */
    static final int BAD_SIGN = -100000001;

    static void register(StubServer server) {
        Store store = server.store;
        AccountEndpoints.register(server);
        UserEndpoints.register(server);
        NewsEndpoints.register(server);
        TopicEndpoints.register(server);
        WebEndpoints.register(server);
        DeviceEndpoints.register(server);
        MallEndpoints.register(server);
        PoliticsEndpoints.register(server);
        VideoEndpoints.register(server);
        LocalServiceEndpoints.register(server);
        server.on("userVisit.html", request -> {
            if (!signed(store, request)) {
                return StubServer.failure(BAD_SIGN, "签名错误");
            }
            Store.Session session = store.visit(request.get("sessionId"), request.get("phoneCode"));
            Map<String, Object> data = new HashMap<>();
            data.put("status", 0);
            data.put("sessionId", session.sessionId);
            data.put("phoneCode", session.phoneCode);
            return StubServer.success(data);
        });
        // a column's news, paged after lastId; its carousel items on the first page when asked
        server.on("info/news.html", request -> {
            String columnId = request.get("columnId");
            String lastId = request.get("lastId");
            Map<String, Object> data = new HashMap<>();
            List<Map<String, Object>> news = NewsEndpoints.listed(server, store.news(columnId, lastId, false, PAGE));
            data.put("news", news);
            data.put("dataList", news);
            boolean carousels = lastId.isEmpty() && Boolean.parseBoolean(request.get("isCarousel"));
            data.put("carousels", carousels ? NewsEndpoints.listed(server, store.news(columnId, "", true, PAGE)) : new ArrayList<>());
            return StubServer.success(data);
        });
        server.on("weather.html", request -> StubServer.success(store.weather));
        // questions, newest first, filtered by status and by a query in the title, paged after lastId
        server.on("wz/list.html", request -> {
            if (!signed(store, request)) {
                return StubServer.failure(BAD_SIGN, "签名错误");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("dataList", store.questions(request.get("status"), request.get("query"), request.get("lastId"), PAGE));
            data.put("others", store.questionCounts());
            return StubServer.success(data);
        });
        server.on("convenience.html", request -> StubServer.success(list(store.conveniences)));
        server.on("hotPhone.html", request -> StubServer.success(list(store.hotlines)));
        server.on("tourismRegion.html", request -> StubServer.success(list(dictionary(store.regions))));
        server.on("tourismInfoList.html", request -> {
            Map<String, String> filters = new HashMap<>();
            filters.put("regionCode", request.get("regionCode"));
            filters.put("type", request.get("type"));
            return StubServer.success(list(store.places(store.sights, filters, "name", request.get("tourismName"),
                    number(request, "lat"), number(request, "lng"), request.get("order"), request.get("lastId"), PAGE)));
        });
        server.on("shopRegion.html", request -> StubServer.success(list(dictionary(store.regions))));
        server.on("shopCategory.html", request -> StubServer.success(list(dictionary(store.shopCategories))));
        server.on("shopInfo.html", request -> {
            Map<String, String> filters = new HashMap<>();
            filters.put("regionCode", request.get("regionCode"));
            filters.put("shopCategoryId", request.get("shopCategoryId"));
            filters.put("appColumnsId", request.get("appColumnsId"));
            return StubServer.success(list(store.places(store.shops, filters, "shopName", request.get("shopName"),
                    number(request, "lat"), number(request, "lng"), request.get("order"), request.get("lastShopId"), PAGE)));
        });
        // shops may be added by signed-in users, under the first category
        server.on("shopConfig.html", request -> {
            Map<String, Object> data = new HashMap<>();
            data.put("defaultId", store.shopCategories.keySet().iterator().next());
            data.put("isLogin", "1");
            data.put("allowAdd", "1");
            return StubServer.success(data);
        });
    }

    /** Items per page of a list. */
    static final int PAGE = 10;

    /** A coordinate sent with grouping commas, such as "31.500000". */
    static double number(StubServer.Request request, String name) {
        String value = request.get(name).replace(",", "");
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static List<Map<String, Object>> dictionary(Map<String, String> entries) {
        List<Map<String, Object>> items = new ArrayList<>();
        entries.forEach((id, name) -> {
            Map<String, Object> item = new HashMap<>();
            item.put("id", id);
            item.put("name", name);
            items.add(item);
        });
        return items;
    }

    static Map<String, Object> list(List<Map<String, Object>> items) {
        Map<String, Object> data = new HashMap<>();
        data.put("dataList", items);
        return data;
    }

    /**
     * The shell signs a form with hashSign = md5("k1=v1&...&kn=vn" + key) over its other
     * parameters sorted by name, with the key of its appId.
     */
    static boolean signed(Store store, StubServer.Request request) throws Exception {
        String key = store.appKeys.get(request.get("appId"));
        if (key == null) {
            return false;
        }
        TreeMap<String, String> params = new TreeMap<>(request.params);
        String hashSign = params.remove("hashSign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return StubServer.md5(text + key).equals(hashSign);
    }
}
