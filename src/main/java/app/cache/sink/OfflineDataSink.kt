package app.cache.sink

import app.audio.cache.CipherFactory
import app.audio.cache.DataSpecUtils
import app.audio.cache.SongFileCache
import app.music.cache.CacheSpec
import app.player.PlayerApplication
import com.dalvetix.core.util.StorageHelper
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.File
import javax.crypto.Cipher

/**
 * Writes a downloaded song, encrypted, to its file in the first storage path, where
 * SongFileCache.findRentedFile finds it. With keepBackup the previous file is kept as ".bak"
 * until the new one is complete; without it the previous file is overwritten. The song is written
 * to a ".part" file that takes the song's name on close once flushed (the download's end), so a
 * download that stops on the way leaves no file under the song's id.
 */
class OfflineDataSink(private val songId: String, private val keepBackup: Boolean) : FlushableDataSink {
    private val file = File(
        StorageHelper.getStoragePaths(PlayerApplication.getInstance().getContext()).first(),
        SongFileCache.buildPath(CacheSpec.fromSongId(songId))
    )
    private val backup = File(file.path + ".bak")
    private val partial = File(file.path + ".part")
    private var complete = false
    private val sink = EncryptingDataSink(songId, CipherFactory.createCipher(Cipher.ENCRYPT_MODE), FileDataSink())

    override fun open(dataSpec: DataSpec) {
        if (keepBackup && file.exists()) file.renameTo(backup)
        sink.open(DataSpecUtils.withFileUri(partial, dataSpec))
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) = sink.write(buffer, offset, length)

    override fun flush() {
        sink.flush()
        complete = true
    }

    override fun close() {
        sink.close()
        if (complete) partial.renameTo(file) else partial.delete()
        if (!complete && keepBackup) backup.renameTo(file) else backup.delete()
    }
}
