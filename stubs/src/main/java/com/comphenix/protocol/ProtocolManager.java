package com.comphenix.protocol;

import com.comphenix.protocol.events.*;
import com.google.common.collect.*;

// ProtocolLib stand-in.
public interface ProtocolManager {
    ImmutableSet<PacketListener> getPacketListeners();
    void addPacketListener(PacketListener listener);
    void removePacketListener(PacketListener listener);
}
