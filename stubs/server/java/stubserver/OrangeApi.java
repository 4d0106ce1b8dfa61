/*
 * Part of the backend stand-in (see BackendServer): oranges and paying. orangesIndex, upMission (QD sign-in once a
 * day, FX/FX1 shares a few times a day), useOrange, toolPay (records an UNPAID order and answers WeChat's pay
 * parameters or Alipay's order string, both carrying the order id), and POST /payNotify (form field orderId): the
 * payment service's notice that an order was paid; only then is the order credited (once): its oranges ("cz"), its
 * top-up spent on the action it paid for ("bqcz"), or its VIP tier ("vip").
 */
package stubserver;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.BackendServer.decimal;
import static stubserver.BackendServer.map;
import static stubserver.BackendServer.need;
import static stubserver.BackendServer.number;
import static stubserver.BackendServer.ok;
import static stubserver.BackendServer.okInt;
import static stubserver.BackendServer.refusal;

/**
 * Each handler finds the user in the shared Store and moves oranges through store.oranges; toolPay
 * stores the order that payNotify later finds by id, and payNotify sets paid before crediting, so
 * a repeated notice only answers success.
 */
final class OrangeApi {
    private final Store store;
    private final Seed.Rules rules;
    private final SecureRandom random = new SecureRandom();

    OrangeApi(BackendServer server) {
        store = server.store();
        rules = store.seed.rules;
        server.on("orangesIndex", p -> {
            Store.User user = store.user(need(p, "userId"));
            return ok("info", map("total", user.oranges, "isDicCount", user.recharged ? "N" : "Y",
                    "signStatus", LocalDate.now().equals(user.signedOn) ? "Y" : "N"));
        });
        server.on("upMission", this::upMission);
        server.onInt("useOrange", this::useOrange);
        server.on("toolPay", this::toolPay);
        server.context("/payNotify", false, form -> payNotify(need(form.fields, "orderId")));
    }

    private Object upMission(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        String stat = need(p, "stat");
        Integer oranges = rules.missionOranges.get(stat);
        if (oranges == null) {
            return refusal("未知的任务");
        }
        if ("QD".equals(stat)) {
            if (LocalDate.now().equals(user.signedOn)) {
                return refusal("该用户已签到");
            }
            user.signedOn = LocalDate.now();
            store.oranges(user, oranges, "签到");
            return ok("msg", "签到成功");
        }
        if (user.used("share") >= rules.shareDailyLimit) {
            return refusal("今日分享奖励已领完");
        }
        user.use("share");
        store.oranges(user, oranges, "分享");
        return ok("msg", "分享成功");
    }

    private Object useOrange(Map<String, String> p) {
        Store.User user = store.user(need(p, "uid"));
        int amount = number(p, "orangeAmount");
        if (amount <= 0) {
            throw new BackendServer.Refusal("参数错误: orangeAmount");
        }
        if (user.oranges < amount) {
            throw new BackendServer.Refusal("橙子不足");
        }
        store.oranges(user, -amount, p.getOrDefault("remark", ""));
        return okInt("msg", "使用成功", "total", user.oranges);
    }

    private Object toolPay(Map<String, String> p) {
        Store.User user = store.user(need(p, "userId"));
        String tool = need(p, "payTool");
        String type = need(p, "payType");
        Double price = decimal(p.get("price"));
        if (!"wx".equals(tool) && !"zfb".equals(tool)) {
            return refusal("不支持的支付方式");
        }
        if (price == null || price <= 0) {
            return refusal("金额错误");
        }
        Store.Order order = new Store.Order();
        order.price = new BigDecimal(p.get("price").trim()).stripTrailingZeros().toPlainString();
        if ("vip".equals(type)) {
            if (!rules.vipTiers.containsKey(order.price)) {
                return refusal("没有这个会员档位");
            }
        } else if ("cz".equals(type) || "bqcz".equals(type)) {
            order.orange = number(p, "orange");
            if (order.orange <= 0) {
                return refusal("参数错误: orange");
            }
        } else {
            return refusal("未知的支付类型");
        }
        order.id = "TS" + store.nextId();
        order.uid = user.id;
        order.payTool = tool;
        order.payType = type;
        order.balance = user.oranges;
        order.time = Store.now();
        store.orders.put(order.id, order);
        return ok("msg", "wx".equals(tool) ? weChat(order) : alipay(order));
    }

    /** WeChat's app-pay parameters; prepayid is the order id. */
    private Object weChat(Store.Order order) {
        Map<String, String> pay = new TreeMap<>();
        pay.put("appid", System.getProperty("tureself.wxAppId", rules.wxAppId));
        pay.put("partnerid", rules.wxPartnerId);
        // Real WeChat app pay gets prepayid from its unified-order call; this stub makes no such
        // call and uses its own order id.
        pay.put("prepayid", order.id);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", Long.toHexString(random.nextLong()));
        pay.put("timestamp", String.valueOf(Instant.now().getEpochSecond()));
        pay.put("sign", sign(join(pay)));
        return pay;
    }

    /** Alipay's order string; out_trade_no is the order id. */
    private String alipay(Store.Order order) {
        Map<String, String> pay = new TreeMap<>();
        pay.put("app_id", rules.zfbAppId);
        pay.put("method", "alipay.trade.app.pay");
        pay.put("out_trade_no", order.id);
        pay.put("total_amount", order.price);
        pay.put("subject", "vip".equals(order.payType) ? "会员" : "橙子");
        pay.put("timestamp", Store.time(Store.now()));
        String signed = join(pay);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : pay.entrySet()) {
            text.append(entry.getKey()).append('=').append(encode(entry.getValue())).append('&');
        }
        // Alipay's real order string nests these fields in biz_content and is signed with RSA or
        // RSA2; this stub sends them flat, signed by the same MD5 as WeChat's parameters.
        return text.append("sign=").append(sign(signed)).toString();
    }

    /**
     * Real WeChat and Alipay notices are signed, and the receiver checks them; here a bare orderId
     * is enough to mark the order paid.
     */
    private Object payNotify(String orderId) {
        Store.Order order = store.orders.get(orderId);
        if (order == null) {
            throw new BackendServer.Refusal("订单不存在");
        }
        if (!order.paid) {
            order.paid = true;
            Store.User user = store.users.get(order.uid);
            if ("cz".equals(order.payType)) {
                store.oranges(user, order.orange, "充值");
                user.recharged = true;
                store.addNews(user.id, "recharge", "orange", String.valueOf(order.orange));
            } else if ("bqcz".equals(order.payType)) {
                int spent = order.orange + Math.min(order.balance, user.oranges);
                store.oranges(user, order.orange, "补齐充值");
                store.oranges(user, -spent, "补齐消费");
            } else {
                String tier = rules.vipTiers.get(order.price);
                boolean same = tier.equals(user.vip());
                user.vipUntil = (same ? user.vipUntil : Store.now()).plusDays(rules.vipDays);
                user.vipTier = tier;
                store.addNews(user.id, "vip", "tier", tier);
            }
        }
        return ok("msg", "success");
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** MD5 of the parameters and the merchant key, upper-case hex. */
    private String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + "&key=" + rules.payKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
