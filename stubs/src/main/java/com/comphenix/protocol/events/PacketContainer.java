package com.comphenix.protocol.events;

import java.util.*;

import com.comphenix.protocol.reflect.*;
import com.comphenix.protocol.wrappers.*;

// ProtocolLib stand-in.
public class PacketContainer {
    private final WrappedServerPing serverPing;

    public PacketContainer(WrappedServerPing serverPing) { this.serverPing = serverPing; }
    /**
     * Always wraps the one ping given to the constructor, whatever the packet.
     */
    public StructureModifier<WrappedServerPing> getServerPings() { return new StructureModifier<>(List.of(serverPing)); }
}
