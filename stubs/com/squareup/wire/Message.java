/*
 * Stands in for the in-house com.squareup.wire fork's Message (Message(Message), fillTagValue; wire-runtime 1.x
 * has neither). A small working replacement: the @ProtoField fields are written as protobuf bytes with
 * protobuf-java's CodedOutputStream (Wire reads them back). REPEATED fields are written one key per element,
 * null fields and elements are left out, an ENUM is written as its ordinal, BYTES is an okio ByteString.
 */
package com.squareup.wire;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

public abstract class Message {

    public enum Datatype {
        INT32(WireFormat.WIRETYPE_VARINT), INT64(WireFormat.WIRETYPE_VARINT), BOOL(WireFormat.WIRETYPE_VARINT),
        ENUM(WireFormat.WIRETYPE_VARINT), DOUBLE(WireFormat.WIRETYPE_FIXED64),
        STRING(WireFormat.WIRETYPE_LENGTH_DELIMITED), BYTES(WireFormat.WIRETYPE_LENGTH_DELIMITED),
        MESSAGE(WireFormat.WIRETYPE_LENGTH_DELIMITED);

        final int wireType;

        Datatype(int wireType) {
            this.wireType = wireType;
        }
    }

    public enum Label {
        OPTIONAL, REPEATED
    }

    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    protected transient int hashCode;

    protected Message() {
    }

    protected Message(Message message) {
    }

    protected boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    protected static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<T>(source);
    }

    protected static <T> List<T> immutableCopyOf(List<T> source) {
        return source == null ? null : Collections.unmodifiableList(new ArrayList<T>(source));
    }

    /** The @ProtoField fields of a message class, in tag order. */
    static Field[] fields(Class<?> type) {
        Field[] fields = FIELDS.get(type);
        if (fields == null) {
            List<Field> list = new ArrayList<>();
            for (Field f : type.getDeclaredFields()) {
                if (f.isAnnotationPresent(ProtoField.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            list.sort(Comparator.comparingInt(f -> f.getAnnotation(ProtoField.class).tag()));
            fields = list.toArray(new Field[0]);
            FIELDS.put(type, fields);
        }
        return fields;
    }

    /** The class of one value of a field: the element class of a repeated field's List. */
    static Class<?> valueType(Field f) {
        if (f.getAnnotation(ProtoField.class).label() != Label.REPEATED) {
            return f.getType();
        }
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Field f : fields(getClass())) {
                ProtoField field = f.getAnnotation(ProtoField.class);
                Object value = get(f, this);
                if (value != null && field.label() == Label.REPEATED) {
                    for (Object element : (List<?>) value) {
                        write(out, field.tag(), field.type(), element);
                    }
                } else {
                    write(out, field.tag(), field.type(), value);
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void write(CodedOutputStream out, int tag, Datatype type, Object value) throws IOException {
        if (value == null) {
            return;
        }
        switch (type) {
            case INT32:
                out.writeInt32(tag, ((Number) value).intValue());
                break;
            case INT64:
                out.writeInt64(tag, ((Number) value).longValue());
                break;
            case BOOL:
                out.writeBool(tag, (Boolean) value);
                break;
            case ENUM:
                out.writeEnum(tag, ((Enum<?>) value).ordinal());
                break;
            case DOUBLE:
                out.writeDouble(tag, ((Number) value).doubleValue());
                break;
            case STRING:
                out.writeString(tag, (String) value);
                break;
            case BYTES:
                out.writeByteArray(tag, ((ByteString) value).toByteArray());
                break;
            default:
                out.writeByteArray(tag, ((Message) value).toByteArray());
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        String sep = "";
        for (Field f : fields(getClass())) {
            Object value = get(f, this);
            if (value != null) {
                sb.append(sep).append(f.getName()).append('=').append(value);
                sep = ", ";
            }
        }
        return sb.append('}').toString();
    }
}
