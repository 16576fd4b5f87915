/*
 * Part of the stand-in for the app's server (see StubServer): the endpoints and their logic.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class Endpoints {

    /** The server's "invalid signature" answer. */
    static final int BAD_SIGN = -100000001;

    static void register(StubServer server) {
        Store store = server.store;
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
