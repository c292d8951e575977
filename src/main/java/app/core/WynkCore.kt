/*
 * Central facade of the core layer. After init wires its dependencies, it answers CoreApi calls by
 * delegating to an account manager, a config manager and injected ETag and auth URL stores. It
 * also serves as the CrudSender through which the analytics library uploads events. A single
 * instance comes from the companion; initCorePref readies the preference manager, and init injects
 * fields and then sets up the network client, managers, analytics and Firebase in a fixed order.
 * Any method that reads a lateinit field before init has assigned it throws
 * UninitializedPropertyAccessException.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.auth.AuthUrlRepository
import app.config.ConfigManager
import app.config.ProfileRequestModel
import app.core.account.AccountManager
import app.data.remote.api.StatsApi
import app.data.remote.api.UserContentApi
import app.data.remote.headers.RequestHeaders
import app.data.resource.HostConfig
import app.data.resource.NetworkStateMonitor
import app.data.resource.etag.DaoETagStore
import app.di.core.DaggerAppComponent
import app.network.client.WynkNetworkClient
import app.remoteconfig.RemoteConfigManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.dalvetix.analytics.AnalyticsConfig
import com.dalvetix.analytics.EventException
import com.dalvetix.analytics.EventType
import com.dalvetix.analytics.WynkAnalytics
import com.dalvetix.analytics.publisher.crud.CrudSender
import com.dalvetix.core.deviceUtils.ConfigFileReader
import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.core.model.Config
import com.dalvetix.core.model.Lang
import com.dalvetix.core.model.Profile
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.AnalyticsTracker
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.GzipCompressor
import com.dalvetix.core.util.SongQuality
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.IOException
import javax.inject.Inject

/**
 * The constructor is private, so instances come only through the companion object, which is given
 * the constructor reference.
 */
class WynkCore private constructor() : CrudSender, CoreApi {

    /**
     * Filled by the Dagger component in init and also handed to the network client there, so the
     * client, getEtagForUrl and addOrUpdateEtag all use the same instance.
     */
    @Inject
    internal lateinit var etagManagerImpl: DaoETagStore

    @Inject
    internal lateinit var authUrlManagerImpl: AuthUrlRepository

    /**
     * Injected in init; the network client uses it, createAnalyticsConfig builds the network
     * header from it, and its connection LiveData is observed at the end of init.
     */
    @Inject
    internal lateinit var networkManager: NetworkStateMonitor

    /**
     * Public and assigned by both init and initCorePref, so it holds whichever Context was passed
     * last.
     */
    lateinit var context: Context
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned only in init; the account pass-throughs, getUId inside createAnalyticsConfig and
     * setFirebaseUserProperties throw until then.
     */
    private lateinit var accountManager: AccountManager
    private lateinit var configManager: ConfigManager
    /**
     * Obtained eagerly at construction, so getCorePrefManager works before init, but it is given a
     * Context only by initCorePref.
     */
    private val corePrefManager: CorePrefManager

    companion object : SynchronizedLazy<WynkCore>(::WynkCore)

    init {
        corePrefManager = CorePrefManager.AppPreferences.getInstance()
    }

