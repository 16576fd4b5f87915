/*
 * Part of the stand-in for the app's server (see StubServer): accounts, shared by the shell and the
 * components; codes sent by text message are kept in the store (Store.captchas), as no phone is here.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountEndpoints {

    /** "Log in again": the token is unknown (TokenPastInterceptor.TOKEN_PAST_CODE). */
    static final int WANT_LOGIN = -101000101;
    /** The phone is registered in another app of the alliance. */
    static final int IN_OTHER_APP = -102000103;
    /** The phone belongs to an account already (Configs.BINDPHONEFAIL). */
    static final int PHONE_TAKEN = -102000104;
    static final int REFUSED = -102000001;

    private static final Random random = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        // types: 0 register, 4 change to a new phone, 5 authenticate, 6 bind; 2 and 16 reset the password, 14 close the account
        server.on("getCaptcha.html", request -> {
            if (!Endpoints.signed(store, request)) {
                return StubServer.failure(Endpoints.BAD_SIGN, "签名错误");
            }
            String phone = request.get("phone");
            String type = request.get("type");
            synchronized (store) {
                Store.Account account = store.accounts.get(phone);
                if (account != null && "0".equals(type) && !account.appId.equals(request.get("appId"))) {
                    String app = store.appNames.get(account.appId);
                    return StubServer.failure(IN_OTHER_APP, "您已在" + app + "APP注册，可用" + app + "APP的账号和密码直接登录");
                }
                if (account != null && ("0".equals(type) || "4".equals(type))) {
                    return StubServer.failure(PHONE_TAKEN, "该手机号已注册");
                }
                if (account == null && !"0".equals(type) && !"4".equals(type) && !"5".equals(type) && !"6".equals(type)) {
                    return StubServer.failure(REFUSED, "该手机号未注册");
                }
                store.captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
            }
            return StubServer.success(null);
        });
        server.on("register.html", request -> {
            String phone = request.get("loginName");
            synchronized (store) {
                if (store.accounts.containsKey(phone)) {
                    return StubServer.failure(PHONE_TAKEN, "该手机号已注册");
                }
                // a friend's invite code, as my/sic.html takes it
                String code = request.get("ic");
                if (!code.isEmpty() && !UserEndpoints.isFriendsCode(store, null, code)) {
                    return StubServer.failure(REFUSED, "邀请码不存在");
                }
                if (!store.useCaptcha(phone, request.get("captcha"))) {
                    return StubServer.failure(REFUSED, "验证码错误");
                }
                // ids of closed accounts are not given again
                int next = store.accounts.size() + 1;
                while (store.byUserId("u" + next) != null) {
                    next++;
                }
                Store.Account account = new Store.Account("u" + next, phone, request.get("pwd"), request.get("appId"));
                account.invitedWith = code;
                store.accounts.put(phone, account);
            }
            return StubServer.success(null);
        });
        server.on("login.html", request -> {
            if (!Endpoints.signed(store, request)) {
                return StubServer.failure(Endpoints.BAD_SIGN, "签名错误");
            }
            synchronized (store) {
                Store.Account account = store.accounts.get(request.get("loginName"));
                if (account == null || !account.pwd.equals(request.get("pwd"))) {
                    return StubServer.failure(REFUSED, "手机号或密码错误");
                }
                account.token = UUID.randomUUID().toString().replace("-", "");
                Store.Session session = store.sessions.get(request.get("sessionId"));
                if (session != null) {
                    session.userId = account.userId;
                }
                Map<String, Object> data = new HashMap<>();
                data.put("userId", account.userId);
                data.put("token", account.token);
                data.put("nickName", account.nickname);
                data.put("imgUrl", account.head);
                data.put("phone", account.phone);
                data.put("email", account.email);
                data.put("isAuthenticated", !account.authentication.isEmpty());
                data.put("loginType", 1);
                // the same user as the components' UserClass names its fields
                data.put("nickname", account.nickname);
                data.put("img_url", account.head);
                data.put("telephone", account.phone);
                data.put("gender", account.gender);
                return StubServer.success(data);
            }
        });
        server.on("logout.html", request -> withAccount(store, request, account -> account.token = ""));
        server.on("findPwd.html", request -> {
            synchronized (store) {
                Store.Account account = store.accounts.get(request.get("phone"));
                if (account == null) {
                    return StubServer.failure(REFUSED, "该手机号未注册");
                }
                if (!store.useCaptcha(account.phone, request.get("captcha"))) {
                    return StubServer.failure(REFUSED, "验证码错误");
                }
                account.pwd = request.get("pwd");
                account.token = "";
            }
            return StubServer.success(null);
        });
        server.on("updatePwd.html", request -> withAccount(store, request, account -> {
            if (!account.pwd.equals(request.get("pwd"))) {
                return StubServer.failure(REFUSED, "原密码错误");
            }
            account.pwd = request.get("newPwd");
            account.token = "";
            return null;
        }));
        server.on("changePhone1.html", request -> withAccount(store, request, account -> {
            if (!account.phone.equals(request.get("loginName")) || !account.pwd.equals(request.get("pwd"))) {
                return StubServer.failure(REFUSED, "手机号或密码错误");
            }
            Store.Session session = store.sessions.get(request.get("sessionId"));
            if (session == null) {
                return StubServer.failure(REFUSED, "设备未登记");
            }
            session.changingPhoneOf = account.userId;
            return null;
        }));
        server.on("changePhone2.html", request -> {
            String phone = request.get("loginName");
            synchronized (store) {
                Store.Session session = store.sessions.get(request.get("sessionId"));
                Store.Account account = session == null || session.changingPhoneOf.isEmpty() ? null : store.byUserId(session.changingPhoneOf);
                if (account == null) {
                    return StubServer.failure(REFUSED, "请先验证原手机号");
                }
                if (store.accounts.containsKey(phone)) {
                    return StubServer.failure(PHONE_TAKEN, "该手机号已注册");
                }
                if (!store.useCaptcha(phone, request.get("captcha"))) {
                    return StubServer.failure(REFUSED, "验证码错误");
                }
                session.changingPhoneOf = "";
                store.accounts.remove(account.phone);
                account.phone = phone;
                store.accounts.put(phone, account);
            }
            return StubServer.success(null);
        });
        server.on("closeAccount.html", request -> withAccount(store, request, account -> {
            if (!store.useCaptcha(account.phone, request.get("captcha"))) {
                return StubServer.failure(REFUSED, "验证码错误");
            }
            store.accounts.remove(account.phone);
            return null;
        }));
        server.on("bindmp.html", request -> withAccount(store, request, account -> {
            String phone = request.get("phone");
            Store.Account owner = store.accounts.get(phone);
            if (owner != null && owner != account) {
                JsonObject answer = StubServer.failure(PHONE_TAKEN, "该手机号已绑定其他账号");
                answer.addProperty("data", false);
                return answer;
            }
            if (!store.useCaptcha(phone, request.get("captcha"))) {
                return StubServer.failure(REFUSED, "验证码错误");
            }
            store.accounts.remove(account.phone);
            account.phone = phone;
            store.accounts.put(phone, account);
            return StubServer.success(true);
        }));
        server.on("my/modifyNickname.html", request -> withAccount(store, request, account -> account.nickname = request.get("nickname")));
        server.on("my/modifyEmail.html", request -> withAccount(store, request, account -> account.email = request.get("email")));
    }

    /** What a request of a logged-in user does: a failure to answer, or anything else for success. */
    interface Change {
        Object apply(Store.Account account) throws Exception;
    }

    /** Runs change on the account of the request's token; an unknown token gets "log in again". */
    static Object withAccount(Store store, StubServer.Request request, Change change) throws Exception {
        synchronized (store) {
            Store.Account account = store.byToken(request.get("token"));
            if (account == null) {
                return StubServer.failure(WANT_LOGIN, "登录已过期，请重新登录");
            }
            Object answer = change.apply(account);
            return answer instanceof JsonObject ? answer : StubServer.success(answer instanceof Boolean ? answer : null);
        }
    }
}
