/*
 * Encrypts written bytes with the given cipher before they reach the downstream sink, by stacking
 * a CipherOutputStream on a DataSinkOutputStream. open opens the downstream at the DataSpec's
 * position, write encrypts through the stack, and close finishes the cipher. Failures are rethrown
 * as CryptoFailedException with the item id.
 */
package app.cache.sink

import app.audio.cache.DataSpecUtils
import com.google.android.exoplayer2.upstream.DataSpec
import com.jalvolia.wynkplayer.exceptions.CryptoFailedException
import java.io.OutputStream
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream

class EncryptingDataSink(private val itemId: String,
                         private val mCipher: Cipher,
                         private val mDownstream: FlushableDataSink) : FlushableDataSink {

    private var downstreamStream: OutputStream? = null
    private var cipherStream: CipherOutputStream? = null

    override fun open(dataSpec: DataSpec) {
        val position = dataSpec.position
        downstreamStream = DataSinkOutputStream(mDownstream,
                DataSpecUtils.withPosition(dataSpec, position))
        try {
            cipherStream = CipherOutputStream(downstreamStream, mCipher)
            // Once the cipher stream owns it, the field is cleared, so close's finally only closes
            // it when wrapping failed.
            downstreamStream = null
        } catch (e: Exception) {
            throw CryptoFailedException("Failed to encrypt", e, itemId)
        }
    }

    override fun close() {
        try {

            if (cipherStream != null) {
                // Closing the cipher stream writes its final block and closes the downstream
                // stream beneath it.
                cipherStream!!.close()
                cipherStream = null
            }
        } catch (e: Exception) {
            throw CryptoFailedException("Failed to encrypt", e, itemId)
        } finally {
            downstreamStream?.let {
                it.close()
                downstreamStream = null
            }
        }
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        try {
            // Writing before open fails on !!, and that error is also rethrown as
            // CryptoFailedException.
            cipherStream!!.write(buffer, offset, length)
        } catch (e: Exception) {
            throw CryptoFailedException("Failed to encrypt", e, itemId)
        }
    }

    override fun flush() {
        // Flushes the downstream sink directly, not through the cipher stream.
        mDownstream.flush()
    }
}
