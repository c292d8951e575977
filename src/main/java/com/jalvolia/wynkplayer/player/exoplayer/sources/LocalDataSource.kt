/*
 * Reads a downloaded song. The song's file is looked up once, when the source is constructed, and
 * every open is passed to a CipherDataSource with the spec pointed at that file. read and close
 * forward to it unchanged.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import app.audio.cache.CipherFactory
import app.audio.cache.DataSpecUtils
import app.audio.cache.SongFileCache
import app.player.PlayerApplication
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import java.io.File
import javax.crypto.Cipher

/**
 * Reads a downloaded song: the encrypted file SongFileCache finds for the id, decrypted on read.
 * Throws SpecNotFoundException when the song has no file.
 */
class LocalDataSource(private val songId: String, private val sourceType: SourceType) : AbstractDataSource() {

    /**
     * The lookup runs at construction, so a missing download fails when the source is built, not
     * at open; the exception carries the sourceType and songId.
     */
    private val file: File = SongFileCache.findRentedFile(songId, PlayerApplication.getInstance().getContext())
        ?.let { File(it) } ?: throw SpecNotFoundException("Downloaded song not found ($sourceType)", songId)

    /**
     * One cipher source is kept per instance; its cipher is re-initialised on each open.
     */
    private val cipherSource = CipherDataSource(
        CipherFactory.createCipher(Cipher.DECRYPT_MODE),
        CipherFactory.createKeySpec(),
        CipherFactory.createIv()
    )

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)
        // The base class gets the caller's spec; the cipher source gets a copy rewritten to this
        // file's URI.
        return cipherSource.open(DataSpecUtils.withFileUri(file, dataSpec))
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) = cipherSource.read(buffer, offset, length)

    override fun close() = cipherSource.close()
}
