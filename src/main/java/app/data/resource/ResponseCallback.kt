/*
 * Retrofit callback that wraps either outcome in ApiResponse and hands it to the CallLiveData:
 * HTTP responses of any status through the Response constructor, transport failures through the
 * Throwable one with code 500.
 */
package app.data.resource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResponseCallback<T>(private val callLiveData: CallLiveData<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {

        callLiveData.postResult(ApiResponse(response))
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        callLiveData.postResult(ApiResponse(throwable))
    }
}
