// Stand-in of the server API: the order of handlers, lowest first.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL
}
