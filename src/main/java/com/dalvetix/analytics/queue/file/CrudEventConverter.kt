/*
 * Converts CRUD event batches to and from encoded protobuf bytes for the file-backed queue. It
 * uses the generated ADAPTER in both directions and keeps a reference to its queue only for
 * logging.
 */
package com.dalvetix.analytics.queue.file

import com.dalvetix.analytics.AnalyticsLog
import com.dalvetix.analytics.proto.CrudEvents as CRUDEvents
import com.dalvetix.analytics.store.exception.ConverterException
import java.io.IOException
import java.io.OutputStream

internal class CrudEventConverter(private val queue: FileEventQueue) : TapeFile.Converter<CRUDEvents> {


    @Throws(IOException::class)
    override fun toStream(crudEvents: CRUDEvents, bytes: OutputStream) {
        bytes.write(CRUDEvents.ADAPTER.encode(crudEvents))
    }

    override fun fromBytes(bytes: ByteArray): CRUDEvents {
        try {
            return CRUDEvents.ADAPTER.decode(bytes)
        } catch (ex: Exception) {
            AnalyticsLog.logException(FileEventQueue.getTag(queue), "Failed to parse message", ex)
            throw ConverterException("Failed to parse message")
        }
    }
}
