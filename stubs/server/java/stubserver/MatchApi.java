/*
 * Part of the backend stand-in (see BackendServer): matching. queryMfInfo (other users with a profile whom the user
 * has not acted on, those in an exposure first, then nearest first), matchOperate (0 super like, 1 like, 2 dislike,
 * 3 exposure, 4 undo the last dislike; two likes make friends and write system messages), matchOperateHc (the
 * operations cached while offline, comma lists applied in order), getOprationCount (free uses left today, or why
 * none may be used), queryNlList (the disliked users, newest first) and queryExposureTime (when the exposure ends).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

import static stubserver.BackendServer.answer;
import static stubserver.BackendServer.decimal;
import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;

final class MatchApi {
    private final Store store;

    MatchApi(BackendServer server) {
        store = server.store();
        server.on("queryMfInfo", this::queryMfInfo);
        server.on("matchOperate", p -> operate(need(p, "uid"), p.getOrDefault("opponentId", ""), need(p, "operation")));
        server.on("matchOperateHc", this::matchOperateHc);
        server.on("getOprationCount", this::getOprationCount);
        server.on("queryNlList", this::queryNlList);
        server.on("queryExposureTime", p -> {
            Store.User user = store.user(need(p, "uid"));
            return ok("exposureTime", Store.time(user.exposureEnd != null ? user.exposureEnd : Store.now()));
        });
    }

    private Object queryMfInfo(Map<String, String> p) {
        String uid = p.getOrDefault("user_id", "");
        Store.User viewer = uid.isEmpty() ? null : store.user(uid);
        Double[] at = position(viewer, p);
        List<Store.User> candidates = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user != viewer && "1".equals(user.issz) && passes(viewer, user)
                    && (viewer == null || !store.acted(viewer.id, user.id) && !viewer.friends.containsKey(user.id))) {
                candidates.add(user);
            }
        }
        candidates.sort(Comparator.comparing((Store.User user) -> !exposed(user))
                .thenComparing(user -> distanceOrFar(store.distance(user, at[0], at[1]))));
        List<Object> cards = new ArrayList<>();
        for (Store.User user : candidates) {
            cards.add(card(viewer, user, at));
        }
        return ok("mfList", cards);
    }

    private boolean passes(Store.User viewer, Store.User user) {
        for (BiPredicate<Store.User, Store.User> rule : store.candidateRules) {
            if (!rule.test(viewer, user)) {
                return false;
            }
        }
        return true;
    }

    private static boolean exposed(Store.User user) {
        return user.exposureEnd != null && user.exposureEnd.isAfter(Store.now());
    }

    private static double distanceOrFar(Double km) {
        return km == null ? Double.MAX_VALUE : km;
    }

    /** The position the request gives (and the viewer's new one), else the viewer's last known one. */
    private static Double[] position(Store.User viewer, Map<String, String> p) {
        Double lat = decimal(p.get("lat"));
        Double lon = decimal(p.get("log"));
        if (viewer != null && lat != null && lon != null) {
            viewer.lat = lat;
            viewer.lon = lon;
        }
        return lat != null && lon != null ? new Double[]{lat, lon} : viewer != null
                ? new Double[]{viewer.lat, viewer.lon} : new Double[]{null, null};
    }

    /** One user in MfListBean's (and NlListBean's) shape: birth is the age, distance in km. */
    private Map<String, Object> card(Store.User viewer, Store.User user, Double[] at) {
        Double km = store.distance(user, at[0], at[1]);
        String occupation = store.occupation(user);
        return map("user_status", user.state, "occupation", occupation == null ? "" : occupation,
                "distance", km == null ? 0.0 : km, "lastlogin", store.lastLogin(user), "sex", user.sex,
                "birth", user.age(), "user_class", user.userClass(), "ped", store.ped(viewer, user), "user_id", user.id,
                "mingcheng", user.mingcheng == null ? "" : user.mingcheng, "nickname", user.nickname, "id", user.id,
                "yhtp", store.photoUrls(user));
    }

    private Object operate(String uid, String opponentId, String operation) {
        Store.User user = store.user(uid);
        switch (operation) {
            case "0":
            case "1":
            case "2":
                Store.User other = store.user(opponentId);
                if (other == user) {
                    throw new BackendServer.Refusal("不能对自己操作");
                }
                Store.Op op = new Store.Op();
                op.uid = user.id;
                op.opponentId = other.id;
                op.operation = operation;
                op.time = Store.now();
                store.ops.add(op);
                if (!"2".equals(operation)) {
                    like(user, other, "0".equals(operation));
                }
                break;
            case "3":
                user.exposureEnd = Store.now().plusMinutes(store.seed.rules.exposureMinutes);
                break;
            case "4":
                Store.Op last = null;
                for (Store.Op done : store.ops) {
                    if (done.uid.equals(user.id) && "2".equals(done.operation)
                            && (opponentId.isEmpty() || done.opponentId.equals(opponentId))) {
                        last = done;
                    }
                }
                if (last == null) {
                    throw new BackendServer.Refusal("没有可以反悔的操作");
                }
                store.ops.remove(last);
                break;
            default:
                throw new BackendServer.Refusal("未知的操作");
        }
        user.use("op" + operation);
        return ok("msg", "操作成功");
    }

    /** Records the like for the other's "likes me" list and messages them; a like both ways makes friends. */
    private void like(Store.User user, Store.User other, boolean superLike) {
        Store.Like like = null;
        for (Store.Like made : store.likes) {
            if (made.from.equals(user.id) && made.to.equals(other.id)) {
                like = made;
            }
        }
        if (like == null) {
            like = new Store.Like();
            like.from = user.id;
            like.to = other.id;
            like.type = "XH";
            store.likes.add(like);
        }
        like.type = superLike ? "CJXH" : like.type;
        like.cleared = false;
        like.time = Store.now();
        store.addNews(other.id, superLike ? "superLike" : "like");
        if (store.liked(other.id, user.id) && !user.friends.containsKey(other.id)) {
            user.friends.put(other.id, Store.now());
            other.friends.put(user.id, Store.now());
            store.addNews(user.id, "friend", "name", other.nickname);
            store.addNews(other.id, "friend", "name", user.nickname);
        }
    }

    private Object matchOperateHc(Map<String, String> p) {
        List<String> uids = list(need(p, "uidList"));
        List<String> opponents = list(need(p, "opponentIdList"));
        List<String> operations = list(need(p, "operationList"));
        if (uids.size() != opponents.size() || uids.size() != operations.size()) {
            throw new BackendServer.Refusal("参数错误: 列表长度不一致");
        }
        for (int i = 0; i < uids.size(); i++) {
            operate(uids.get(i), opponents.get(i), operations.get(i));
        }
        return ok("msg", "同步成功");
    }

    private static List<String> list(String joined) {
        List<String> items = new ArrayList<>();
        for (String item : joined.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /** CiShuBean's codes: "4" profile not set up, "2" hand check not done, "3" waiting, "1" a free use left, "0" none. */
    private Object getOprationCount(Map<String, String> p) {
        Store.User user = store.user(need(p, "uid"));
        Integer free = store.seed.rules.dailyFree.get(need(p, "operation"));
        if (free == null) {
            throw new BackendServer.Refusal("未知的操作");
        }
        if (!"1".equals(user.issz)) {
            return answer("4", "msg", "请先完善资料");
        } else if ("0".equals(user.handCheck)) {
            return answer("2", "msg", "请先完成手持验证");
        } else if ("2".equals(user.handCheck)) {
            return answer("3", "msg", "手持验证审核中");
        }
        return user.used("op" + p.get("operation")) < free ? ok("msg", "今日还有免费次数") : answer("0", "msg", "今日免费次数已用完");
    }

    private Object queryNlList(Map<String, String> p) {
        Store.User user = store.user(need(p, "user_id"));
        Double[] at = position(user, p);
        Set<String> disliked = new LinkedHashSet<>();
        for (int i = store.ops.size() - 1; i >= 0; i--) {
            Store.Op op = store.ops.get(i);
            if (op.uid.equals(user.id) && "2".equals(op.operation)) {
                disliked.add(op.opponentId);
            }
        }
        if (disliked.isEmpty()) {
            return answer("0", "msg", "暂无数据");
        }
        List<Object> list = new ArrayList<>();
        for (String id : disliked) {
            list.add(card(user, store.users.get(id), at));
        }
        return ok("nlList", list);
    }
}
