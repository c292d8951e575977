/*
 * Retrofit adapter that wraps each call in a CallLiveData, so an interface method returning
 * LiveData<ApiResponse<R>> yields a request that starts on first observation.
 */
package app.data.resource

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    /**
     * The body type R, which Retrofit uses to choose the body converter.
     */
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return CallLiveData(call)
    }
}
