package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

// ProtocolLib stand-in: a server-info packet.
public class PacketContainer {
    private final WrappedServerPing serverPing;

    public PacketContainer(WrappedServerPing serverPing) { this.serverPing = serverPing; }
    public StructureModifier<WrappedServerPing> getServerPings() { return new StructureModifier<>(List.of(serverPing)); }
}
