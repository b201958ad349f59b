package org.bukkit.event.server;

// Bukkit API stand-in.
public class ServerListPingEvent {
    private String motd;
    /**
     * Bukkit's event also has setMaxPlayers; this stub has none.
     */
    private final int maxPlayers;

    public ServerListPingEvent(String motd, int maxPlayers) {
        this.motd = motd;
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() { return motd; }
    public void setMotd(String motd) { this.motd = motd; }
    public int getMaxPlayers() { return maxPlayers; }
}
