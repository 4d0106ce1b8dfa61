/*
 * Part of the backend stand-in (see BackendServer): likes, friends, system messages and reports. getAllLikeMe (who
 * liked the user, each locked until unlocked), modifyLockState, clearLikeMeUser, getfrends, delete_frends,
 * modifySmst (the message notice per friend), add_report, queryAllNews (the user's system messages, newest first,
 * paged), queryNewsByZwcId (one message, which is then read), and GET /share?uid= (the plain page a share link opens).
 */
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.number;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.okInt;

final class MessageApi {
    private final Store store;

    MessageApi(BackendServer server) {
        store = server.store();
        server.on("getAllLikeMe", this::getAllLikeMe);
        server.on("modifyLockState", p -> {
            Store.User user = store.user(need(p, "uid"));
            for (Store.Like like : likesOf(store, user.id)) {
                if (like.from.equals(p.get("opid"))) {
                    like.locked = false;
                    return ok("msg", "解锁成功");
                }
            }
            throw new BackendServer.Refusal("记录不存在");
        });
        server.on("clearLikeMeUser", p -> {
            for (Store.Like like : likesOf(store, store.user(need(p, "userId")).id)) {
                like.cleared = true;
            }
            return ok("msg", "清空成功");
        });
        server.onInt("getfrends", this::getfrends);
        server.onInt("delete_frends", this::deleteFriend);
        server.on("modifySmst", this::modifySmst);
        server.onInt("add_report", this::addReport);
        server.on("queryAllNews", this::queryAllNews);
        server.on("queryNewsByZwcId", this::queryNewsByZwcId);
        server.context("/share", false, form -> share(store.users.get(form.fields.getOrDefault("uid", ""))));
    }

    /** The likes of the user that are not cleared, newest first. */
    static List<Store.Like> likesOf(Store store, String uid) {
        List<Store.Like> likes = new ArrayList<>();
        for (Store.Like like : store.likes) {
            if (like.to.equals(uid) && !like.cleared) {
                likes.add(like);
            }
        }
        likes.sort(Comparator.comparing((Store.Like like) -> like.time).reversed());
        return likes;
    }

    private Object getAllLikeMe(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        List<Object> list = new ArrayList<>();
        for (Store.Like like : likesOf(store, user.id)) {
            Store.User from = store.users.get(like.from);
            list.add(map("isLock", like.locked ? "0" : "1", "ortherserId", from.id, "imgPath", store.head(from),
                    "nickName", from.nickname, "userType", from.userClass(), "age", from.age(), "sex", from.sex,
                    "likeType", like.type));
        }
        return ok("list", list);
    }

    /** FriendListBean's shape, filtered by a part of the nickname; sex "0" for women, "1" for men. */
    private Object getfrends(Map<String, String> p) {
        Store.User user = store.user(need(p, "user_id"));
        String key = p.getOrDefault("nickname", "").trim();
        List<Object> info = new ArrayList<>();
        for (Map.Entry<String, LocalDateTime> friend : user.friends.entrySet()) {
            Store.User other = store.users.get(friend.getKey());
            if (other.nickname.contains(key)) {
                info.add(map("msg_status", "0", "msg_count", 0, "last_send_time", Store.time(friend.getValue()),
                        "audit_status", "1", "nickname", other.nickname, "user_id", user.id, "ped", store.ped(user, other),
                        "friend_status", "1", "is_nickname", "1", "msg_content", "", "imgpath", store.head(other),
                        "is_signature", other.signature.isEmpty() ? "0" : "1", "opponent_id", other.id,
                        "friend_id", other.id, "mingcheng", other.mingcheng, "lt", 0,
                        "sex", "女".equals(other.sex) ? "0" : "1", "birth", other.age(), "signature", other.signature));
            }
        }
        return okInt("msg", "成功", "info", info);
    }

    private Object deleteFriend(Map<String, String> p) {
        Store.User user = store.user(need(p, "user_id"));
        Store.User other = store.user(need(p, "opponent_id"));
        if (user.friends.remove(other.id) == null) {
            throw new BackendServer.Refusal("你们还不是好友");
        }
        other.friends.remove(user.id);
        user.notices.remove(other.id);
        other.notices.remove(user.id);
        return okInt("msg", "解除成功");
    }

    /** The notice flag ("1" on, "0" off) that myUserId keeps for the friend userId. */
    private Object modifySmst(Map<String, String> p) {
        Store.User friend = store.user(need(p, "userId"));
        Store.User user = store.user(need(p, "myUserId"));
        String smst = need(p, "smst");
        if (!user.friends.containsKey(friend.id) || !("0".equals(smst) || "1".equals(smst))) {
            throw new BackendServer.Refusal("参数错误");
        }
        user.notices.put(friend.id, smst);
        return ok("msg", "设置成功");
    }

    private Object addReport(Map<String, String> p) {
        Store.Report report = new Store.Report();
        report.informer = store.user(need(p, "informer_id")).id;
        report.opponent = store.user(need(p, "opponent_id")).id;
        report.reasons = need(p, "report_reasons");
        report.detail = p.getOrDefault("hreasons", "");
        for (String picture : p.getOrDefault("report_img", "").split(",")) {
            if (!picture.trim().isEmpty()) {
                report.pictures.add(picture.trim());
            }
        }
        report.time = Store.now();
        store.reports.add(report);
        store.addNews(report.informer, "report");
        return okInt("msg", "举报成功");
    }

    private Object queryAllNews(Map<String, String> p) {
        Store.User user = store.user(need(p, "uid"));
        int page = number(p, "pageNum");
        if (page < 1) {
            throw new BackendServer.Refusal("参数错误: pageNum");
        }
        List<Store.News> mine = new ArrayList<>();
        for (int i = store.news.size() - 1; i >= 0; i--) {
            if (store.news.get(i).uid.equals(user.id)) {
                mine.add(store.news.get(i));
            }
        }
        int size = store.seed.rules.newsPageSize;
        List<Object> news = new ArrayList<>();
        for (Store.News item : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            news.add(map("zhenwo_chat_id", item.id, "message_content", item.content, "send_time", Store.time(item.time),
                    "is_read", item.read ? "1" : "0"));
        }
        return ok("news", news);
    }

    private Object queryNewsByZwcId(Map<String, String> p) {
        String id = need(p, "zwcId");
        for (Store.News item : store.news) {
            if (item.id.equals(id)) {
                item.read = true;
                return ok("news", map("message_content", item.content, "send_time", Store.time(item.time)));
            }
        }
        throw new BackendServer.Refusal("消息不存在");
    }

    private String share(Store.User user) {
        String who = user == null ? "你的朋友" : escape(user.nickname.isEmpty() ? "你的朋友" : user.nickname);
        String personality = user == null || user.mingcheng == null ? "" : "<p>TA的性格：" + escape(user.mingcheng) + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请</title></head><body>"
                + "<h1>" + who + "邀请你来测一测性格</h1>" + personality
                + "<p>拍一张手持照片，看看你的性格底色，认识和你合拍的人。</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
