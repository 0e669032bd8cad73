/*
 * Holds the plugin's in-memory duel state in four collections that the constructor creates empty.
 * The getters hand back these same live collections, so the listeners read and change them
 * directly.
 */
package me.calrabex.duels.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.calrabex.duels.objects.Duel;
import me.calrabex.duels.objects.DuelRequest;

import org.bukkit.inventory.ItemStack;

public class Data {

	private final HashMap<UUID, Integer> coolDownMap;
	/**
	 * Keyed by one fighter's UUID only. The other fighter is the stored duel's getEnemy, so
	 * finding a duel from that second fighter means scanning the values.
	 */
	private final HashMap<UUID, Duel> duelsMap;
	private final HashMap<UUID, ItemStack[]> savedInventoryMap;
	private final ArrayList<DuelRequest> duelRequestsArray;

	public Data () {
		this.coolDownMap = new HashMap<>();
		this.duelsMap = new HashMap<>();
		this.savedInventoryMap = new HashMap<>();
		this.duelRequestsArray = new ArrayList<>();
	}

	public HashMap<UUID, Integer> getCoolDownMap () {
		return this.coolDownMap;
	}

	public HashMap<UUID, Duel> getDuelsMap () {
		return this.duelsMap;
	}

	public HashMap<UUID, ItemStack[]> getSavedInventoryMap () {
		return this.savedInventoryMap;
	}

	public ArrayList<DuelRequest> getDuelRequestsArray () {
		return this.duelRequestsArray;
	}
}
