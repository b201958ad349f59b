package com.comphenix.protocol.events;

// ProtocolLib stand-in.
public enum ListenerPriority { NORMAL }
