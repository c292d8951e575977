/*
 * A zero-argument function object that creates a new AppPrefManager on every invoke.
 */
package com.dalvetix.music.video.helper

internal object BuilderConstructorRef : kotlin.jvm.functions.Function0<com.dalvetix.music.video.helper.AppPrefManager> {
    override fun invoke(): AppPrefManager {
        return AppPrefManager()
    }

}
