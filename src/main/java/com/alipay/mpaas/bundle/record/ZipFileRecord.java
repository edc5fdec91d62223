package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * A zip archive as a patch records it (entry_records.pb): MD5 of the archive, comment, deflate level and
 * the entries in archive order.
 */
public final class ZipFileRecord extends Message {
    @ProtoField(tag = 1, type = STRING)
    public String md5;
    @ProtoField(tag = 2, type = STRING)
    public String comment;
    /**
     * This is the deflate level for repacking. A different level changes the archive's bytes and
     * therefore its md5.
     */
    @ProtoField(tag = 3, type = INT32)
    public Integer level;
    @ProtoField(tag = 4, label = REPEATED)
    public List<ZipEntryRecord> entries;
}
