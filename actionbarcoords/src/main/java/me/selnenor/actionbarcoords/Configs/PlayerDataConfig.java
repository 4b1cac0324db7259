/*
 * Holds PlayerData.yml, a flat map from player UUID to a shown flag, in static fields that setup
 * fills and that getConfig and save then share; setup has to run first, or both see null.
 */
package me.selnenor.actionbarcoords.Configs;

import java.io.File;
import java.io.IOException;

import me.selnenor.actionbarcoords.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class PlayerDataConfig {

    private static File file;
    private static FileConfiguration config;

    /**
     * Creates the data folder and PlayerData.yml if they do not exist yet, then loads each player's
     * UUID with true (action bar shown) or false.
     */
    public static void setup(Main main){
        main.getDataFolder().mkdirs();
        file = new File(main.getDataFolder(), "PlayerData.yml");
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed, and loading goes ahead on the same path.
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
    }
    public static FileConfiguration getConfig(){return config;}
    public static void save(){
        try {
            config.save(file);
        } catch (IOException e) {
            // Errors are reported on the console instead of thrown, so callers carry on with the
            // change held only in memory.
            PluginDescriptionFile pluginDescriptionFile = Main.getDescriptionFile();
            Main.getPlugin().getServer().getConsoleSender().sendMessage(ChatColor.RED + "[" + pluginDescriptionFile.getName() +"] PlayerData.yml wasn't able to save!");
        }
    }
}
