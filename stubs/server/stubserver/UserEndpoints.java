/*
 * Part of the stand-in for the app's server (see StubServer): what a logged-in user has, on the
 * account store of AccountEndpoints: real-name authentication, messages, praises received, invite
 * codes, and points for signing in and reading.
 */
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.AccountEndpoints.REFUSED;
import static stubserver.AccountEndpoints.withAccount;

class UserEndpoints {

    /** Points for a day's sign-in, and for reading a news item the first time. */
    static final int SIGN_POINTS = 5;
    static final int READ_POINTS = 1;

    static final String[] NATIONS = ("汉族 蒙古族 回族 藏族 维吾尔族 苗族 彝族 壮族 布依族 朝鲜族 满族 侗族 瑶族 白族 土家族 哈尼族 "
            + "哈萨克族 傣族 黎族 傈僳族 佤族 畲族 高山族 拉祜族 水族 东乡族 纳西族 景颇族 柯尔克孜族 土族 达斡尔族 仫佬族 羌族 布朗族 "
            + "撒拉族 毛南族 仡佬族 锡伯族 阿昌族 普米族 塔吉克族 怒族 乌孜别克族 俄罗斯族 鄂温克族 德昂族 保安族 裕固族 京族 塔塔尔族 "
            + "独龙族 鄂伦春族 赫哲族 门巴族 珞巴族 基诺族").split(" ");

