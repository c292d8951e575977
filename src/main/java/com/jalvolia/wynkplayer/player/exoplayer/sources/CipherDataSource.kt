/*
 * Decrypts a local file for a spec's range through a CipherInputStream. open initialises the
 * shared cipher, reads and discards decrypted bytes up to the spec's position, and keeps the
 * stream. read then pulls from that stream, and close drops it. The length is the spec's length
 * when set, otherwise the bytes from the position to the end of the file.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Reads a local file encrypted with the given key and iv, decrypting from the spec's position.
 */
class CipherDataSource(
    private val cipher: Cipher,
    private val keySpec: SecretKeySpec,
    private val iv: IvParameterSpec
) : AbstractDataSource() {

    private var inputStream: InputStream? = null

    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)
        val file = File(dataSpec.uri.path!!)
        // Re-initialising on every open resets the cipher, so each open decrypts from the start of
        // the file with the same iv.
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
        val stream = CipherInputStream(FileInputStream(file), cipher)
        // CTR output must be produced to move on, so skipped bytes are decrypted and dropped.
        val skipBuffer = ByteArray(8192)
        var toSkip = dataSpec.position
        while (toSkip > 0) {
            // Each step is capped at the buffer size. For example, position 20000 reads 8192, 8192
            // and then 3616 bytes.
            val read = stream.read(skipBuffer, 0, minOf(toSkip, skipBuffer.size.toLong()).toInt())
            // A position past the end of the file stops at end of stream instead of looping
            // forever.
            if (read < 0) break
            toSkip -= read
        }
        inputStream = stream
        // For example, a 10000-byte file opened at position 4000 with an unset length reports
        // 6000.
        return if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else file.length() - dataSpec.position
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0 without reading, so it is never mistaken for end of
        // input.
        if (length == 0) return 0
        return inputStream!!.read(buffer, offset, length).let { if (it == -1) C.RESULT_END_OF_INPUT else it }
    }

    override fun close() {
        inputStream?.let {
            // The field is cleared before closing, so a second close, or one after a failed close,
            // does nothing.
            inputStream = null
            it.close()
        }
    }
}
