/*
 * Retrofit endpoints for recommendations, smart packages and related content; they return
 * LiveData, except getSmartPackageSync, which returns ApiResponse directly.
 */
package network.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemListWrapperModel
import com.dalvetix.data.content.model.RecoListWrapperModel
import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendationApiService {

    /**
     * A null ids list or lang leaves that parameter out; otherwise each id is sent as its own id
     * parameter. The emitted response may be null.
     */
    @GET("recommendation/v4/usercontent/smartpackages")
    fun getSmartPackages(
        @Query("id") ids: List<String>?,
        @Query("lang") lang: String?
    ): LiveData<ApiResponse<ItemListWrapperModel>?>

    @GET("recommendation/v4/usercontent/smartpackage")
    fun getSmartPackage(
        @Query("id") id: String,
        @Query("lang") lang: String?
    ): LiveData<ApiResponse<Item>>

    @GET("recommendation/v4/related/content")
    fun getRelatedContent(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("lang") lang: String?
    ): LiveData<ApiResponse<RecoListWrapperModel>>

    /**
     * Same path as getSmartPackage, but a null id leaves id out of the request entirely.
     */
    @GET("recommendation/v4/usercontent/smartpackage")
    fun getSmartPackageSync(
        @Query("id") id: String?,
        @Query("lang") lang: String?
    ): ApiResponse<Item>

}
