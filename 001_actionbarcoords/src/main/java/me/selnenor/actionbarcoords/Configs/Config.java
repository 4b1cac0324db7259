/*
 * Holds the plugin's settings file as static state: setup finds or creates Config.yml in the
 * plugin's data folder, loads it, attaches a help header and registers defaults for the format
 * string, the hex toggle and the slow-update toggle. getConfig returns null until setup has run.
 * save writes the loaded object back to the file, and reloadConfig replaces it with a fresh read
 * of the file.
 */
package me.selnenor.actionbarcoords.Configs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.selnenor.actionbarcoords.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class Config {

    private static File file;
    private static FileConfiguration config;

    public static void setup(Main plugin){

        file = new File(plugin.getDataFolder(), "Config.yml");

        if(!file.exists()){
            try {
               file.createNewFile();
            }catch(IOException e)
            {
                e.printStackTrace();

            }
        }
        config = YamlConfiguration.loadConfiguration(file);

        List<String> header = new ArrayList<String>();
        header.add("Available placeholders: ");
        header.add(" - Any placeholder inside the PLAYER category");
        header.add(" - %ActionbarCoords_4WayDirection% -> (shows only N,S,W,E)");
        header.add("");
        header.add("UseHex - If you want to use HEX colors instead of '&' colors, enable this");
        header.add("SlowUpdate - If enabled coords will update slower which should save some performance");

        StringBuilder builder = new StringBuilder();

        for (String line : header) {
            builder.append(line).append("\n");
        }

        config.options().header(builder.toString());

        config.addDefault("Format", "&6XYZ: &f%player_x% %player_y% %player_z% &6%ActionbarCoords_4WayDirection% %player_world_time_24%");
        config.addDefault("UseHex", false);
        config.addDefault("SlowUpdate", false);

        // With copyDefaults on, the next save writes Format, UseHex and SlowUpdate into the file
        // wherever they are missing, which is why Main calls save straight after setup.
        config.options().copyDefaults(true);
    }

    public static FileConfiguration getConfig(){
        return config;
    }

    public static void save(){
        try {
            config.save(file);
        }catch (IOException e){
            // A failed save is reported on the console in red, tagged with the plugin name, and is
            // not rethrown.
            PluginDescriptionFile pluginDescriptionFile = Main.getDescriptionFile();
            Main.getPlugin().getServer().getConsoleSender().sendMessage(ChatColor.RED+
                    "["+ pluginDescriptionFile.getName()+"]" +
                    " Config.yml wasn't able to save!");
        }
    }

    public static void reloadConfig(){
        config = YamlConfiguration.loadConfiguration(file);

        PluginDescriptionFile pluginDescriptionFile = Main.getDescriptionFile();

        Main.getPlugin().getServer().getConsoleSender().sendMessage(ChatColor.GREEN+
                "["+ pluginDescriptionFile.getName()+"]" +
                " Config.yml reloaded!");
    }
}
