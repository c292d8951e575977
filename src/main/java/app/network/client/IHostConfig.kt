/*
 * Maps a host id to its base url; WynkNetworkClient.getService requires a non-empty result.
 */
package app.network.client

interface IHostConfig {
    fun getHostUrl(hostId: String): String
}
