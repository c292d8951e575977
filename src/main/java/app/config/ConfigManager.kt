/*
 * Keeps an in-memory Config read from CorePrefManager at construction and refreshes it from two
 * remote services. configApiCall and profileCall report loading, success or error through
 * LiveData. On success they write the result back to preferences through saveConfigData, which
 * also updates the core registration flag and user token. Getters read the cached config, with
 * fallbacks when it or its fields are missing. Setters change the cached config and persist the
 * whole object, doing nothing when no config has been loaded.
 */
package app.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import app.core.Resource
import app.core.SynchronizedLazy
import app.core.WynkCore
import com.dalvetix.core.model.Config
import com.dalvetix.core.model.Lang
import com.dalvetix.core.model.Profile
import app.network.client.WynkNetworkClient
import app.data.remote.api.ConfigApi
import app.data.remote.api.AccountApi
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.SongQuality
import com.dalvetix.core.util.StringChecks
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigManager : IConfigManager {
    private var config: Config? = null
    private val apiService: AccountApi =
        WynkNetworkClient.instance.getService("api", AccountApi::class.java)
    private val coreApiService: ConfigApi =
        WynkNetworkClient.instance.getService("user_api", ConfigApi::class.java)
    /**
     * Reused by every configApiCall, so observers of an earlier call also see the states of later
     * calls.
     */
    private var configCallLiveData = MutableLiveData<Resource<Config?>>()
    private var profileCallLiveData = MutableLiveData<Resource<Profile?>>()
    /**
     * Receives each freshly fetched Config; getConfigLiveData exposes it read-only.
     */
    private var configMutableLiveData: MutableLiveData<Config?> = MutableLiveData<Config?>()
    fun getConfigLiveData(): LiveData<Config?> = configMutableLiveData

    private val corePrefManager: CorePrefManager = WynkCore.instance.getCorePrefManager()

    companion object : SynchronizedLazy<ConfigManager>(::ConfigManager)

    /**
     * Loads the stored config immediately so getters work before any network call.
     */
    init {
        initConfigData()
    }

    /**
     * Returns a copy of each Lang so callers cannot alter the cached elements; an absent config or
     * list gives an empty list.
     */
    @Synchronized
    fun getContentLanguages(): List<Lang> = config?.langs?.map { it.copy() }.orEmpty()

    fun getDisplayLanguages(): List<Lang> = config?.appLangs?.map { it.copy() }.orEmpty()

    /**
     * Falls back to HIGH when no download quality is stored, while getAudioQuality falls back to
     * AUTO.
     */
    @Synchronized
    fun getDownloadQuality(): SongQuality =
        SongQuality.fromCode(config?.profile?.downloadQuality ?: SongQuality.HIGH.code)


    @Synchronized
    fun getLayoutParametersJson() = config?.layoutParams


    /**
     * Collects codes only of selected languages with a non-empty code, which is what makes the !!
     * below hold; e.g. [en selected, hi unselected, selected with null code] gives ["en"].
     */
    fun getSelectedContentLang(): List<String> = synchronized(this) {
        mutableListOf<String>().apply {
            config?.langs?.forEach {
                if (it.selected && StringChecks.isNonEmpty(it.code)) {
                    this.add(it.code!!)
                }
            }
        }
    }

    fun isAirtelUser(): Boolean {
        return config?.profile?.isAirtelUser ?: false
    }

    @Synchronized
    fun getAudioQuality(): SongQuality =
        SongQuality.fromCode(config?.profile?.songQuality ?: SongQuality.AUTO.code)


    /**
     * Returns an empty string rather than null when the circle is unknown.
     */
    fun getCircle(): String = config?.profile?.circle ?: ""

    internal fun configApiCall(): LiveData<Resource<Config?>> {
        // Set to loading before enqueueing so observers see the request start.
        configCallLiveData.value = Resource.loading(null)
        val appVersionCode = corePrefManager.appVersionCode
        val db = corePrefManager.dbVersion
        coreApiService.fetchConfig(appVersionCode, db).enqueue(object : Callback<Config> {

            override fun onResponse(call: Call<Config>, response: Response<Config>) {
                if (response.isSuccessful) {
                    // Persists the body first and then reloads config from preferences, so the
                    // in-memory copy matches what was stored; a null body saves nothing, but the
                    // reload still runs.
                    saveConfigData(response.body())
                    initConfigData()
                    configCallLiveData.setValue(Resource.success(response.body()))
                    // Unlike the setValue calls, postValue queues this update to the main thread.
                    configMutableLiveData.postValue(response.body())
                } else {
                    configCallLiveData.setValue(Resource.error())
                }
            }

            override fun onFailure(call: Call<Config>, t: Throwable) {
                configCallLiveData.setValue(Resource.error())
            }
        })
        return configCallLiveData
    }

    internal fun profileCall(profileRequestModel: ProfileRequestModel): LiveData<Resource<Profile?>> {
        profileCallLiveData.value = Resource.loading(null)
        apiService.fetchProfile(profileRequestModel).enqueue(object : Callback<Profile> {
            override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
                if (response.isSuccessful) {
                    profileCallLiveData.setValue(Resource.success(response.body()))
                    // The fetched profile replaces config.profile and the whole config is saved;
                    // with no config loaded, nothing is stored.
                    saveProfileData(response.body())
                } else {
                    profileCallLiveData.setValue(Resource.error())
                }
            }

            override fun onFailure(call: Call<Profile>, t: Throwable) {
                profileCallLiveData.setValue(Resource.error())
            }
        })
        return profileCallLiveData
    }


    private fun saveProfileData(profile: Profile?) {
        profile?.let {
            config?.profile = it
            saveConfigData(config)
        }
    }

    private fun saveConfigData(config: Config?) {
        config?.let {
            corePrefManager.saveConfig(it)
            WynkCore.instance.setIsRegistered(it.profile?.isRegistered ?: false)
            // The token is replaced only when the new one is non-empty and differs, so an empty
            // token never clears a stored one.
            if (StringChecks.isNonEmpty(it.profile?.token) && WynkCore.instance.getUserToken() != it.profile?.token) {
                WynkCore.instance.setUserToken(it.profile?.token)
            }
        }
    }

    @Synchronized
    fun setContentLanguages(languages: List<Lang>?) {
        languages?.let {
            // Copies the incoming list into a new mutable list, so later changes to the caller's
            // list do not reach the config.
            config?.langs = languages.toMutableList()
            saveConfigData(config)
        }
    }

    fun setDisplayLanguages(languages: List<Lang>?) {
        languages?.let {
            config?.appLangs = languages.toMutableList()
            saveConfigData(config)
        }
    }

    @Synchronized
    fun setAudioQuality(quality: SongQuality?) {
        quality?.let {
            config?.profile?.songQuality=it.code
            saveConfigData(config)
        }
    }

    @Synchronized
    fun setDownloadQuality(quality: SongQuality?) {
        quality?.let {
            config?.profile?.downloadQuality = it.code
            saveConfigData(config)
        }
    }

    @Synchronized
    fun setLayoutParametersJson(parameters: JsonObject) {
        config?.layoutParams = parameters
        saveConfigData(config)
    }


    /**
     * Replaces the cached config wholesale with what preferences hold.
     */
    private fun initConfigData() {
        config = corePrefManager.config
    }


}
