package app.data.remote.api

import androidx.lifecycle.LiveData

import app.config.ProfileRequestModel
import app.data.resource.ApiResponse
import app.network.model.GetOtpRequest

import com.google.gson.y
import com.dalvetix.core.model.Profile
import com.dalvetix.core.model.UserAccount

import e.P

import retrofit2.b.a_2
import retrofit2.b.l
import retrofit2.b.q
import retrofit2.b_2

/**
 * requestOtp and requestOtpCall take the same GetOtpRequest and return the same LiveData shape.
 */
interface AccountApi {
    /**
     * JvmSuppressWildcards keeps the type argument exactly P in the Java signature.
     */
    @l("music/v2/account/otp")
    fun requestOtp(@a_2 getOtpRequest: GetOtpRequest): LiveData<ApiResponse<@JvmSuppressWildcards P>>

    /**
     * The account body may be null, and the caller must handle a null return.
     */
    @l("music/v2/account")
    fun fetchAccount(@q(value = "lang") language: String, @a_2 account: y?): b_2<UserAccount>?
    @l("music/v2/account/profile")
    fun fetchProfile(@a_2 profileRequestModel: ProfileRequestModel): b_2<Profile>

    @l("music/v2/account/requestOtpCall")
    fun requestOtpCall(@a_2 getOtpRequest: GetOtpRequest): LiveData<ApiResponse<@JvmSuppressWildcards P>>
}
