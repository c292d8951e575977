package app.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    private val eventBus: EventBus = EventBus.getDefault()

    /** The same object, for callers that reach it through `instance`. */
    val instance: EventBusHelper get() = this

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

    fun post(event: BaseModel) {
        eventBus.post(event)
    }
}
