/*
 * Builds the common configuration spec: on/off switches for each module keyed by module id,
 * ability tuning values, and experience costs for powered modules. enabled looks up a switch by
 * its id.
 */
package dev.cybernetics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CyConfig {
    public static final ModConfigSpec SPEC;
    /**
     * LinkedHashMap keeps the switches in the order of the id list, so iteration matches
     * definition order.
     */
    public static final Map<String, ModConfigSpec.BooleanValue> ENABLED = new LinkedHashMap<>();
    public static final ModConfigSpec.DoubleValue SPEED, JUMP, STEP, RETALIATION;
    public static final ModConfigSpec.IntValue DETECTION, FEED_INTERVAL, POWER_INTERVAL, NIGHT_COST, TORCH_COST, FEED_COST;

    static { var b = new ModConfigSpec.Builder();
        b.comment("Module switches preserve registered items and saved equipment.").push("modules");
        for(String f:List.of("sensor","map","mob_detection","mining_torch","night_vision",
                "mobility","step_assist","fall_protection","reach","reflective","auto_feeder","backpack"))
            ENABLED.put(f,b.define(f,true)); b.pop().push("abilities");
        SPEED=b.defineInRange("speedPerTier",.10,0,2); JUMP=b.defineInRange("jumpPerTier",.08,0,1);
        STEP=b.defineInRange("stepAssist",.45,0,3); RETALIATION=b.defineInRange("electricDamage",4.0,0.0,100.0);
        DETECTION=b.defineInRange("detectionRange",24,1,64); FEED_INTERVAL=b.defineInRange("feedIntervalTicks",20,5,1200); b.pop().push("experience");
        // At 20 ticks per second, the allowed range runs from 1 second (20 ticks) to 1 hour (72000
        // ticks).
        POWER_INTERVAL=b.comment("Ticks between active light/night-vision payments. 200 ticks = 10 seconds.").defineInRange("intervalTicks",200,20,72000);
        NIGHT_COST=b.comment("XP points per interval while Night Vision is enabled; zero disables the cost.").defineInRange("nightVisionPoints",1,0,10000);
        TORCH_COST=b.defineInRange("miningTorchPoints",1,0,10000);
        FEED_COST=b.comment("XP points for each meal eaten by Auto Feeder.").defineInRange("autoFeederPoints",1,0,10000); b.pop();
        SPEC=b.build(); }

    /**
     * An id with no defined switch yields false instead of failing, so an unknown id reads as
     * disabled.
     */
    public static boolean enabled(String f){var v=ENABLED.get(f);return v!=null&&v.get();}
}
