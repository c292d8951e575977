/*
 * Supplies the cache and network steps that NetworkBoundResource needs for a page layout. Saved
 * layouts come from AppPrefManager and fresh ones from the layout API. Loading and saving both
 * post into the one MutableLiveData passed in by the repository, so its observers see both the
 * saved and the fetched copies.
 */
package com.dalvetix.music.video.features.home.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.resource.ApiResponse
import app.data.resource.NetworkBoundResource
import com.dalvetix.core.util.AppSchedulers
import app.log.Logger

/**
 * Loads a page layout from the saved preferences and refreshes it from the network.
 */
class LayoutResource internal constructor(private val repository: LayoutRepositoryImpl,
                     private val pageId: String, private val liveData: MutableLiveData<LayoutWrapperModel>,
                     private val queryParams: Map<String, List<@JvmSuppressWildcards String>>,
                     private val useCache: Boolean,
                     appSchedulers: AppSchedulers) : NetworkBoundResource<LayoutWrapperModel, LayoutWrapperModel>(appSchedulers) {

    override fun saveCallResult(entity: LayoutWrapperModel) {
        // Only the home and trending pages are persisted. Other page ids are just posted.
        if (pageId == PageType.HOME.id) {
            repository.appPrefManager.saveHomeLayout(entity)
        } else if (pageId == PageType.TRENDING.id) {
            repository.appPrefManager.saveTrendingLayout(entity)
        }

        liveData.postValue(entity)
    }

    override fun shouldFetch(data: LayoutWrapperModel?): Boolean {
        // The key joins the page id and the query values. For example, "home" with x mapped to [1]
        // gives "home_[[1]]". A null model, or a null or empty list, forces a fetch whatever the
        // limiter says.
        return repository.rateLimiter.tryAcquire("${pageId}_${queryParams.values}") || data?.layoutList.isNullOrEmpty()
    }

    override fun loadFromDb(): LiveData<LayoutWrapperModel> {
        // Prefs are read on the disk executor. The LiveData is returned at once and filled later,
        // or never for page ids other than home and trending.
        repository.appSchedulers.diskIO().execute {
            when {
                pageId == PageType.HOME.id -> liveData.postValue(repository.appPrefManager.getHomeLayout())
                pageId == PageType.TRENDING.id -> liveData.postValue(repository.appPrefManager.getTrendingLayout())
            }
        }
        return liveData
    }

    override fun createCall(): LiveData<ApiResponse<LayoutWrapperModel>> {
        val params = try {
            QueryParams(queryParams)
        } catch (e: Exception) {
            // Logs the device info, then rethrows so the failure still reaches the caller.
            Logger.error(e, "Layout params Json :- ${repository.wynkCore.getDeviceInfo("", repository.wynkCore.getMsisdn())}")
            throw e
        }
        // The third argument is the inverse of useCache.
        return repository.layoutApi.getLayout(pageId, params, !useCache)
    }

}
