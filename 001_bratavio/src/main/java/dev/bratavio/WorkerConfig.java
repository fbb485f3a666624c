/*
 * Builds the server config spec in a static block with three sections: features, jobs and
 * miniature_golem. It keeps the built value handles in two maps and one array so callers can read
 * them by key or job index. Unknown feature keys read as false. Unknown integer keys give the
 * caller's default, and known ones are clamped to the caller's range.
 */
package dev.bratavio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WorkerConfig {
  private static final Map<String, ModConfigSpec.BooleanValue> FEATURES = new HashMap<>();
  private static final Map<String, ModConfigSpec.IntValue> INTEGERS = new HashMap<>();
  /**
   * Holds one toggle for each WorkerGolem.JOB_NAMES entry, named by its lowercase form and indexed
   * the same way.
   */
  private static final ModConfigSpec.BooleanValue[] JOBS = new ModConfigSpec.BooleanValue[WorkerGolem.JOB_NAMES.length];
  public static final ModConfigSpec.IntValue ACTION_XP, RADIUS;
  public static final ModConfigSpec SPEC;

  static {
    var b = new ModConfigSpec.Builder();
    b.push("features");
    for (String f : List.of("miniature_iron_golem", "golem_fishing")) FEATURES.put(f, b.define(f, true));
    // pop() returns the builder, so each section is closed before the next is pushed.
    b.pop().push("jobs");
    for (int n = 0; n < JOBS.length; n++) JOBS[n] = b.define(WorkerGolem.JOB_NAMES[n].toLowerCase(), true);
    b.pop().push("miniature_golem");
    ACTION_XP = b.comment("XP points the owner pays for each action; zero needs no power crystal.").defineInRange("action_xp", 0, 0, 10000);
    RADIUS = b.comment("Largest work radius, reached at the last upgrade.").defineInRange("max_radius", 7, 1, 7);
    INTEGERS.put("miniature_golem.tree_height", b.defineInRange("tree_height", 40, 1, 64));
    INTEGERS.put("miniature_golem.max_saplings", b.defineInRange("max_saplings", 32, 1, 128));
    INTEGERS.put("miniature_golem.adult_limit", b.defineInRange("adult_limit", 6, 2, 64));
    INTEGERS.put("miniature_golem.fishing_min_wait_ticks", b.defineInRange("fishing_min_wait_ticks", 100, 40, 12000));
    INTEGERS.put("miniature_golem.fishing_wait_variation_ticks", b.defineInRange("fishing_wait_variation_ticks", 500, 1, 12000));
    SPEC = b.pop().build();
  }

  private WorkerConfig() {}

  public static boolean job(int job) {
    // Job indexes outside the array read as disabled and do not throw.
    return job >= 0 && job < JOBS.length && JOBS[job].get();
  }

  public static int value(ModConfigSpec.IntValue setting) {
    return setting.get();
  }

  public static int integer(String key, int def, int min, int max) {
    var setting = INTEGERS.get(key);
    // Keys carry the section prefix used when storing. For example,
    // integer("miniature_golem.adult_limit", 6, 2, 10) returns 10 when 64 is configured.
    return setting == null ? def : Math.clamp(setting.get(), min, max);
  }

  public static boolean feature(String key) {
    var setting = FEATURES.get(key);
    return setting != null && setting.get();
  }
}
