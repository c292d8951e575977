/*
 * Holds the base URL for each backend service, each looked up by key through
 * RemoteConfigManager.getBaseUrl with a fallback URL as the second argument. Retrofit requires a
 * base URL to end in a slash, and every fallback here does.
 */
package app.data.remote.headers

import app.remoteconfig.RemoteConfigManager

/**
 * Each val is computed once, when the object is first accessed, so a remote config change made
 * later doesn't reach these fields while the process lives.
 */
object ApiUrls {
    val stageUrl = RemoteConfigManager.getBaseUrl("stage", "http://stage.musicapp.example/")
    val stagingDevUrl = RemoteConfigManager.getBaseUrl("staging_dev", "http://stagingdev.musicapp.example/")
    /**
     * The api and account keys share the same fallback host.
     */
    val apiUrl = RemoteConfigManager.getBaseUrl("api", "https://api.musicapp.example/")
    val accountUrl = RemoteConfigManager.getBaseUrl("account", "https://api.musicapp.example/")
    val layoutUrl = RemoteConfigManager.getBaseUrl("layout", "https://layout.musicapp.example/")
    val statsUrl = RemoteConfigManager.getBaseUrl("stats", "https://stats.musicapp.example/")
    val searchUrl = RemoteConfigManager.getBaseUrl("search", "https://search.musicapp.example/")
    val userContentUrl = RemoteConfigManager.getBaseUrl("user_content", "https://usercontent.musicapp.example/")
    val contentUrl = RemoteConfigManager.getBaseUrl("content", "https://content.musicapp.example/")
    val recoUrl = RemoteConfigManager.getBaseUrl("reco" , "https://reco.musicapp.example/")
    val onDeviceUrl = RemoteConfigManager.getBaseUrl("on_device" , "https://ondevice.musicapp.example/")
    val userApiUrl = RemoteConfigManager.getBaseUrl("user_api" , "https://userapi.musicapp.example/")
    val secureUrl = RemoteConfigManager.getBaseUrl("secure" , "https://secure.musicapp.example/")
}
