/*
 * Adapts a DataSink to OutputStream: the constructor opens the sink, every write overload ends in
 * its three-argument write, and close closes it.
 */
package app.cache.sink

import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.OutputStream

class DataSinkOutputStream(private val mDataSink: DataSink,
                           dataSpec: DataSpec) : OutputStream() {

    private val singleByteBuffer: ByteArray

    init {
        mDataSink.open(dataSpec)
        singleByteBuffer = ByteArray(1)
    }

    override fun close() {
        mDataSink.close()
    }

    override fun write(b: Int) {
        // Keeps only the low 8 bits, for example 0x1FF becomes 0xFF.
        singleByteBuffer[0] = (b and 0xFF).toByte()
        write(singleByteBuffer)
    }

    override fun write(buffer: ByteArray) {
        write(buffer, 0, buffer.size)
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        mDataSink.write(buffer, offset, length)
    }
}
