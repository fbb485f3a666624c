// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>(), teamsByPlayer = new HashMap<>();
    /**
     * An existing name returns its team here, where Minecraft throws IllegalArgumentException.
     */
    public PlayerTeam addPlayerTeam(String name) { return teams.computeIfAbsent(name, n -> new PlayerTeam(this, n)); }
    public boolean addPlayerToTeam(String player, PlayerTeam team) { removePlayerFromTeam(player); team.players.add(player); teamsByPlayer.put(player, team); return true; }
    public boolean removePlayerFromTeam(String player) { PlayerTeam team = teamsByPlayer.remove(player); return team != null && team.players.remove(player); }
    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }
}
