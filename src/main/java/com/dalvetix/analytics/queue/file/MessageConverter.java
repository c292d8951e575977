/*
 * Converts EventBatch records to and from the bytes kept in the message tape file, using the
 * generated ADAPTER.
 */
package com.dalvetix.analytics.queue.file;

import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.proto.EventBatch;
import com.dalvetix.analytics.store.exception.ConverterException;

import java.io.IOException;
import java.io.OutputStream;

class MessageConverter implements TapeFile.Converter<EventBatch> {

  final MessageFileQueue owner;

  MessageConverter(MessageFileQueue owner) {
    this.owner = owner;
  }

  @Override
  public EventBatch fromBytes(byte[] bytes) {
    // Decode errors are logged and rethrown as ConverterException; if this surfaces through
    // MessageFileQueue.peek, that method purges the whole queue and returns null.
    try {
      return EventBatch.ADAPTER.decode(bytes);
    } catch (Exception e) {
      AnalyticsLog
          .logException("FILE_MESSAGE_QUEUE", "Failed to parse message", e);
      throw new ConverterException("Failed to parse message");
    }
  }

  @Override
  public void toStream(EventBatch message, OutputStream out) throws IOException {
    out.write(EventBatch.ADAPTER.encode(message));
  }
}
