/*
 * Retrofit endpoints that send the user's onboarding choices as request bodies: one posts a
 * language selection and the other a content preference update, and each reply comes back as
 * LiveData.
 */
package com.dalvetix.music.video.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.OnBoardingRequest
import com.dalvetix.music.video.features.onboarding.models.PreferenceSelectionResponse
import com.dalvetix.music.video.features.onboarding.models.UpdateUserPreferenceRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface OnboardingApi {

    /**
     * Both calls are POSTs under the same v4 onboarding path; only the last path segment tells
     * language apart from content.
     */
    @POST("v4/user/onboarding/lang")
    fun postLanguageSelection(@Body onBoardingRequest: OnBoardingRequest): LiveData<ApiResponse<LanguageSelectionResponse>>

    @POST("v4/user/onboarding/content")
    fun postPreferenceSelection(@Body updateUserPreferenceRequest: UpdateUserPreferenceRequest): LiveData<ApiResponse<PreferenceSelectionResponse>>
}
