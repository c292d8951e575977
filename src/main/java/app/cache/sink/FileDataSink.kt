package app.cache.sink

import com.google.android.exoplayer2.upstream.DataSpec
import java.io.File
import java.io.FileOutputStream

/**
 * Writes to the local file named by the opened spec's URI, creating its folders; a new open
 * truncates the file.
 */
class FileDataSink : FlushableDataSink {
    private var out: FileOutputStream? = null

    override fun open(dataSpec: DataSpec) {
        val file = File(dataSpec.uri.path!!)
        file.parentFile?.mkdirs()
        out = FileOutputStream(file)
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out!!.write(buffer, offset, length)
    }

    override fun flush() {
        out?.flush()
    }

    override fun close() {
        out?.let {
            out = null
            it.close()
        }
    }
}
