/*
 * Writes a song's bytes into an encrypted cache file and registers that file with the audio cache
 * on close. open picks a cache spec, resolves its file and opens the encrypting file sink on it.
 * write and flush pass straight through. close finishes the sink, then drops or stores the file.
 * cacheSpec and cacheFile hold only between open and close.
 */
package app.cache.sink

import app.audio.cache.AudioFileCache
import app.audio.cache.CipherFactory
import app.audio.cache.DataSpecUtils
import app.audio.cache.SongFileCache
import app.music.cache.CacheSpec
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import timber.log.Timber
import java.io.File
import javax.crypto.Cipher

class CachingDataSink(private val cache: AudioFileCache,
                      private val songId: String,
                      private val playerItemType: SourceType) : FlushableDataSink {
    private var cacheSpec: CacheSpec? = null
    private var cacheFile: File? = null
    private var cipher = CipherFactory.createCipher(Cipher.ENCRYPT_MODE)

    /**
     * The cipher!! throws at construction if the factory returned no cipher, and this one cipher
     * serves every open of this instance.
     */
    private val sink: FlushableDataSink = EncryptingDataSink(songId, cipher!!, FileDataSink())

    private fun reset() {
        cacheSpec = null
        cacheFile = null
    }

    override fun open(dataSpec: DataSpec) {
        // Clears any spec and file left by an open that was never closed.
        reset()
        var cacheSpec: CacheSpec? = null

        // HLS items get a spec tied to the request URI, while other items share one spec per song
        // id.
        cacheSpec = if (playerItemType == SourceType.ONLINE_HLS) {
            CacheSpec.createHlsSpec(songId, dataSpec.uri)
        } else {
            CacheSpec.fromSongId(songId)
        }

        // Besides rewriting the DataSpec to the cache file's URI, this sets cacheFile, which close
        // needs later.
        val dataSpec = createCacheSink(cacheSpec, dataSpec)
        Timber.d("dataspec create cache data sink :" + dataSpec)
        sink.open(dataSpec)
        // The field is set only after the sink opened, so a failed open leaves it null and close
        // stores nothing.
        this.cacheSpec = cacheSpec
    }

    override fun close() {
        try {
            sink.close()
            // Nothing is kept when open did not complete.
            if (cacheSpec == null || cacheFile == null) return

            cacheSpec?.let {
                // Streamed entries under 1 KB are dropped instead of being stored
                if (cacheSpec!!.isStreamed && cacheFile!!.length() < 1024) {
                    cacheFile?.let { it1 -> it1.delete() } ?: throw NullPointerException()
                    return
                } else {
                    Timber.d("close cache data sink :" + cacheSpec)
                    cacheSpec?.let {
                        // Runs after sink.close, so the cipher's final bytes are already in the
                        // file when it is stored.
                        cache.storeFile(it, cacheFile);
                        Timber.d("musicSpec :" + cacheSpec + "" + " file : " + cacheFile!!.absolutePath);
                    }
                            ?: throw NullPointerException()
                    return
                }


            }

        } finally {
            // In finally, so state is cleared even when closing or storing throws.
            reset()
        }
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        sink.write(buffer, offset, length)
    }


    override fun flush() {
        sink.flush()
    }

    private fun createCacheSink(spec: CacheSpec, dataSpec: DataSpec?): DataSpec {
        val key = SongFileCache.buildPath(spec)
        cacheFile = cache.resolveFile(key)

        // A spec the cache cannot map to a file fails the write with SpecNotFoundException.
        if (cacheFile == null)
            throw SpecNotFoundException("Write failed in cache " + spec, songId)
        return DataSpecUtils.withFileUri(cacheFile!!, dataSpec!!)
    }
}
