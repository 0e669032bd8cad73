// Stand-in of the server API: an entity; one that is not a player stands for a mob.
package org.bukkit.entity;

public class Entity {
}
