// Stand-in for Bukkit's static access to the server.
package org.bukkit;

public final class Bukkit {

    public static String getBukkitVersion() {
        return Server.instance.version;
    }
}
