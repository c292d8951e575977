/*
 * Keeps a CrudFileQueue's items list in step with its tape: each added event is appended and each
 * removal drops the oldest entry.
 */
package com.dalvetix.analytics.queue.file;

import com.squareup.tape.ObjectQueue;
import com.dalvetix.analytics.proto.CrudEvent;

class CrudTapeListener implements ObjectQueue.Listener<CrudEvent> {

  final CrudFileQueue owner;

  CrudTapeListener(CrudFileQueue owner) {
    this.owner = owner;
  }

  @Override
  public void onAdd(ObjectQueue<CrudEvent> tapeFile, CrudEvent crudEvent) {
    if (owner.items != null) {
      owner.items.add(crudEvent);
    }
  }

  @Override
  public void onRemove(ObjectQueue<CrudEvent> tapeFile) {
    // The empty check keeps remove(0) from throwing.
    if (owner.items != null && owner.items.size() > 0) {
      owner.items.remove(0);
    }
  }
}
