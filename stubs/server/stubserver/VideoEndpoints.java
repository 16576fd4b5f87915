/*
 * Part of the stand-in for the app's server (see StubServer): videos. They are news items of the
 * store (so their praises, comments and details are the news items'), with a type and a file that
 * the stand-in serves.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoEndpoints {

    static final String[][] TYPES = {{"1", "本地"}, {"2", "风光"}};

    static void register(StubServer server) {
        Store store = server.store;
        // title, type, direction (1 landscape, 2 portrait: a short video), format (2: with a page to read on); all in tab 1's video column
        String[][] videos = {
                {"大宁河畔的清晨", "2", "2", "2"},
                {"县城夜景延时摄影", "1", "1", "1"},
                {"红池坝雪景航拍", "2", "1", "1"},
                {"巫溪洋芋的一天", "1", "2", "1"},
        };
        for (int i = 0; i < videos.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            String id = String.valueOf(700 - i);
            item.put("id", id);
            item.put("informationId", id);
            item.put("columnId", "763");
            item.put("title", videos[i][0]);
            item.put("synopsis", videos[i][0]);
            item.put("infoSource", "巫溪融媒");
            item.put("isCarousel", "0");
            item.put("images", "");
            item.put("listViewType", "0");
            item.put("contextType", "2");
            item.put("sourceType", "1");
            item.put("sourceId", id);
            item.put("onlineTime", "2026-12-12 08:00");
            item.put("createTime", item.get("onlineTime"));
            item.put("replyCount", "0");
            item.put("viewCount", "0");
            item.put("videoTypeId", videos[i][1]);
            item.put("videoImgDirection", videos[i][2]);
            item.put("videoFormat", videos[i][3]);
            item.put("videoDuration", "00:1" + i);
            item.put("videoUrl", "files/video" + i + ".mp4");
            item.put("contentUrl", "");
            item.put("url", "2".equals(videos[i][3]) ? "info/detail.html?id=" + id : "");
            item.put("userId", "");
            store.news.add(item);
        }
        server.on("video/type/list.html", request -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] type : TYPES) {
                Map<String, Object> each = new LinkedHashMap<>();
                each.put("id", type[0]);
                each.put("name", type[1]);
                types.add(each);
            }
            return StubServer.success(types);
        });
        server.on("video/type/detail.html", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", videos(server, item -> request.get("typeId").equals(item.get("videoTypeId")), ""));
            return StubServer.success(data);
        });
        server.on("video/detail.html", request -> {
            List<Map<String, Object>> found = videos(server, item -> request.get("id").equals(item.get("id")), "");
            return found.isEmpty() ? StubServer.failure(AccountEndpoints.REFUSED, "视频不存在") : StubServer.success(found.get(0));
        });
        // short videos (portrait), newest first, paged after lastId; a user's own when userId is sent with type 2
        server.on("video/getVideoInfoList.html", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dataList", videos(server, item -> "2".equals(item.get("videoImgDirection"))
                    && (!"2".equals(request.get("type")) || request.get("userId").equals(item.get("userId"))), request.get("lastId")));
            return StubServer.success(data);
        });
        // the videos before (BACKWARD) or after (FORWARD) lastId
        server.on("information/audiovisual/getInformationAudioVisual.html", request -> {
            List<Map<String, Object>> all = videos(server, item -> true, "");
            int at = 0;
            while (at < all.size() && !all.get(at).get("id").equals(request.get("lastId"))) {
                at++;
            }
            if (at == all.size()) {
                return StubServer.success(all);
            }
            return StubServer.success("BACKWARD".equals(request.get("direction")) ? all.subList(0, at) : all.subList(at + 1, all.size()));
        });
        // a short video published by the user
        server.on("video/save.html", request -> AccountEndpoints.withAccount(store, request, account -> {
            Map<String, Object> item = new LinkedHashMap<>(videos(server, each -> true, "").get(0));
            String id = String.valueOf(600 + store.news.size());
            item.put("id", id);
            item.put("informationId", id);
            item.put("sourceId", id);
            item.put("title", request.get("title"));
            item.put("synopsis", request.get("title"));
            item.put("videoImgDirection", "2");
            item.put("videoUrl", request.get("contentUrl"));
            item.put("userId", account.userId);
            item.put("publisherName", account.nickname);
            store.news.add(0, item);
            return true;
        }));
        for (int i = 0; i < videos.length; i++) {
            server.on("files/video" + i + ".mp4", request -> new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
    }

    /** Once the stand-in has its address: the videos' files at it. */
    static void started(StubServer server) {
        synchronized (server.store) {
            List<Map<String, Object>> items = new ArrayList<>(server.store.news);
            items.addAll(server.store.shoots);
            for (Map<String, Object> item : items) {
                if (item.containsKey("videoUrl") && !String.valueOf(item.get("videoUrl")).isEmpty() && !String.valueOf(item.get("videoUrl")).startsWith("http")) {
                    item.put("videoUrl", server.baseUrl() + item.get("videoUrl"));
                }
            }
        }
    }

    /** Copies of the videos that match, after the one lastId (from the first when empty), each with its file as its content. */
    static List<Map<String, Object>> videos(StubServer server, java.util.function.Predicate<Map<String, Object>> match, String lastId) {
        synchronized (server.store) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> copy : NewsEndpoints.listed(server, Store.page(server.store.news, each -> each.containsKey("videoUrl") && match.test(each), lastId, Endpoints.PAGE))) {
                copy.put("contentUrl", copy.get("videoUrl"));
                found.add(copy);
            }
            return found;
        }
    }
}
