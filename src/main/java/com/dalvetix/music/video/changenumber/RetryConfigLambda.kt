/*
 * A callback that, like RefreshConfigLambda, clears the session and exits.
 */
package com.dalvetix.music.video.changenumber

internal class RetryConfigLambda(private val observer: ConfigObserver<*>): () -> Unit {

    override fun invoke() {
        observer.viewModel.clearSessionAndExit()
    }
}
