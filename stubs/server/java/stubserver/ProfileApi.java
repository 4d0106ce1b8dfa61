/*
 * Part of the backend stand-in (see BackendServer): profiles. POST /saved (form field inf: the JSON map the profile
 * screens send) stores the profile; POST /upImage (multipart style, state, file; style "3" with uid is a hand check,
 * see HomeApi) stores a picture and serves it under /img/; goEditUserInfo, getOccupation, saveUserTags, removeTag,
 * viewDetails (one user as another sees them), userInformation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.okInt;

/**
 * Every route reads and changes the Store.User objects held by the shared Store. A save's
 * imageList and tagList each replace the whole list when present. Tags added by saveUserTags get
 * the id "c" plus the store's next id, and a save keeps only those or seed tag ids, so a custom
 * tag must be added before it can be chosen. removeTag also drops the tag from the chosen ones.
 * goEditUserInfo lists the custom group first, then the seed groups, each tag marked chosen or
 * not.
 */
final class ProfileApi {
    static final String OWN_TAGS = "用户自定义";
    private final Store store;

    ProfileApi(BackendServer server) {
        store = server.store();
        server.context("/saved", false, form -> save(need(form.fields, "inf")));
        server.context("/upImage", true, this::upload);
        server.onInt("goEditUserInfo", this::goEditUserInfo);
        server.on("getOccupation", p -> ok("list", store.seed.occupations));
        server.onInt("saveUserTags", this::saveUserTags);
        server.onInt("removeTag", this::removeTag);
        server.on("viewDetails", this::viewDetails);
        server.on("userInformation", p -> {
            Store.User user = store.user(need(p, "userId"));
            return ok("info", map("headPic", store.head(user), "likeMe", MessageApi.likesOf(store, user.id).size(),
                    "nickName", user.nickname));
        });
    }

    /** Stores the fields the map holds (a field left out stays as it was); the profile then counts as set up. */
    private Object save(String inf) {
        JsonObject json = new JsonParser().parse(inf).getAsJsonObject();
        Store.User user = store.user(text(json, "userId"));
        String[][] fields = {{"nickname"}, {"sex"}, {"birth"}, {"signature"}, {"school"}, {"hometown"},
                {"hometown_sheng"}, {"hometown_shi"}, {"occupationId"}};
        for (String[] field : fields) {
            String value = text(json, field[0]);
            if (value != null) {
                set(user, field[0], value);
            }
        }
        if (json.has("imageList")) {
            Map<Integer, String> ordered = new TreeMap<>();
            for (JsonElement image : array(json.get("imageList"))) {
                String path = text(image.getAsJsonObject(), "imgpath");
                if (path != null && !path.isEmpty()) {
                    ordered.put(image.getAsJsonObject().get("order_by").getAsInt(), path.replace(store.base, ""));
                }
            }
            user.photos.clear();
            user.photos.addAll(ordered.values());
        }
        if (json.has("tagList")) {
            user.tags.clear();
            for (JsonElement tag : array(json.get("tagList"))) {
                String id = text(tag.getAsJsonObject(), "tag_id");
                if (id != null && !user.tags.contains(id) && (store.seed.tagName(id) != null || user.customTags.containsKey(id))) {
                    user.tags.add(id);
                }
            }
        }
        if (user.nickname.trim().isEmpty()) {
            throw new BackendServer.Refusal("昵称不能为空");
        }
        user.state = "1";
        user.issz = "1";
        return ok("msg", "success");
    }

    private static void set(Store.User user, String field, String value) {
        switch (field) {
            case "nickname": user.nickname = value; break;
            case "sex": user.sex = value; break;
            case "birth": user.birth = value; break;
            case "signature": user.signature = value; break;
            case "school": user.school = value; break;
            case "hometown": user.hometown = value; break;
            case "hometown_sheng": user.hometownSheng = value; break;
            case "hometown_shi": user.hometownShi = value; break;
            default: user.occupationId = value; break;
        }
    }

    /** A field's text, or null when absent. */
    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A list that arrives either as a JSON array or as a string holding one. */
    private static JsonArray array(JsonElement value) {
        return value.isJsonArray() ? value.getAsJsonArray() : new JsonParser().parse(value.getAsString()).getAsJsonArray();
    }

