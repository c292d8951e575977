/*
 * Keeps Event2 records in a Tape-backed file named wa_e.log under the app's files directory,
 * mirrored by an in-memory list. open must run first; before it succeeds, add, addAll and purge
 * warn and return false. Writes go to the tape, and EventTapeListener appends each added event to
 * items and drops its head on removal. peek, size and getAll therefore answer from that list.
 */
package com.dalvetix.analytics.queue.file;

import android.content.Context;

import com.squareup.tape.FileException;
import com.squareup.tape.ObjectQueue;
import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.PayloadJson;
import com.dalvetix.analytics.proto.Event2;
import com.dalvetix.analytics.queue.Queue2;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * An implementation of {@link Queue2} using Square Tape Library to store {@link Event2} in FIFO format.
 */

public class EventFileQueue implements Queue2<Event2> {

  /**
   * FIFO mirror of the tape, changed by EventTapeListener callbacks and cleared by purge; peek
   * returns index 0, or null when the list is empty.
   */
  List<Event2> items = new LinkedList<>();

  private TapeFile<Event2> tape;
  private ObjectQueue.Listener<Event2> tapeListener = new EventTapeListener(this);

  public EventFileQueue() {
  }


  @Override
  public boolean purge() {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_EVENT_QUEUE", "Event queue not initialised");
        return false;
      }
      // The tape is cleared first, so a failed clear keeps the list and the file matching.
      tape.clear();
      items.clear();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logError("FILE_EVENT_QUEUE", "Failed to purge queue");
    }
    return false;
  }

  @Override
  public List<Event2> getAll() {
    return items;
  }

  @Override
  public boolean remove() {
    if (items.size() == 0) {
      return false;
    }
    try {
      // The head of items is dropped by the listener's onRemove, not here.
      tape.remove();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_EVENT_QUEUE", "Failed to remove event", e);
    }
    return false;
  }

  @Override
  public Event2 peek() {
    if (items.size() == 0) {
      return null;
    } else {
      return items.get(0);
    }
  }

  @Override
  public void open(Context context) {
    initQueue(context, true);
  }

  /**
   * At most one retry. On failure the file is deleted, and the queue is opened afresh with retry
   * false only if deletion worked and retry is true; a second failure only logs.
   */
  private void initQueue(Context context, boolean retry) {
    File tapeQueue = new File(context.getFilesDir(), "wa_e.log");
    EventConverter crudConverter = new EventConverter(this);
    try {
      tape = new TapeFile<Event2>(tapeQueue, crudConverter);
      tape.setListener(tapeListener);
      AnalyticsLog
          .logInfo("FILE_EVENT_QUEUE", "Event queue initialised. Queue size: " + tape.size());
    } catch (Exception e) {
      AnalyticsLog.logException("FILE_EVENT_QUEUE",
          "Failed to initialise event queue. File is either corrupted or there is no "
              + "space left on the device", e);
      if (tapeQueue.delete() && retry) {
        AnalyticsLog.logInfo("FILE_EVENT_QUEUE", "Removed event queue file");
        initQueue(context, false);
      }
    }
  }

  /**
   * Adds a single {@link Event2} to the file queue.
   */
  @Override
  public boolean add(Event2 Event) {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_EVENT_QUEUE", "Event queue not initialised");
        return false;
      }
      tape.add(Event);
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_EVENT_QUEUE", "Failed to add event", e);
      return false;
    }
    // The JSON here only feeds the debug log; a conversion error is logged and the event still
    // counts as added.
    try {
      // To debug message, log the json object.
      AnalyticsLog.logDebug("FILE_EVENT_QUEUE",
          "Event added " + PayloadJson.toJsonEvent(Event).toString());
    } catch (JSONException e) {
      AnalyticsLog.logException("FILE_EVENT_QUEUE", "Failed to serialise event to JSON", e);
    }
    return true;
  }

  /**
   * Adds each of the given {@link Event2}s to the file queue.
   */
  @Override
  public boolean addAll(Event2[] events) {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_EVENT_QUEUE", "Event queue not initialised");
        return false;
      }
      // Per-event results from add are not checked; true is returned after the loop.
      for (Event2 event : events) {
        add(event);
      }
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_EVENT_QUEUE", "Failed to add event", e);
      return false;
    }
  }

  @Override
  public int size() {
    // Counts the in-memory mirror, not the file.
    return items.size();
  }

  @Override
  public boolean isFull() {
    return false;
  }
}
