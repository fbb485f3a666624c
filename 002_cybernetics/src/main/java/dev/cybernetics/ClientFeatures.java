/*
 * Builds the client-side configuration spec and decides whether the built-in map and target sensor
 * should run. The static initializer defines every option on one builder, nests detection settings
 * and per-module preference ranges in their own sections, then builds SPEC. map() and sensor()
 * pass their policy value and a list of competing mod ids to allow.
 */
package dev.cybernetics;

import java.util.Locale;

import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientFeatures {
    /**
     * AUTO defers to competing mods, ON forces the built-in feature on, and OFF turns it off; see
     * allow.
     */
    public enum Policy { AUTO, ON, OFF }
    public enum SensorPosition { CROSSHAIR, TOP_MIDDLE, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT }
    public enum DetailVisibility { ALWAYS, OFF, WHILE_CROUCHING }
    public static final ModConfigSpec SPEC; public static final ModConfigSpec.EnumValue<Policy> MAP,SENSOR;
    public static final ModConfigSpec.BooleanValue SHOW_HOSTILES,SHOW_PASSIVE,SHOW_PLAYERS,CREEPER_WARNING,EDGES,HOSTILE_ARROWS,MAP_LEFT,WAYPOINTS,SENSOR_NAME,SENSOR_DETAILS,SENSOR_DISTANCE;
    public static final ModConfigSpec.EnumValue<DetailVisibility> BLOCK_DETAILS; public static final ModConfigSpec.EnumValue<SensorPosition> SENSOR_POSITION;
    public static final ModConfigSpec.IntValue HOSTILE_RANGE,PASSIVE_RANGE,PLAYER_RANGE,EDGE_RANGE,MINI_SIZE,MINI_ZOOM;
    static { var b=new ModConfigSpec.Builder();
        MAP=b.comment("AUTO yields minimap/fullscreen-map input and HUD to Xaero or JourneyMap. Saved map data and modules remain intact.").defineEnum("mapPolicy",Policy.AUTO);
        SENSOR=b.comment("AUTO yields target information to Jade, WTHIT or The One Probe.").defineEnum("sensorPolicy",Policy.AUTO);
        // Keys defined between push and pop land in the detection section, and every range accepts
        // 1 to 64 with a default of 24.
        b.push("detection"); SHOW_HOSTILES=b.define("hostiles",true); SHOW_PASSIVE=b.define("passiveMobs",true); SHOW_PLAYERS=b.define("players",true); CREEPER_WARNING=b.define("creeperWarning",true); EDGES=b.define("hostileEdges",true); HOSTILE_ARROWS=b.define("hostileArrows",true); HOSTILE_RANGE=b.defineInRange("hostileRange",24,1,64); PASSIVE_RANGE=b.defineInRange("passiveRange",24,1,64); PLAYER_RANGE=b.defineInRange("playerRange",24,1,64); EDGE_RANGE=b.defineInRange("hostileEdgeRange",24,1,64);
        // After pop, the minimap and sensor keys sit at the top level again.
        b.pop(); MINI_SIZE=b.defineInRange("minimapSize",96,48,192); MINI_ZOOM=b.defineInRange("minimapZoom",2,1,4); MAP_LEFT=b.define("minimapTopLeft",false);
        WAYPOINTS=b.define("sensorWaypoints",true); SENSOR_NAME=b.define("sensorName",true); SENSOR_DETAILS=b.define("sensorDetails",true); SENSOR_DISTANCE=b.define("sensorDistance",true); BLOCK_DETAILS=b.defineEnum("sensorBlockDetails",DetailVisibility.ALWAYS); SENSOR_POSITION=b.defineEnum("sensorPosition",SensorPosition.TOP_MIDDLE);
        // Each ModulePreferences constant gets its client value bound to a key made from its
        // lowercased name, with its own initial, min and max. Locale.ROOT keeps the key the same
        // whatever the default locale is.
        b.push("modulePreferences"); for(var setting:ModulePreferences.values()) setting.client=b.defineInRange(setting.name().toLowerCase(Locale.ROOT),setting.initial,setting.min,setting.max); b.pop();
        SPEC=b.build(); }
    /**
     * AUTO returns false as soon as any listed mod is loaded, so AUTO with journeymap present
     * turns the map off; with none of them loaded it returns true.
     */
    private static boolean allow(Policy p,String...mods){if(p==Policy.OFF)return false; if(p==Policy.ON)return true; for(String m:mods)if(ModList.get().isLoaded(m))return false; return true;}
    public static boolean map(){return allow(MAP.get(),"xaerominimap","journeymap","xaeroworldmap");} public static boolean sensor(){return allow(SENSOR.get(),"jade","wthit","theoneprobe");} }
