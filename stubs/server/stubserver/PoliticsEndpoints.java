/*
 * Part of the stand-in for the app's server (see StubServer): questions to the local government
 * (问政) asked, edited, followed up and listed by their askers, their pages, the labels, regions and addressees
 * offered when asking, and the comments on questions; photo reports (随手拍) posted with their
 * images, listed and removed, their pages, and the files kept and served back; pictures uploaded; the OSS upload's
 * configuration, and the files that it puts kept and served back; the watermark setting (none).
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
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
        registerShoots(server);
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
                question.put("url", pageUrl(server, id));
                question.put("shareUrl", question.get("url"));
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
        // the seeded questions that were answered (已回复), with their answers
        question(store, "500").put("answer", "已安排供电所检修，三日内修复。");
        question(store, "498").put("answer", "可在村便民服务中心、银行网点或手机银行缴纳。");
        // a question's page: its title, its content and its answer where it has one
        server.on("wz/page/*", request -> {
            synchronized (store) {
                Map<String, Object> question = question(store, request.get("*").replace(".html", ""));
                return question == null ? StubServer.failure(404, "问政不存在") : WebEndpoints.page(String.valueOf(question.get("title")),
                        question.get("synopsis") + (question.containsKey("answer") ? "</p><p>回复：" + question.get("answer") : ""));
            }
        });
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

    static void registerShoots(StubServer server) {
        Store store = server.store;
        // a kept file; a file that an OSS upload puts is kept under its name
        server.on("files/*", request -> {
            synchronized (store) {
                if (request.put != null) {
                    store.files.put(request.get("*"), request.put);
                    return new StubServer.Raw(200, new byte[0]);
                }
                byte[] file = store.files.get(request.get("*"));
                return file == null ? StubServer.failure(404, "no such file") : file;
            }
        });
        // temporary OSS credentials for an upload of the suffix's type, with the stand-in as the endpoint: by its
        // name, as the SDK puts to an IP endpoint only with a host header that the app doesn't hand it, and to
        // a host that is no OSS domain at <endpoint>/<object key>; the object is served at fileCdnUrl/<key>
        server.on("common/alioss/getConfig.html", request -> {
            if (!store.appKeys.containsKey(request.get("appId")) || request.get("suffix").isEmpty()) {
                return StubServer.failure(REFUSED, "参数错误");
            }
            String base = server.baseUrl().replaceFirst("/app/$", "");
            String key = "STS" + System.nanoTime();
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("accessKeyId", key);
            config.put("accessKeySecret", StubServer.md5(key));
            config.put("securityToken", StubServer.md5(key + "token"));
            config.put("endpoint", base.replace("127.0.0.1", "localhost"));
            config.put("bucket", "wuxi");
            config.put("dir", "files/");
            config.put("fileCdnUrl", base + "/app");
            config.put("expiration", LocalDateTime.now().plusHours(1).toString());
            return StubServer.success(config);
        });
        // pictures (Base64, comma-joined) kept as files; their URLs comma-joined
        server.on("my/uploadImgBatch.html", request -> {
            StringBuilder urls = new StringBuilder();
            synchronized (store) {
                for (String pic : request.get("pics").split(",")) {
                    if (!pic.isEmpty()) {
                        urls.append(urls.length() == 0 ? "" : ",").append(keep(server, Base64.getMimeDecoder().decode(pic)));
                    }
                }
            }
            if (urls.length() == 0) {
                return StubServer.failure(REFUSED, "图片不能为空");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("maxUrls", urls.toString());
            return StubServer.success(data);
        });
        server.on("my/uploadImg.html", request -> {
            if (request.get("pic").isEmpty()) {
                return StubServer.failure(REFUSED, "图片不能为空");
            }
            Map<String, Object> data = new HashMap<>();
            synchronized (store) {
                data.put("url", keep(server, Base64.getMimeDecoder().decode(request.get("pic"))));
            }
            return StubServer.success(data);
        });
        // no watermark is set for this app
        server.on("config/common/watermark.html", request -> StubServer.success(new HashMap<>()));
        for (String[] seed : new String[][]{{"u9001", "县城夜景灯光亮起来了"}, {"u9001", "宁厂古镇游客多了"}}) {
            Map<String, Object> shoot = shoot(store, seed[0], "巫溪网友", seed[1], "", "3");
            store.shoots.add(shoot);
        }
        // a report with one of the stand-in's videos (its address is completed once the server has its port)
        Map<String, Object> withVideo = shoot(store, "u9001", "巫溪网友", "红池坝的云海", "", "3");
        withVideo.put("videoUrl", "files/video1.mp4");
        withVideo.put("videoImgDirection", "1");
        store.shoots.add(withVideo);
        // a list of reports: type 2 the user's own (any state), else those online (3); one by shootInfoId;
        // content holds the text looked for; paged after lastId
        server.on("shootInfo.html", request -> {
            synchronized (store) {
                Store.Account account = store.byToken(request.get("token"));
                boolean mine = "2".equals(request.get("type"));
                if (mine && account == null) {
                    return StubServer.failure(AccountEndpoints.WANT_LOGIN, "登录已过期，请重新登录");
                }
                return StubServer.success(Endpoints.list(Store.page(store.shoots, item -> (mine ? account.userId.equals(item.get("userId")) : "3".equals(item.get("status")))
                        && (request.get("shootInfoId").isEmpty() || request.get("shootInfoId").equals(item.get("id")))
                        && String.valueOf(item.get("content")).contains(request.get("content")), request.get("lastId"), Endpoints.PAGE)));
            }
        });
        // a new report: its text, its images (Base64, comma-joined) kept as files, or a video ("url,cover"); it waits for review (2)
        server.on("shootInfoSave.html", request -> withAccount(store, request, account -> {
            if (request.get("content").trim().isEmpty() && request.get("imgs").isEmpty() && request.get("videoUrl").isEmpty()) {
                return StubServer.failure(REFUSED, "请输入内容或添加图片、视频");
            }
            StringBuilder urls = new StringBuilder();
            for (String img : request.get("imgs").split(",")) {
                if (!img.isEmpty()) {
                    urls.append(urls.length() == 0 ? "" : ",").append(keep(server, Base64.getMimeDecoder().decode(img)));
                }
            }
            Map<String, Object> shoot = shoot(store, account.userId, account.nickname, request.get("content").trim(), urls.toString(), "2");
            String[] video = request.get("videoUrl").split(",", 2);
            shoot.put("videoUrl", video[0]);
            shoot.put("videoImg", video.length > 1 ? video[1] : "");
            shoot.put("place", request.get("place"));
            shoot.put("shareUrl", server.baseUrl() + shoot.get("shareUrl"));
            store.shoots.add(0, shoot);
            return StubServer.success(null);
        }));
        server.on("shoot/*", request -> LocalServiceEndpoints.page(store, store.shoots, request, "nickname", "content"));
        server.on("shootInfoRemove.html", request -> withAccount(store, request,
                account -> store.shoots.removeAll(UserEndpoints.mine(store.shoots, account, request.get("id"))) ? null
                        : StubServer.failure(REFUSED, "随手拍不存在")));
    }

    static Map<String, Object> shoot(Store store, String userId, String nickname, String content, String imgs, String status) {
        Map<String, Object> shoot = new LinkedHashMap<>();
        int id = 701;
        for (Map<String, Object> item : store.shoots) {
            id = Math.max(id, Integer.parseInt(String.valueOf(item.get("id"))) + 1);
        }
        shoot.put("id", String.valueOf(id));
        shoot.put("sourceType", "4");
        shoot.put("userId", userId);
        shoot.put("nickname", nickname);
        shoot.put("userImg", "");
        shoot.put("title", content);
        shoot.put("content", content);
        shoot.put("synopsis", content);
        shoot.put("imgs", imgs);
        shoot.put("videoUrl", "");
        shoot.put("status", status);
        shoot.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        shoot.put("priseCount", "0");
        shoot.put("replyCount", "0");
        shoot.put("isPraised", "0");
        shoot.put("shareUrl", "shoot/" + id + ".html");
        return shoot;
    }

    /** Keeps the file and gives the URL it is served at. */
    static String keep(StubServer server, byte[] file) {
        String name = "f" + (server.store.files.size() + 1) + ".jpg";
        server.store.files.put(name, file);
        return server.baseUrl() + "files/" + name;
    }

    /** The address of the question's page. */
    static String pageUrl(StubServer server, Object id) {
        return server.baseUrl() + "wz/page/" + id + ".html";
    }

    /** Gives the seeded questions and photo reports the addresses of their pages, once the server has its port. */
    static void started(StubServer server) {
        synchronized (server.store) {
            for (Map<String, Object> question : server.store.questions) {
                question.put("url", pageUrl(server, question.get("id")));
                question.put("shareUrl", question.get("url"));
            }
            for (Map<String, Object> shoot : server.store.shoots) {
                shoot.put("shareUrl", server.baseUrl() + shoot.get("shareUrl"));
            }
        }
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
