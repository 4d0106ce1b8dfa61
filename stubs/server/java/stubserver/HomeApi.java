/*
 * Part of the backend stand-in (see BackendServer): the home page, the hand check and the personality modules.
 * getIndexInfo (the index pictures; with audit "1" the user's modules and their lock state), queryHandCheckState,
 * openFriendModule. A hand-check photo (upload style "3", see ProfileApi) is checked on arrival, as there is no
 * reviewer here, and the user's personality name and module texts are chosen from the seed by the picture's bytes.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.CRC32;

import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.okInt;

final class HomeApi {
    private final Store store;

    HomeApi(BackendServer server) {
        store = server.store();
        server.on("getIndexInfo", this::getIndexInfo);
        server.on("queryHandCheckState", this::queryHandCheckState);
        server.onInt("openFriendModule", this::openFriendModule);
    }

    private Object getIndexInfo(Map<String, String> p) {
        Map<String, Object> imgs = map("upImg", map("imgPath", store.seedPicture(store.seed.index.get("upImg"))),
                "dnImg", map("imgPath", store.seedPicture(store.seed.index.get("dnImg"))));
        if ("1".equals(p.get("audit"))) {
            Store.User user = store.user(need(p, "uid"));
            imgs.put("mdList", modules(store, user, user));
        }
        return ok("msg", "成功", "imgs", imgs);
    }

    /** hcstate "0" not checked, "2" waiting, "1" checked; subHcstate "0" no photo sent, "1" waiting, "2" checked. */
    private Object queryHandCheckState(Map<String, String> p) {
        Store.User user = store.user(need(p, "uid"));
        String sub = "1".equals(user.handCheck) ? "2" : "2".equals(user.handCheck) ? "1" : "0";
        return ok("hcstate", user.handCheck, "subHcstate", sub);
    }

    /** Unlocks the owner's (opponentId's) modules, one id or several joined by commas, for the user (uid). */
    private Object openFriendModule(Map<String, String> p) {
        Store.User viewer = store.user(need(p, "uid"));
        Store.User owner = store.user(need(p, "opponentId"));
        if (owner.results.isEmpty()) {
            throw new BackendServer.Refusal("还没有测试结果");
        }
        List<String> ids = new ArrayList<>();
        for (String id : need(p, "moduleId").split(",")) {
            if (!id.trim().isEmpty()) {
                if (store.seed.module(id.trim()) == null) {
                    throw new BackendServer.Refusal("模块不存在");
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new BackendServer.Refusal("缺少参数: moduleId");
        }
        viewer.unlockedOf(owner.id).addAll(ids);
        return okInt("msg", "解锁成功");
    }

    /** Records the photo as the user's hand check, checks it and derives the personality and module texts from it. */
    static void handCheck(Store store, Store.User user, String path, byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        Random pick = new Random(crc.getValue());
        List<String> names = store.seed.modules.names;
        user.handPicture = path;
        user.handCheck = "1";
        user.mingcheng = names.get(pick.nextInt(names.size()));
        user.results.clear();
        for (Seed.Module module : store.seed.modules.modules) {
            user.results.put(module.module_id, module.texts.get(pick.nextInt(module.texts.size())));
        }
        store.addNews(user.id, "handCheck");
    }

    /**
     * The owner's modules as the viewer sees them (ismk 1 when the viewer has unlocked it); none before the owner's
     * hand check is done.
     */
    static List<Object> modules(Store store, Store.User viewer, Store.User owner) {
        List<Object> modules = new ArrayList<>();
        if (owner.results.isEmpty()) {
            return modules;
        }
        Set<String> open = viewer == null ? null : viewer.unlockedOf(owner.id);
        for (Seed.Module module : store.seed.modules.modules) {
            modules.add(map("module_id", module.module_id, "ismk", open != null && open.contains(module.module_id) ? 1 : 0,
                    "module_name", module.module_name, "content", owner.results.get(module.module_id),
                    "mingcheng", owner.mingcheng, "img", store.seedPicture(module.img)));
        }
        return modules;
    }
}
