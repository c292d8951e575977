/*
 * Holds the application Context for the player. The companion gives a lazily created shared
 * instance, and init must run before getContext, which otherwise throws for the uninitialized
 * lateinit property.
 */
package app.player

import android.content.Context
import app.core.SynchronizedLazy

class PlayerApplication {
    private lateinit var context: Context

    companion object : SynchronizedLazy<PlayerApplication>(PlayerApplicationFactory.INSTANCE)


    fun init(context: Context) {
        this.context = context
    }

    fun getContext(): Context {
        return context
    }
}
