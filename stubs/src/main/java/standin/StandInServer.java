// The stand-in server, not a real one: it loads the plug-in that plugin.yml on the class path names,
// provides the economy as "Vault", and runs console lines, each followed by one tick (20 ticks a second).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer extends Server {
    private final File pluginsFolder;
    private final Economy economy = new VaultEconomy();
    private JavaPlugin plugin;

    public StandInServer(File pluginsFolder, PrintStream out) {
        super(out);
        this.pluginsFolder = pluginsFolder;
        JavaPlugin vault = new JavaPlugin();
        vault.init(this, "Vault", new File(pluginsFolder, "Vault"), List.of());
        getPluginManager().enablePlugin(vault);
        getServicesManager().register(Economy.class, economy);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"), System.out);
        server.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            System.out.println("> " + line);
            server.run(line);
        }
        server.stop();
    }

    /** Reads plugin.yml from the class path, creates its main class with plugins/NAME as data folder and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name), ((Map<String, Object>) description.get("commands")).keySet());
        getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        // Only the loaded plug-in is disabled and Vault stays enabled, whereas a stopping server
        // disables every plug-in.
        getPluginManager().disablePlugin(plugin);
    }

    /** One console line, then one tick; an error is printed and the console goes on. */
    public void run(String line) {
        try {
            step(line.trim().split("\\s+"));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
        }
        getScheduler().tick();
    }

    private void step(String[] a) {
        switch (a[0]) {
            case "join":
                Player joining = new Player(this, a[1]);
                // A player who rejoins keeps the same Player object here, while a Bukkit server
                // creates a new one at each login.
                players.putIfAbsent(joining.getUniqueId(), joining);
                joining = players.get(joining.getUniqueId());
                joining.setLocation(a.length > 5 ? location(new World(a[2]), a, 3) : new Location(new World("world"), 0, 64, 0));
                joining.setOnline(true);
                getPluginManager().callEvent(new PlayerJoinEvent(joining));
                print(joining.getName() + " joined at " + joining.getLocation());
                break;
            case "quit":
                Player quitting = player(a[1]);
                getPluginManager().callEvent(new PlayerQuitEvent(quitting));
                quitting.setOnline(false);
                quitting.closeInventory();
                print(quitting.getName() + " left");
                break;
            case "money":
                Player owner = player(a[1]);
                if (a.length > 2) economy.depositPlayer(owner, Double.parseDouble(a[2]) - economy.getBalance(owner));
                print(a[1] + " has " + economy.getBalance(owner));
                break;
            case "hit":
                damage(new EntityDamageByEntityEvent(player(a[1]), player(a[2]), Double.parseDouble(a[3])));
                break;
            case "mob":
                damage(new EntityDamageByEntityEvent(new Entity(), player(a[1]), Double.parseDouble(a[2])));
                break;
            case "hurt":
                damage(new EntityDamageEvent(player(a[1]), EntityDamageEvent.DamageCause.valueOf(a[3]), Double.parseDouble(a[2])));
                break;
            case "click":
                Player clicking = player(a[1]);
                Inventory menu = clicking.getOpenInventory().getTopInventory();
                int slot = Integer.parseInt(a[2]);
                // Not cancelled: the item on the cursor takes the slot; with none, the slot's item is picked up.
                if (done(new InventoryClickEvent(clicking, slot), a[1] + " clicked slot " + slot)) {
                    menu.setItem(slot, a.length > 3 ? new ItemStack(Material.valueOf(a[3])) : null);
                }
                break;
            case "inv":
                Player p = player(a[1]);
                print(p.getName() + " sees \"" + p.getOpenInventory().getTitle() + "\":" + items(p.getOpenInventory().getTopInventory()));
                print(p.getName() + " has:" + items(p.getInventory()) + "; health " + p.getHealth() + "; at " + p.getLocation()
                        + "; cannot see " + getOnlinePlayers().stream().filter(o -> !p.canSee(o)).map(Player::getName).collect(Collectors.toList()));
                break;
            case "drop":
                done(new PlayerDropItemEvent(player(a[1])), a[1] + " dropped an item");
                break;
            case "break":
                done(new BlockBreakEvent(player(a[1])), a[1] + " broke a block");
                break;
            case "place":
                done(new BlockPlaceEvent(player(a[1])), a[1] + " placed a block");
                break;
            case "move":
                Player moving = player(a[1]);
                Location to = location(moving.getLocation().getWorld(), a, 2);
                // The player moves to the line's location; handlers cannot redirect the move,
                // unlike Bukkit's setTo.
                if (done(new PlayerMoveEvent(moving, moving.getLocation(), to), a[1] + " moved to " + to)) moving.setLocation(to);
                break;
            case "wait":
                // The line's own tick makes up the last of them.
                for (int i = 1; i < 20 * Integer.parseInt(a[1]); i++) getScheduler().tick();
                break;
            default:
                command(a);
        }
    }

    /** "NAME /command args..." for a player, "/command args..." for the console. */
    private void command(String[] a) {
        int at = a[0].startsWith("/") ? 0 : 1;
        if (a.length <= at || !a[at].startsWith("/")) throw new IllegalArgumentException("unknown line: " + String.join(" ", a));
        CommandSender sender = at == 0 ? getConsoleSender() : player(a[0]);
        String label = a[at].substring(1);
        Command command = plugin.getCommand(label);
        // The executor's result is ignored, where Bukkit shows the command's usage message when it
        // returns false.
        if (command == null || command.getExecutor() == null) print("Unknown command: " + label);
        else command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(a, at + 1, a.length));
    }

    /** Delivers the event; prints what happened and tells whether it went through. */
    private boolean done(Event event, String what) {
        getPluginManager().callEvent(event);
        print(event.isCancelled() ? "Cancelled: " + what : what);
        return !event.isCancelled();
    }

    private void damage(EntityDamageEvent event) {
        Player victim = (Player) event.getEntity();
        if (done(event, victim.getName() + " takes " + event.getDamage() + " damage")) {
            // Health drops by the raw event damage, whereas a real server first reduces attack
            // damage by armor.
            victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
        }
        print(victim.getName() + " has health " + victim.getHealth());
    }

    private Player player(String name) {
        Player p = getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player online named " + name);
        return p;
    }

    private static Location location(World world, String[] a, int from) {
        return new Location(world, Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private static String items(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) text.append(' ').append(i).append('=').append(contents[i]);
        }
        return text.toString();
    }

    private void print(String line) {
        getConsoleSender().sendMessage(line);
    }
}
