/*
 * Part of the stand-in for the app's server (see StubServer): the web pages that the web component
 * opens (the privacy policy and the user agreement, each app's privacy policy), and the score of a
 * question given from the shell's web bridge (wz/score.html).
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class WebEndpoints {

    static final int SCORE_POINTS = 2;

    static void register(StubServer server) {
        Store store = server.store;
        String privacy = "我们仅在提供服务所必需的范围内收集和使用您的信息，未经您的同意不会向第三方提供。";
        server.on("online/privacy/index.html", request -> page("隐私政策", privacy));
        server.on("online/agreement/index.html", request -> page("用户协议", "使用本客户端即表示您同意遵守本协议与相关法律法规。"));
        for (Map.Entry<String, String> app : store.appNames.entrySet()) {
            server.on("privacy/android/" + app.getKey() + ".html", request -> page(app.getValue() + "隐私政策", privacy));
        }
        // a question is scored once by each user, from 1 to 5, for points
        server.on("wz/score.html", request -> withAccount(store, request, account -> {
            boolean found = store.questions.stream().anyMatch(item -> request.get("id").equals(String.valueOf(item.get("id"))));
            if (!found || !request.get("score").matches("[1-5]")) {
                return StubServer.failure(REFUSED, "评分失败");
            }
            if (store.scores.putIfAbsent(request.get("id") + ":" + account.userId, Integer.parseInt(request.get("score"))) != null) {
                return StubServer.failure(REFUSED, "您已经评过分了");
            }
            account.points += SCORE_POINTS;
            Map<String, Object> data = new HashMap<>();
            data.put("point", String.valueOf(SCORE_POINTS));
            return StubServer.success(data);
        }));
    }

    /** An HTML page (StubServer sends a String answer as text/html). */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }
}