    private Object upload(BackendServer.Form form) {
        BackendServer.Part file = form.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new BackendServer.Refusal("没有收到图片");
        }
        boolean handCheck = "3".equals(form.fields.get("style"));
        Store.User user = handCheck ? store.user(form.fields.getOrDefault("uid", form.fields.get("userId"))) : null;
        String name = file.filename.toLowerCase();
        String extension = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
        String path = "/img/up" + store.nextId() + extension;
        store.pictures.put(path, file.bytes);
        if (handCheck) {
            HomeApi.handCheck(store, user, path, file.bytes);
        }
        return okInt("msg", "上传成功", "urlPath", path, "urlPath2", store.url(path));
    }

    private Object goEditUserInfo(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        List<Object> images = new ArrayList<>();
        for (String path : user.photos) {
            images.add(map("imgpath", path, "url", store.url(path), "isImgpath", "Y"));
        }
        List<Object> groups = new ArrayList<>();
        List<Object> own = new ArrayList<>();
        for (Map.Entry<String, String> tag : user.customTags.entrySet()) {
            own.add(tag(user, tag.getKey(), tag.getValue(), OWN_TAGS));
        }
        groups.add(map("tag_type", OWN_TAGS, "tag_list", own));
        for (Seed.TagGroup group : store.seed.tags) {
            List<Object> tags = new ArrayList<>();
            for (Seed.Tag tag : group.tags) {
                tags.add(tag(user, tag.tag_id, tag.tag_name, group.tag_type));
            }
            groups.add(map("tag_type", group.tag_type, "tag_list", tags));
        }
        String occupation = store.occupation(user);
        return okInt("info", map("nickname", user.nickname, "school", user.school, "sex", user.sex, "birth", user.birth,
                "occupation", occupation == null ? "" : occupation, "signature", user.signature, "hometown", user.hometown,
                "occupationId", user.occupationId, "hometown_sheng", user.hometownSheng, "hometown_shi", user.hometownShi,
                "isSignature", "Y", "isNickName", "Y", "isSchool", "Y"),
                "imageList", images, "tagsList", groups);
    }

    private static Map<String, Object> tag(Store.User user, String id, String name, String type) {
        return map("tag_id", id, "tag_name", name, "tag_type", type, "isxz", user.tags.contains(id) ? "Y" : "N",
                "audit_status", "Y");
    }

    private Object saveUserTags(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        String name = need(p, "tagName");
        if (user.customTags.containsValue(name) || seedTagNamed(name)) {
            throw new BackendServer.Refusal("标签已存在");
        }
        String id = "c" + store.nextId();
        user.customTags.put(id, name);
        return okInt("msg", "添加成功", "tagId", id);
    }

    private boolean seedTagNamed(String name) {
        for (Seed.TagGroup group : store.seed.tags) {
            for (Seed.Tag tag : group.tags) {
                if (tag.tag_name.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Object removeTag(Map<String, String> p) {
        Store.User user = store.user(need(p, "uid"));
        String name = need(p, "tname");
        for (Map.Entry<String, String> tag : user.customTags.entrySet()) {
            if (tag.getValue().equals(name)) {
                user.customTags.remove(tag.getKey());
                user.tags.remove(tag.getKey());
                return okInt("msg", "删除成功");
            }
        }
        throw new BackendServer.Refusal("标签不存在");
    }

    /**
     * ViewDetailsBean's shape: smst "2" when the two are not friends, else the viewer's notice flag for the user;
     * mods only once the user's hand check is done, each locked (ismk 0) until the viewer unlocks it.
     */
    private Object viewDetails(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        Store.User viewer = store.users.get(p.getOrDefault("myUserId", ""));
        boolean self = viewer == user;
        Double distance = viewer == null || self ? null : store.distance(user, viewer.lat, viewer.lon);
        String smst = self ? "1" : viewer != null && viewer.friends.containsKey(user.id)
                ? viewer.notices.getOrDefault(user.id, "1") : "2";
        return ok("info", map("xingGe", user.mingcheng, "age", user.age(), "userType", user.vip(),
                "userSign", user.signature, "occupation", store.occupation(user), "school", user.school,
                "hometown", user.hometown, "nickName", user.nickname, "sex", user.sex, "imgpath", store.photoUrls(user),
                "tag", store.tagNames(user), "isPpei", self ? 0 : store.ped(viewer, user),
                "distance", distance == null ? null : String.valueOf(distance), "lastLogin", store.lastLogin(user),
                "sfsh", "1".equals(user.handCheck) ? 1 : 0, "smst", smst, "mods", HomeApi.modules(store, viewer, user)));
    }
}
