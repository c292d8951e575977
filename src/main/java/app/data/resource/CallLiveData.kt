/*
 * Turns one Retrofit call into LiveData that enqueues the request when it first gains an active
 * observer and receives the ApiResponse through ResponseCallback.
 */
package app.data.resource

import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call

internal class CallLiveData<T>(private val call: Call<T>) : LiveData<ApiResponse<T>>() {

    /**
     * The false-to-true swap lets only the first activation enqueue, since a Retrofit Call can run
     * once; later observers get the value already posted.
     */
    private val executed = AtomicBoolean(false)

    fun postResult(response: ApiResponse<T>) {
        // Posted: the raw call's callback runs on an OkHttp thread.
        postValue(response)
    }

    override fun onActive() {
        super.onActive()
        if (executed.compareAndSet(false, true)) {
            call.enqueue(
                ResponseCallback(this)
            )
        }
    }
}
