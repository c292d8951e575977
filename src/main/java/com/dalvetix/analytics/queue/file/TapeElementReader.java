/*
 * Passes each element read back from a tape file to an ObjectQueue listener, decoding its len
 * bytes with the tape's converter before calling onAdd.
 */
package com.dalvetix.analytics.queue.file;

import com.squareup.tape.ObjectQueue;
import com.squareup.tape.QueueFile;

import java.io.IOException;
import java.io.InputStream;

class TapeElementReader implements QueueFile.ElementReader {
  final TapeFile tape;
  final ObjectQueue.Listener listener;

  TapeElementReader(TapeFile tf, ObjectQueue.Listener tapeListener) {
    tape = tf;
    listener = tapeListener;
  }

  @Override
  public void read(InputStream in, int len) throws IOException {
    byte[] bytes = new byte[len];
    in.read(bytes, 0, len);
    listener.onAdd(tape, tape.converter.fromBytes(bytes));
  }
}
