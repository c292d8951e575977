package com.dalvetix.analytics.queue.file;

import com.squareup.tape.FileException;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.QueueFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Object queue over a tape {@link QueueFile}, as tape's FileObjectQueue, with clear() and the
 * converter visible to {@link TapeElementReader}. File errors surface as {@link FileException}.
 */
public class TapeFile<T> implements ObjectQueue<T> {

  /**
   * Converts an entry to and from the bytes stored in the file.
   */
  public interface Converter<T> {
    T fromBytes(byte[] bytes) throws IOException;

    void toStream(T o, OutputStream bytes) throws IOException;
  }

  private final QueueFile queueFile;
  private final File file;
  final Converter<T> converter;
  private Listener<T> listener;

  public TapeFile(File file, Converter<T> converter) throws IOException {
    this.file = file;
    this.converter = converter;
    this.queueFile = new QueueFile(file);
  }

  @Override
  public int size() {
    return queueFile.size();
  }

  @Override
  public void add(T entry) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      converter.toStream(entry, bytes);
      queueFile.add(bytes.toByteArray());
      if (listener != null) {
        listener.onAdd(this, entry);
      }
    } catch (IOException e) {
      throw new FileException("Failed to add entry.", e, file);
    }
  }

  @Override
  public T peek() {
    try {
      byte[] bytes = queueFile.peek();
      if (bytes == null) {
        return null;
      }
      return converter.fromBytes(bytes);
    } catch (IOException e) {
      throw new FileException("Failed to peek.", e, file);
    }
  }

  @Override
  public void remove() {
    try {
      queueFile.remove();
      if (listener != null) {
        listener.onRemove(this);
      }
    } catch (IOException e) {
      throw new FileException("Failed to remove.", e, file);
    }
  }

  public void clear() {
    try {
      queueFile.clear();
    } catch (IOException e) {
      throw new FileException("Failed to clear.", e, file);
    }
  }

  /**
   * Reports every stored entry to the new listener as an add, oldest first.
   */
  @Override
  public void setListener(final Listener<T> listener) {
    if (listener != null) {
      try {
        queueFile.forEach(new TapeElementReader(this, listener));
      } catch (IOException e) {
        throw new FileException("Unable to iterate over QueueFile contents.", e, file);
      }
    }
    this.listener = listener;
  }
}
