/*
 * Single-method contract for starting a publish; EventPublisher drains its queue on each call.
 */
package com.dalvetix.analytics.publisher;

public interface Publisher2 {
  void publish();
}
