// Stand-in of the server API: a scheduled task.
package org.bukkit.scheduler;

/**
 * Lacks Bukkit's getTaskId and isCancelled.
 */
public class BukkitTask {
    private final BukkitScheduler scheduler;
    final Runnable task;
    final long period;
    long nextRun;

    BukkitTask(BukkitScheduler scheduler, Runnable task, long nextRun, long period) {
        this.scheduler = scheduler;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        scheduler.tasks.remove(this);
    }
}
