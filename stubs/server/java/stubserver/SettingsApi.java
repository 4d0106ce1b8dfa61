/*
 * Part of the backend stand-in (see BackendServer): the "me" tab's settings and feedback. querySetInfo and
 * modifySetInfo keep, in the user's prefs, whom the user wants to meet (sex "男"/"女"/"不限", an age range), why they
 * make friends (names from purposes.json), and the message-notice and contacts switches; a candidate rule makes
 * queryMfInfo show only users of the wanted sex and age. addFeedBack keeps the user's feedback (text and the paths
 * of pictures uploaded to /upImage).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;

final class SettingsApi {
    /** The ages the settings offer; a range the user never set filters nothing. */
    static final int MIN_AGE = 18;
    static final int MAX_AGE = 60;
    private static final String ANY = "不限";
    private final Store store;
    private final List<String> purposes;
    /** The feedback received, in order. */
    final List<Feedback> feedbacks = new ArrayList<>();

    static final class Feedback {
        String uid;
        String content;
        List<String> pictures;
        LocalDateTime time;
    }

    SettingsApi(BackendServer server) {
        store = server.store();
        purposes = purposes();
        server.on("querySetInfo", this::querySetInfo);
        server.on("modifySetInfo", this::modifySetInfo);
        server.on("addFeedBack", this::addFeedBack);
        server.candidates(SettingsApi::wants);
    }

    private Object querySetInfo(Map<String, String> p) {
        Map<String, String> prefs = store.user(need(p, "userId")).prefs;
        List<String> chosen = Arrays.asList(prefs.getOrDefault("set.purpose", "").split(","));
        List<Object> list = new ArrayList<>();
        for (String name : purposes) {
            list.add(map("mingcheng", name, "isxz", chosen.contains(name) ? "Y" : "N"));
        }
        return ok("info", map("sex", prefs.getOrDefault("set.sex", ANY),
                "minAge", Integer.parseInt(prefs.getOrDefault("set.minAge", MIN_AGE + "")),
                "maxAge", Integer.parseInt(prefs.getOrDefault("set.maxAge", MAX_AGE + "")),
                "msgNotice", prefs.getOrDefault("set.msgNotice", "1"),
                "lianxiren", prefs.getOrDefault("set.lianxiren", "0"),
                "purposeAllList", list));
    }

    /** Changes only the settings the request names, each checked first. */
    private Object modifySetInfo(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        String sex = p.get("sex");
        if (sex != null && !Arrays.asList("男", "女", ANY).contains(sex)) {
            throw new BackendServer.Refusal("参数错误: sex");
        }
        Integer min = p.containsKey("minAge") ? BackendServer.number(p, "minAge") : null;
        Integer max = p.containsKey("maxAge") ? BackendServer.number(p, "maxAge") : null;
        if ((min == null) != (max == null) || min != null && (min < MIN_AGE || max > MAX_AGE || min > max)) {
            throw new BackendServer.Refusal("参数错误: 年龄范围");
        }
        String purpose = p.get("purpose");
        if (purpose != null && !purpose.isEmpty() && !purposes.containsAll(Arrays.asList(purpose.split(",")))) {
            throw new BackendServer.Refusal("参数错误: purpose");
        }
        for (String key : new String[]{"msgNotice", "lianxiren"}) {
            if (p.containsKey(key) && !"1".equals(p.get(key)) && !"0".equals(p.get(key))) {
                throw new BackendServer.Refusal("参数错误: " + key);
            }
        }
        for (String key : new String[]{"sex", "minAge", "maxAge", "purpose", "msgNotice", "lianxiren"}) {
            if (p.containsKey(key)) {
                user.prefs.put("set." + key, p.get(key));
            }
        }
        return ok("msg", "修改成功");
    }

    private Object addFeedBack(Map<String, String> p) {
        Feedback feedback = new Feedback();
        feedback.uid = store.user(need(p, "userId")).id;
        feedback.content = need(p, "content");
        feedback.pictures = new ArrayList<>();
        for (String path : p.getOrDefault("imgs", "").split(",")) {
            if (!path.trim().isEmpty()) {
                feedback.pictures.add(path.trim());
            }
        }
        feedback.time = Store.now();
        feedbacks.add(feedback);
        return ok("msg", "提交成功");
    }

    /** Whether the viewer wants to meet the candidate: the sex and the age range they chose (a guest takes all). */
    static boolean wants(Store.User viewer, Store.User candidate) {
        if (viewer == null) {
            return true;
        }
        String sex = viewer.prefs.getOrDefault("set.sex", ANY);
        if (!ANY.equals(sex) && !sex.equals(candidate.sex)) {
            return false;
        }
        if (!viewer.prefs.containsKey("set.minAge")) {
            return true;
        }
        int age = candidate.age();
        return age >= Integer.parseInt(viewer.prefs.get("set.minAge")) && age <= Integer.parseInt(viewer.prefs.get("set.maxAge"));
    }

    private static List<String> purposes() {
        try (InputStream in = Seed.resource("purposes.json")) {
            if (in == null) {
                throw new IOException("seed file missing: stubserver/purposes.json");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<List<String>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
