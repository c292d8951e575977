/*
 * Reads app settings from Firebase Remote Config and fetches new values once the device is online.
 * initialize must run first: it applies settings and defaults, assigns connectivityMonitor and
 * registers a callback that starts a fetch when connected, unless a fetch has already succeeded or
 * is running. FetchCompleteListener ends each fetch by updating configFetched and fetchInProgress,
 * and after a success it activates the values and stops monitoring. Every getter reads the active
 * value on each call, and the JSON-backed getters parse with Gson and fall back to fixed defaults
 * when a key is missing or parsing fails.
 */
package app.remoteconfig

import android.content.Context
import app.core.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.dalvetix.core.deviceUtils.ConnectivityMonitor
import com.dalvetix.core.util.isNonEmpty
import app.log.Logger

object RemoteConfigManager {
    /**
     * Passed to fetch as the cache expiration, so values fetched less than 3600 s (one hour)
     * earlier may come from the local cache instead of the network.
     */
    private var fetchIntervalSeconds = 3600L

    internal var configFetched = false
    /**
     * Set just before each fetch and cleared by FetchCompleteListener on both success and failure,
     * so online events during a fetch do not start a second one.
     */
    internal var fetchInProgress = false

    /**
     * Assigned in initialize. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var connectivityMonitor: ConnectivityMonitor

    private fun fetchConfig() {
        FirebaseRemoteConfig.getInstance().fetch(fetchIntervalSeconds).addOnCompleteListener(FetchCompleteListener.instance)
    }

    val cookieExpiryTime: Long
        get(){
          return   FirebaseRemoteConfig.getInstance().getLong("cookie_expiry_time")
        }

    val maxClick: Int
        get() {
            // switch_config holds one JSON object that both maxClick and songThreshold read.
            val sdkConfigJson = FirebaseRemoteConfig.getInstance().getString("switch_config").toString()

            return try {
                val type = MaxClickTypeToken().type
                val maxClickConfig: Map<String, Any>? =
                    Gson().fromJson(sdkConfigJson, type)

                if (maxClickConfig != null && maxClickConfig.containsKey("max_click")) {
                    // For a Map<String, Any>, Gson parses JSON numbers as Double, so {"max_click":
                    // 25} yields 25.0 and then 25, and 25.9 truncates to 25. A non-numeric value
                    // fails the cast and ends in the catch, which returns 20.
                    val maxClickDouble: Double = maxClickConfig["max_click"] as Double
                    maxClickDouble.toInt()
                } else {
                    20
                }
            } catch (e: Exception) {
                Logger.exception(e, "Error while parsing max_click switch_config from remote config")
                20
            }
        }

    val metaMatchingBatchSize: Int
        get() =
            try {
                // Any exception from the lookup or the conversion returns the fallback 5.
                FirebaseRemoteConfig.getInstance().getValue("meta_matching_batch_size").asLong().toInt()
            } catch (e: Exception) {
                Logger.exception(e, "Error while parsing meta_matching_batch_size from remote config")
                5
            }

    /**
     * Unlike metaMatchingBatchSize, this getter has no fallback, so an exception from the lookup
     * reaches the caller.
     */
    val otpStartIndex: Int
        get() = FirebaseRemoteConfig.getInstance().getValue("otp_start_index").asLong().toInt()

    val playerBufferConfig: Map<String, Int>
        get() {
            // A new map is built on every read. For example, {"max_buffer_ms": 400000} gives min
            // 150000, max 400000 and the two playback values unchanged.
            val bufferConfig = HashMap<String, Int>()
            // Initiate to default values first
            bufferConfig["min_buffer_ms"] = 150000
            bufferConfig["max_buffer_ms"] = 360000
            bufferConfig["buffer_for_playback_ms"] = 2500
            bufferConfig["buffer_for_playback_after_rebuffer_ms"] = 5000
            // Overwrite values from Remote Config
            val bufferDataJson = FirebaseRemoteConfig.getInstance().getString("player_buffer_data").toString()
            try {
                val type = BufferDataTypeToken().type
                val bufferData: Map<String, Any>? =
                    Gson().fromJson(bufferDataJson, type)
                if (bufferData != null) {
                    if (bufferData.containsKey("min_buffer_ms")) {
                        bufferConfig["min_buffer_ms"] =
                            (bufferData["min_buffer_ms"] as Double).toInt()
                    }
                    if (bufferData.containsKey("max_buffer_ms")) {
                        bufferConfig["max_buffer_ms"] =
                            (bufferData["max_buffer_ms"] as Double).toInt()
                    }
                    if (bufferData.containsKey("buffer_for_playback_ms")) {
                        bufferConfig["buffer_for_playback_ms"] =
                            (bufferData["buffer_for_playback_ms"] as Double).toInt()
                    }
                    if (bufferData.containsKey("buffer_for_playback_after_rebuffer_ms")) {
                        bufferConfig["buffer_for_playback_after_rebuffer_ms"] =
                            (bufferData["buffer_for_playback_after_rebuffer_ms"] as Double).toInt()
                    }
                }
            } catch (e: Exception) {
                // Keys are applied in order, so if one value fails its cast, keys copied before it
                // keep their remote values and the rest keep their defaults. The exception itself
                // is not logged.
                Logger.error("Error while parsing bufferData from remote config")
            }
            return bufferConfig
        }

