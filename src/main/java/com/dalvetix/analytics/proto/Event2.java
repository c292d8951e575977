/*
 * Carries one analytics event as a protobuf message through Wire: the immutable Event2 holds ten
 * nullable fields, Builder collects them, and Event2Adapter sizes, writes and reads the bytes. A
 * null field is absent on the wire, and decoding leaves a missing field null. Fields with tags the
 * adapter does not know are kept in unknownFields, written back after the known fields, and
 * counted in size, equality and hash. EventBatch nests these messages through ADAPTER.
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

/**
 * Wire message for one analytics event with fields id=1, type=2, timestamp=3, lang=4, net=5,
 * snet=6, networkName=7, meta=8, did=9, uid=10; tags must match across size, write and read.
 */
public final class Event2 extends Message<Event2, Event2.Builder> {

    /**
     * Single adapter passed to every instance's super constructor and used by EventBatch for its
     * repeated events.
     */
    public static final ProtoAdapter<Event2> ADAPTER = new Event2Adapter();
    /**
     * Each field is null when absent; timestamp is a boxed Long for that reason and is written as
     * a varint INT64.
     */
    public final String id;
    public final String type;
    public final Long timestamp;
    public final String lang;
    public final String net;
    public final String snet;
    public final String networkName;
    public final String meta;
    public final String did;
    public final String uid;

    /**
     * Stores the fields as given, without checks; unknownFields carries the bytes of unrecognised
     * tags so re-encoding keeps them.
     */
    public Event2(String id, String type, Long timestamp, String lang, String net, String snet, String networkName, String meta, String did, String uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.lang = lang;
        this.net = net;
        this.snet = snet;
        this.networkName = networkName;
        this.meta = meta;
        this.did = did;
        this.uid = uid;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so editing it and calling
     * build gives a changed copy while this message stays as it is.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.type = type;
        builder.timestamp = timestamp;
        builder.lang = lang;
        builder.net = net;
        builder.snet = snet;
        builder.networkName = networkName;
        builder.meta = meta;
        builder.did = did;
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two events are equal when their unknown bytes match and each of the ten fields is equal or
     * null in both.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Event2)) return false;
        Event2 o = (Event2) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(type, o.type)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(lang, o.lang)
                && Internal.equals(net, o.net)
                && Internal.equals(snet, o.snet)
                && Internal.equals(networkName, o.networkName)
                && Internal.equals(meta, o.meta)
                && Internal.equals(did, o.did)
                && Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        // hashCode is the base Message's cache field; 0 means not yet computed, so a hash that
        // happens to come out 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, 0 for null, so field order
            // changes the result.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (lang != null ? lang.hashCode() : 0);
            result = result * 37 + (net != null ? net.hashCode() : 0);
            result = result * 37 + (snet != null ? snet.hashCode() : 0);
            result = result * 37 + (networkName != null ? networkName.hashCode() : 0);
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (did != null ? did.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds a leading ", name=value"; null fields are skipped.
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (type != null) builder.append(", type=").append(type);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (lang != null) builder.append(", lang=").append(lang);
        if (net != null) builder.append(", net=").append(net);
        if (snet != null) builder.append(", snet=").append(snet);
        if (networkName != null) builder.append(", networkName=").append(networkName);
        if (meta != null) builder.append(", meta=").append(meta);
        if (did != null) builder.append(", did=").append(did);
        if (uid != null) builder.append(", uid=").append(uid);
        // The first two characters, the leading comma and space, become "Event{": id=a and type=b
        // give "Event{id=a, type=b}", and with every field null the empty builder gives "Event{}".
        return builder.replace(0, 2, "Event{").append('}').toString();
    }

    private static final class Event2Adapter extends ProtoAdapter<Event2> {
        Event2Adapter() {
            // LENGTH_DELIMITED lets an Event2 be nested in another message with a length prefix,
            // as EventBatch does.
            super(FieldEncoding.LENGTH_DELIMITED, Event2.class);
        }

        @Override
        public int encodedSize(Event2 value) {
            // Sums the tagged size of each non-null field plus the unknown bytes; for id "ab" that
            // is one key byte for tag 1, one length byte and two data bytes, 4 in all.
            return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.type) : 0)
                    + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp) : 0)
                    + (value.lang != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.lang) : 0)
                    + (value.net != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.net) : 0)
                    + (value.snet != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.snet) : 0)
                    + (value.networkName != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.networkName) : 0)
                    + (value.meta != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.meta) : 0)
                    + (value.did != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.did) : 0)
                    + (value.uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Event2 value) throws IOException {
            // Fields go out in tag order, skipping nulls; this must cover the same fields as
            // encodedSize or the length prefix will not match the bytes written.
            if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
            if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
            if (value.lang != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.lang);
            if (value.net != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.net);
            if (value.snet != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.snet);
            if (value.networkName != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.networkName);
            if (value.meta != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.meta);
            if (value.did != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.did);
            if (value.uid != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.uid);
            // Unknown bytes are appended last, unchanged, so tags read but not understood survive
            // a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Event2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the message bounds; endMessage with the same token closes it after
            // the loop.
            long token = reader.beginMessage();
            int tag;
            // nextTag gives -1 at the end of this message; a tag seen twice keeps the last value
            // read.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.id = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.type = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.timestamp = ProtoAdapter.INT64.decode(reader); break;
                    case 4: builder.lang = ProtoAdapter.STRING.decode(reader); break;
                    case 5: builder.net = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.snet = ProtoAdapter.STRING.decode(reader); break;
                    case 7: builder.networkName = ProtoAdapter.STRING.decode(reader); break;
                    case 8: builder.meta = ProtoAdapter.STRING.decode(reader); break;
                    case 9: builder.did = ProtoAdapter.STRING.decode(reader); break;
                    case 10: builder.uid = ProtoAdapter.STRING.decode(reader); break;
                    // Any other tag is read with its own wire encoding and stored as an unknown
                    // field instead of failing.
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

    /**
     * Mutable holder for the fields; the public fields can be set directly, and snet and
     * networkName have no setter here.
     */
    public static final class Builder extends Message.Builder<Event2, Builder> {
        public String id;
        public String type;
        public Long timestamp;
        public String lang;
        public String net;
        public String snet;
        public String networkName;
        public String meta;
        public String did;
        public String uid;

        public Builder() {
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Sets lang, tag 4.
         */
        public Builder setAppLanguage(String lang) {
            this.lang = lang;
            return this;
        }

        /**
         * Sets only net, tag 5; snet and networkName are left as they are.
         */
        public Builder setNetworkInfo(String net) {
            this.net = net;
            return this;
        }

        public Builder setMeta(String meta) {
            this.meta = meta;
            return this;
        }

        /**
         * Sets did, tag 9.
         */
        public Builder setDeviceInfo(String did) {
            this.did = did;
            return this;
        }

        /**
         * Sets uid, tag 10.
         */
        public Builder setUserId(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public Event2 build() {
            // Checks no field, so an event with every field null builds and encodes to just its
            // unknown bytes.
            return new Event2(id, type, timestamp, lang, net, snet, networkName, meta, did, uid, buildUnknownFields());
        }
    }
}
