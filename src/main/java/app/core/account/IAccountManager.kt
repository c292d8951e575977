package app.core.account

import androidx.lifecycle.LiveData
import com.dalvetix.core.model.UserAccount
import com.google.gson.JsonObject

/**
 * The account side of the core: the stored account, its token and registration state.
 */
interface IAccountManager {
    fun getDeviceInfo(otp: String, msisdn: String): JsonObject
    fun getUserToken(): String
    fun isRegistered(): Boolean
    fun getMsisdn(): String
    fun setIsRegistered(isRegistered: Boolean)
    fun getUserAccountLiveData(): LiveData<UserAccount>
    fun setUserToken(token: String?)
    fun getUId(): String
}
