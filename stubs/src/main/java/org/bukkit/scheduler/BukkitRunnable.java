// Stand-in for Bukkit's BukkitRunnable: runs on the stand-in server's tick clock.
package org.bukkit.scheduler;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private Plugin plugin;
    private long next, period;

    /**
     * Returns no task and allows rescheduling, unlike Bukkit, which throws if already scheduled.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.plugin = plugin;
        this.period = period;
        next = Server.instance.time + delay;
        Server.instance.tasks.add(this);
    }

    public void tick(long time) {
        if (plugin.isEnabled() && time >= next) {
            next += period;
            run();
        }
    }
}
