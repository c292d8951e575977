/*
 * Default host table used when no stored config exists: eleven ids, each mapped to the URL
 * HostConfig.selectEndpoint picks for it, with keys matching the ids that selectEndpoint
 * recognises.
 */
package app.data.resource

class HostConfigMap(private val hostConfig: HostConfig) : HashMap<String, String>() {
    /**
     * Filled once during construction, so the URLs reflect the server environment at that moment
     * and later environment changes are not seen by this map.
     */
    init {
        put("content", hostConfig.selectEndpoint("content"))
        put("reco", hostConfig.selectEndpoint("reco"))
        put("layout", hostConfig.selectEndpoint("layout"))
        put("stats", hostConfig.selectEndpoint("stats"))
        put("api", hostConfig.selectEndpoint("api"))
        put("on_device", hostConfig.selectEndpoint("on_device"))
        put("user_api", hostConfig.selectEndpoint("user_api"))
        put("user_content", hostConfig.selectEndpoint("user_content"))
        put("search", hostConfig.selectEndpoint("search"))
        put("account", hostConfig.selectEndpoint("account"))
        put("secure", hostConfig.selectEndpoint("secure"))

    }
}
