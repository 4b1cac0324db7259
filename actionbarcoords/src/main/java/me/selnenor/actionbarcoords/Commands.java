/*
 * Handles /coords and its tab completion. With no arguments it flips the sending player's flag in
 * PlayerDataConfig and writes PlayerData.yml at once. The single argument reload, from any sender,
 * hands off to Config.reloadConfig. Every other argument list returns false, and the server then
 * sends the command's usage from plugin.yml.
 */
package me.selnenor.actionbarcoords;

import java.util.ArrayList;
import java.util.List;

import me.selnenor.actionbarcoords.Configs.Config;
import me.selnenor.actionbarcoords.Configs.PlayerDataConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * /coords turns the action bar on or off for the player who sends it; /coords reload loads Config.yml again.
 */
public class Commands implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        String prefix = "[" + Main.getDescriptionFile().getName() + "]";
        if(args.length == 0){
            if(!(sender instanceof Player)){
                sender.sendMessage(ChatColor.RED + prefix + " Only a player can do that!");
                return true;
            }
            // A player with no entry counts as on, as in Main's task.
            String uuid = ((Player) sender).getUniqueId().toString();
            // A missing or non-boolean entry reads as true, so a new player's first toggle stores
            // false and hides the bar.
            boolean shown = !PlayerDataConfig.getConfig().getBoolean(uuid, true);
            PlayerDataConfig.getConfig().set(uuid, shown);
            // Each toggle is written to disk at once; a failed save is only reported, and the new
            // value stays in memory.
            PlayerDataConfig.save();
            if(shown) sender.sendMessage(ChatColor.GREEN + prefix + " Coordinates are now shown!");
            else sender.sendMessage(ChatColor.RED + prefix + " Coordinates are now hidden!");
            return true;
        }
        if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
            Config.reloadConfig();
            sender.sendMessage(ChatColor.GREEN + prefix + " Config reloaded!");
            return true;
        }
        // For example, coords update ends here, and CommandsTest expects the usage line as the
        // reply.
        return false;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        List<String> completions = new ArrayList<>();
        // The typed word is lowercased and matched as a prefix, so r, RE and an empty word all
        // give reload; a second word gives an empty list.
        if(args.length == 1 && "reload".startsWith(args[0].toLowerCase())) completions.add("reload");
        return completions;
    }
}
