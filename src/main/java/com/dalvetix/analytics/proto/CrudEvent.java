/*
 * Defines an immutable protobuf message for one CRUD analytics event, built on the Wire runtime. A
 * Builder collects the fields and build() creates the message, while newBuilder copies a message
 * back into a Builder for edits. The nested adapter writes and reads the wire format with id,
 * type, meta and url as string tags 1 to 4 and timestamp as int64 tag 5. Tags it does not
 * recognize are kept as unknown fields, so they survive a decode followed by a re-encode.
 */
package com.dalvetix.analytics.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

public final class CrudEvent extends Message<CrudEvent, CrudEvent.Builder> {
    
    /**
     * Single shared codec; the constructor hands it to the Message base, so encoding any CrudEvent
     * goes through this adapter.
     */
    public static final ProtoAdapter<CrudEvent> ADAPTER = new CrudEventAdapter();
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public final String id;

    public final String meta;

    public final String type;

    public final String url;

    public final Long timestamp;

    /**
     * Arguments are stored as given. Any field may be null, which means the field is absent on the
     * wire.
     */
    public CrudEvent(String id, String type, String meta, String url, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.meta = meta;
        this.url = url;
        this.timestamp = timestamp;
    }
    
    /**
     * Copies every field plus the unknown fields, so calling build() on an untouched builder
     * yields an equal message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.type = type;
        builder.meta = meta;
        builder.url = url;
        builder.timestamp = timestamp;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CrudEvent)) return false;
        CrudEvent o = (CrudEvent) other;
        // Two events are equal only when the unknown fields and every field, compared null-safely,
        // match.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(type, o.type)
                && Internal.equals(meta, o.meta)
                && Internal.equals(url, o.url)
                && Internal.equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is computed only while hashCode is 0 and then stored there; each null field
        // contributes 0 and the running value is multiplied by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
     * prefix. For example, id a and type b give CRUDEvent{id=a, type=b}, and with no fields set
     * the result is CRUDEvent{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (type != null) builder.append(", type=").append(type);
        if (meta != null) builder.append(", meta=").append(meta);
        if (url != null) builder.append(", url=").append(url);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        return builder.replace(0, 2, "CRUDEvent{").append('}').toString();
    }
    
    private static final class CrudEventAdapter extends ProtoAdapter<CrudEvent> {
        public CrudEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CrudEvent.class);
        }

        @Override
        public int encodedSize(CrudEvent value) {
            // Must match what encode writes, byte for byte. For example, id "ab" costs one tag
            // byte, one length byte and two data bytes, 4 in all; a negative timestamp takes 10
            // bytes as an int64 varint.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.type) : 0)
                    + (value.meta != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.meta) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.timestamp) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CrudEvent value) throws IOException {
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            if (value.meta != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.meta);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timestamp);
            // Unknown fields are appended after the known tags, so fields this class does not
            // recognize are passed on rather than lost.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CrudEvent decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message. If a tag repeats, the later value
            // overwrites the earlier one through the setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setType(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setMeta(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
                    default:
                        // An unrecognized tag is read as raw data of its own wire type and stored
                        // on the builder, which build() turns into the message's unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // Must pair with the token from beginMessage so the reader returns to the enclosing
            // message's bounds.
            reader.endMessage(token);
            return builder.build();
        }
    }
    
    /**
     * Fields are public and start null. Each setter returns this for chaining, and build() can be
     * called more than once.
     */
    public static final class Builder extends Message.Builder<CrudEvent, Builder> {
        public String id;
        public String meta;
        public String type;
        public String url;
        public Long timestamp;
        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setMeta(String meta) {
            this.meta = meta;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public CrudEvent build() {
            // Argument order follows the constructor, where type comes before meta.
            return new CrudEvent(id, type, meta, url, timestamp, buildUnknownFields());
        }
    }
}
