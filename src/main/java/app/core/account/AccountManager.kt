/*
 * Keeps the signed-in user account in memory, loaded from the core preference store, and creates a
 * new account by posting device details to the account service. createUserAccount publishes a
 * loading Resource and sends the payload from getDeviceInfo; AccountCreateCallback later saves the
 * returned account, reloads it into memory and publishes it to both LiveData streams. The setters
 * change the in-memory account and write the whole object back to preferences. The companion's
 * ParamLazy supplies a single instance.
 */
package app.core.account

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.WynkCore
import app.core.ParamLazy
import app.core.Resource
import app.data.remote.api.AccountApi
import app.network.client.WynkNetworkClient
import com.appsflyer.AppsFlyerLib
import com.google.gson.JsonObject
import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.AnalyticsTracker
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class AccountManager private constructor(private val context: Context) : IAccountManager {
    private val defaultApiService = WynkNetworkClient.getInstance()
            .getService("account", AccountApi::class.java)
    /**
     * Reports the state of the latest create call as loading, success or error; every
     * createUserAccount call returns this same object.
     */
    private val apiCallLiveData = MutableLiveData<Resource<UserAccount>>()
    /**
     * Receives only accounts returned by a successful create call, not the one loaded from
     * preferences at start.
     */
    private val accountMutableLiveData = MutableLiveData<UserAccount>()
    private var userAccount: UserAccount? = null
    private val corePrefManager = WynkCore.getInstance().getCorePrefManager()

    init {
        initUserAccount()
    }

    /**
     * Replaces the in-memory account with whatever preferences hold, or null if none was saved.
     */
    private fun initUserAccount() {
        userAccount = corePrefManager.userAccount
    }

    private fun sendAppsFlyerEvents() {
        AnalyticsTracker.trackRegisterEvent()
        AnalyticsTracker.trackCompUser(context)
        AnalyticsTracker.trackHedUser(context)
    }

    /**
     * Null is ignored, so a missing response body or an absent account leaves preferences
     * untouched.
     */
    private fun saveUserAccountData(afterLoadingData: UserAccount?) {
        if (afterLoadingData != null) {
            corePrefManager.saveUserAccount(afterLoadingData)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getDeviceInfo(otp: String, msisdn: String): JsonObject {
        val params = JsonObject()
        try {

            // A blank otp or msisdn is left out of the payload rather than sent as an empty
            // string.
            if (otp.isNotEmpty()) params.addProperty("otp", otp)
            if (msisdn.isNotEmpty()) params.addProperty("msisdn", msisdn)
            params.addProperty("appversion", DeviceInfo.getVersionName())
            params.addProperty("buildNumber", DeviceInfo.getVersionCode())
            params.addProperty("osystem", DeviceInfo.getOsName())
            params.addProperty("osversion", DeviceInfo.getSdkVersion())
            params.addProperty("deviceid", DeviceInfo.getStoredDeviceId(context))
            params.addProperty("archType", DeviceInfo.getCpuAbi())
            params.addProperty("devicetype", DeviceInfo.getDeviceModel())
            params.addProperty("devicekey", corePrefManager.deviceKey)
            params.addProperty("resolution", DeviceInfo.getScreenResolution(context))
            params.addProperty("carrier", DeviceInfo.getCarrierName(context))
            params.addProperty("imeiNumber", DeviceInfo.getImei(context))
            params.add("networkInfo", DeviceInfo.getDeviceInfo(context))


        } catch (ex: JSONException) {
            timber.log.Timber.d(ex, "Failed to create account POST payload")
        }

        return params
    }

    internal fun createUserAccount(otp: String, msisdn: String): LiveData<Resource<UserAccount>> {
        apiCallLiveData.value = Resource.loading()
        // The loading value is set before the request is queued so observers see it first; the
        // callback later replaces it.
        defaultApiService.fetchAccount(corePrefManager.appLanguage, getDeviceInfo(otp, msisdn))?.enqueue(AccountCreateCallback())
        return apiCallLiveData
    }

    @Synchronized
    override fun getUserToken(): String {
        return userAccount?.token ?: ""
    }

    @Synchronized
    override fun isRegistered(): Boolean {
        return userAccount?.isRegistered ?: false
    }

    override fun getMsisdn(): String {
        return userAccount?.msisdn ?: ""
    }

    @Synchronized
    override fun setIsRegistered(isRegistered: Boolean) {
        // With no account loaded this does nothing, since the save below skips null.
        userAccount?.isRegistered = isRegistered
        saveUserAccountData(userAccount)
    }

    override fun getUserAccountLiveData(): LiveData<UserAccount> {
        return accountMutableLiveData
    }

    @Synchronized
    override fun setUserToken(token: String?) {
        if (token != null) {
            userAccount?.token = token
            saveUserAccountData(userAccount)
        }
    }

    override fun getUId(): String {
        return userAccount?.uid ?: ""
    }

    internal inner class AccountCreateCallback : Callback<UserAccount> {

        override fun onResponse(call: Call<UserAccount>, response: Response<UserAccount>) {

            if (response.isSuccessful) {
                // Push library call, only when an account id is already known
                if (getUId().isNotEmpty()) {
                    com.moe.pushlibrary.MoEHelper.getInstance(context).logoutUser()
                }
                saveUserAccountData(response.body())
                // Reloads from preferences so userAccount matches what was saved; if the body was
                // null, the earlier account stays.
                initUserAccount()
                WynkCore.getInstance().updateAnalyticsConfig()
                accountMutableLiveData.value = response.body()
                apiCallLiveData.value = Resource.success(response.body())
                sendAppsFlyerEvents()
                AppsFlyerLib.getInstance().setCustomerUserId(response.body()?.uid)
                // Passes the user id to the crash reporting library
                com.crashlytics.android.Crashlytics.setUserIdentifier(response.body()?.uid)

            } else if (response.code() == 400) {
                // A 400 carries the message api_error_400, which Resource.equals uses to tell it
                // apart; other error codes carry no error.
                apiCallLiveData.value = Resource.error(Error("api_error_400"))
            } else {
                apiCallLiveData.value = Resource.error()
            }
        }

        override fun onFailure(call: Call<UserAccount>, t: Throwable) {
            // Network or conversion failures end the same way as non-400 error codes.
            apiCallLiveData.value = Resource.error()
        }
    }

    /**
     * AccountManager.getInstance(context) builds one instance with the first context passed; later
     * contexts are ignored.
     */
    companion object :
            ParamLazy<AccountManager, Context>(::AccountManager)
}
