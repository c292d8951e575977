/*
 * Declares the core's services to the rest of the app. They cover the account, its token,
 * OTP-based account creation and registration state, and config and profile calls that return
 * LiveData of Resource. They also cover per-URI etags, per-item authorised stream URLs, audio and
 * download quality, and display and content languages.
 */
package app.core

import androidx.lifecycle.LiveData
import app.config.ProfileRequestModel
import com.dalvetix.core.model.Config
import com.dalvetix.core.model.Lang
import com.dalvetix.core.model.Profile
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.SongQuality
import com.google.gson.JsonObject

/**
 * What the core offers the rest of the app; app.core.WynkCore implements it.
 */
interface CoreApi {
    /**
     * Etags are keyed by the URI string, as addOrUpdateEtag stores them, and the stored etag may
     * be null.
     */
    fun getEtagForUrl(uri: String): String?
    fun getWynkDbName(): String
    fun createUserAccount(otp: String, msisdn: String): LiveData<Resource<UserAccount>>
    fun addOrUpdateEtag(uri: String, eTag: String?)
    fun getDeviceInfo(otp: String, msisdn: String): JsonObject
    fun getCoreDBName(): String
    fun getCorePrefManager(): CorePrefManager
    fun getLayoutParametersJson(): JsonObject?
    fun getUId(): String
    fun getMsisdn(): String
    fun updateAnalyticsConfig()
    /**
     * Takes a nullable item id, unlike addOrUpdateAuthUrl and deleteAuthUrlForSong, which need
     * one.
     */
    fun getSongAuthUrlFromDb(itemId: String?): String?
    fun addOrUpdateAuthUrl(itemId: String, url: String?)
    fun getAudioQuality(): SongQuality
    fun getSelectedContentLang(): List<String>
    fun getUserAccountLiveData(): LiveData<UserAccount>
    fun getConfigLiveData(): LiveData<Config?>
    fun deleteEtagTable()
    fun deleteAuthUrlForSong(itemId: String)
    /**
     * Both quality setters accept null, while both getters return a non-null SongQuality.
     */
    fun setAudioQuality(quality: SongQuality?)
    fun setUserToken(token: String?)
    fun getCircle(): String
    fun isRegistered(): Boolean
    fun isAirtelUser(): Boolean
    fun configApiCall(): LiveData<Resource<Config?>>
    fun profileApiCall(profileRequestModel: ProfileRequestModel): LiveData<Resource<Profile?>>
    fun getUserToken(): String
    fun getContentLanguages(): List<Lang>
    fun getDisplayLanguages(): List<Lang>
    fun getDownloadQuality(): SongQuality
    fun setIsRegistered(isRegistered: Boolean)
    fun setDownloadQuality(quality: SongQuality?)
    fun setLayoutParametersJson(parameters: JsonObject)
    fun setDisplayLanguages(languages: List<Lang>?)
    fun setContentLanguages(languages: List<Lang>?)
}
