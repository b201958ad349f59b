package com.comphenix.protocol.reflect;

import java.util.List;

// ProtocolLib stand-in.
public class StructureModifier<T> {
    private final List<T> fields;

    public StructureModifier(List<T> fields) { this.fields = fields; }
    /**
     * Reads from a plain list, not from packet fields by reflection.
     */
    public T read(int fieldIndex) { return fields.get(fieldIndex); }
}
