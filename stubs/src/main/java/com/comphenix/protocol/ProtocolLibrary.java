package com.comphenix.protocol;

import java.util.*;
import java.util.concurrent.*;

import com.comphenix.protocol.events.*;
import com.google.common.collect.*;

// ProtocolLib stand-in: one manager that keeps the registered packet listeners.
public class ProtocolLibrary {
    private static final Set<PacketListener> LISTENERS = ConcurrentHashMap.newKeySet();
    private static final ProtocolManager MANAGER = new ProtocolManager() {
        public ImmutableSet<PacketListener> getPacketListeners() { return ImmutableSet.copyOf(LISTENERS); }
        public void addPacketListener(PacketListener listener) { LISTENERS.add(listener); }
        public void removePacketListener(PacketListener listener) { LISTENERS.remove(listener); }
    };

    public static ProtocolManager getProtocolManager() { return MANAGER; }
}
