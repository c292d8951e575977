/*
 * Matches interface methods that return ApiResponse<X> directly and gives them SyncResponseAdapter
 * with X as the body type; any other return type is left to other factories.
 */
package app.data.resource

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class SyncResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != ApiResponse::class.java) return null
        // For ApiResponse<User> this is User, the type the body is converted into.
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        return SyncResponseAdapter<Any>(observableType)
    }
}
