/*
 * A callback that ends the session through the observer's view model.
 */
package com.dalvetix.music.video.changenumber

internal class RefreshConfigLambda(private val observer: ConfigObserver<*>): () -> Unit {

    override fun invoke() {
        observer.viewModel.clearSessionAndExit()
    }
}
