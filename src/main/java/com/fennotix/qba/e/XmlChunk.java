/*
 * Root chunk of a binary XML document. It resolves string indices for the nodes beneath it through
 * its own string pool child.
 */
package com.fennotix.qba.e;

import java.nio.ByteBuffer;

/**
 * The root XML chunk.
 */
public final class XmlChunk extends ChunkWithChunks {

    protected XmlChunk(ByteBuffer in, Chunk parent) {
        super(in, parent);
    }

    @Override
    protected final Chunk.Type getType() {
        return Chunk.Type.XML;
    }

    public final String getString(int index) {
        // Uses the first string pool found among the child chunks. If there is none, every lookup
        // throws IllegalStateException.
        for (Chunk chunk : getChunks().values()) {
            if (chunk instanceof StringPoolChunk) {
                return ((StringPoolChunk) chunk).getString(index);
            }
        }

        throw new IllegalStateException("XmlChunk did not contain a string pool.");
    }
}
