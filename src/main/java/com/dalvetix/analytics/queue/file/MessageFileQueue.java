/*
 * Stores EventBatch records in a Tape-backed file named wa_m.log and reads the size and head
 * straight from the tape, with no in-memory copy. open must succeed before use; until then the
 * tape-based methods warn and return false, null or 0. add, remove and purge are synchronized on
 * the queue instance. A read failure in peek purges everything, so a corrupt file cannot stall
 * EventPublisher's drain.
 */
package com.dalvetix.analytics.queue.file;

import android.content.Context;

import com.squareup.tape.FileException;
import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.proto.EventBatch;
import com.dalvetix.analytics.queue.Queue2;

import java.io.File;
import java.util.List;

/**
 * An implementation of {@link Queue2} using Square Tape Library to store {@link EventBatch} in FIFO
 * format.
 */

public class MessageFileQueue implements Queue2<EventBatch> {

  TapeFile<EventBatch> tape;

  @Override
  public boolean isFull() {
    if (tape == null) {
      AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
      return false;
    }
    // The queue counts as full once the tape holds 50000 entries: 49999 gives false and 50000
    // gives true.
    return tape.size() >= 50000;
  }

  @Override
  public synchronized boolean purge() {
    if (tape == null) {
      AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
      return false;
    }

    try {
      // Clears the file; any FileException is logged and reported as false.
      tape.clear();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_MESSAGE_QUEUE", "Failed to purge message queue", e);
      return false;
    }
  }

  @Override
  public synchronized boolean remove() {
    if (tape == null) {
      AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
      return false;
    }

    try {
      // Removes the head entry from the file; EventPublisher calls this only after the batch at
      // the head was posted.
      tape.remove();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_MESSAGE_QUEUE", "Failed to remove message", e);
      return false;
    }
  }

  @Override
  public void open(Context context) {
    // Unlike the other file queues, a failed open deletes the file without retrying, and tape is
    // not assigned on this path.
    File tapeQueue = new File(context.getFilesDir(), "wa_m.log");
    MessageConverter messageConverter = new MessageConverter(this);
    try {
      tape = new TapeFile<EventBatch>(tapeQueue, messageConverter);
      AnalyticsLog.logInfo("FILE_MESSAGE_QUEUE", "Message queue initialised. Size: " + tape.size());
    } catch (Exception e) {
      AnalyticsLog.logError("FILE_MESSAGE_QUEUE",
          "Failed to initialise message queue. Either file is corrupted or no space left on device");
      if (tapeQueue.delete()) {
        AnalyticsLog.logInfo("FILE_MESSAGE_QUEUE", "Removed message queue file");
      }
    }
  }

  @Override
  public EventBatch peek() {
    if (tape == null) {
      AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
      return null;
    }

    try {
      return tape.peek();
    } catch (Exception e) {
      AnalyticsLog.logException("FILE_MESSAGE_QUEUE",
          "Failed to read message. File might have been corrupted. Purging message queue", e);
      purge();
      return null;
    }
  }

  @Override
  public synchronized boolean add(EventBatch message) {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
        return false;
      }
      tape.add(message);
      AnalyticsLog.logDebug("FILE_MESSAGE_QUEUE", "Added message with " + message.events.size() + " events");

      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_MESSAGE_QUEUE", "Failed to write message", e);
    }
    return false;
  }

  @Override
  public int size() {
    if (tape == null) {
      AnalyticsLog.logWarning("FILE_MESSAGE_QUEUE", "Message queue is not initialised");
      return 0;
    }
    return tape.size();
  }

  @Override
  public boolean addAll(EventBatch[] item) {
    return false;
  }

  @Override
  @Deprecated
  public List<EventBatch> getAll() {
    return null;
  }
}
