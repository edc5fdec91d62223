/*
 * Stands in for the in-house com.squareup.wire fork's Wire (wire-runtime 1.x does not fit the fork's Message).
 * A small working replacement: reads protobuf bytes with protobuf-java's CodedInputStream into a new message,
 * filling the @ProtoField fields by tag. Tags the class does not declare, and keys whose wire type does not
 * match the field's Datatype, are skipped; an ENUM number past the enum's constants leaves the field unset.
 */
package com.squareup.wire;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Wire {

    public <M extends Message> M parseFrom(byte[] bytes, Class<M> messageClass) throws IOException {
        return read(CodedInputStream.newInstance(bytes), messageClass);
    }

    private static <M extends Message> M read(CodedInputStream in, Class<M> type) throws IOException {
        M message;
        try {
            // The message class needs an accessible no-argument constructor; unlike Wire, no
            // Builder is used.
            message = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create " + type.getName(), e);
        }
        Map<Integer, Field> byTag = new HashMap<>();
        for (Field f : Message.fields(type)) {
            byTag.put(f.getAnnotation(ProtoField.class).tag(), f);
        }
        Map<Field, List<Object>> repeated = new LinkedHashMap<>();
        int key;
        while ((key = in.readTag()) != 0) {
            Field f = byTag.get(WireFormat.getTagFieldNumber(key));
            ProtoField field = f == null ? null : f.getAnnotation(ProtoField.class);
            if (field == null || field.type().wireType != WireFormat.getTagWireType(key)) {
                in.skipField(key);
                continue;
            }
            Object value = readValue(in, field.type(), Message.valueType(f));
            if (value == null) {
                continue;
            }
            if (field.label() == Message.Label.REPEATED) {
                repeated.computeIfAbsent(f, k -> new ArrayList<>()).add(value);
            } else {
                set(f, message, value);
            }
        }
        for (Map.Entry<Field, List<Object>> e : repeated.entrySet()) {
            set(e.getKey(), message, Message.immutableCopyOf(e.getValue()));
        }
        return message;
    }

    private static Object readValue(CodedInputStream in, Message.Datatype type, Class<?> valueType) throws IOException {
        switch (type) {
            case INT32:
                return in.readInt32();
            case INT64:
                return in.readInt64();
            case BOOL:
                return in.readBool();
            case ENUM:
                int number = in.readEnum();
                Object[] constants = valueType.getEnumConstants();
                return number >= 0 && number < constants.length ? constants[number] : null;
            case DOUBLE:
                return in.readDouble();
            case STRING:
                return in.readString();
            case BYTES:
                return ByteString.of(in.readByteArray());
            default:
                return read(CodedInputStream.newInstance(in.readByteArray()), valueType.asSubclass(Message.class));
        }
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
