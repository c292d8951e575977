/*
 * Keeps CrudEvent records in a Tape-backed file named wa_crud_e.log under the app's files
 * directory, plus an in-memory list that mirrors the file's contents. open must run first; until
 * it succeeds, add, addAll and purge warn and return false. Writes go to the tape, and
 * CrudTapeListener appends each added event to items and drops the head on removal. peek, size and
 * getAll therefore read that list rather than the file.
 */
package com.dalvetix.analytics.queue.file;

import android.content.Context;

import com.squareup.tape.FileException;
import com.squareup.tape.ObjectQueue;
import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.JsonBuilder;
import com.dalvetix.analytics.proto.CrudEvent;
import com.dalvetix.analytics.queue.Queue2;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * An implementation of {@link Queue2} using Square Tape Library to store {@link CrudEvent} in FIFO
 * format.
 */

public class CrudFileQueue implements Queue2<CrudEvent> {

  /**
   * Mirror of the tape in FIFO order, kept in step by CrudTapeListener's onAdd and onRemove and
   * cleared by purge.
   */
  List<CrudEvent> items = new LinkedList<>();

  private TapeFile<CrudEvent> tape;
  private ObjectQueue.Listener<CrudEvent> tapeListener = new CrudTapeListener(this);

  public CrudFileQueue() {
  }


  @Override
  public boolean purge() {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_CRUD_Event_QUEUE", "CRUDEvent queue not initialised");
        return false;
      }
      // The file is cleared before the list, so a failed clear leaves the two still matching.
      tape.clear();
      items.clear();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logError("FILE_CRUD_Event_QUEUE", "Failed to purge queue");
    }
    return false;
  }

  @Override
  public List<CrudEvent> getAll() {
    return items;
  }

  @Override
  public boolean remove() {
    if (items.size() == 0) {
      return false;
    }
    try {
      // items is not changed here; it loses its head only when the listener receives onRemove.
      tape.remove();
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_CRUD_Event_QUEUE", "Failed to remove CRUDEvent", e);
    }
    return false;
  }

  @Override
  public CrudEvent peek() {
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
   * retry limits recovery to one attempt. A failed open deletes the file and, if deletion worked,
   * calls itself with retry false, so a second failure only logs and stops there.
   */
  private void initQueue(Context context, boolean retry) {
    File tapeQueue = new File(context.getFilesDir(), "wa_crud_e.log");
    CrudConverter crudConverter = new CrudConverter(this);
    try {
      tape = new TapeFile<CrudEvent>(tapeQueue, crudConverter);
      tape.setListener(tapeListener);
      AnalyticsLog
          .logInfo("FILE_CRUD_Event_QUEUE", "CRUDEvent queue initialised. Queue size: " + tape.size());
    } catch (Exception e) {
      AnalyticsLog.logException("FILE_CRUD_Event_QUEUE",
          "Failed to initialise CRUDEvent queue. File is either corrupted or there is no space"
              + " left on the device", e);
      if (tapeQueue.delete() && retry) {
        AnalyticsLog.logInfo("FILE_CRUD_Event_QUEUE", "Removed CRUDEvent queue file");
        initQueue(context, false);
      }
    }
  }

  /**
   * Adds a single {@link CrudEvent} to the file queue.
   */
  @Override
  public boolean add(CrudEvent Event) {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_CRUD_Event_QUEUE", "CRUDEvent queue not initialised");
        return false;
      }
      tape.add(Event);
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_CRUD_Event_QUEUE", "Failed to add CRUDEvent", e);
      return false;
    }
    // The JSON is built only for the debug log; if conversion fails, the error is logged and the
    // event still counts as added.
    try {
      // To debug message, log the json object.
      AnalyticsLog.logDebug("FILE_CRUD_Event_QUEUE",
          "CRUDEvent added " + JsonBuilder.toJsonObject(Event).toString());
    } catch (JSONException e) {
      AnalyticsLog.logException("FILE_CRUD_Event_QUEUE", "Failed to serialise CRUDEvent to JSON", e);
    }
    return true;
  }

  /**
   * Adds each of the given {@link CrudEvent}s to the file queue.
   */
  @Override
  public boolean addAll(CrudEvent[] events) {
    try {
      if (tape == null) {
        AnalyticsLog.logWarning("FILE_CRUD_Event_QUEUE", "CRUDEvent queue not initialised");
        return false;
      }
      // Each event goes through add, whose own result is not checked; the method returns true once
      // the loop finishes.
      for (CrudEvent event : events) {
        add(event);
      }
      return true;
    } catch (FileException e) {
      AnalyticsLog.logException("FILE_CRUD_Event_QUEUE", "Failed to add CRUDEvent", e);
      return false;
    }
  }

  @Override
  public int size() {
    return items.size();
  }

  @Override
  public boolean isFull() {
    return false;
  }
}