    // Analytics events go gzipped to the stats host, all others to the user content host.
    @Throws(EventException::class, IOException::class)
    override fun send(eventType: EventType, payload: String): Int {
        // Plain JSON body, used only by the user content branch.
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), payload)
        // Event kinds are matched by their type value rather than by object identity.
        return if (eventType.type == EventType.ANALYTICS.type) {
            val statsApi = WynkNetworkClient.getInstance().getService("stats", StatsApi::class.java)
            // The analytics branch sends the gzip-compressed payload, still labelled
            // application/json.
            val compressedBody = RequestBody.create(MediaType.parse("application/json"), GzipCompressor.compress(payload))
            // execute() runs the request synchronously on the calling thread, which Android
            // forbids on the main thread; only the HTTP status code is returned, and transport
            // failures surface as IOException.
            statsApi.fetchStats(compressedBody, true).execute().code()
        } else {
            val userContentApi = WynkNetworkClient.getInstance().getService("user_content", UserContentApi::class.java)
            // Example: a DELETE_PLAYLIST event is posted through deletePlaylist and its status
            // code is returned; a type with no branch here throws EventException(-1) before any
            // request is made.
            when {
                eventType.type == EventType.SAVE_RENTALS.type -> userContentApi.fetchRentals(requestBody).execute().code()
                eventType.type == EventType.DELETE_RENTALS.type -> userContentApi.deleteRentals(requestBody).execute().code()
                eventType.type == EventType.DELETE_PLAYLIST.type -> userContentApi.deletePlaylist(requestBody).execute().code()
                else -> throw EventException(-1)
            }
        }

    }

    /**
     * Rebuilt from current account, preference and device values on each call, so
     * updateAnalyticsConfig picks up a changed token or language; it reads accountManager, so it
     * may only run after init has assigned it.
     */
    private fun createAnalyticsConfig(): AnalyticsConfig {
        val builder = AnalyticsConfig.Builder()
            .setUserId(getUId())
            .setUserToken(getUserToken())
            .setAppLanguage(corePrefManager.appLanguage)
            .setDeviceIdHeader(DeviceInfo.getUserAgent())
            .setDeviceIdHash(DeviceInfo.getHashedDeviceId())
            .setNetworkInfo(RequestHeaders.getNetworkHeader(networkManager))
            .setDeviceInfo(DeviceInfo.buildUserAgent(DeviceInfo.getSdkVersion()))
            .setDebugMode(false)
        return builder.build()
    }

    private fun initFirebaseAnalytics() {
        // FirebaseAnalytics needs the context, so this runs only after init has stored it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        setFirebaseUserProperties()
    }

    /**
     * Sets user properties for {@link FirebaseAnalytics}
     */
    private fun setFirebaseUserProperties() {
        // An empty UID, as before login, skips every property, so Firebase keeps whatever values
        // it already had.
        if (accountManager.getUId().isNotEmpty()) {
            firebaseAnalytics.setUserProperty("userid", accountManager.getUId())
            firebaseAnalytics.setUserProperty("deviceid", corePrefManager.storedDeviceId)
            firebaseAnalytics.setUserProperty("carrier", configManager.isAirtelUser().toString())
            firebaseAnalytics.setUserProperty("buildNumber", 43.toString())
            firebaseAnalytics.setUserProperty("circle", configManager.getCircle())
            firebaseAnalytics.setUserProperty("dispLangPref", corePrefManager.appLanguage)
            // Selected content languages are joined with commas, so ["hi", "en"] becomes "hi,en".
            firebaseAnalytics.setUserProperty("langPref", TextUtils.join(",", configManager.getSelectedContentLang()))
        }
    }

    /**
     * The result is nullable; the lookup is left wholly to the ETag store.
     */
    override fun getEtagForUrl(uri: String): String? {
        return etagManagerImpl.getETag(uri)
    }

    override fun getWynkDbName(): String {
        return "WynkDB"
    }

    override fun createUserAccount(otp: String, msisdn: String): LiveData<Resource<UserAccount>> {
        return accountManager.createUserAccount(otp, msisdn)
    }

    /**
     * A null eTag is passed to the store unchanged.
     */
    override fun addOrUpdateEtag(uri: String, eTag: String?) {
        etagManagerImpl.putETag(uri, eTag)
    }

    override fun getDeviceInfo(otp: String, msisdn: String): JsonObject {
        return accountManager.getDeviceInfo(otp, msisdn)
    }

    override fun getCoreDBName(): String {
        return "CoreDB"
    }

    /**
     * Order matters here: injection must come first because the network client needs
     * etagManagerImpl and networkManager, and both managers must be assigned before
     * createAnalyticsConfig and initFirebaseAnalytics read them.
     */
    fun init(context: Context) {
        DaggerAppComponent.builder().withContext(context).build().inject(this)
        this.context = context
        RemoteConfigManager.initialize(context)
        // Host settings are read from the context by ConfigFileReader and wrapped in HostConfig
        // before the client is set up.
        WynkNetworkClient.getInstance().init(HostConfig(ConfigFileReader.readConfig(context)), etagManagerImpl, networkManager)
        accountManager = AccountManager.get(context)
        configManager = ConfigManager.get()
        // Passes this object as the sender, so the analytics library delivers its events through
        // send.
        WynkAnalytics.instance.init(context, createAnalyticsConfig(), this)
        initFirebaseAnalytics()
        AnalyticsTracker.observeUserAccount(context)
        // observeForever is not tied to a lifecycle, so this observer stays registered for as long
        // as the LiveData lives.
        networkManager.connectionLiveData.observeForever(NetworkStatusObserver())
    }

    /**
     * Sets the context and hands the preference manager its Context without touching injected
     * fields, so it can run before init.
     */
    fun initCorePref(context: Context) {
        this.context = context
        corePrefManager.init(context)
    }

    override fun getCorePrefManager(): CorePrefManager {
        return corePrefManager
    }

    override fun getLayoutParametersJson(): JsonObject? {
        return configManager.getLayoutParametersJson()
    }

    override fun getUId(): String {
        return accountManager.getUId()
    }

    override fun getMsisdn(): String {
        return accountManager.getMsisdn()
    }

    override fun updateAnalyticsConfig() {
        WynkAnalytics.instance.updateAnalyticsConfig(createAnalyticsConfig())
    }

    /**
     * A null itemId short-circuits to null without querying the repository.
     */
    override fun getSongAuthUrlFromDb(itemId: String?): String? {
        return itemId?.let { authUrlManagerImpl.getAuthUrl(it) }
    }

    /**
     * Pairs with getSongAuthUrlFromDb and deleteAuthUrlForSong, which read and remove the same
     * item's entry.
     */
    override fun addOrUpdateAuthUrl(itemId: String, url: String?) {
        authUrlManagerImpl.saveAuthUrl(itemId, url)
    }

    override fun getAudioQuality(): SongQuality {
        return configManager.getAudioQuality()
    }

    override fun getSelectedContentLang(): List<String> {
        return configManager.getSelectedContentLang()
    }

    /**
     * Emits account changes over time, unlike getUserAccount, which reads the stored preference
     * once.
     */
    override fun getUserAccountLiveData(): LiveData<UserAccount> {
        return accountManager.getUserAccountLiveData()
    }

    /** The stored account, or null before the first login. */
    fun getUserAccount(): UserAccount? {
        return corePrefManager.userAccount
    }

    override fun getConfigLiveData(): LiveData<Config?> {
        return configManager.getConfigLiveData()
    }

    /**
     * Clears every stored ETag at once rather than a single URI.
     */
    override fun deleteEtagTable() {
        etagManagerImpl.clear()
    }

    override fun deleteAuthUrlForSong(itemId: String) {
        authUrlManagerImpl.deleteAuthUrl(itemId)
    }

    override fun setAudioQuality(quality: SongQuality?) {
        configManager.setAudioQuality(quality)
    }

    override fun setUserToken(token: String?) {
        accountManager.setUserToken(token)
    }

    override fun getCircle(): String {
        return configManager.getCircle()
    }

    override fun isRegistered(): Boolean {
        return accountManager.isRegistered()
    }

    override fun isAirtelUser(): Boolean {
        return configManager.isAirtelUser()
    }

    /**
     * The request is run by configManager; callers observe its progress and result as a Resource.
     */
    override fun configApiCall(): LiveData<Resource<Config?>> {
        return configManager.configApiCall()
    }

    /**
     * The name differs from the delegate: this forwards to configManager.profileCall.
     */
    override fun profileApiCall(profileRequestModel: ProfileRequestModel): LiveData<Resource<Profile?>> {
        return configManager.profileCall(profileRequestModel)
    }

    override fun getUserToken(): String {
        return accountManager.getUserToken()
    }

    override fun getContentLanguages(): List<Lang> {
        return configManager.getContentLanguages()
    }

    override fun getDisplayLanguages(): List<Lang> {
        return configManager.getDisplayLanguages()
    }

    override fun getDownloadQuality(): SongQuality {
        return configManager.getDownloadQuality()
    }

    /**
     * Only updates the flag held by accountManager, which isRegistered reads back.
     */
    override fun setIsRegistered(isRegistered: Boolean) {
        accountManager.setIsRegistered(isRegistered)
    }

    override fun setDownloadQuality(quality: SongQuality?) {
        configManager.setDownloadQuality(quality)
    }

    override fun setLayoutParametersJson(parameters: JsonObject) {
        configManager.setLayoutParametersJson(parameters)
    }

    /**
     * A null list is forwarded as is; configManager decides how to handle it.
     */
    override fun setDisplayLanguages(languages: List<Lang>?) {
        configManager.setDisplayLanguages(languages)
    }

    override fun setContentLanguages(languages: List<Lang>?) {
        configManager.setContentLanguages(languages)
    }
}