    static void register(StubServer server) {
        Store store = server.store;
        server.on("user/gov/save.html", request -> withAccount(store, request, account -> {
            String phone = request.get("phone");
            // a code is sent to a phone not yet confirmed by the user's authentication
            if (!phone.equals(account.authentication.get("phone")) && !store.useCaptcha(phone, request.get("captcha"))) {
                return StubServer.failure(REFUSED, "验证码错误");
            }
            int nation = Integer.parseInt(request.get("nation").isEmpty() ? "1" : request.get("nation"));
            account.authentication.put("name", request.get("name"));
            account.authentication.put("idCard", request.get("idCard"));
            account.authentication.put("sex", Integer.parseInt(request.get("sex")));
            account.authentication.put("nationName", NATIONS[nation - 1]);
            account.authentication.put("phone", phone);
            return null;
        }));
        server.on("user/gov/get.html", request -> withAccount(store, request, account -> account.authentication.isEmpty()
                ? StubServer.failure(REFUSED, "尚未实名认证") : StubServer.success(account.authentication)));
        server.on("user/isAuthenticatedV2.html", request -> withAccount(store, request,
                account -> StubServer.success(account.authentication.isEmpty() ? 0 : 1)));
        server.on("ykb/aliface/getCertConfig.html", request -> {
            Map<String, Object> data = new HashMap<>();
            String certifyId = UUID.randomUUID().toString().replace("-", "");
            data.put("certifyId", certifyId);
            data.put("certifyUrl", "alipays://certify?certifyId=" + certifyId);
            return StubServer.success(data);
        });

        server.on("getUserMessage.html", request -> withAccount(store, request, account -> StubServer.success(
                Store.page(store.messages, item -> account.userId.equals(item.get("userId")), request.get("lastId"), Endpoints.PAGE))));
        server.on("getUserMessageNumber.html", request -> withAccount(store, request, account -> StubServer.success(unread(store, account))));
        server.on("updateUserMessage.html", request -> withAccount(store, request, account -> {
            for (Map<String, Object> item : mine(store.messages, account, request.get("id"))) {
                item.put("readStatus", request.get("readStatus"));
            }
            return null;
        }));
        // an empty id deletes all the user's messages
        server.on("deleteUserMessage.html", request -> withAccount(store, request,
                account -> store.messages.removeAll(mine(store.messages, account, request.get("id").isEmpty() ? null : request.get("id")))));
        server.on("praises.html", request -> withAccount(store, request, account -> {
            Map<String, Object> data = new HashMap<>();
            data.put("dataList", Store.page(store.praises, item -> account.userId.equals(item.get("userId")), request.get("lastId"), Endpoints.PAGE));
            return StubServer.success(data);
        }));

        // a user's invite code is its id in capitals; a friend's code may be entered once, never one's own
        server.on("my/ic.html", request -> withAccount(store, request, account -> {
            int invited = 0;
            for (Store.Account each : store.accounts.values()) {
                invited += each.invitedWith.equals(inviteCode(account)) ? 1 : 0;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("myCode", inviteCode(account));
            data.put("invitedUserCount", invited);
            data.put("canSaveCode", account.invitedWith.isEmpty());
            data.put("shareUrl", server.baseUrl() + "install/index.html?ic=" + inviteCode(account));
            data.put("shareTitle", "邀请你一起用" + store.appNames.get(request.get("appId")));
            data.put("shareDescription", "注册时填写邀请码 " + inviteCode(account));
            data.put("inviteFlowUrl", server.baseUrl() + "install/invite.html");
            return StubServer.success(data);
        }));
        // the invite page that a share hands on
        server.on("install/index.html", request -> WebEndpoints.page("邀请好友", "注册时填写邀请码 " + request.get("ic")));
        server.on("install/invite.html", request -> WebEndpoints.page("邀请好友流程",
                "把邀请链接分享给好友；好友注册时填写你的邀请码，或在邀请好友里填写，每人只可填写一次。"));
        server.on("my/sic.html", request -> withAccount(store, request, account -> {
            String code = request.get("ic");
            if (!account.invitedWith.isEmpty()) {
                return StubServer.failure(REFUSED, "您已填写过好友邀请码");
            }
            if (!isFriendsCode(store, account, code)) {
                return StubServer.failure(REFUSED, "邀请码不存在");
            }
            account.invitedWith = code;
            return true;
        }));

        server.on("point/isSign.html", request -> withAccount(store, request,
                account -> LocalDate.now().equals(account.signedOn)));
        server.on("point/doSign.html", request -> withAccount(store, request, account -> {
            LocalDate today = LocalDate.now();
            if (today.equals(account.signedOn)) {
                return StubServer.failure(REFUSED, "今天已经签到过了");
            }
            account.signDays = today.minusDays(1).equals(account.signedOn) ? account.signDays + 1 : 1;
            account.signedOn = today;
            account.points += SIGN_POINTS;
            Map<String, Object> data = new HashMap<>();
            data.put("signPoint", String.valueOf(SIGN_POINTS));
            data.put("signContinuousDays", String.valueOf(account.signDays));
            data.put("signContinuousPoint", "0");
            return StubServer.success(data);
        }));
        server.on("point/myInfo.html", request -> withAccount(store, request, account -> {
            Map<String, Object> data = new HashMap<>();
            data.put("level", String.valueOf(1 + account.points / 100));
            data.put("iconSmall", "");
            data.put("currentPoint", String.valueOf(account.points));
            return StubServer.success(data);
        }));
        server.on("point/read/addPoint.html", request -> withAccount(store, request, account -> {
            if (!account.read.add(request.get("informationId"))) {
                return StubServer.failure(REFUSED, "已获得过阅读积分");
            }
            account.points += READ_POINTS;
            Map<String, Object> data = new HashMap<>();
            data.put("point", String.valueOf(READ_POINTS));
            return StubServer.success(data);
        }));
        registerComponentCalls(store, server);
    }

    /** What the user component asks of the same accounts. */
    static void registerComponentCalls(Store store, StubServer server) {
        server.on("getui.html", request -> withAccount(store, request, account -> {
            Map<String, Object> data = new HashMap<>();
            data.put("id", account.userId);
            return StubServer.success(data);
        }));
        server.on("my/modifyHead.html", request -> withAccount(store, request, account -> account.head = request.get("head")));
        server.on("my/modifyGender.html", request -> withAccount(store, request, account -> account.gender = Integer.parseInt(request.get("gender"))));
        server.on("achieveUser.html", request -> {
            Store.Account user = store.byUserId(request.get("userId"));
            if (user == null) {
                return StubServer.failure(REFUSED, "用户不存在");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("userId", user.userId);
            data.put("nickname", user.nickname);
            data.put("img_url", user.head);
            data.put("gender", user.gender);
            return StubServer.success(data);
        });
        server.on("my/unreadCount.html", request -> withAccount(store, request, account -> StubServer.success(unread(store, account))));
        server.on("basic/getBasicDataByType.html", request -> StubServer.success(NATIONS));

        server.on("saveFeedBack.html", request -> withAccount(store, request, account -> {
            Map<String, Object> item = new HashMap<>();
            item.put("id", String.valueOf(700 + store.feedback.size()));
            item.put("userId", account.userId);
            item.put("title", request.get("title"));
            item.put("content", request.get("content"));
            item.put("reply", "");
            store.feedback.add(0, item);
            return null;
        }));
        server.on("listFeedBack.html", request -> withAccount(store, request, account -> StubServer.success(
                Endpoints.list(Store.page(store.feedback, item -> account.userId.equals(item.get("userId")), request.get("lastId"), Endpoints.PAGE)))));
        server.on("favorites.html", request -> withAccount(store, request, account -> StubServer.success(
                Endpoints.list(Store.page(store.favorites, item -> account.userId.equals(item.get("userId")), request.get("lastFavoriteId"), Endpoints.PAGE)))));
        server.on("my/removeFavorites.html", request -> withAccount(store, request, account -> {
            for (String id : request.get("ids").split(",")) {
                store.favorites.removeAll(mine(store.favorites, account, id));
            }
            return null;
        }));
        server.on("my/comments.html", request -> withAccount(store, request, account -> StubServer.success(Endpoints.list(Store.page(
                store.comments, item -> account.userId.equals(item.get("userId")) && request.get("type").equals(item.get("type")),
                request.get("lastReplyId"), Endpoints.PAGE)))));
        server.on("my/removeComment.html", request -> withAccount(store, request,
                account -> store.comments.removeAll(mine(store.comments, account, request.get("replyId")))));

        // type "1" follows the user, anything else unfollows
        server.on("doUndoFollow.html", request -> withAccount(store, request, account -> {
            String userId = request.get("userId");
            if (store.byUserId(userId) == null || userId.equals(account.userId)) {
                return StubServer.failure(REFUSED, "不能关注该用户");
            }
            return "1".equals(request.get("type")) ? account.follows.add(userId) : account.follows.remove(userId);
        }));
        server.on("isMyFollow.html", request -> withAccount(store, request, account -> account.follows.contains(request.get("userId"))));
        server.on("getMyFollows.html", request -> withAccount(store, request, account -> {
            List<Map<String, Object>> followed = new ArrayList<>();
            for (String userId : account.follows) {
                Store.Account user = store.byUserId(userId);
                Map<String, Object> item = new HashMap<>();
                item.put("id", userId);
                item.put("followedUserId", userId);
                item.put("nickName", user.nickname);
                item.put("imgUrl", user.head);
                followed.add(item);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("pageResults", Store.page(followed, item -> true, request.get("lastId"), Endpoints.PAGE));
            return StubServer.success(data);
        }));

        // third-party accounts: 0 微信, 1 微博, 2 QQ
        server.on("getabs.html", request -> withAccount(store, request, account -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            String[] names = {"微信", "微博", "QQ"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> tab = new HashMap<>();
                tab.put("accountType", String.valueOf(i));
                tab.put("name", names[i]);
                tab.put("bound", account.thirdAccounts.contains(String.valueOf(i)));
                tabs.add(tab);
            }
            return StubServer.success(Endpoints.list(tabs));
        }));
        server.on("bindoa.html", request -> withAccount(store, request, account -> request.get("openId").isEmpty()
                ? StubServer.failure(REFUSED, "授权失败") : account.thirdAccounts.add(request.get("accountType"))));
        server.on("unboa.html", request -> withAccount(store, request, account -> account.thirdAccounts.remove(request.get("accountType"))));
    }


    /** How many of the account's messages are unread (readStatus "0"). */
    static long unread(Store store, Store.Account account) {
        return mine(store.messages, account, null).stream().filter(item -> "0".equals(item.get("readStatus"))).count();
    }

    static String inviteCode(Store.Account account) {
        return account.userId.toUpperCase();
    }

    /** Whether code is the invite code of an account other than this one (null for one being registered). */
    static boolean isFriendsCode(Store store, Store.Account account, String code) {
        boolean known = false;
        for (Store.Account each : store.accounts.values()) {
            known |= each != account && inviteCode(each).equals(code);
        }
        return known;
    }

    /** The account's items with the given id, or all of them when id is null. */
    static List<Map<String, Object>> mine(List<Map<String, Object>> items, Store.Account account, String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (account.userId.equals(item.get("userId")) && (id == null || id.equals(item.get("id")))) {
                found.add(item);
            }
        }
        return found;
    }
}
