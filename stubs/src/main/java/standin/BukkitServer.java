package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.*;
import com.comphenix.protocol.wrappers.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for a Bukkit server, with or without ProtocolLib. */
public class BukkitServer implements Server, PluginManager {
    private final boolean protocolLib;
    private final List<Listener> listeners = new ArrayList<>();
    private final Player player = Bukkit.getConsoleSender()::sendMessage;
    private List<Player> onlinePlayers = List.of();
    private Map<String, ?> commands;
    private JavaPlugin plugin;

    private BukkitServer(boolean protocolLib) {
        this.protocolLib = protocolLib;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BukkitServer server = new BukkitServer(args.length > 1 && args[1].equals("ProtocolLib"));
        server.load(new File(args[0])).onEnable();
        System.out.println("Done");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.type(line);
        }
        server.plugin.onDisable();
    }

    /** Creates the main class that the jar's plugin.yml names, in a class loader of its own. */
    private JavaPlugin load(File plugins) throws Exception {
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                Map<String, Object> description = new Yaml().load(in);
                commands = (Map<String, ?>) description.get("commands");
                plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
                plugin.init(this, new File(plugins, (String) description.get("name")));
            }
        }
        return plugin;
    }

    private void type(String line) throws ReflectiveOperationException {
        List<String> words = List.of(line.trim().split(" +"));
        if (words.get(0).equals("ping")) {
            ping(Integer.parseInt(words.get(1)), Integer.parseInt(words.get(2)));
            return;
        }
        CommandSender sender = words.get(0).equals("player") ? player : Bukkit.getConsoleSender();
        List<String> command = words.subList(sender == player ? 1 : 0, words.size());
        // Matches only command names from plugin.yml, without aliases, and calls onCommand
        // directly, with none of Bukkit's permission checks.
        for (String name : commands.keySet()) {
            if (name.equalsIgnoreCase(command.get(0))) {
                plugin.onCommand(sender, new Command(name) { }, command.get(0), command.subList(1, command.size()).toArray(new String[0]));
            }
        }
    }

    private void ping(int online, int max) throws ReflectiveOperationException {
        onlinePlayers = Collections.nCopies(online, player);
        ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server", max);
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public handler methods are found here; Bukkit also registers non-public
                // ones declared in the listener class.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        System.out.println("MOTD: " + event.getMotd());
        if (protocolLib) {
            WrappedServerPing serverPing = new WrappedServerPing("1.21", online, max);
            for (PacketListener listener : ProtocolLibrary.getProtocolManager().getPacketListeners()) {
                listener.onPacketSending(new PacketEvent(new PacketContainer(serverPing)));
            }
            System.out.println("Version: " + serverPing.getVersionName() + "\nSample: "
                    + String.join(", ", serverPing.getPlayers().stream().map(WrappedGameProfile::getName).toList()));
        }
    }

    public PluginManager getPluginManager() { return this; }
    public Collection<? extends Player> getOnlinePlayers() { return onlinePlayers; }
    /**
     * Hands out a new Plugin on each call; Bukkit returns the same loaded plugin object.
     */
    public Plugin getPlugin(String name) { return protocolLib && name.equals("ProtocolLib") ? new Plugin() { } : null; }
    /**
     * The plugin argument is ignored, while Bukkit refuses a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }
}
