/*
 * Resolves a host id to a base URL. At construction it reads a stored JSON host table; a non-empty
 * one is parsed into the map as is, while a missing or empty one is replaced by a HostConfigMap
 * that fills every id from selectEndpoint. Each endpoint method picks a release URL when
 * ServerEnvironment reports RELEASE and a staging URL otherwise, so the defaults depend on the
 * environment at construction time. getHostUrl only reads the map built then.
 */
package app.data.resource

import android.text.TextUtils
import app.network.client.IHostConfig
import app.data.remote.headers.ApiUrls
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.core.util.ServerEnvironment
import org.json.JSONObject

class HostConfig(private val isDebug: Boolean) : IHostConfig {
    /**
     * Replaced entirely by loadConfig during init; getHostUrl reads it afterwards.
     */
    private var hosts: HashMap<String, String> = HashMap()
    private var configJson: String?
    override fun getHostUrl(hostId: String): String {
        // Only ids in the loaded map resolve; a parsed JSON config that lacks an id makes this
        // throw rather than fall back to selectEndpoint.
        if (!hosts.containsKey(hostId)) {
            throw IllegalStateException("Host Id is not present in config")
        }
        return hosts[hostId]!!
    }

    /**
     * Both "api" and any unknown id get the default API URL, so a misspelled id silently resolves
     * there.
     */
    internal fun selectEndpoint(id: String): String {
        return when (id) {
            "user_content" -> userContentEndpoint()
            "account" -> accountEndpoint()
            "layout" -> layoutEndpoint()
            "search" -> searchEndpoint()
            "on_device" -> onDeviceEndpoint()
            "secure" -> secureEndpoint()
            "user_api" -> userApiEndpoint()
            "reco" -> recoEndpoint()
            "stats" -> statsEndpoint()
            "content" -> contentEndpoint()
            "api" -> defaultEndpoint()
            else -> defaultEndpoint()
        }
    }

    /**
     * JSONObject throws JSONException on malformed text, which propagates out of the constructor.
     */
    private fun loadConfig(configJson: String?) {
        if (!TextUtils.isEmpty(configJson)) {
            val configJsonObject = JSONObject(configJson)
            hosts =
                JsonUtils.toMapOrEmpty(configJsonObject) as HashMap<String, String>
        } else {
            hosts = emptyConfig()

        }
    }

    /**
     * HostConfigMap calls back into selectEndpoint while this object is still in its init block;
     * that works because the endpoint methods read only isDebug, already set by the constructor,
     * and ServerEnvironment.
     */
    private fun emptyConfig(): HashMap<String, String> {
        return HostConfigMap(this)
    }

    /**
     * In RELEASE a debug build uses the account URL and any other build the secure endpoint, which
     * is itself the release secure URL; every other environment gets the staging URL.
     */
    private fun accountEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> if (isDebug) {
                ApiUrls.accountUrl
            } else secureEndpoint()

            else -> ApiUrls.stageUrl
        }
    }

    private fun contentEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.contentUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun statsEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.statsUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun defaultEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.apiUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun layoutEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.layoutUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun onDeviceEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.onDeviceUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun recoEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.recoUrl
            else -> ApiUrls.stageUrl
        }
    }

    /**
     * Unlike the other endpoints, non-release search goes to the staging dev URL instead of the
     * staging URL.
     */
    private fun searchEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.searchUrl
            else -> ApiUrls.stagingDevUrl
        }
    }

    private fun secureEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.secureUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun userApiEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.userApiUrl
            else -> ApiUrls.stageUrl
        }
    }

    private fun userContentEndpoint(): String {
        return when (ServerEnvironment.getEnvironment()) {
            ServerEnvironment.Environment.RELEASE -> ApiUrls.userContentUrl
            else -> ApiUrls.stageUrl
        }
    }

    /**
     * Runs after hosts has its empty default, so loadConfig's assignment is the one kept.
     */
    init {
        configJson = CorePrefManager.getInstance().getHostConfig()
        loadConfig(configJson)
    }
}
