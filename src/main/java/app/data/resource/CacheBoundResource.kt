/*
 * Wraps a single call that returns ApiResponse values into a LiveData of Resource states, starting
 * with loading. The call is created on the first read of result. Its first emission chooses the
 * path: on success the body is saved on the disk IO executor, and the same source is then
 * reattached as success. Otherwise onFetchFailed runs and the source is reattached as error.
 */
package app.data.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import com.dalvetix.core.util.AppSchedulers

abstract class CacheBoundResource<ResultType>(
    private val appSchedulers: AppSchedulers
) {
    /**
     * Every state passes through setValue, so an equal Resource is not published twice.
     */
    val mutableResult = MediatorLiveData<Resource<ResultType>>()
    // The call starts on first read: createCall may use the subclass's constructor properties,
    // which are not set yet while this class's init runs.
    val result: LiveData<Resource<ResultType>> by lazy { observeCacheSource(); mutableResult }

    init {
        // mutableResult has no value yet, so the comparison in setValue always lets this first
        // loading state through.
        this.setValue(Resource.loading(null as ResultType?))
    }

    private fun observeCacheSource() {
        val cacheSource = createCall()
        // The source is removed on its first emission, so this decision runs once, and only the
        // reattached observers handle later emissions.
        mutableResult.addSource(cacheSource) { listApiResponse ->
            mutableResult.removeSource(cacheSource)
            // A null emission, a failed response or a null body all take the error path.
            if (listApiResponse != null && listApiResponse.isSuccessful && listApiResponse.body != null) {
                appSchedulers.diskIO()
                    .execute {
                        // Runs off the main thread, and the body was checked non-null just above.
                        saveCallResult(extractBody(listApiResponse)!!)
                        appSchedulers.diskIO()
                            .postToMain {
                                // Reattaching delivers the source's latest response again, and
                                // each later one, as success with its body.
                                mutableResult.addSource(cacheSource) {
                                    this@CacheBoundResource.setValue(
                                        Resource.success(
                                            it?.body
                                        )
                                    )
                                }
                            }
                    }
            } else {
                onFetchFailed()
                mutableResult.addSource(cacheSource)
                {
                    // The error message is null when the emission itself was null.
                    this@CacheBoundResource.setValue(
                        Resource.error(
                            Error(listApiResponse?.errorMessage),
                            it?.body
                        )
                    )
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    /**
     * LiveData.setValue must run on the main thread, so callers must be there too.
     */
    fun setValue(newValue: Resource<ResultType>) {
        if (this@CacheBoundResource.mutableResult.value != newValue) {
            this@CacheBoundResource.mutableResult.value = newValue
        }
    }

    protected fun extractBody(response: ApiResponse<ResultType>?): ResultType? {
        return response?.body
    }

    /**
     * Called on the disk IO executor with a non-null body, and does nothing unless overridden.
     */
    protected open fun saveCallResult(item: ResultType) {}

    /**
     * Called once per instance, when result is first read.
     */
    protected abstract fun createCall(): LiveData<ApiResponse<ResultType>>

}
