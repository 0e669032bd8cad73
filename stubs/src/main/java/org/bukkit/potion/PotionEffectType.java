// Stand-in of the server API: the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED
}
