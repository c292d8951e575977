/*
 * Streams a song's audio out of a local file cache, decrypting it through a CipherDataSource. open
 * chooses a cache spec, looks up the cached file and opens the decrypting source on it; read and
 * close then delegate to that source. musicSpec is set only in open, so open must run before read
 * or close. Any IOException from the cipher source removes the cached entry and is rethrown.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import app.audio.cache.AudioFileCache
import app.audio.cache.CipherFactory
import app.audio.cache.DataSpecUtils
import app.music.cache.CacheSpec
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import app.log.Logger
import java.io.IOException
import javax.crypto.Cipher

class CachedMusicDataSource(
  private val cache: AudioFileCache,
  private val songId: String,
  private val cacheOnly: Boolean,
  private val playerItemType: SourceType
) : AbstractDataSource() {

  private lateinit var musicSpec: CacheSpec

  private val cipherSource = CipherDataSource(
    CipherFactory.createCipher(Cipher.DECRYPT_MODE),
    CipherFactory.createKeySpec(),
    CipherFactory.createIv()
  )

  override fun open(dataSpec: DataSpec): Long {
    super.open(dataSpec)
    Logger.debug("open spec ${dataSpec.uri}")
    // HLS specs include the request URI, so each URI gets its own entry; other types use one spec
    // per song.
    musicSpec = if (playerItemType == SourceType.ONLINE_HLS) {
      CacheSpec.createHlsSpec(songId, dataSpec.uri)
    } else {
      CacheSpec.fromSongId(songId)
    }

    var cachedOnly = cacheOnly

    if(playerItemType == SourceType.ONLINE_HLS) {
      // For HLS, an already fully or partially cached spec forces a cache-only lookup, as if
      // cacheOnly were set.
      cachedOnly = cachedOnly || musicSpec.isFullyCached() || musicSpec.isPartiallyCached()
    }

    // A null file counts as a cache miss.
    val cachedFile = cache.getFile(musicSpec, cachedOnly)
      ?: throw SpecNotFoundException("Cache MISS $musicSpec", songId)

    return try {
      cipherSource.open(DataSpecUtils.withFileUri(cachedFile, dataSpec)).also {
        Logger.info("Cache HIT $musicSpec")
      }
    } catch (e: IOException) {
      // A file that cannot be opened is removed from the cache before the error propagates.
      cache.removeFile(musicSpec, false)
      throw e
    }
  }

  override fun close() {
    try {
      cipherSource.close()
    } catch (e: IOException) {
      Logger.info("removing cache file :: $musicSpec")
      cache.removeFile(musicSpec, true)
      throw e
    }
  }

  override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
    try {
      // Read errors also evict the entry.
      cipherSource.read(buffer, offset, readLength)
    } catch (e: IOException) {
      cache.removeFile(musicSpec, true)
      throw e
    }
}
