/*
 * Joins a database source and a network call into one LiveData of Resource states. The first
 * database value goes to shouldFetch, which picks between showing stored data as success and
 * fetching. While fetching, stored data is shown as loading. A successful response is saved on the
 * disk IO executor, and then a fresh loadFromDb is attached as success. A failed response
 * reattaches the database source as error. Sources are removed before they are replaced, so at
 * most one observer per source is active.
 */
package app.data.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import com.dalvetix.core.util.AppSchedulers
import timber.log.Timber

abstract class NetworkBoundResource<ResultType, RequestType>(private val appSchedulers: AppSchedulers) {
    private val mutableResult = MediatorLiveData<Resource<ResultType>>()
    val result: LiveData<Resource<ResultType>>
        get() = mutableResult

    init {
        mutableResult.value = Resource.loading(null)
        // A subclass's constructor properties are set only after this init, and loadFromDb reads
        // them: the database source is added on the main thread's next turn.
        appSchedulers.mainThread().runDelayed(0) { observeDb() }
    }

    private fun observeDb() {
        val dbSource: LiveData<ResultType> = loadFromDb()
        // Removed on the first value, so shouldFetch is asked only once per instance.
        mutableResult.addSource(dbSource) { data ->
            mutableResult.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                mutableResult.addSource(dbSource) { newData ->
                    updateResult(Resource.success(newData))
                }
            }
        }
    }

    /**
     * Runs on the disk IO executor.
     */
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * Equal states are skipped, so a database re-emission of the same data does not notify
     * observers again.
     */
    private fun updateResult(newValue: Resource<ResultType>?) {
        if (this@NetworkBoundResource.mutableResult.value != newValue) {
            this@NetworkBoundResource.mutableResult.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        Timber.d("Fetching data from network")
        DeviceBandwidthSampler.getInstance().startSampling()
        val apiResponse: LiveData<ApiResponse<RequestType>> = createCall()
        DeviceBandwidthSampler.getInstance().stopSampling()
        // cached data is shown as loading while the request runs
        mutableResult.addSource(dbSource) { newData ->
            updateResult(Resource.loading(newData))
        }
        // Both sources are removed on the first response, which ends the loading observer and
        // keeps this handler from running twice.
        mutableResult.addSource<ApiResponse<RequestType>>(apiResponse) { response ->
            mutableResult.removeSource(apiResponse)
            mutableResult.removeSource(dbSource)
            // A null response emission throws here.
            if (response!!.isSuccessful) {
                appSchedulers.diskIO().execute {
                    // A successful response with a null body throws here.
                    saveCallResult(extractBody(response)!!)
                    appSchedulers.diskIO().postToMain {
                        // A new loadFromDb is used so that the rows just saved are read, and each
                        // emission becomes success.
                        mutableResult.addSource(loadFromDb()) { newData ->
                            updateResult(Resource.success(newData))
                        }
                    }
                }
            } else {
                onFetchFailed()
                // The error carries the response's message, paired with whatever the database
                // currently holds.
                mutableResult.addSource(dbSource) { newData ->
                    updateResult(Resource.error(Error(response.errorMessage), newData))
                }
            }
        }
    }

    protected open fun onFetchFailed() {}

    private fun extractBody(response: ApiResponse<RequestType>?): RequestType? {
        return response?.body
    }


    /**
     * Receives the first database value, which may be null.
     */
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Called once at start and again after each successful save.
     */
    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