    val softUpdate: String
        get() = FirebaseRemoteConfig.getInstance().getString("soft_update")

    val hardUpdate: String
        get() = FirebaseRemoteConfig.getInstance().getString("hard_update")
    val songThreshold: Int
        get() {
            val sdkConfigJson = FirebaseRemoteConfig.getInstance().getString("switch_config").toString()

            return try {
                // Parsed the same way as maxClick, from the same switch_config JSON, but the
                // fallback is 10 when song_threshold is absent, unparsable or not a number.
                val type = SongThresholdTypeToken().type
                val songThresholdConfig: Map<String, Any>? =
                    Gson().fromJson(sdkConfigJson, type)

                if (songThresholdConfig != null && songThresholdConfig.containsKey("song_threshold")) {
                    val songThresholdDouble: Double = songThresholdConfig["song_threshold"] as Double
                    songThresholdDouble.toInt()
                } else {
                    10
                }
            } catch (e: Exception) {
                Logger.exception(e, "Error while parsing song_threshold switch_config from remote config")
                10
            }
        }

    val faqUrlEnglish: String
        get() = FirebaseRemoteConfig.getInstance().getString("url_faq_english")

    val faqUrlHindi: String
        get() = FirebaseRemoteConfig.getInstance().getString("url_faq_hindi")

    val privacyPolicyUrl: String
        get() = FirebaseRemoteConfig.getInstance().getString("url_privacy_policy")

    val termsOfUseUrl: String
        get() = FirebaseRemoteConfig.getInstance().getString("url_terms_of_use")

    val isPrecachingEnabled: Boolean
        get() {
            // Reads the same player_buffer_data JSON as playerBufferConfig.
            val bufferDataJson = FirebaseRemoteConfig.getInstance().getString("player_buffer_data").toString()
            var isPrecachingEnabled = true
            try {
                val type = PrecachingTypeToken().type
                val bufferData: Map<String, Any>? =
                    Gson().fromJson(bufferDataJson, type)
                if (bufferData != null) {
                    if (bufferData.containsKey("is_precaching_enabled")) {
                        // Only a JSON boolean passes this cast. Any other value, including null,
                        // throws into the catch and leaves the result true.
                        isPrecachingEnabled = bufferData["is_precaching_enabled"] as Boolean
                    }
                }
            } catch (e: Exception) {
                Logger.exception(e, "Error while parsing bufferData from remote config")
            }
            return isPrecachingEnabled
        }
    val appsFlyerSongSpan: Int
        get() = FirebaseRemoteConfig.getInstance().getLong("appsflyer_song_span").toInt()
    val appsFlyerTimeSpan: Int
        get() = FirebaseRemoteConfig.getInstance().getLong("appsflyer_time_span").toInt()

    val appsFlyerAirtelTimeSpan: Int
        get() = FirebaseRemoteConfig.getInstance().getLong("appsflyer_airtel_time_span").toInt()
    val appsFlyerAirtelSongSpan: Int
        get() = FirebaseRemoteConfig.getInstance().getLong("appsflyer_airtel_song_span").toInt()



    /**
     * Settings and defaults are applied before monitoring starts, so reads made before the first
     * activated fetch see RemoteConfigDefaults values.
     */
    fun initialize(context: Context) {
        connectivityMonitor = ConnectivityMonitor.getInstance(context)

        val builder = FirebaseRemoteConfigSettings.Builder()
        builder.setDeveloperModeEnabled(false)
        val configSettings = builder.build()
        FirebaseRemoteConfig.getInstance().setConfigSettings(configSettings)

        FirebaseRemoteConfig.getInstance().setDefaults(RemoteConfigDefaults.remote_config_defaults)

        // This callback may run on every connectivity change. The checks below decide whether a
        // given event starts a fetch.
        connectivityMonitor.startMonitoring { connected ->
            Logger.debug(connected.toString())
            if (connected && !configFetched && !fetchInProgress) {
                // The flag is set before fetchConfig, so another online event that arrives before
                // completion sees the fetch as running.
                fetchInProgress = true
                fetchConfig()
            }
        }
    }

    /**
     * Looks hostId up in the base_urls JSON object of strings, so {"a": "u"} with hostId a returns
     * u. An unknown hostId, a value failing isNonEmpty, a null parse result or malformed JSON each
     * return defaultUrl.
     */
    fun getBaseUrl(hostId: String, defaultUrl: String): String {
        val json = FirebaseRemoteConfig.getInstance().getString("base_urls").toString()
        return try {
            val type = StringMapTypeToken().type
            val baseUrls: Map<String, String>? =
                Gson().fromJson(json, type)
            if (baseUrls != null && baseUrls.containsKey(hostId) && baseUrls[hostId].isNonEmpty()) {
                baseUrls[hostId]!!
            } else {
                defaultUrl
            }
        } catch (e: Exception) {
            Logger.error("Error while parsing baseUrls from remote config")
            defaultUrl
        }
    }

}
