/*
 * Top-level log tag used by RetryPolicy's Logger calls in this package.
 */
package app.music.cache

val tag: String = "WAIT_RETRY_POLICY"
