package com.comphenix.protocol.events;

// ProtocolLib stand-in.
public interface PacketListener {
    void onPacketSending(PacketEvent event);
}
