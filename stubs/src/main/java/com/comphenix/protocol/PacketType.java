package com.comphenix.protocol;

// ProtocolLib stand-in.
public class PacketType {
    public static class Status {
        public static class Server {
            public static final PacketType OUT_SERVER_INFO = new PacketType();
        }
    }
}
