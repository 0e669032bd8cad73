// Stand-in of the server API: the scheduler, driven by the stand-in server's ticks (20 a second).
// "Asynchronous" tasks run on the tick like the others.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }
    public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }
    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /** A period of 0 runs the task once. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(this, task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /** One tick: runs every task that is due, also those that become due while it runs. */
    public void tick() {
        currentTick++;
        for (BukkitTask task; (task = tasks.stream().filter(t -> t.nextRun <= currentTick).findFirst().orElse(null)) != null; ) {
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else tasks.remove(task);
            task.task.run();
        }
    }
}
