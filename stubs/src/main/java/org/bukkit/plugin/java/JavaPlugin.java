// Stand-in for Bukkit's JavaPlugin: a plug-in loaded by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final Server server = Server.instance;
    private final PluginDescriptionFile description = server.loading;
    private boolean enabled;

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return new File(new File(server.folder, "plugins"), description.getName());
    }

    public Server getServer() {
        return server;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // Returns the server's one loaded plug-in cast to the class, where Bukkit finds the
        // plug-in the class was loaded by.
        return clazz.cast(Server.instance.plugin);
    }
}
