/*
 * Callbacks that EventPublisher fires at the start and end of each publishing run.
 */
package com.dalvetix.analytics.publisher;

public interface PublishListener {
  void onPublishStart();

  void onPublishEnd();
}
