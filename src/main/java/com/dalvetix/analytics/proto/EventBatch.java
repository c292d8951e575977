/*
 * Wraps a list of Event2 messages with an optional batch id and timestamp as one Wire protobuf
 * message. EventBatch is immutable and holds its own unmodifiable event list; Builder gathers
 * fields and events, and EventBatchAdapter sizes, writes and reads them, handing each event to
 * Event2.ADAPTER. Unrecognised tags are kept as unknown bytes and written back after the known
 * fields.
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

/**
 * Wire message batching Event2 entries with id=1, timestamp=2, events=3 (repeated); tags must
 * match across size, write and read.
 */
public final class EventBatch extends Message<EventBatch, EventBatch.Builder> {

    public static final ProtoAdapter<EventBatch> ADAPTER = new EventBatchAdapter();

    public final String id;

    public final Long timestamp;

    /**
     * An empty list means no events; no tag-3 field is then written.
     */
    public final List<Event2> events;

    public EventBatch(String id, Long timestamp, List<Event2> events, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.timestamp = timestamp;
        // The message gets its own unmodifiable copy, so later changes to the builder's list do
        // not reach it.
        this.events = Internal.immutableCopyOf("events", events);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.timestamp = timestamp;
        // A mutable copy, so adding to the builder's list leaves this message unchanged.
        builder.events = Internal.copyOf("events", events);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventBatch)) return false;
        EventBatch o = (EventBatch) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(timestamp, o.timestamp)
                && events.equals(o.events);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            // The list hash depends on each event's hash and on their order.
            result = result * 37 + events.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        // The events part is left out of the text when the list is empty; the leading ", " is then
        // replaced by "EventBatch{" as in Event2.
        if (!events.isEmpty()) builder.append(", events=").append(events);
        return builder.replace(0, 2, "EventBatch{").append('}').toString();
    }

    private static final class EventBatchAdapter extends ProtoAdapter<EventBatch> {
        EventBatchAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, EventBatch.class);
        }

        @Override
        public int encodedSize(EventBatch value) {
            // Two events of 4 and 6 encoded bytes count as 2 key bytes plus 2 length bytes plus
            // 10, that is 14 bytes for tag 3.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp) : 0)
                    + Event2.ADAPTER.asRepeated().encodedSizeWithTag(3, value.events)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EventBatch value) throws IOException {
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
            // Each event is written as its own tag-3 field with a length prefix, in list order.
            Event2.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.events);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EventBatch decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setTimestamp(ProtoAdapter.INT64.decode(reader)); break;
                    // Each tag-3 field decodes one nested event and appends it, so the list keeps
                    // the order on the wire; id and timestamp keep their last value.
                    case 3: builder.events.add(Event2.ADAPTER.decode(reader)); break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<EventBatch, Builder> {
        public String id;
        public Long timestamp;
        /**
         * Starts as an empty mutable list so decode can append to it directly.
         */
        public List<Event2> events = Internal.newMutableList();

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Rejects a list holding null elements, then keeps the caller's list itself rather than a
         * copy until build.
         */
        public Builder setEvents(List<Event2> events) {
            Internal.checkElementsNotNull(events);
            this.events = events;
            return this;
        }

        @Override
        public EventBatch build() {
            return new EventBatch(id, timestamp, events, buildUnknownFields());
        }
    }
}
