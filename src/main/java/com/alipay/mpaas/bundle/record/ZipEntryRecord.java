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
    public EntryType m;
    @ProtoField(tag = 2, type = STRING)
    public String n;
    @ProtoField(tag = 3, type = STRING)
    public String o;
    @ProtoField(tag = 4, type = INT64)
    public Long q;
    @ProtoField(tag = 5, type = INT64)
    public Long t;
    @ProtoField(tag = 6, type = INT64)
    public Long u;
    @ProtoField(tag = 7, type = INT64)
    public Long v;
    @ProtoField(tag = 8, type = INT32)
    public Integer w;
    @ProtoField(tag = 9, type = INT32)
    public Integer x;
    @ProtoField(tag = 10, type = BYTES)
    public ByteString y;
    @ProtoField(tag = 11, type = STRING)
    public String z;
    @ProtoField(tag = 12, type = ENUM)
    public OpType A;
}
