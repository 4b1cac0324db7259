// Stand-in for PlaceholderAPI's player expansion: %player_x%, %player_y%, %player_z% from the
// player's block position and %player_world_time_24% from the world clock (tick 0 is 06:00).
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class PlayerExpansion extends PlaceholderExpansion {

    @Override
    public String getIdentifier() {
        return "player";
    }

    @Override
    public String getAuthor() {
        return "stand-in";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        Location location = player.getLocation();
        // This stub reads one server-wide clock, not the time of the player's own world as
        // PlaceholderAPI does.
        long ticks = Server.instance.time % 24000;
        switch (params) {
            case "x":
                return String.valueOf((long) Math.floor(location.getX()));
            case "y":
                return String.valueOf((long) Math.floor(location.getY()));
            case "z":
                return String.valueOf((long) Math.floor(location.getZ()));
            case "world_time_24":
                return String.format("%02d:%02d", (ticks / 1000 + 6) % 24, ticks % 1000 * 60 / 1000);
            default:
                return null;
        }
    }
}
