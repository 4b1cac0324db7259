package me.selnenor.actionbarcoords;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.bukkit.ChatColor;

/**
 * Asks SpigotMC for the newest published version of the plugin and tells the console how it compares.
 * The system property actionbarcoords.updateUrl sets the address, which ends with the resource id.
 */
public class VersionManager {

    private final Main plugin;

    public VersionManager(Main plugin){
        this.plugin = plugin;
    }

    public void checkVersion(){
        String name = "[" + plugin.getDescription().getName() + "]";
        try {
            // The id is appended as is, so a set address must end where the id belongs, such as
            // after "resource=".
            URLConnection connection = new URL(System.getProperty("actionbarcoords.updateUrl",
                    "https://api.spigotmc.org/legacy/update.php?resource=") + plugin.pluginID).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                // Only the first line counts; an empty answer throws NoSuchElementException,
                // caught below.
                String latest = scanner.nextLine().trim();
                // Any difference, an older number included, is reported as a new version.
                if(latest.equals(plugin.getDescription().getVersion()))
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + name + " The plugin is up to date!");
                else
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + name + " A new version is out: " + latest + "!");
            }
        } catch (IOException | NoSuchElementException e) {
            // The start goes on without the check.
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + name + " The update check failed!");
        }
    }
}
