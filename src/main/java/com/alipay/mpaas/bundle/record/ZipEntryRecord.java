/*
 * Wire message that keeps enough of one archive entry's zip header to write it out again, together
 * with its kind, the MD5 of its new content and what a patch does to it. Every field is optional
 * and boxed, so an unset one reads as null rather than 0.
 */
package com.alipay.mpaas.bundle.record;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * One zip entry: type, new-file MD5, name, time, crc, size, compressed size, method, flag, extra, comment
 * and the patch operation.
 */
public final class ZipEntryRecord extends Message {
    @ProtoField(tag = 1, type = ENUM)
    public EntryType type;
    @ProtoField(tag = 2, type = STRING)
    public String md5;
    @ProtoField(tag = 3, type = STRING)
    public String name;
    @ProtoField(tag = 4, type = INT64)
    public Long time;
    /**
     * The zip CRC-32 is an unsigned 32-bit value, and an int64 holds it without going negative.
     */
    @ProtoField(tag = 5, type = INT64)
    public Long crc;
    @ProtoField(tag = 6, type = INT64)
    public Long size;
    @ProtoField(tag = 7, type = INT64)
    public Long compressedSize;
    /**
     * method holds the zip compression method number as stored in the entry header.
     */
    @ProtoField(tag = 8, type = INT32)
    public Integer method;
    @ProtoField(tag = 9, type = INT32)
    public Integer flag;
    /**
     * extra keeps the raw extra-field bytes as an immutable ByteString.
     */
    @ProtoField(tag = 10, type = BYTES)
    public ByteString extra;
    @ProtoField(tag = 11, type = STRING)
    public String comment;
    @ProtoField(tag = 12, type = ENUM)
    public OpType op;
}
