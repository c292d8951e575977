/*
 * Converts CrudEvent records to and from the byte form written into the tape file, using the
 * generated ADAPTER's encode and decode.
 */
package com.dalvetix.analytics.queue.file;

import com.dalvetix.analytics.proto.CrudEvent;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serialise and deserialise CRUDEvent to store in File.
 */
class CrudConverter implements TapeFile.Converter<CrudEvent> {

  final CrudFileQueue owner;

  CrudConverter(CrudFileQueue owner) {
    this.owner = owner;
  }

  @Override
  public CrudEvent fromBytes(byte[] bytes) throws IOException {
    // A decoding failure propagates to the tape as an IOException.
    return CrudEvent.ADAPTER.decode(bytes);
  }

  @Override
  public void toStream(CrudEvent crudEvent, OutputStream out) throws IOException {
    out.write(CrudEvent.ADAPTER.encode(crudEvent));
  }

}
