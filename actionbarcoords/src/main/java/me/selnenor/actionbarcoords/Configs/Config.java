/*
 * Keeps the plugin's Config.yml as shared static state. setup creates the file if it is absent,
 * loads it, attaches a header that describes the options and registers defaults for Format, UseHex
 * and SlowUpdate. save writes the in-memory configuration back to disk, and reloadConfig replaces
 * it with a fresh load from the file. setup must run before getConfig, save or reloadConfig,
 * because file and config stay null until then.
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

    public static void setup(Main main){
        file = new File(main.getDataFolder(), "Config.yml");
        if(!file.exists()){
            try {
                // createNewFile only makes an empty file; the defaults below reach disk when save
                // is called, which Main does right after setup.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        List<String> comments = new ArrayList<>();
        comments.add("Available placeholders: ");
        comments.add(" - Any placeholder inside the PLAYER category");
        comments.add(" - %ActionbarCoords_4WayDirection% -> (shows only N,S,W,E)");
        comments.add("");
        comments.add("UseHex - If you want to use HEX colors instead of '&' colors, enable this (1.16+ ONLY)");
        comments.add("SlowUpdate - If enabled coords will update slower which should save some performance");
        StringBuilder comment = new StringBuilder();
        for(String s : comments){
            comment.append(s);
            comment.append("\n");
        }
        config.options().header(comment.toString());
        config.addDefault("Format","&6&lXYZ: &f&r%player_x% %player_y% %player_z% &6&l%ActionbarCoords_4WayDirection% %player_world_time_24%");
        config.addDefault("UseHex",false);
        config.addDefault("SlowUpdate",false);
        // With copyDefaults(true), keys missing from the loaded file take their default values and
        // are written on the next save, while keys the user already set keep their values.
        config.options().copyDefaults(true);
    }
    public static FileConfiguration getConfig(){return config;}
    public static void save(){
        try {
            config.save(file);
        } catch (IOException e) {
            PluginDescriptionFile pluginDescriptionFile = Main.getDescriptionFile();
            Main.getPlugin().getServer().getConsoleSender().sendMessage(ChatColor.RED + "[" + pluginDescriptionFile.getName() +"] Config.yml wasn't able to save!");
        }
    }
    public static void reloadConfig(){
        // The defaults registered in setup are not added again here, so only what the file itself
        // contains is loaded.
        config = YamlConfiguration.loadConfiguration(file);
        PluginDescriptionFile pluginDescriptionFile = Main.getDescriptionFile();
        Main.getPlugin().getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[" + pluginDescriptionFile.getName() +"] Config.yml reloaded!");
    }
}
