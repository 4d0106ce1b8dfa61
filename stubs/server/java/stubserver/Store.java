/*
 * Part of the backend stand-in (see BackendServer): its whole state, in memory, and the small rules that several
 * mappings share (a user's age, distance, class, head picture; oranges; system messages). Every mapping runs while
 * holding this object's lock (BackendServer.dispatch synchronizes on it); code that reaches it from elsewhere (an
 * extra HTTP context of its own) synchronizes on it too. Times are java.time in the server's zone.
 */
package stubserver;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

    public final Seed seed;
    /** The server's own address (http://127.0.0.1:PORT): the addresses of pictures start with it. */
    public final String base;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** phone -> uid. */
    public final Map<String, String> phones = new HashMap<>();
    /** "wx:"/"qq:"/"wb:" + the platform's user id -> uid. */
    public final Map<String, String> platforms = new HashMap<>();
    /** The last code made for each phone: the text message that the server would have sent. */
    public final Map<String, String> codes = new HashMap<>();
    /** Uploaded pictures by their path ("/img/..."). */
    public final Map<String, byte[]> pictures = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Match operations (0 super like, 1 like, 2 dislike, 3 exposure) in the order made; an undo removes a dislike. */
    public final List<Op> ops = new ArrayList<>();
    public final List<Like> likes = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** Every change of a user's oranges, with its reason. */
    public final List<OrangeRecord> records = new ArrayList<>();
    /** Rules a candidate must pass to be shown to a viewer by queryMfInfo: test(viewer, candidate). */
    public final List<BiPredicate<User, User>> candidateRules = new ArrayList<>();
    private int serial = 1000;

    Store(Seed seed, String base) {
        this.seed = seed;
        this.base = base;
    }

    public static LocalDateTime now() {
        return LocalDateTime.now();
    }

    public static String time(LocalDateTime time) {
        return time.format(TIME);
    }

    public String nextId() {
        return String.valueOf(++serial);
    }

    /** The user with that id; an unknown or missing id refuses the request. */
    public User user(String id) {
        User user = id == null ? null : users.get(id);
        if (user == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        return user;
    }

    /** The user of that phone, made (new, no profile yet) when there is none. */
    public User byPhone(String phone) {
        String id = phones.get(phone);
        if (id != null) {
            return users.get(id);
        }
        User user = new User(nextId());
        user.phone = phone;
        users.put(user.id, user);
        phones.put(phone, user.id);
        return user;
    }

    /** The full address of a picture path ("/img/..."); full addresses pass unchanged. */
    public String url(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    /** The address of a seed picture (stubserver/img/NAME). */
    public String seedPicture(String name) {
        return url("/img/" + name);
    }

    public List<String> photoUrls(User user) {
        List<String> urls = new ArrayList<>();
        for (String path : user.photos) {
            urls.add(url(path));
        }
        return urls;
    }

    public String head(User user) {
        return user.photos.isEmpty() ? seedPicture(seed.index.get("defaultHead")) : url(user.photos.get(0));
    }

    /** The user's occupation's name, or null when none is set. */
    public String occupation(User user) {
        return seed.occupationName(user.occupationId);
    }

    /** The names of the tags the user chose. */
    public List<String> tagNames(User user) {
        List<String> names = new ArrayList<>();
        for (String id : user.tags) {
            String name = seed.tagName(id) != null ? seed.tagName(id) : user.customTags.get(id);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /** Kilometres between the user and a position, two decimals; null when either is unknown. */
    public Double distance(User user, Double lat, Double lon) {
        if (user.lat == null || user.lon == null || lat == null || lon == null) {
            return null;
        }
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(user.lat);
        double dp = p2 - p1, dl = Math.toRadians(user.lon - lon);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round(km * 100) / 100.0;
    }

    /** When the user was last seen, as the cards show it ("刚刚", "5分钟前", ...); "" when never. */
    public String lastLogin(User user) {
        if (user.lastLogin == null) {
            return "";
        }
        long minutes = Duration.between(user.lastLogin, now()).toMinutes();
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    /** 1 when both users have a personality and it is the same one. */
    public int ped(User a, User b) {
        return a != null && a.mingcheng != null && a.mingcheng.equals(b.mingcheng) ? 1 : 0;
    }

    /** Writes a system message to the user from a template of messages.json, filling {key}s from pairs. */
    public void addNews(String uid, String template, String... pairs) {
        String text = seed.messages.get(template);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            text = text.replace("{" + pairs[i] + "}", pairs[i + 1]);
        }
        News item = new News();
        item.id = nextId();
        item.uid = uid;
        item.content = text;
        item.time = now();
        news.add(item);
    }

    /** Adds (or, negative, takes) oranges and records why. */
    public void oranges(User user, int amount, String remark) {
        user.oranges += amount;
        OrangeRecord record = new OrangeRecord();
        record.uid = user.id;
        record.amount = amount;
        record.remark = remark;
        record.time = now();
        records.add(record);
    }

    /** Whether uid has liked, super liked or disliked the other (an undone dislike no longer counts). */
    public boolean acted(String uid, String other) {
        for (Op op : ops) {
            if (op.uid.equals(uid) && op.opponentId.equals(other) && !"3".equals(op.operation)) {
                return true;
            }
        }
        return false;
    }

    public boolean liked(String uid, String other) {
        for (Op op : ops) {
            if (op.uid.equals(uid) && op.opponentId.equals(other) && ("0".equals(op.operation) || "1".equals(op.operation))) {
                return true;
            }
        }
        return false;
    }

    public static final class User {
        public final String id;
        public String phone = "";
        /** "0" until the profile is first saved, then "1"; issz likewise (profile set up). */
        public String state = "0";
        public String issz = "0";
        public String nickname = "";
        public String sex = "";
        public String birth = "";
        public String signature = "";
        public String school = "";
        public String hometown = "";
        public String hometownSheng = "";
        public String hometownShi = "";
        public String occupationId = "";
        /** Picture paths ("/img/..."), the head picture first. */
        public final List<String> photos = new ArrayList<>();
        /** The ids of the tags the user chose (seed tags and their own). */
        public final List<String> tags = new ArrayList<>();
        /** The user's own tags: id -> name. */
        public final Map<String, String> customTags = new LinkedHashMap<>();
        public Double lat;
        public Double lon;
        public String deviceNumber = "";
        public String referrerId = "";
        public String channel = "";
        public String version = "";
        public String client = "";
        public String presentAddress = "";
        public LocalDateTime lastLogin;
        public int oranges;
        /** True after the first paid recharge (then the recharge discount ends). */
        public boolean recharged;
        public LocalDate signedOn;
        public String vipTier = "";
        public LocalDateTime vipUntil;
        /** The hand check: "0" not done, "2" waiting, "1" checked. */
        public String handCheck = "0";
        public String handPicture;
        /** The personality name and the module results (module id -> text), from the hand check. */
        public String mingcheng;
        public final Map<String, String> results = new LinkedHashMap<>();
        /** Module ids this user has unlocked, by the modules' owner (their own uid included). */
        public final Map<String, Set<String>> unlocked = new HashMap<>();
        public LocalDateTime exposureEnd;
        /** Friends: uid -> since when. */
        public final Map<String, LocalDateTime> friends = new LinkedHashMap<>();
        /** Message notice per friend: "1" on (the default), "0" off. */
        public final Map<String, String> notices = new HashMap<>();
        /** Settings that other parts of the server keep for the user. */
        public final Map<String, String> prefs = new HashMap<>();
        private final Map<String, Integer> used = new HashMap<>();
        private LocalDate usedOn;

        public User(String id) {
            this.id = id;
        }

        /** How often the user did something today (a day's count starts at zero). */
        public int used(String what) {
            roll();
            return used.getOrDefault(what, 0);
        }

        public void use(String what) {
            roll();
            used.merge(what, 1, Integer::sum);
        }

        private void roll() {
            LocalDate today = LocalDate.now();
            if (!today.equals(usedOn)) {
                used.clear();
                usedOn = today;
            }
        }

        /** The VIP tier while it lasts, else "". */
        public String vip() {
            return vipUntil != null && now().isBefore(vipUntil) ? vipTier : "";
        }

        public String userClass() {
            return vip().isEmpty() ? "普通用户" : vip();
        }

        /** Whole years since the birthday; 0 when none is known. */
        public int age() {
            Matcher m = DATE.matcher(birth == null ? "" : birth);
            if (!m.find()) {
                return 0;
            }
            LocalDate born = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            return Math.max(0, Period.between(born, LocalDate.now()).getYears());
        }

        public Set<String> unlockedOf(String owner) {
            return unlocked.computeIfAbsent(owner, k -> new LinkedHashSet<>());
        }
    }

    public static final class Op {
        public String uid;
        public String opponentId;
        public String operation;
        public LocalDateTime time;
    }

    /** One user's like of another, as the liked user's "likes me" list shows it. */
    public static final class Like {
        public String from;
        public String to;
        /** "XH" like, "CJXH" super like. */
        public String type;
        public boolean locked = true;
        public boolean cleared;
        public LocalDateTime time;
    }

    public static final class News {
        public String id;
        public String uid;
        public String content;
        public LocalDateTime time;
        public boolean read;
    }

    public static final class Report {
        public String informer;
        public String opponent;
        public String reasons;
        public String detail;
        public List<String> pictures = new ArrayList<>();
        public LocalDateTime time;
    }

    public static final class Order {
        public String id;
        public String uid;
        public String price;
        public String payTool;
        /** "cz" recharge, "bqcz" top-up for one action, "vip". */
        public String payType;
        public int orange;
        /** The user's oranges when ordering: a top-up spends them together with the bought ones. */
        public int balance;
        public boolean paid;
        public LocalDateTime time;
    }

    public static final class OrangeRecord {
        public String uid;
        public int amount;
        public String remark;
        public LocalDateTime time;
    }
}
