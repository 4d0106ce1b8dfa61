/*
 * Part of the backend stand-in (see BackendServer): the reward records of the rewards screen. rewardRecords {userId}
 * answers, from what the server holds: jiangLiJiLu, the user's share of what the users they brought in (referrerId)
 * paid; tiXianJiLu, their withdrawals (the server pays none out, so none are held); chengZiJiLu, their exchanges of
 * money into oranges (recharge orders: done once paid, else failed as unpaid). Newest first.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.ok;

final class RewardApi {
    /** The share of a brought-in user's payments that rewards the one who brought them. */
    private static final BigDecimal REWARD_SHARE = new BigDecimal("0.10");
    private final Store store;

    RewardApi(BackendServer server) {
        store = server.store();
        server.on("rewardRecords", p -> {
            Store.User user = store.user(need(p, "userId"));
            List<Store.Order> orders = new ArrayList<>(store.orders.values());
            orders.sort(Comparator.comparing((Store.Order order) -> order.time).reversed());
            List<Object> rewards = new ArrayList<>();
            List<Object> exchanges = new ArrayList<>();
            for (Store.Order order : orders) {
                Store.User payer = store.users.get(order.uid);
                if (order.paid && user.id.equals(payer.referrerId)) {
                    rewards.add(map("imgPath", store.head(payer), "nickName", payer.nickname,
                            "proPortion", REWARD_SHARE.movePointRight(2).stripTrailingZeros().toPlainString() + "%",
                            "paymentTime", Store.time(order.time),
                            "price", new BigDecimal(order.price).multiply(REWARD_SHARE).setScale(2, RoundingMode.HALF_UP)));
                }
                if (order.uid.equals(user.id) && "cz".equals(order.payType)) {
                    exchanges.add(map("expenseNum", order.id, "createTime", Store.time(order.time),
                            "price", new BigDecimal(order.price), "cjPrice", order.orange,
                            "state", order.paid ? "0" : "1", "weichenggongliyou", order.paid ? "" : "未支付"));
                }
            }
            return ok("jiangLiJiLu", rewards, "tiXianJiLu", new ArrayList<>(), "chengZiJiLu", exchanges);
        });
    }
}
