// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.scores;

import java.util.*;

public class PlayerTeam {
    private final String name;
    final Set<String> players = new HashSet<>();
    public PlayerTeam(Scoreboard scoreboard, String name) { this.name = name; }
    public Set<String> getPlayers() { return players; }
}
