/*
 * Sends a queue of EventBatch records to the analytics backend in FIFO order, one batch at a time.
 * publish() runs publishEvents, which wraps the drain between the listener's onPublishStart and
 * onPublishEnd calls. Each batch is peeked, converted to JSON and posted through WynkAnalytics. A
 * batch leaves the queue only after its post succeeds, so a failed batch stays at the head for the
 * next publish call.
 */
package com.dalvetix.analytics.publisher.crud;

import android.text.TextUtils;

import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.EventType;
import com.dalvetix.analytics.PayloadJson;
import com.dalvetix.analytics.WynkAnalytics;
import com.dalvetix.analytics.proto.EventBatch;
import com.dalvetix.analytics.publisher.PublishListener;
import com.dalvetix.analytics.publisher.Publisher2;
import com.dalvetix.analytics.queue.Queue2;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPublisher implements Publisher2 {

  /**
   * Optional; when null, both callbacks are skipped.
   */
  private PublishListener listener;
  private Queue2<EventBatch> queue;

  public EventPublisher(Queue2 queue, PublishListener listener) {
    this.queue = queue;
    this.listener = listener;
  }

  private void publishEvents() {

    if (listener != null) {
      listener.onPublishStart();
    }

    // The loop runs while the queue reports items. For example, with three batches where the
    // second post fails, the first is removed, the loop breaks and two batches remain.
    boolean queueEmpty = true;
    EventBatch eventBatch;
    try {

      if (queue.size() > 0) queueEmpty = false;
      while (!queueEmpty) {
        eventBatch = queue.peek();

        if (eventBatch == null) {
          break;
        }

        if (publishMessage(eventBatch)) {
          AnalyticsLog.logInfo("EVENT_PUBLISHER", "Message posted successfully");
          if (!queue.remove()) {
            AnalyticsLog.logWarning("EVENT_PUBLISHER", "Failed to remove posted batch from queue");
            break;
          }
        } else {
          AnalyticsLog.logWarning("EVENT_PUBLISHER", "Failed to post events. Status code ");
          break;
        }
        if (queue.size() <= 0) queueEmpty = true;
      }
    } catch (Exception e) {
      AnalyticsLog.logException("EVENT_PUBLISHER", "Failed to publish events", e);
    }

    if (listener != null) {
      listener.onPublishEnd();
    }

  }

  @Override
  public void publish() {
    AnalyticsLog.logInfo("EVENT_PUBLISHER", "Publishing events");
    publishEvents();
  }

  /**
   * Posts a single message
   */
  private boolean publishMessage(EventBatch batchEvent) throws JSONException {

    if (batchEvent == null) {
      AnalyticsLog.logWarning("EVENT_PUBLISHER", "Message payload is null");
      return false;
    }

    JSONObject jsonObject = PayloadJson.toJsonBatch(batchEvent);
    String eventBatch = jsonObject.toString();

    AnalyticsLog.logDebug("EVENT_PUBLISHER", "Analytics payload: " + eventBatch);

    // A null or empty payload counts as posted, so the caller removes the batch without sending
    // it.
    if (TextUtils.isEmpty(eventBatch)) {
      return true;
    }

    try {
      WynkAnalytics.Companion.getInstance().postEvent(EventType.ANALYTICS, eventBatch);
      AnalyticsLog.logDebug("EVENT_PUBLISHER", "Posted analytics message.");
      return true;
    } catch (Exception e) {
      AnalyticsLog.logException("EVENT_PUBLISHER", "Failed to post analytics message", e);
    }
    return false;
  }


}
