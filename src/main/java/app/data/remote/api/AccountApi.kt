/*
 * Declares the Retrofit account endpoints: an OTP request by message or by call, an account fetch
 * with a language query, and a profile fetch.
 */
package app.data.remote.api

import androidx.lifecycle.LiveData

import app.config.ProfileRequestModel
import app.data.resource.ApiResponse
import com.dalvetix.core.network.model.GetOTPRequest

import com.google.gson.JsonObject
import com.dalvetix.core.model.Profile
import com.dalvetix.core.model.UserAccount

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.Call

interface AccountApi {
    @POST("music/v2/account/otp")
    fun requestOtp(@Body getOtpRequest: GetOTPRequest): LiveData<ApiResponse<@JvmSuppressWildcards ResponseBody>>

    /**
     * The language goes out as the lang query parameter, and the JSON body may be null.
     */
    @POST("music/v2/account")
    fun fetchAccount(@Query(value = "lang") language: String, @Body account: JsonObject?): Call<UserAccount>?
    @POST("music/v2/account/profile")
    fun fetchProfile(@Body profileRequestModel: ProfileRequestModel): Call<Profile>

    @POST("music/v2/account/requestOtpCall")
    fun requestOtpCall(@Body getOtpRequest: GetOTPRequest): LiveData<ApiResponse<@JvmSuppressWildcards ResponseBody>>
}
