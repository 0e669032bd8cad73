// Stand-in of the server API: a command that plugin.yml declares, with the executor the plug-in sets.
package org.bukkit.command;

public class Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
