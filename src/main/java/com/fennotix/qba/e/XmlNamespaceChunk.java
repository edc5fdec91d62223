/*
 * Abstract base for namespace node chunks. After the common node header it holds string pool
 * indices for a prefix and a URI.
 */
package com.fennotix.qba.e;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A chunk which represents the XML namespace of elements within it.
 */
abstract public class XmlNamespaceChunk extends XmlNodeChunk {
    /**
     * Both fields are string pool indices, not text. The setters replace them without checking
     * that the index exists in the pool.
     */
    private int prefixIndex;
    private int uriIndex;

    protected XmlNamespaceChunk(ByteBuffer in, Chunk parent) {
        super(in, parent);
        prefixIndex = in.getInt();
        uriIndex = in.getInt();
    }

    public final String getPrefix() {
        return getString(prefixIndex);
    }

    public final String getUri() {
        return getString(uriIndex);
    }

    public final void setPrefix(int prefixIndex) {
        this.prefixIndex = prefixIndex;
    }

    public final void setUri(int uriIndex) {
        this.uriIndex = uriIndex;
    }

    @Override
    protected final void write(DataOutput out, ByteBuffer chunkData, boolean withinContainer) {
        try {
            super.write(out, chunkData, withinContainer);
            // Written after the node header in the same prefix-then-URI order that the constructor
            // reads them.
            out.writeInt(prefixIndex);
            out.writeInt(uriIndex);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, so each concrete namespace chunk prints under its own
        // name.
        return String.format(getClass().getSimpleName() + "{line=%d, comment=%s, prefix=%s, uri=%s}",
                getLineNumber(),
                getComment(),
                getPrefix(),
                getUri());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
