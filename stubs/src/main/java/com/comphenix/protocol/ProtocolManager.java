package com.comphenix.protocol;

import java.util.Set;

import com.comphenix.protocol.events.PacketListener;

// ProtocolLib stand-in.
public interface ProtocolManager {
    Set<PacketListener> getPacketListeners();
    void addPacketListener(PacketListener listener);
    void removePacketListener(PacketListener listener);
}
