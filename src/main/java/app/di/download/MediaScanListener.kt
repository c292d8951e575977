/*
 * Callback contract a scan uses to report its start, a failure by error code, and its added and
 * deleted counts.
 */
package app.di.download

interface MediaScanListener {
    companion object {
        val errorUnknown: Int = 0
        val errorBusy: Int = 1
        private val ERROR_INTERNAL: Int = 2
    }

    fun onFailed(errorCode: Int)

    fun onComplete(addCount: Int, deleteCount: Int)

    fun onStart()
}
