/*
 * On each join, stores true under the player's UUID if no entry exists yet and saves at once, so
 * first-time players see the action bar and existing choices are never overwritten.
 */
package me.selnenor.actionbarcoords;

import me.selnenor.actionbarcoords.Configs.PlayerDataConfig;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Events implements Listener {

    private Main plugin = Main.getPlugin();


    @EventHandler
    private void onJoin(PlayerJoinEvent event){

        Player player = event.getPlayer();

        if(!PlayerDataConfig.getConfig().contains(String.valueOf(player.getUniqueId()))){
            PlayerDataConfig.getConfig().set(String.valueOf(player.getUniqueId()), true);
            PlayerDataConfig.save();
        }
    }
}
