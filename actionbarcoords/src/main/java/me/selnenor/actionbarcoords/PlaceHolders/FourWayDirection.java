/*
 * Provides the %ActionbarCoords_4WayDirection% placeholder to PlaceholderAPI by mapping the
 * player's yaw to a single compass letter.
 */
package me.selnenor.actionbarcoords.PlaceHolders;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FourWayDirection extends PlaceholderExpansion {
    @Override
    public @NotNull String getIdentifier() {
        return "ActionbarCoords";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public boolean persist(){
        return true;
    }



    @Override
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params){
        // Without a player, the requested parameter text is returned unchanged.
        if(player == null){
            return params;
        }else{
            if(params.equalsIgnoreCase("4WayDirection")){
                // The ranges are checked in order, so each boundary goes to the first match: 45
                // and -45 give S, and 135 and -135 give N. For example, yaw 90 gives W and -90
                // gives E, while a yaw outside -180 to 180 or any other parameter falls through to
                // null.
                if((player.getLocation().getYaw() <= 45 && player.getLocation().getYaw() >= -45))
                    return "S";
                else if ((player.getLocation().getYaw() <= -135 && player.getLocation().getYaw() >= -180) || (player.getLocation().getYaw() >= 135 && player.getLocation().getYaw() <= 180))
                    return "N";
                else if ((player.getLocation().getYaw() <= 135  && player.getLocation().getYaw() >= 45))
                    return "W";
                else if ((player.getLocation().getYaw() <= -45  && player.getLocation().getYaw() >= -135))
                    return "E";
            }
        }
        return null;
    }
}
