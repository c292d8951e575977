package app.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    private val eventBus: EventBus = EventBus.getDefault()

    /**
     * Checking isRegistered first turns repeated register or unregister calls into no-ops instead
     * of EventBus errors.
     */
    fun register(subscriber: Any) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber)
        }
    }

    fun post(event: Any) {
        eventBus.post(event)
    }
}
