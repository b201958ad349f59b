package com.comphenix.protocol.events;

// ProtocolLib stand-in.
public class PacketEvent {
    private final PacketContainer packet;

    public PacketEvent(PacketContainer packet) { this.packet = packet; }
    public PacketContainer getPacket() { return packet; }
}
