// Stand-in for the host game server: enables the plug-ins whose plugin.yml is on the classpath, after
// a Vault economy and PlaceholderAPI of its own, and reads console lines from standard input. A
// plain line is a console command; host lines act for players (see the README). Each line takes
// one tick, after which the tasks due run.
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class StubServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, StubPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Vault vault = new Vault();
    private final PlaceholderAPI placeholders = new PlaceholderAPI();

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StubServer server = new StubServer();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    public void start() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        console.sendMessage("Stand-in server for " + getBukkitVersion() + " starting");
        pluginManager.enablePlugin("Vault", vault);
        pluginManager.enablePlugin("PlaceholderAPI", placeholders);
        List<Map<String, Object>> pending = new ArrayList<>();
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                pending.add(new Yaml().load(in));
            }
        }
        // A plug-in waits for those it depends on that are still to be enabled; a cycle is broken in file order.
        while (!pending.isEmpty()) {
            Set<Object> waiting = pending.stream().map(description -> description.get("name")).collect(Collectors.toSet());
            // A plug-in waits only for dependencies that are still pending, so one whose hard
            // depend is absent is enabled anyway, unlike Bukkit, which refuses to load it.
            Map<String, Object> next = pending.stream()
                    .filter(description -> dependencies(description).stream().noneMatch(waiting::contains))
                    .findFirst().orElse(pending.get(0));
            pending.remove(next);
            enable(next);
        }
        console.sendMessage("Done: type a command, or a host line, or stop");
    }

    private static List<Object> dependencies(Map<String, Object> description) {
        List<Object> names = new ArrayList<>((List<?>) description.getOrDefault("depend", List.of()));
        names.addAll((List<?>) description.getOrDefault("softdepend", List.of()));
        return names;
    }

    @SuppressWarnings("unchecked")
    private void enable(Map<String, Object> description) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        // Only command names are registered, so aliases declared in plugin.yml find no command
        // here, unlike Bukkit, which registers them too.
        for (Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(String.valueOf(name).toLowerCase(Locale.ROOT), new PluginCommand(plugin));
        }
        // A child permission takes its parent's default unless it is declared itself.
        Map<Object, Map<Object, Object>> permissions = (Map<Object, Map<Object, Object>>) description.getOrDefault("permissions", Map.of());
        permissions.forEach((node, settings) -> {
            String byDefault = String.valueOf(settings.getOrDefault("default", "op"));
            permissionDefaults.put(String.valueOf(node), byDefault);
            // The child copies its parent's default whatever true or false it is given, unlike
            // Bukkit, where holding the parent grants or, with false, negates the child.
            for (Object child : ((Map<Object, Object>) settings.getOrDefault("children", Map.of())).keySet()) {
                permissionDefaults.putIfAbsent(String.valueOf(child), byDefault);
            }
        });
        console.sendMessage("Enabling " + description.get("name") + " v" + description.get("version"));
        pluginManager.enablePlugin(String.valueOf(description.get("name")), plugin);
    }

    public void stop() {
        pluginManager.disablePlugins();
        console.sendMessage("Stopped");
    }

    /** "true", "false", "op" or "not op"; a permission no plugin.yml declares is for ops. */
    String permissionDefault(String permission) {
        return permissionDefaults.getOrDefault(permission, "op");
    }

    public StubPlayer getPlayer(String name) {
        StubPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        // Throws for an unknown or offline name, unlike Bukkit's getPlayer(String), which returns
        // null and also matches a name prefix.
        if (player == null || !player.isOnline()) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** Runs one console line, then one tick. */
    public void handle(String line) {
        console.sendMessage("> " + line);
        String[] words = line.trim().split("\\s+");
        String rest = words.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
        try {
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "quit" -> quit(getPlayer(words[1]));
                case "as" -> dispatch(getPlayer(words[1]), rest);
                case "click" -> getPlayer(words[1]).click(Integer.parseInt(words[2]));
                case "hold" -> getPlayer(words[1]).hold(Integer.parseInt(words[2]));
                case "wear" -> getPlayer(words[1]).wear(Integer.parseInt(words[2]));
                case "hit" -> pluginManager.callEvent(new EntityDamageByEntityEvent(getPlayer(words[1]), getPlayer(words[2])));
                case "money" -> {
                    if (words.length > 2) vault.setBalance(words[1], Double.parseDouble(words[2]));
                    console.sendMessage(words[1] + " has " + vault.getBalance(words[1]));
                }
                case "papi" -> console.sendMessage(placeholders.setPlaceholders(getPlayer(words[1]), rest));
                case "show" -> getPlayer(words[1]).show(vault.getBalance(words[1]));
                case "" -> { }
                default -> dispatch(console, line.trim());
            }
        } catch (RuntimeException e) {
            console.sendMessage("Could not run '" + line.trim() + "': " + e);
            e.printStackTrace(System.out);
        }
        scheduler.tick();
    }

    private void join(String name, boolean op) {
        StubPlayer player = players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new StubPlayer(this, name));
        player.op = op;
        player.online = true;
        console.sendMessage(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void quit(StubPlayer player) {
        player.online = false;
        console.sendMessage(player.getName() + " left the game");
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public String getBukkitVersion() {
        // A fixed value whatever runs this stub, unlike Bukkit, which reports the running server's
        // version.
        return "1.12.2-R0.1-SNAPSHOT";
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(StubPlayer::isOnline).toList();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }
}
