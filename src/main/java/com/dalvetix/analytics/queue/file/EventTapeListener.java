/*
 * Mirrors tape changes into EventFileQueue.items: onAdd appends the event, and onRemove drops the
 * oldest entry if any remain, matching the tape's FIFO order.
 */
package com.dalvetix.analytics.queue.file;

import com.squareup.tape.ObjectQueue;
import com.dalvetix.analytics.proto.Event2;

class EventTapeListener implements ObjectQueue.Listener<Event2> {

  final EventFileQueue owner;

  EventTapeListener(EventFileQueue owner) {
    this.owner = owner;
  }

  @Override
  public void onAdd(ObjectQueue<Event2> tapeFile, Event2 event) {
    if (owner.items != null) {
      owner.items.add(event);
    }
  }

  @Override
  public void onRemove(ObjectQueue<Event2> tapeFile) {
    if (owner.items != null && owner.items.size() > 0) {
      owner.items.remove(0);
    }
  }
}
