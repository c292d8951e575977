/*
 * Blocking retry policy for RetryDataSource: onError either sleeps and returns so the caller can
 * try again, or rethrows the error. The remaining attempts and the current delay are per-instance
 * state that reset restores.
 */
package app.music.cache

import com.jalvolia.wynkplayer.player.exoplayer.sources.RetryDataSource
import app.log.Logger
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RetryPolicy(
    private val maxAttempts: Int = 3,
    private val initialDelayMs: Int = 2000,
    private val backoffMultiplier: Float = 2.0f
) : RetryDataSource.RetryPolicy {

    private var attemptsLeft = 0
    private var currentDelayMs = 0

    init {
        reset()
    }

    override fun reset() {
        attemptsLeft = maxAttempts
        currentDelayMs = initialDelayMs;
    }

    override fun onError(cause: IOException) {
        // A non-retryable error is rethrown at once without using up an attempt.
        if (!hasAttemptsLeft() || !isRetryable(cause)) {
            Logger.tag(tag).debug("No more retries left")
            throw cause
        } else {
            try {
                Logger.tag(tag).debug("Retrying after ${currentDelayMs}ms")
                Thread.sleep(currentDelayMs.toLong())
            } catch (ie: InterruptedException) {
                Logger.tag(tag).debug("Interrupted")
                throw cause
            } finally {
                // Runs even after an interrupt. The multiplier is truncated to Int, so the default
                // 2.0f gives delays of 2000, 4000 and 8000 ms, while 1.5f would keep every delay
                // at 2000.
                attemptsLeft--
                currentDelayMs *= backoffMultiplier.toInt()
            }
        }
    }

    private fun hasAttemptsLeft(): Boolean {
        return (attemptsLeft > 0)
    }

    /**
     * Walks the cause chain, skipping t itself, and is true at the first timeout, socket or
     * unknown-host cause.
     */
    private fun isRetryable(t: Throwable?): Boolean {

        if (t == null) {
            return false
        }

        val cause = t.cause
        val isTimeoutException = cause is SocketTimeoutException
        val isSocketException = cause is SocketException
        val isUnknownHostException = cause is UnknownHostException

        return if (isTimeoutException || isSocketException || isUnknownHostException) {
            true
        } else isRetryable(cause)

    }

}
