// Stand-in for a player on the stand-in server: prints what it is sent.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private Location location = new Location(0, 64, 0, 0);

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Only stores the location and returns nothing, unlike Bukkit's teleport, which returns a
     * boolean.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        // Prints to the stream rather than sending to a client.
        out.println(name + " chat: " + message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            out.println(name + (type == ChatMessageType.ACTION_BAR ? " action bar: " : " chat: ")
                    + BaseComponent.toLegacyText(components));
        }
    }
}
