/*
 * Blocking adapter: adapt runs the call on the calling thread and returns an ApiResponse, turning
 * any thrown exception into the code-500 failure form instead of propagating it.
 */
package app.data.resource

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

internal class SyncResponseAdapter<R>(private val responseType: Type) : CallAdapter<R,ApiResponse<R>>{
    override fun adapt(call: Call<R>): ApiResponse<R> {
        return try{
            ApiResponse(call.execute())
        }
        catch (e:Exception){
            ApiResponse(e)
        }
    }


    override fun responseType(): Type {
        return responseType

    }
    
}
