/*
 * Bukkit plugin entry point that stops unless PlaceholderAPI is present; otherwise it registers
 * the direction placeholder, events and the coords command, prepares both configuration files and
 * starts a repeating task. On each run, that task sends every online player whose data entry is
 * not false an action-bar message built from the configured Format. The message takes one of two
 * paths: hex components through translateColorCodes when UseHex is on and the server reports 1.16
 * or newer, and legacy codes through format otherwise. Both paths resolve hex colors through
 * getHexColor, which returns null on older servers.
 */
package me.selnenor.actionbarcoords;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;
import me.selnenor.actionbarcoords.Configs.Config;
import me.selnenor.actionbarcoords.Configs.PlayerDataConfig;
import me.selnenor.actionbarcoords.PlaceHolders.FourWayDirection;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Main extends JavaPlugin {
    private final PluginDescriptionFile pluginDescriptionFile = getDescription();
    /**
     * Matches a '#' followed by six hex digits, such as #FFAA00.
     */
    private final Pattern pattern = Pattern.compile("(#[0-9a-fA-F]{6})");
    int pluginID = 100799;
    @Override
    public void onEnable() {
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[" + pluginDescriptionFile.getName() +"] Plugin started!");
        new VersionManager(this).checkVersion();
        if(canUseHex()){getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[" + pluginDescriptionFile.getName() +"] Detected server version newer than 1.16 -> Hex is available!");}
        else{getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[" + pluginDescriptionFile.getName() +"] Detected server version older than 1.16 -> Hex is not available!");}
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") == null) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "[" + pluginDescriptionFile.getName() +"] It looks like you don't have PlaceholderAPI installed! Please make sure it's installed first :D");
            getServer().getPluginManager().disablePlugin(this);
            // Returning right after disabling means events, commands, configs and the task are
            // never set up without PlaceholderAPI.
            return;
        }else{
            new FourWayDirection().register();
        }
        //Register events
        getServer().getPluginManager().registerEvents(new Events(), this);
        //Register commands
        Objects.requireNonNull(getServer().getPluginCommand("coords")).setExecutor(new Commands());
        Objects.requireNonNull(getServer().getPluginCommand("coords")).setTabCompleter(new Commands());
        //Configs
        PlayerDataConfig.setup(this);
        PlayerDataConfig.save();
        // Config must be set up before start, which reads it immediately.
        Config.setup(this);
        Config.save();
        //Start the service
        start();

    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(ChatColor.RED + "[" + pluginDescriptionFile.getName() +"] Plugin closed!");
    }
    private void start(){
        int period=1;
        // SlowUpdate is read only once here, so a later reload does not change the period.
        boolean slowmode = Config.getConfig().getBoolean("SlowUpdate", false);
        if (slowmode){
            period=4;
        }
        BukkitRunnable run = new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : getServer().getOnlinePlayers()){

                    // Players with no entry default to true, so the bar is shown unless it has
                    // been turned off.
                    if(PlayerDataConfig.getConfig().getBoolean(player.getUniqueId().toString(),true)){

                        showCoords(player,Config.getConfig().getString("Format"));
                    }
                }
            }
        };
        // The first run comes after 20 ticks, then every tick, or every 4 ticks with SlowUpdate.
        run.runTaskTimer(this,20,period);
    }
    private void showCoords(Player player, String message){
        if(Config.getConfig().getBoolean("UseHex",false) && canUseHex()){
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, translateColorCodes(PlaceholderAPI.setPlaceholders(player, message),player));
            return;
        }
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(PlaceholderAPI.setPlaceholders(player, format(message))));
    }
    private String format(String message){
        Matcher matcher = this.pattern.matcher(message);
        while (matcher.find()){
            String color = message.substring(matcher.start(), matcher.end());
            // Each hex code is replaced with the ChatColor's string form, or removed when
            // getHexColor returns null. The matcher is then rebuilt on the changed string, and the
            // loop ends once no #RRGGBB text remains.
            message = message.replace(color, Objects.toString(getHexColor(color), ""));
            matcher = this.pattern.matcher(message);
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }
    private TextComponent[] translateColorCodes(String message, Player player){
        List<TextComponent> texts = new ArrayList<>();
        // Splitting on "&" and before each hex code leaves at most one code in a chunk, at its start;
        // a chunk with none stays uncolored.
        for (String split : message.split("&|(?=" + pattern.pattern() + ")")) {
            Matcher matcher = pattern.matcher(split);
            if (!split.isEmpty() && !pattern.matcher(split).find()) texts.add(new TextComponent(PlaceholderAPI.setPlaceholders(player, split)));
            while (matcher.find()) {
                String color = split.substring(matcher.start(), matcher.end());
                // The matcher still scans the original chunk, so a chunk with one leading code
                // adds a single component. For example, "#FFAA00X: 10" becomes "X: 10" colored
                // #FFAA00.
                split = split.replace(color, "");
                TextComponent text = new TextComponent(PlaceholderAPI.setPlaceholders(player, split));
                text.setColor(getHexColor(color));
                texts.add(text);
            }
        }
        return texts.toArray(new TextComponent[0]);
    }
    private boolean canUseHex(){
        // For a version string like 1.16.5-R0.1-SNAPSHOT, the part before '-' is 1.16.5, and its
        // second field, 16, passes the check. 1.12.2 gives 12 and fails it.
        return Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].split("\\.")[1]) >= 16;

    }
    public static net.md_5.bungee.api.ChatColor getHexColor(String colorOf) {
        if(!Main.getPlugin().canUseHex()) return null;
        try {
            // Calling ChatColor.of through reflection means a missing method surfaces as a caught
            // NoSuchMethodException and a null result, not a link error.
            return (net.md_5.bungee.api.ChatColor)net.md_5.bungee.api.ChatColor.class.getMethod("of", String.class).invoke(null, colorOf);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static Main getPlugin(){
        // Returns the instance Bukkit created for this class; the static helpers here and in
        // Config depend on it.
        return JavaPlugin.getPlugin(Main.class);
    }
    public static PluginDescriptionFile getDescriptionFile(){
        return Main.getPlugin().pluginDescriptionFile;
    }

}
