/*
 * Converts Event2 records to and from the bytes stored in the event tape file via the generated
 * ADAPTER; decode errors reach the tape as IOException.
 */
package com.dalvetix.analytics.queue.file;

import com.dalvetix.analytics.proto.Event2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Serialise and deserialise Event to store in File.
 */
class EventConverter implements TapeFile.Converter<Event2> {

  final EventFileQueue owner;

  EventConverter(EventFileQueue owner) {
    this.owner = owner;
  }

  @Override
  public Event2 fromBytes(byte[] bytes) throws IOException {
    return Event2.ADAPTER.decode(bytes);
  }

  @Override
  public void toStream(Event2 event, OutputStream out) throws IOException {
    out.write(Event2.ADAPTER.encode(event));
  }

}
