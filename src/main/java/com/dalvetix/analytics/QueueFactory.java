/*
 * Chooses the concrete file-backed queue and publisher classes for both trackers, which hold them
 * only through Queue2, Publisher2 and Publisher. Each method returns a new object, so every
 * tracker owns its own queues. The publishers receive the batch queue they drain and the listener
 * that is told when publishing starts and ends.
 */
package com.dalvetix.analytics;

import com.dalvetix.analytics.proto.CrudEvent;
import com.dalvetix.analytics.proto.CrudEvents;
import com.dalvetix.analytics.proto.Event2;
import com.dalvetix.analytics.proto.EventBatch;
import com.dalvetix.analytics.publisher.PublishListener;
import com.dalvetix.analytics.publisher.Publisher2;
import com.dalvetix.analytics.publisher.crud.CrudPublisher;
import com.dalvetix.analytics.publisher.crud.EventPublisher;
import com.dalvetix.analytics.queue.Queue2;
import com.dalvetix.analytics.queue.file.CrudFileQueue;
import com.dalvetix.analytics.queue.file.EventFileQueue;
import com.dalvetix.analytics.queue.file.FileEventQueue;
import com.dalvetix.analytics.queue.file.MessageFileQueue;

class QueueFactory {

    static Queue2<CrudEvent> createCrudEventQueue() {
        return new CrudFileQueue();
    }

    /**
     * The CRUD batch queue is a FileEventQueue, not a CrudFileQueue; the CRUD event queue above is
     * the CrudFileQueue.
     */
    static Queue2<CrudEvents> createCrudBatchQueue() {
        return new FileEventQueue();
    }

    static Queue2<Event2> createEventQueue() {
        return new EventFileQueue();
    }

    static Queue2<EventBatch> createEventBatchQueue() {
        return new MessageFileQueue();
    }

    static Publisher2 createEventPublisher(Queue2<EventBatch> eventPublisherQueue,
                                           PublishListener listener) {
        return new EventPublisher(eventPublisherQueue, listener);
    }

    /**
     * The CrudTracker itself is passed as the PublishListener, so publish callbacks reach its
     * onPublishStart and onPublishEnd.
     */
    public static CrudPublisher createCrudPublisher(Queue2<CrudEvents> queue, CrudTracker crudTracker) {
        return new CrudPublisher(queue, crudTracker);
    }
}
