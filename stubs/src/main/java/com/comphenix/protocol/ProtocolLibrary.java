package com.comphenix.protocol;

import java.util.*;

import com.comphenix.protocol.events.*;

// ProtocolLib stand-in.
public class ProtocolLibrary {
    private static final Set<PacketListener> LISTENERS = new HashSet<>();
    private static final ProtocolManager MANAGER = new ProtocolManager() {
        public Set<PacketListener> getPacketListeners() { return Set.copyOf(LISTENERS); }
        // Only stored; BukkitServer, not real traffic, calls them.
        public void addPacketListener(PacketListener listener) { LISTENERS.add(listener); }
        public void removePacketListener(PacketListener listener) { LISTENERS.remove(listener); }
    };

    public static ProtocolManager getProtocolManager() { return MANAGER; }
}
