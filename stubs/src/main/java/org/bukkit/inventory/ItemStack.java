// Stand-in of the server API: an item stack with type, amount and meta (display name, lore).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * No equals here, so stacks compare by identity, unlike Bukkit.
 */
public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** The legacy data value means nothing on a modern server. */
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this(type, amount);
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(meta.getDisplayName());
        copy.setLore(meta.getLore());
        return copy;
    }
    public void setItemMeta(ItemMeta meta) {
        // Keeps the given meta itself, where Bukkit stores a copy.
        this.meta = meta;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(getItemMeta());
        return copy;
    }

    /** What YamlConfiguration keeps of a stack. */
    public Map<String, Object> serialize() {
        // Bukkit omits an amount of 1 and nests the meta; this map stays flat.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("name", meta.getDisplayName());
        map.put("lore", meta.getLore());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        item.meta.setDisplayName((String) map.get("name"));
        item.meta.setLore((List<String>) map.get("lore"));
        return item;
    }

    @Override
    public String toString() {
        return type + (amount > 1 ? " x" + amount : "") + (meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "");
    }
}
