/*
 * Part of the stand-in for the app's server (see StubServer): a news item's detail and page, its visits,
 * comments (and their reports), praises and favourites, on the same store (a favourite is listed by the user component's
 * favorites.html, a comment by its my/comments.html).
 */
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class NewsEndpoints {

    static void register(StubServer server) {
        Store store = server.store;
        StubServer.Endpoint detail = request -> {
            synchronized (store) {
                Store.Account account = store.byToken(request.get("token"));
                String sourceId = request.get("sourceId");
                Map<String, Object> item = newsItem(store, sourceId);
                Map<String, Object> data = new HashMap<>();
                data.put("replyCount", String.valueOf(comments(store, request).size()));
                data.put("praiseCount", String.valueOf(praisers(store, request).size()));
                data.put("isPraised", praisers(store, request).contains(voter(request, account)));
                data.put("isCollected", account != null && !favorites(store, account, sourceId).isEmpty());
                String title = item == null ? "" : String.valueOf(item.get("title"));
                data.put("shareTitle", title);
                data.put("shareDescription", title);
                data.put("shareImgUrl", "");
                for (String channel : new String[]{"QQ", "Qzone", "Wx", "WxMoments", "Weibo"}) {
                    data.put("shareUrl" + channel, server.baseUrl() + "info/detail.html?id=" + sourceId);
                }
                return StubServer.success(data);
            }
        };
        server.on("getBusinessDetail.html", detail);
        // the joke comments' page asks for the same detail by infoClassifyId, with sourceType 5
        server.on("info/getInfomationDetail.html", request -> {
            request.params.put("sourceId", request.get("infoClassifyId"));
            request.params.put("sourceType", "5");
            return detail.answer(request);
        });
        server.on("user/visit/businessLog.html", request -> {
            synchronized (store) {
                Store.Account account = store.byToken(request.get("token"));
                Map<String, Object> visit = new HashMap<>();
                visit.put("sourceId", request.get("sourceId"));
                visit.put("sourceType", request.get("sourceType"));
                visit.put("userId", account == null ? "" : account.userId);
                visit.put("enterTime", request.get("enterTime"));
                visit.put("leaveTime", request.get("leaveTime"));
                store.visits.add(visit);
            }
            return StubServer.success(null);
        });
        server.on("getAllMedia.html", request -> StubServer.success(Endpoints.list(store.media)));
        server.on("shareLog.html", request -> {
            synchronized (store) {
                Store.Account account = store.byToken(request.get("token"));
                Map<String, Object> share = new HashMap<>();
                share.put("sourceId", request.get("sourceId"));
                share.put("sourceType", request.get("sourceType"));
                share.put("platform", request.get("platform"));
                share.put("userId", account == null ? "" : account.userId);
                store.shares.add(share);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("point", "");
            return StubServer.success(data);
        });
        server.on("comments.html", request -> {
            synchronized (store) {
                List<Map<String, Object>> page = Store.page(comments(store, request), item -> true, request.get("lastReplyId"), Endpoints.PAGE);
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> comment : page) {
                    Map<String, Object> copy = new HashMap<>(comment);
                    copy.put("replyId", String.valueOf(comment.get("replyId")));
                    shown.add(copy);
                }
                return StubServer.success(Endpoints.list(shown));
            }
        });
        server.on("getReplyCount.html", request -> StubServer.success(comments(store, request).size()));
        server.on("commentSave.html", request -> withAccount(store, request, account -> {
            if (request.get("content").trim().isEmpty()) {
                return StubServer.failure(REFUSED, "评论内容不能为空");
            }
            Map<String, Object> item = newsItem(store, request.get("sourceId"));
            Map<String, Object> comment = new HashMap<>();
            int replyId = ++store.commentIds;
            comment.put("replyId", replyId);
            comment.put("id", String.valueOf(replyId));
            comment.put("userId", account.userId);
            comment.put("type", "1");
            comment.put("sourceId", request.get("sourceId"));
            comment.put("sourceType", request.get("sourceType"));
            comment.put("title", item == null ? "" : item.get("title"));
            comment.put("content", request.get("content"));
            comment.put("userName", account.nickname);
            comment.put("headerImg", account.head);
            comment.put("place", request.get("place"));
            comment.put("praiseCount", "0");
            comment.put("passiveReplyName", request.get("passiveReplyName"));
            String now = now();
            comment.put("createTime", now);
            comment.put("commentTime", now);
            store.comments.add(0, comment);
            Map<String, Object> data = new HashMap<>();
            data.put("point", "");
            return StubServer.success(data);
        }));
        // a comment or an item reported by a user: kept with its reasons
        server.on("commentReport.html", request -> withAccount(store, request, account -> {
            // type 1 reports a comment (sourceId its replyId); the share dialog's type 0 an item
            if ("1".equals(request.get("type"))
                    && store.comments.stream().noneMatch(comment -> request.get("sourceId").equals(String.valueOf(comment.get("replyId"))))) {
                return StubServer.failure(REFUSED, "评论不存在");
            }
            Map<String, Object> report = new HashMap<>();
            report.put("replyId", request.get("sourceId"));
            report.put("reportCodes", request.get("reportCodes"));
            report.put("userId", account.userId);
            store.reports.add(report);
            return null;
        }));
        // an item's page, which its url in the lists gives
        server.on("info/detail.html", request -> {
            synchronized (store) {
                Map<String, Object> item = newsItem(store, request.get("id"));
                return item == null ? StubServer.failure(REFUSED, "内容不存在")
                        : WebEndpoints.page(String.valueOf(item.get("title")), String.valueOf(item.get("synopsis")));
            }
        });
        // an item is praised once by each user (or device without a log-in); a comment when replyId is given
        server.on("doPraise.html", request -> {
            synchronized (store) {
                Store.Account account = store.byToken(request.get("token"));
                if (!request.get("replyId").isEmpty()) {
                    for (Map<String, Object> comment : store.comments) {
                        if (request.get("replyId").equals(String.valueOf(comment.get("replyId")))) {
                            comment.put("praiseCount", String.valueOf(Integer.parseInt(String.valueOf(comment.get("praiseCount"))) + 1));
                        }
                    }
                } else if (!praisers(store, request).add(voter(request, account))) {
                    return StubServer.failure(REFUSED, "您已经赞过了");
                }
                // the app names the writer of a praised comment (the owner of what is praised) as userId: a praise received
                Store.Account writer = store.byUserId(request.get("userId"));
                if (writer != null) {
                    Map<String, Object> praise = new HashMap<>();
                    praise.put("id", 400 + store.praises.size() + 1);
                    praise.put("userId", writer.userId);
                    praise.put("nickName", account == null ? "" : account.nickname);
                    praise.put("sourceUserImage", account == null ? "" : account.head);
                    praise.put("sourceType", request.get("sourceType"));
                    praise.put("content", request.get("title"));
                    praise.put("praiseTime", now());
                    store.praises.add(0, praise);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("point", "");
                return StubServer.success(data);
            }
        });
        server.on("isPraised.html", request -> {
            synchronized (store) {
                return StubServer.success(praisers(store, request).contains(voter(request, store.byToken(request.get("token")))));
            }
        });
        // type "1" collects the item into the user's favourites, "0" removes it
        server.on("collect.html", request -> withAccount(store, request, account -> {
            String sourceId = request.get("sourceId");
            List<Map<String, Object>> found = favorites(store, account, sourceId);
            store.favorites.removeAll(found);
            if ("1".equals(request.get("type"))) {
                Map<String, Object> favorite = new HashMap<>();
                String id = String.valueOf(800 + store.favorites.size() + found.size() + 1);
                favorite.put("favoriteId", id);
                favorite.put("id", id);
                favorite.put("userId", account.userId);
                favorite.put("sourceId", sourceId);
                favorite.put("sourceType", request.get("sourceType"));
                favorite.put("title", request.get("title"));
                favorite.put("createTime", now());
                store.favorites.add(0, favorite);
            }
            return true;
        }));
        server.on("isCollected.html", request -> withAccount(store, request,
                account -> !favorites(store, account, request.get("sourceId")).isEmpty()));
    }

    /** Copies of listed items with their comments and praises counted in the store and their pages at the stand-in's address, shared as the page or, without one, the video's file. */
    static List<Map<String, Object>> listed(StubServer server, List<Map<String, Object>> items) {
        synchronized (server.store) {
            List<Map<String, Object>> copies = new ArrayList<>();
            for (Map<String, Object> item : items) {
                Map<String, Object> copy = new LinkedHashMap<>(item);
                String id = String.valueOf(item.get("id"));
                copy.put("replyCount", String.valueOf(server.store.comments.stream().filter(comment -> id.equals(comment.get("sourceId"))).count()));
                copy.put("priseCount", String.valueOf(server.store.itemPraises.getOrDefault(item.get("sourceType") + ":" + id, new HashSet<>()).size()));
                String url = String.valueOf(item.get("url"));
                copy.put("url", url.isEmpty() || url.startsWith("http") ? url : server.baseUrl() + url);
                copy.put("shareUrl", url.isEmpty() ? item.getOrDefault("videoUrl", "") : copy.get("url"));
                copies.add(copy);
            }
            return copies;
        }
    }

    static Map<String, Object> newsItem(Store store, String id) {
        for (Map<String, Object> item : store.news) {
            if (id.equals(item.get("id"))) {
                return item;
            }
        }
        return null;
    }

    /** The account's favourites of the item. */
    static List<Map<String, Object>> favorites(Store store, Store.Account account, String sourceId) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> favorite : UserEndpoints.mine(store.favorites, account, null)) {
            if (sourceId.equals(favorite.get("sourceId"))) {
                found.add(favorite);
            }
        }
        return found;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The comments on the request's item, newest first. */
    static List<Map<String, Object>> comments(Store store, StubServer.Request request) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> comment : store.comments) {
            if (request.get("sourceId").equals(comment.get("sourceId"))) {
                found.add(comment);
            }
        }
        return found;
    }

    static java.util.Set<String> praisers(Store store, StubServer.Request request) {
        return store.itemPraises.computeIfAbsent(request.get("sourceType") + ":" + request.get("sourceId"), key -> new HashSet<>());
    }

    static String voter(StubServer.Request request, Store.Account account) {
        return account != null ? account.userId : "session:" + request.get("sessionId");
    }
}
