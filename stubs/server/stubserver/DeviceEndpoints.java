/*
 * Part of the stand-in for the app's server (see StubServer): the devices that report themselves,
 * the app's latest version and its package, served in ranges.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceEndpoints {

    /** The package of the latest version: plain bytes, as no real package is built here. */
    static final byte[] PACKAGE = new byte[200_000];

    static {
        new Random(2040).nextBytes(PACKAGE);
    }

    /**
     * The latest version on offer: its number (the installed one, 2034, until a newer one is
     * offered) and name; below minVersion an update is forced.
     */
    private static int version = 2034;
    private static final String VERSION_NAME = "2.4.0";
    private static final int MIN_VERSION = 2000;
    /** The devices that reported themselves (saveAndroidDevicesNum.html): their fields by phoneCode. */
    private static final Map<String, Map<String, String>> devices = new HashMap<>();
    /** The ranges asked for, in order; and how many ranged requests go through before one fails. */
    private static final List<String> ranges = new ArrayList<>();
    private static int rangesBeforeBreak = -1;

    static void register(StubServer server) {
        Store store = server.store;
        server.on("saveAndroidDevicesNum.html", request -> {
            if (!Endpoints.signed(store, request)) {
                return StubServer.failure(Endpoints.BAD_SIGN, "签名错误");
            }
            Store.Session session = store.sessions.get(request.get("sessionId"));
            if (session == null) {
                return StubServer.failure(1, "设备未登记");
            }
            synchronized (DeviceEndpoints.class) {
                devices.put(session.phoneCode, new HashMap<>(request.params));
            }
            return StubServer.success("");
        });
        server.on("app/getApps.html", request -> {
            if (!Endpoints.signed(store, request)) {
                return StubServer.failure(Endpoints.BAD_SIGN, "签名错误");
            }
            synchronized (DeviceEndpoints.class) {
                Map<String, Object> app = new HashMap<>();
                app.put("vesionNo", version);
                app.put("viewVersion", VERSION_NAME);
                app.put("minVersion", MIN_VERSION);
                app.put("updateContext", "修复已知问题，优化使用体验");
                app.put("url", "http://" + request.headers.get("host") + "/app/files/wuxi-" + VERSION_NAME + ".apk");
                return StubServer.success(app);
            }
        });
        // the package: whole, or the range "bytes=start-end" asked for (206)
        server.on("files/wuxi-2.4.0.apk", request -> {
            String range = request.headers.get("range");
            if (range == null) {
                return new StubServer.Raw(200, PACKAGE);
            }
            synchronized (DeviceEndpoints.class) {
                ranges.add(range);
                if (rangesBeforeBreak >= 0 && rangesBeforeBreak-- == 0) {
                    return new StubServer.Raw(503, new byte[0]);
                }
            }
            Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (!bytes.matches() || Integer.parseInt(bytes.group(1)) >= PACKAGE.length) {
                return new StubServer.Raw(416, new byte[0]);
            }
            int start = Integer.parseInt(bytes.group(1));
            int end = bytes.group(2).isEmpty() ? PACKAGE.length - 1 : Math.min(Integer.parseInt(bytes.group(2)), PACKAGE.length - 1);
            byte[] part = new byte[end - start + 1];
            System.arraycopy(PACKAGE, start, part, 0, part.length);
            StubServer.Raw answer = new StubServer.Raw(206, part);
            answer.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + PACKAGE.length);
            return answer;
        });
    }

    /** Offers this version (number and name "2.4.0") as the latest. */
    public static synchronized void offer(int number) {
        version = number;
    }

    /** The fields that the device with this phoneCode reported, or null. */
    public static synchronized Map<String, String> device(String phoneCode) {
        return devices.get(phoneCode);
    }

    /** Lets this many ranged requests through, then fails the next one (once). */
    public static synchronized void breakAfter(int count) {
        rangesBeforeBreak = count;
    }

    /** The ranges asked for so far. */
    public static synchronized List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    public static byte[] packageBytes() {
        return PACKAGE.clone();
    }
}
