/*
 * Runs the plugin: on enable it disables itself if PlaceholderAPI is absent, and otherwise
 * registers the direction placeholder, the join listener and the coords command, loads both config
 * files and starts a repeating task. On each run the task sends every online player whose stored
 * toggle is true or missing an action-bar message built from the configured format. UseHex chooses
 * the path: format folds hex and '&' codes into one legacy-colored string, while
 * translateColorCodes builds separately colored components.
 */
package me.selnenor.actionbarcoords;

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

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Main extends JavaPlugin {

    private final PluginDescriptionFile pluginDescriptionFile = getDescription();
    private final Pattern pattern = Pattern.compile("(#[0-9a-fA-F]{6})");
    int pluginID = 100799;


    @Override
    public void onEnable() {
        // Plugin startup logic
        getServer().getConsoleSender().sendMessage(ChatColor.GREEN +
                "["+ pluginDescriptionFile.getName()+"]" + " Plugin started!");

        new VersionManager(this).checkVersion();



        // Without PlaceholderAPI the plugin disables itself and goes no further.
        if(getServer().getPluginManager().getPlugin("PlaceholderAPI") == null){
            getServer().getConsoleSender().sendMessage(ChatColor.RED +"["+ pluginDescriptionFile.getName()+"]" +
                    " It looks like you don't have PlaceholderAPI installed!" +
                    " Please make sure it's installed first :D");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }else
            new FourWayDirection().register();

        getServer().getPluginManager().registerEvents(new Events(), this);


        Objects.requireNonNull(getServer().getPluginCommand("coords")).setExecutor(new Commands());
        Objects.requireNonNull(getServer().getPluginCommand("coords")).setTabCompleter(new Commands());

        // Both configs are set up before start because the timer task reads them on every run.
        PlayerDataConfig.setup(this);
        PlayerDataConfig.save();
        Config.setup(this);
        Config.save();

        start();
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getServer().getConsoleSender().sendMessage(ChatColor.RED+
                "["+ pluginDescriptionFile.getName()+"] Plugin closed!");
    }

    private void start(){
        // SlowUpdate is read once here, so a change only takes effect on the next enable, while
        // Format and UseHex are read again on every run.
        boolean slowmode = Config.getConfig().getBoolean("SlowUpdate", false);

        int period;

        if(slowmode)
            period = 4;
        else
            period = 1;

        // The timer starts 20 ticks after enabling and then repeats every 4 ticks in slow mode, or
        // every tick otherwise.
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Player player : getServer().getOnlinePlayers()) {
                    // A player with no entry counts as enabled, because the lookup defaults to
                    // true.
                    if(PlayerDataConfig.getConfig().getBoolean(player.getUniqueId().toString(), true)){

                        showCoords(player, Config.getConfig().getString("Format"));
                    }
                }
            }
        }.runTaskTimer(this,20,period);
    }

    private void showCoords(Player player, String formatText){
        if(Config.getConfig().getBoolean("UseHex", false))
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    translateColorCodes(PlaceholderAPI.setPlaceholders(player, formatText), player));
        else
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                    new TextComponent(PlaceholderAPI.setPlaceholders(player, (format(formatText)))));
    }

    /**
     * Each pass takes the first hex match, replaces every occurrence of that code with its legacy
     * color sequence and rebuilds the matcher over the changed string. For example, '#ff0000A
     * #ff0000B' loses both codes in one pass, and the loop ends once no '#' followed by six hex
     * digits remains.
     */
    private String format(String msg){
        Matcher matcher = pattern.matcher(msg);
        while(matcher.find()){
            String color = msg.substring(matcher.start(), matcher.end());
            msg = msg.replace(color, net.md_5.bungee.api.ChatColor.of(color)+ "");

            matcher = pattern.matcher(msg);
        }
        // The caller fills in placeholders after this step, so any '&' codes in placeholder output
        // are left untranslated.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Builds one colored component for each hex code found in each part of the text after
     * splitting on & and before each hex code. Text with no hex code stays uncolored.
     */
    private TextComponent[] translateColorCodes(String msg, Player player){
        List<TextComponent> list = new ArrayList<TextComponent>();

        for(String text : msg.split("&|(?=" + pattern.pattern() + ")")){
            Matcher matcher = pattern.matcher(text);
            if(!text.isEmpty() && !pattern.matcher(text).find())
                list.add(new TextComponent(PlaceholderAPI.setPlaceholders(player, text)));
            while(matcher.find()){
                String color = text.substring(matcher.start(), matcher.end());
                // The part holds only this color code, at its start.
                text = text.replace(color, "");

                TextComponent textComponent = new TextComponent(PlaceholderAPI.setPlaceholders(player, text));
                textComponent.setColor(net.md_5.bungee.api.ChatColor.of(color));
                list.add(textComponent);
            }
        }
        TextComponent[] textComponents = new TextComponent[list.size()];
        list.toArray(textComponents);
        return textComponents;
    }

    /**
     * Looks up the running instance through Bukkit's plugin registry, which is how the static
     * config classes and the listener reach the plugin.
     */
    public static Main getPlugin() {
        return getPlugin(Main.class);
    }

    public static PluginDescriptionFile getDescriptionFile(){
        return getPlugin().pluginDescriptionFile;
    }

}
