// Stand-in for the Minecraft server: loads one plug-in from its jar or classes folder, enables it,
// then plays joins, moves, ticks and commands given as lines of text.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlayerExpansion;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

    /**
     * Each new Server replaces this, unlike Bukkit, whose Bukkit.setServer refuses a second
     * server.
     */
    public static Server instance;
    public final String version;
    public final File folder;
    public final List<BukkitRunnable> tasks = new ArrayList<>();
    public PluginDescriptionFile loading;
    public JavaPlugin plugin;
    public long time;
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(File folder, String version, boolean placeholderApi, PrintStream out) {
        instance = this;
        this.folder = folder;
        this.version = version;
        this.out = out;
        console = new ConsoleCommandSender(out);
        PlaceholderAPI.expansions.clear();
        if (placeholderApi) {
            pluginManager.plugins.put("PlaceholderAPI", () -> true);
            new PlayerExpansion().register();
        }
    }

    public static void main(String[] args) throws Exception {
        boolean placeholderApi = true;
        String version = "1.16.5-R0.1-SNAPSHOT";
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--no-placeholderapi")) {
                placeholderApi = false;
            } else {
                version = args[i];
            }
        }
        Server server = new Server(new File("."), version, placeholderApi,
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.handle(line == null ? "stop" : line));
    }

    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            loading = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> command : loading.getCommands().entrySet()) {
            commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().get("usage"))));
        }
        plugin = (JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance();
        pluginManager.plugins.put(loading.getName(), plugin);
        plugin.setEnabled(true);
    }

    public boolean handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join":
                players.put(words[1], new Player(words[1], out));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
                break;
            case "move":
                String[] position = words[2].split(" ");
                players.get(words[1]).teleport(new Location(Double.parseDouble(position[0]),
                        Double.parseDouble(position[1]), Double.parseDouble(position[2]), Float.parseFloat(position[3])));
                break;
            case "tick":
                // Ticks pass only when a tick line is handled; a real server ticks twenty times a
                // second by itself.
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    time++;
                    for (BukkitRunnable task : new ArrayList<>(tasks)) {
                        task.tick(time);
                    }
                }
                break;
            case "as":
                command(players.get(words[1]), words[2]);
                break;
            case "tab":
                String[] typed = words[2].split(" ", -1);
                out.println(words[1] + " completions: " + commands.get(typed[0])
                        .tabComplete(players.get(words[1]), typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
                break;
            case "stop":
                pluginManager.disablePlugin(plugin);
                return false;
            default:
                command(console, line);
        }
        return true;
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        // A disabled plugin's command answers with Unknown command. here, where Bukkit's
        // PluginCommand throws a CommandException.
        if (commands.containsKey(words[0]) && plugin.isEnabled()) {
            commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command.");
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Bukkit declares this as a Collection of players; here it is a fresh list in join order.
     */
    public List<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }
}
