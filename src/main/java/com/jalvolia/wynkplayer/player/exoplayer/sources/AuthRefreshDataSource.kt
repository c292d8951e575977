/*
 * Wraps an HTTP data source so that an HLS stream with missing or rejected cookies is
 * re-authorized before or after the upstream open. open stores the spec and calls checkCookie,
 * which looks up cookies for its URI and, if there are none for a non-master URL, calls
 * refreshAuth. An HTTP failure from the upstream open triggers one refreshAuth and a recursive
 * open. refreshAuth fetches a new authorized URL and accepts it only if it is a master playlist on
 * the same host as the stored auth URL; it then clears the cached HLS entry and prefetches the
 * master. read and close pass straight through to the upstream source.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import android.net.Uri
import android.text.TextUtils
import app.core.WynkCore
import app.audio.cache.BitrateUtils
import app.audio.cache.SongFileCache
import app.music.cache.CacheSpec
import app.music.cache.MusicCache
import app.network.ApiUtils
import app.player.progress.ProgressListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.jalvolia.wynkplayer.cookiestore.CookieStoreProvider
import com.jalvolia.wynkplayer.cookiestore.CookieStoreWriter
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.exceptions.HostMismatchException
import app.log.Logger
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

class AuthRefreshDataSource(
        private val playerItem: PlayerItem, private val transferListener: TransferListener?, private val progressListener: ProgressListener?) : AbstractDataSource() {

    private val logTag = "REMOTE_DATA_SOURCE"
    /**
     * itemId and streamingUrl are copied from playerItem in init, and refreshAuth needs both to be
     * non-empty.
     */
    private val itemId: String
    private val streamingUrl: String?
    private val upstream: DefaultHttpDataSource
    /**
     * This class only ever increments it, so each instance refreshes and retries after an HTTP
     * failure at most once.
     */
    private var retryCount = 0

    /**
     * Checks only the last path segment: for /hls/master.m3u8 the ending is master.m3u8, so the
     * result is true. Throws if the URI has no path.
     */
    private fun isMasterUrl(uri: Uri): Boolean {
        val path = uri.path
        val ending = path!!.substring(path.lastIndexOf("/") + 1)
        return ending.contains("master")
    }
    private var eofReads = 0
    /**
     * Set at the start of each open; refreshAuth reads its host and getUri returns its URI, which
     * is null before the first open.
     */
    private var dataSpec: DataSpec? = null

    init {
        this.itemId = playerItem.itemId
        this.streamingUrl = playerItem.oStreamingUrl
        // The connect and read timeouts are both 20000 milliseconds.
        this.upstream = DefaultHttpDataSource(SongFileCache.userAgentStr, 20000, 20000)
        transferListener?.let { this.upstream.addTransferListener(it) }
    }

    @Throws(HostMismatchException::class)
    private fun refreshAuth() {
        Logger.d("COOKIE AUTH: Fetching auth again for cookie refresh")
        val oldAuthUrl = WynkCore.getInstance().getSongAuthUrlFromDb(itemId)

        // Without the stored auth URL there is no host to compare against, and without the
        // streaming URL no new auth can be requested.
        if (TextUtils.isEmpty(oldAuthUrl) || TextUtils.isEmpty(streamingUrl)) {
            Logger.e("COOKIE AUTH: not able to find expired auth")
            throw HostMismatchException("host mismatch for master while refreshing cookie", itemId)
        }

        // The host of the spec currently being opened is passed to the auth request; it is null
        // before the first open.
        val oldUrlHost = dataSpec?.uri?.host
        val authResponse = ApiUtils.fetchAuthorizedUrl(itemId, streamingUrl!!, oldUrlHost)
        authResponse.saveCookieIfRequired()
        Logger.d("COOKIE AUTH: Fetching master again")

        // only a master playlist url is accepted here
        if (TextUtils.isEmpty(authResponse.url) || !BitrateUtils.isMasterPlaylist(authResponse.url)) {
            Logger.e("COOKIE AUTH: auth failed/returned mp3 ${authResponse.url}")
            throw HostMismatchException("host mismatch for master while refreshing cookie", itemId)
        }

        val originalHost = Uri.parse(oldAuthUrl).host
        val newHost = Uri.parse(authResponse.url).host
        // Only a same-host URL is used; a different host ends in HostMismatchException, which open
        // rethrows instead of continuing.
        if (originalHost == newHost) {
            //delete the old one and pre-fetch only the master.
            val uri = Uri.parse(authResponse.url)
            MusicCache.removeFromCache(CacheSpec.createHlsSpec(itemId, uri), true)
            val spec2 = DataSpec(Uri.parse(authResponse.url), DataSpec.FLAG_ALLOW_GZIP)
            val writer = CookieStoreWriter(spec2, playerItem, this.transferListener)
            writer.prefetch()
        } else {
            //remove the cached entry for the new url before failing.
            val uri = Uri.parse(authResponse.url)
            MusicCache.removeFromCache(CacheSpec.createHlsSpec(itemId, uri), true)

            Logger.d("deleting the auth from RDS id=" + itemId)
            Logger.d("COOKIE AUTH: host mismatch")
            throw HostMismatchException("host mismatch for master while refreshing cookie", itemId)
        }
    }

    private fun checkCookie() {
        try {
            val store = CookieStoreProvider.getInstance().getCookieStore()
            // Cookies are looked up for the exact URI being opened; a malformed URI is printed and
            // the open goes on without a refresh.
            val cookies = store.get(URI(dataSpec!!.uri.toString()))
            if (cookies.isEmpty()) {
                if (!isMasterUrl(dataSpec!!.uri) && !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(streamingUrl)) {
                    refreshAuth()
                }
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        /*Implement cookie validation. If cookies are revoked/expired, then we need to authorize
                the song again to get new cookies.*/
        this.dataSpec = dataSpec

        // A HostMismatchException is rethrown and fails the open, while any other failure in the
        // cookie check is printed and ignored.
        try {
            checkCookie()
        } catch (e: HostMismatchException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            Logger.d("COOKIE AUTH: Pre Fetching " + dataSpec.uri + " :thread hashcode=" + Thread.currentThread().hashCode())
            val length = upstream.open(dataSpec)
            progressListener?.onLengthResolved(length)
            Logger.d("Fetching " + dataSpec.uri + " : " + length)
            return length
        } catch (e: HttpDataSource.HttpDataSourceException) {
            if (retryCount < 1) {
                retryCount = retryCount + 1
                try {
                    refreshAuth()
                    Logger.d("Fetched master")
                    val oldUri = dataSpec.uri
                    // After a refresh, a master URL is replaced by the auth URL now stored for the
                    // item, and other URLs are reopened unchanged. The recursive open repeats the
                    // cookie check, but with retryCount at 1 it cannot retry again.
                    if (isMasterUrl(oldUri)) {
                        val url = WynkCore.getInstance().getSongAuthUrlFromDb(itemId)
                        val spec2 = DataSpec(Uri.parse(url), DataSpec.FLAG_ALLOW_GZIP)
                        return open(spec2)
                    } else {
                        return open(dataSpec)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    throw ex
                }

            } else {
                // On the second HTTP failure a 403 is thrown with an empty body; an exception
                // thrown inside a catch block is not handled by the later catch, so it reaches the
                // caller.
                Logger.d("in else throw")
                val headers = HashMap<String, List<String>>()
                throw HttpDataSource.InvalidResponseCodeException(403, null, null, headers, dataSpec, ByteArray(0))
            }
        } catch (e: Exception) {
            // Exceptions other than HttpDataSourceException from the upstream open are only
            // logged, and open then returns 0.
            Logger.d("This is an exception $e")
        }

        return 0
    }

    @Throws(IOException::class)
    override fun close() {
        upstream.close()
    }

    override fun getUri(): Uri? {
        return if (dataSpec == null) {
            null
        } else dataSpec!!.uri
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        val length = upstream.read(buffer, offset, readLength)
        if (length == C.RESULT_END_OF_INPUT && dataSpec != null) {
            eofReads = 0
        }
        return length
    }
}
