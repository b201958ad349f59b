package com.comphenix.protocol.wrappers;

// ProtocolLib stand-in.
public class WrappedGameProfile {
    private final String name;

    /**
     * Id dropped, unlike ProtocolLib.
     */
    public WrappedGameProfile(String id, String name) { this.name = name; }
    public String getName() { return name; }
}
