package com.comphenix.protocol.wrappers;

import java.util.*;

import com.google.common.collect.*;

// ProtocolLib stand-in.
public class WrappedServerPing {
    private String versionName;
    /**
     * Counts are fixed here; ProtocolLib's wrapper also offers setters for them.
     */
    private final int playersOnline;
    private final int playersMaximum;
    private List<WrappedGameProfile> players = List.of();

    public WrappedServerPing(String versionName, int playersOnline, int playersMaximum) {
        this.versionName = versionName;
        this.playersOnline = playersOnline;
        this.playersMaximum = playersMaximum;
    }

    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getPlayersOnline() { return playersOnline; }
    public int getPlayersMaximum() { return playersMaximum; }
    public List<WrappedGameProfile> getPlayers() { return players; }
    public void setPlayers(Iterable<? extends WrappedGameProfile> profile) { players = ImmutableList.copyOf(profile); }
}
