package app.eventbus

import android.view.View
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

    /**
     * Keeps subscriber registered only while view is attached to a window, so a row that its list
     * drops is not kept alive by the bus. onAttach runs after registering, onDetach after
     * unregistering.
     */
    fun registerWhileAttached(view: View, subscriber: Any, onAttach: Runnable? = null, onDetach: Runnable? = null) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                register(subscriber)
                onAttach?.run()
            }

            override fun onViewDetachedFromWindow(v: View) {
                unregister(subscriber)
                onDetach?.run()
            }
        })
    }

    fun post(event: BaseModel) {
        eventBus.post(event)
    }
}
