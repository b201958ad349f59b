package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;
import com.google.common.collect.ImmutableSet;

// ProtocolLib stand-in.
public interface ProtocolManager {
    ImmutableSet<PacketListener> getPacketListeners();
    void addPacketListener(PacketListener listener);
    void removePacketListener(PacketListener listener);
}
