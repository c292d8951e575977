package com.dalvetix.analytics.queue;

import android.content.Context;

import java.util.List;

/**
 * FIFO store; open must be called before the other methods. The file-backed queues report most
 * failures as false, null or zero instead of throwing.
 */
public interface Queue2<T> {
  /**
   * Opens the queue.
   */
  void open(Context context);

  /**
   * Adds an item to the queue.
   */
  boolean add(T item);

  /**
   * Adds multiple items to the queue.
   */
  boolean addAll(T[] item);

  /**
   * Checks whether the allocated queue space is full.
   */
  boolean isFull();

  /**
   * Returns the number of items in the queue.
   */
  int size();

  /**
   * Purges all items in the queue.
   */
  boolean purge();

  /**
   * Returns all the items in the fifo order ie. The first item added to
   * the queue comes out first.
   */
  List<T> getAll();

  /**
   * Takes the item from the head of the queue without removing it.
   *
   * @return the item taken from the head of the queue.
   */
  T peek();

  /**
   * Removes an item from the head of the queue.
   *
   * @return true if successful, false otherwise.
   */
  boolean remove();

}
