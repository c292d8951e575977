/*
 * Defines the immutable protobuf message for a batch of CRUD events, also built on the Wire
 * runtime. Besides id, url, type, timestamp and retryCount, it holds a repeated field of CrudEvent
 * messages under tag 4, which the adapter encodes and decodes through CrudEvent.ADAPTER. The
 * Builder gathers events into a mutable list, and build() passes it to the constructor, which
 * stores an immutable copy. newBuilder copies the list back out, so edits to a builder never reach
 * an existing message.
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

import java.util.List;

public final class CrudEvents extends Message<CrudEvents, CrudEvents.Builder> {
   
    /**
     * Codec for the batch, passed to the Message base by the constructor.
     */
    public static final ProtoAdapter<CrudEvents> ADAPTER = new CrudEventsAdapter();
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_RETRY_COUNT = 0;
    
    public final String id;
    
    public final String url;
    
    public final String type;
    
    /**
     * equals, hashCode and toString use this list without null checks, relying on the copy the
     * constructor makes.
     */
    public final List<CrudEvent> crudEvents;
    
    public final Long timestamp;
    
    public final Integer retryCount;

    /**
     * Parameter order here must match the call in Builder.build; url comes before type, unlike
     * CrudEvent.
     */
    public CrudEvents(String id, String url, String type, List<CrudEvent> crudEvents, Long timestamp, Integer retryCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.url = url;
        this.type = type;
        // Copied so that later changes to the caller's list, such as a builder's list, do not
        // alter this message.
        this.crudEvents = Internal.immutableCopyOf("crudEvents", crudEvents);
        this.timestamp = timestamp;
        this.retryCount = retryCount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.url = url;
        builder.type = type;
        // A mutable copy, so adding to the builder's list leaves this message unchanged.
        builder.crudEvents = Internal.copyOf("crudEvents", crudEvents);
        builder.timestamp = timestamp;
        builder.retryCount = retryCount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CrudEvents)) return false;
        CrudEvents o = (CrudEvents) other;
        // The event lists compare element by element and in order, using CrudEvent.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(url, o.url)
                && Internal.equals(type, o.type)
                && crudEvents.equals(o.crudEvents)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(retryCount, o.retryCount);
    }

    @Override
    public int hashCode() {
        // Same caching as CrudEvent: computed while hashCode is 0, stored back, with 37 as multiplier.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            // The list has no null branch. Its hash mixes each CrudEvent's cached hash, and an
            // empty list contributes 1, the standard List hash.
            result = result * 37 + crudEvents.hashCode();
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (retryCount != null ? retryCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (url != null) builder.append(", url=").append(url);
        if (type != null) builder.append(", type=").append(type);
        // An empty list is skipped the same way as a null field. Otherwise the list prints through
        // each CrudEvent.toString, for example crudEvents=[CRUDEvent{id=a}], and the replace below
        // swaps the first ", " for CRUDEvents{.
        if (!crudEvents.isEmpty()) builder.append(", crudEvents=").append(crudEvents);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (retryCount != null) builder.append(", retryCount=").append(retryCount);
        return builder.replace(0, 2, "CRUDEvents{").append('}').toString();
    }
    
    private static final class CrudEventsAdapter extends ProtoAdapter<CrudEvents> {
        public CrudEventsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CrudEvents.class);
        }

        @Override
        public int encodedSize(CrudEvents value) {
            // The repeated adapter sums one tagged, length-delimited record per event, so an empty
            // list adds 0 bytes. retryCount is an int32 varint, and a negative count takes 10
            // bytes.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.type) : 0)
                    + CrudEvent.ADAPTER.asRepeated().encodedSizeWithTag(4, value.crudEvents)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.timestamp) : 0)
                    + (value.retryCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.retryCount) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CrudEvents value) throws IOException {
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.type);
            // Writes each event as its own tag 4 record in list order and writes nothing for an
            // empty list; these bytes must agree with encodedSize.
            CrudEvent.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.crudEvents);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.timestamp);
            if (value.retryCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.retryCount);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CrudEvents decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setType(ProtoAdapter.STRING.decode(reader)); break;
                    // Each tag 4 record appends one decoded event, so events come back in the
                    // order they were written; the other tags overwrite their value if repeated.
                    case 4: builder.crudEvents.add(CrudEvent.ADAPTER.decode(reader)); break;
                    case 5: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.setRetryCount(ProtoAdapter.INT32.decode(reader)); break;
                    default:
                        // Unrecognized tags are kept as raw unknown fields, and encode writes them
                        // back after the known ones.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
    
    public static final class Builder extends Message.Builder<CrudEvents, Builder> {
        public String id;
        public String url;
        public String type;
        /**
         * Starts as an empty mutable list so that decode can append to it without calling a
         * setter.
         */
        public List<CrudEvent> crudEvents = Internal.newMutableList();
        public Long timestamp;
        public Integer retryCount;

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Rejects null elements, then keeps the given list itself. The copy is made only when
         * build() runs the constructor, so changes to the list before then show up in the message.
         */
        public Builder setCrudEvents(List<CrudEvent> crudEvents) {
            Internal.checkElementsNotNull(crudEvents);
            this.crudEvents = crudEvents;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setRetryCount(Integer retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        @Override
        public CrudEvents build() {
            // The unknown fields gathered during decode go in as the last argument.
            return new CrudEvents(id, url, type, crudEvents, timestamp, retryCount, buildUnknownFields());
        }
    }
}
