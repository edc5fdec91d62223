/*
 * Models a CDATA node of a binary XML tree. After the common node header it holds a string pool
 * index and a typed resource value, read from the buffer in that order and written back in the
 * same order.
 */
package com.fennotix.qba.e;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A chunk containing raw CDATA XML content.
 */
public final class XmlCdataChunk extends XmlNodeChunk {
    private final int valueIndex;
    private final ResourceValue payload;

    protected XmlCdataChunk(ByteBuffer in, Chunk parent) {
        super(in, parent);
        valueIndex = in.getInt();
        payload = ResourceValue.create(in);
    }

    /**
     * Returns the raw string value of this CDATA section.
     */
    private String getValue() {
        return getString(valueIndex);
    }

    @Override
    protected final Chunk.Type getType() {
        return Chunk.Type.XML_CDATA;
    }

    @Override
    protected final void write(DataOutput out, ByteBuffer chunkData, boolean withinContainer) {
        try {
            super.write(out, chunkData, withinContainer);
            out.writeInt(valueIndex);
            // These writes must follow the order of the constructor's reads, or a re-parsed chunk
            // would misread its index and value.
            out.write(payload.toByteArray());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return String.format("XmlCdataChunk{line=%d, comment=%s, value=%s}",
                getLineNumber(),
                getComment(),
                getValue());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked IOException leaves
        // write without a throws clause. The declared return type only lets callers write "throw".
        throw (T) thrown;
    }
}
