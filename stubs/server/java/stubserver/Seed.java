/*
 * Part of the backend stand-in (see BackendServer): the seed data it starts with, read from the JSON files beside
 * it in stubs/server/resources/stubserver/ (occupations, tag groups, personality modules, the home index pictures,
 * system-message templates and the rules: daily quotas, rewards, VIP tiers, pay settings). Pictures it serves
 * lie in stubserver/img/.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class Seed {
    public List<Occupation> occupations;
    public List<TagGroup> tags;
    public Modules modules;
    public Map<String, String> index;
    public Map<String, String> messages;
    public Rules rules;

    public static final class Occupation {
        public String id;
        public String zyName;
    }

    public static final class TagGroup {
        public String tag_type;
        public List<Tag> tags;
    }

    public static final class Tag {
        public String tag_id;
        public String tag_name;
    }

    public static final class Modules {
        /** The personality names; a user's is chosen from their hand-check picture. */
        public List<String> names;
        public List<Module> modules;
    }

    public static final class Module {
        public String module_id;
        public String module_name;
        public String img;
        /** The result texts; a user's is chosen from their hand-check picture. */
        public List<String> texts;
    }

    public static final class Rules {
        /** Free uses a day per matchOperate operation ("0" super like, "3" exposure). */
        public Map<String, Integer> dailyFree;
        /** Oranges that an upMission task (QD, FX, FX1) gives. */
        public Map<String, Integer> missionOranges;
        public int shareDailyLimit;
        public int exposureMinutes;
        public int newsPageSize;
        /** VIP tier by the price paid. */
        public Map<String, String> vipTiers;
        public int vipDays;
        public String wxAppId;
        public String wxPartnerId;
        public String zfbAppId;
        public String payKey;
    }

    static Seed load() throws IOException {
        Gson gson = new Gson();
        Seed seed = new Seed();
        seed.occupations = read(gson, "occupations.json", new TypeToken<List<Occupation>>() { }.getType());
        seed.tags = read(gson, "tags.json", new TypeToken<List<TagGroup>>() { }.getType());
        seed.modules = read(gson, "modules.json", Modules.class);
        seed.index = read(gson, "index.json", new TypeToken<Map<String, String>>() { }.getType());
        seed.messages = read(gson, "messages.json", new TypeToken<Map<String, String>>() { }.getType());
        seed.rules = read(gson, "rules.json", Rules.class);
        return seed;
    }

    private static <T> T read(Gson gson, String name, Type type) throws IOException {
        try (InputStream in = resource(name)) {
            if (in == null) {
                throw new IOException("seed file missing: stubserver/" + name);
            }
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
    }

    /** A file beside the server's classes (stubserver/NAME on the class path), or null. */
    static InputStream resource(String name) {
        return Seed.class.getResourceAsStream("/stubserver/" + name);
    }

    Module module(String id) {
        for (Module module : modules.modules) {
            if (module.module_id.equals(id)) {
                return module;
            }
        }
        return null;
    }

    String occupationName(String id) {
        for (Occupation occupation : occupations) {
            if (occupation.id.equals(id)) {
                return occupation.zyName;
            }
        }
        return null;
    }

    /** The name of the seed tag with that id, or null. */
    String tagName(String id) {
        for (TagGroup group : tags) {
            for (Tag tag : group.tags) {
                if (tag.tag_id.equals(id)) {
                    return tag.tag_name;
                }
            }
        }
        return null;
    }
}
