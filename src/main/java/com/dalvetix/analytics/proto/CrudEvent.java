package com.dalvetix.analytics.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * Wire message with fields id=1, type=2, meta=3, url=4, timestamp=5; these tag numbers must stay
 * identical in size, write and read, or encoded events stop decoding.
 */
public final class CrudEvent extends Message<CrudEvent, CrudEvent.Builder> {
    
    public static final ProtoAdapter<CrudEvent> ADAPTER = new CrudEventAdapter();
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public final String id;

    public final String meta;

    public final String type;

    public final String url;

    public final Long timestamp;

    public CrudEvent(String id, String type, String meta, String url, Long timestamp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.type = type;
        this.meta = meta;
        this.url = url;
        this.timestamp = timestamp;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CrudEvent)) return false;
        CrudEvent o = (CrudEvent) other;
        // Two events are equal only when the a() values and every field, compared null-safely,
        // match.
        return a().equals(o.a())
                && Internal.a(id, o.id)
                && Internal.a(type, o.type)
                && Internal.a(meta, o.meta)
                && Internal.a(url, o.url)
                && Internal.a(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is computed only while d is 0 and then stored there; each null field
        // contributes 0 and the running value is multiplied by 37.
        int result = d;
        if (result == 0) {
            result = a().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (meta != null ? meta.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            d = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (type != null) builder.append(", type=").append(type);
        if (meta != null) builder.append(", meta=").append(meta);
        if (url != null) builder.append(", url=").append(url);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        // Every present field is prefixed with ", " and the first two characters are replaced by
        // the opening, e.g. id=7, type=x gives "CRUDEvent{id=7, type=x}"; with no fields the
        // result is "CRUDEvent{}".
        return builder.replace(0, 2, "CRUDEvent{").append('}').toString();
    }
    
    private static final class CrudEventAdapter extends ProtoAdapter<CrudEvent> {
        public CrudEventAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CrudEvent.class);
        }

        @Override
        public int b(CrudEvent value) {
            // The summed size must account for exactly what the write method below emits, field
            // for field.
            return ProtoAdapter.n.a(1, value.id)
                    + ProtoAdapter.n.a(2, value.type)
                    + ProtoAdapter.n.a(3, value.meta)
                    + ProtoAdapter.n.a(4, value.url)
                    + ProtoAdapter.g.a(5, value.timestamp)
                    + value.a().e();
        }

        @Override
        public void a(ProtoWriter writer, CrudEvent value) {
            ProtoAdapter.n.a(writer, 1, value.id);
            ProtoAdapter.n.a(writer, 2, value.type);
            ProtoAdapter.n.a(writer, 3, value.meta);
            ProtoAdapter.n.a(writer, 4, value.url);
            ProtoAdapter.g.a(writer, 5, value.timestamp);
            writer.a(value.a());
        }

        @Override
        public CrudEvent a(ProtoReader reader) {
            Builder builder = new Builder();
            long token = reader.a();
            int tag;
            while ((tag = reader.b()) != -1) {
                switch (tag) {
                    case 1: builder.setId(ProtoAdapter.n.a(reader)); break;
                    case 2: builder.setType(ProtoAdapter.n.a(reader)); break;
                    case 3: builder.setMeta(ProtoAdapter.n.a(reader)); break;
                    case 4: builder.setUrl(ProtoAdapter.n.a(reader)); break;
                    case 5: builder.setTimestamp(ProtoAdapter.g.a(reader)); break;
                    // Tags other than 1 to 5 are read with the encoding the reader reports and
                    // handed to the builder, so decoding continues past them.
                    default:
                        FieldEncoding fieldEncoding = reader.c();
                        builder.a(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().a(reader));
                        break;
                }
            }
            reader.a(token);
            return builder.b();
        }
    }
    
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
        public CrudEvent b() {
            // Argument order follows the constructor (id, type, meta, url, timestamp), not the
            // order of the builder's fields.
            return new CrudEvent(id, type, meta, url, timestamp, super.a());
        }
    }
}
