package com.comphenix.protocol.events;

import com.comphenix.protocol.*;
import org.bukkit.plugin.*;

// ProtocolLib stand-in: every listener gets the one packet type there is.
public abstract class PacketAdapter implements PacketListener {
    public PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, Iterable<? extends PacketType> types, ListenerOptions... options) { }
    public void onPacketSending(PacketEvent event) { }
}
