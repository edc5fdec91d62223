package com.fennotix.qba.e;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A chunk which represents the end of an element.
 */
public final class XmlEndElementChunk extends XmlNodeChunk {
    private int namespaceIndex;
    private int nameIndex;

    /**
     * The namespace index is read before the name index, and write must keep that order.
     */
    protected XmlEndElementChunk(ByteBuffer in, Chunk parent) {
        super(in, parent);
        namespaceIndex = in.getInt();
        nameIndex = in.getInt();
    }

    /**
     * Returns the namespace URI string of the XML namespace reference.
     */
    private String getNamespace() {
        return getString(namespaceIndex);
    }

    /**
     * Returns the name string of the XML element.
     */
    private String getName() {
        return getString(nameIndex);
    }

    /**
     * Sets the string pool index of this element's name.
     */
    public final void setName(int nameIndex) {
        this.nameIndex = nameIndex;
    }

    /**
     * Sets the string pool index of this element's namespace.
     */
    public final void setNamespace(int namespaceIndex) {
        this.namespaceIndex = namespaceIndex;
    }

    @Override
    protected final Chunk.Type getType() {
        return Chunk.Type.XML_END_ELEMENT;
    }

    @Override
    protected final void write(DataOutput out, ByteBuffer chunkData, boolean withinContainer) {
        try {
            // Superclass fields first, then the namespace and name indexes, matching the read
            // order.
            super.write(out, chunkData, withinContainer);
            out.writeInt(namespaceIndex);
            out.writeInt(nameIndex);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return String.format("XmlEndElementChunk{line=%d, comment=%s, namespace=%s, name=%s}",
                getLineNumber(),
                getComment(),
                getNamespace(),
                getName());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
