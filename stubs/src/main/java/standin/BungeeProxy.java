package standin;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.nio.charset.*;
import java.util.*;
import java.util.logging.*;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.*;
import net.md_5.bungee.api.config.*;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.api.scheduler.*;

/** Stand-in for a BungeeCord proxy. */
public class BungeeProxy extends ProxyServer {
    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final CommandSender console = sender(CommandSender.class, true);
    private final PluginManager pluginManager;

    public BungeeProxy(File pluginsFolder) throws IOException {
        this.pluginsFolder = pluginsFolder;
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
        logger.setUseParentHandlers(false);
        logger.addHandler(new ConsoleHandler() { { setEncoding("UTF-8"); setOutputStream(System.out); } });
        pluginManager = new PluginManager(this);
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BungeeProxy proxy = new BungeeProxy(new File(args[0]));
        ProxyServer.setInstance(proxy);
        proxy.pluginManager.detectPlugins(proxy.pluginsFolder);
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        System.out.println("Done");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            proxy.type(line.trim().split(" +", 2));
        }
    }

    private void type(String[] words) {
        if (words[0].equals("ping")) {
            String[] counts = words[1].split(" +");
            ServerPing.Players players = new ServerPing.Players(Integer.parseInt(counts[1]), Integer.parseInt(counts[0]), new ServerPing.PlayerInfo[0]);
            // The event has no connection, so getConnection gives null here, unlike BungeeCord,
            // which supplies the pinging connection.
            pluginManager.callEvent(new ProxyPingEvent(null, new ServerPing(new ServerPing.Protocol("BungeeCord 1.21", 767), players,
                    new TextComponent("Another Bungee server"), null), (event, error) -> {
                ServerPing ping = event.getResponse();
                System.out.println("MOTD: " + ping.getDescriptionComponent().toPlainText() + "\nVersion: " + ping.getVersion().getName() + "\nSample: "
                        + String.join(", ", Arrays.stream(ping.getPlayers().getSample()).map(ServerPing.PlayerInfo::getName).toList()));
            }));
        } else if (words[0].matches("player|op") && words.length > 1) {
            pluginManager.dispatchCommand(sender(ProxiedPlayer.class, words[0].equals("op")), words[1]);
        } else {
            pluginManager.dispatchCommand(console, String.join(" ", words));
        }
    }

    private static <T extends CommandSender> T sender(Class<T> type, boolean allPermissions) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getName().equals("sendMessage")) {
                System.out.println(ChatColor.stripColor(args[0] instanceof BaseComponent ? ((BaseComponent) args[0]).toPlainText() : String.valueOf(args[0])));
            }
            // Senders print messages with colour codes stripped and answer hasPermission with one
            // fixed value for every node, unlike BungeeCord's real permission lookups.
            return method.getName().equals("hasPermission") ? allPermissions : null;
        }));
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public File getPluginsFolder() { return pluginsFolder; }
    public CommandSender getConsole() { return console; }
    public Collection<String> getDisabledCommands() { return List.of(); }
    /**
     * Returns the key unchanged, while BungeeCord formats the matching entry from its message
     * bundle.
     */
    public String getTranslation(String name, Object... args) { return name; }

    // isLogCommands is all that the PluginManager asks.
    public ProxyConfig getConfig() {
        // Every config query answers false, so command logging stays off whatever BungeeCord's
        // config says.
        return (ProxyConfig) Proxy.newProxyInstance(ProxyConfig.class.getClassLoader(), new Class<?>[] {ProxyConfig.class}, (self, method, args) -> false);
    }

    // Unused here: a proxy with no servers, players or channels.
    public String getName() { return "BungeeCord"; }
    public String getVersion() { return null; }
    /**
     * Null here, where BungeeCord returns the connected players.
     */
    public Collection<ProxiedPlayer> getPlayers() { return null; }
    public ProxiedPlayer getPlayer(String name) { return null; }
    public ProxiedPlayer getPlayer(UUID uuid) { return null; }
    public Map<String, ServerInfo> getServers() { return null; }
    public ServerInfo getServerInfo(String name) { return null; }
    public ConfigurationAdapter getConfigurationAdapter() { return null; }
    public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
    public ReconnectHandler getReconnectHandler() { return null; }
    public void setReconnectHandler(ReconnectHandler handler) { }
    public void stop() { }
    public void stop(String reason) { }
    public void registerChannel(String channel) { }
    public void unregisterChannel(String channel) { }
    public Collection<String> getChannels() { return null; }
    public String getGameVersion() { return null; }
    public int getProtocolVersion() { return 0; }
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
    public TaskScheduler getScheduler() { return null; }
    /**
     * Reports zero even while a ping claims players; BungeeCord counts the players connected to
     * it.
     */
    public int getOnlineCount() { return 0; }
    public void broadcast(String message) { }
    public void broadcast(BaseComponent... message) { }
    public void broadcast(BaseComponent message) { }
    public Collection<ProxiedPlayer> matchPlayer(String name) { return null; }
    public Title createTitle() { return null; }
    public Unsafe unsafe() { return null; }
}
