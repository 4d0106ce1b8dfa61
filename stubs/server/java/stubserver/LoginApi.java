/*
 * Part of the backend stand-in (see BackendServer): logging in. getCode makes a 4-digit code for the phone and writes
 * it to the server's log (no text-message gateway exists here; BackendServer.lastCode reads it back); checkCode;
 * phoneLogin finds or makes the phone's user; thirdLogin answers boundState "0" for a platform id without a phone,
 * else the user; boundPhone binds the platform id to the phone's user.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.Map;

import static stubserver.BackendServer.decimal;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.refusal;

final class LoginApi {
    /** The platforms' parameters and the prefixes their ids are kept under. */
    private static final String[][] PLATFORMS = {{"wxCode", "wx:"}, {"qqCode", "qq:"}, {"wbCode", "wb:"}};
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    LoginApi(BackendServer server) {
        store = server.store();
        server.on("getCode", this::getCode);
        server.on("checkCode", this::checkCode);
        server.on("phoneLogin", p -> answer(login(store.byPhone(phone(p)), p)));
        server.on("thirdLogin", this::thirdLogin);
        server.on("boundPhone", this::boundPhone);
    }

    private Object getCode(Map<String, String> p) {
        String phone = phone(p);
        String code = String.format("%04d", random.nextInt(10000));
        store.codes.put(phone, code);
        System.out.println("[backend] verification code for " + phone + ": " + code);
        return ok("msg", "验证码已发送");
    }

    private Object checkCode(Map<String, String> p) {
        String code = store.codes.get(phone(p));
        return code != null && code.equals(need(p, "vfCode")) ? ok("msg", "验证成功") : refusal("验证码错误");
    }

    private Object thirdLogin(Map<String, String> p) {
        String uid = store.platforms.get(platform(p));
        if (uid == null) {
            return ok("boundState", "0", "msg", "请先绑定手机号");
        }
        Map<String, Object> answer = answer(login(store.user(uid), p));
        answer.put("boundState", "1");
        return answer;
    }

    private Object boundPhone(Map<String, String> p) {
        String platform = platform(p);
        Store.User user = store.byPhone(phone(p));
        store.platforms.put(platform, user.id);
        return answer(login(user, p));
    }

    /** Notes what the app tells at a login (position, device, version) and when. */
    private Store.User login(Store.User user, Map<String, String> p) {
        Double lat = decimal(p.get("lat"));
        Double lon = decimal(p.get("log"));
        if (lat != null && lon != null) {
            user.lat = lat;
            user.lon = lon;
        }
        if (user.lastLogin == null && store.users.containsKey(p.getOrDefault("referrerId", ""))) {
            user.referrerId = p.get("referrerId");
        }
        user.deviceNumber = p.getOrDefault("deviceNumber", user.deviceNumber);
        user.channel = p.getOrDefault("qd", user.channel);
        user.version = p.getOrDefault("bbh", user.version);
        user.client = p.getOrDefault("khd", user.client);
        user.presentAddress = p.getOrDefault("presentAddress", user.presentAddress);
        user.lastLogin = Store.now();
        return user;
    }

    /** PhoneLoginBean's shape: audit "1" once the hand check is done; class the user's class. */
    private static Map<String, Object> answer(Store.User user) {
        return ok("msg", "登录成功", "uid", user.id, "state", user.state, "issz", user.issz,
                "audit", "1".equals(user.handCheck) ? "1" : "0", "class", user.userClass());
    }

    private static String phone(Map<String, String> p) {
        String phone = need(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.Refusal("手机号格式不正确");
        }
        return phone;
    }

    /** The platform id the request names, with its prefix. */
    private static String platform(Map<String, String> p) {
        for (String[] platform : PLATFORMS) {
            String id = p.get(platform[0]);
            if (id != null && !id.trim().isEmpty()) {
                return platform[1] + id.trim();
            }
        }
        throw new BackendServer.Refusal("缺少第三方账号");
    }
}
