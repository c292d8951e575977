/*
 * Wraps another data source and reopens it after an IOException, leaving the decision to stop to
 * RetryPolicy. Each failure closes the upstream, calls onError and retries, so retrying ends only
 * when onError throws. A successful open or read calls reset. open records the spec and its start
 * position, read advances that position by the bytes returned, and a failed read reopens from that
 * position before reading again.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Assertions
import app.log.Logger
import java.io.IOException

class RetryDataSource(upstream: AbstractDataSource, retryPolicy: RetryPolicy) : AbstractDataSource() {
    private var LOG_TAG = "RETRY_DATA_SOURCE"
    private var mReadPosition: Long = 0
    private var mDataSpec: DataSpec? = null
    private val mUpstream: AbstractDataSource = Assertions.checkNotNull(upstream)
    private val mRetryPolicy: RetryPolicy = Assertions.checkNotNull(retryPolicy)

    interface RetryPolicy {
        @Throws(IOException::class)
        fun onError(e: IOException)

        fun reset()
    }

    /**
     * Listeners are not forwarded to the upstream source.
     */
    override fun addTransferListener(transferListener: TransferListener) {
        //noop
    }

    /**
     * An IOException from close is dropped so the retry can continue.
     */
    private fun safeClose() {
        try {
            close()
        } catch (e: IOException) {
            //swallow
        }

    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        super.open(dataSpec)
        var length: Long = 0

        try {
            Logger.tag(LOG_TAG).d("$dataSpec")
            length = mUpstream.open(dataSpec)
            Logger.tag(LOG_TAG).d("length = $length")
            mRetryPolicy.reset()
            // mDataSpec is set only after a successful open, so read can retry only after one has
            // succeeded.
            mDataSpec = dataSpec
            mReadPosition = dataSpec.position
            Logger.tag(LOG_TAG).d("readPosition = $mReadPosition")
        } catch (e: IOException) {
            safeClose()
            mRetryPolicy.onError(e)
            Logger.tag(LOG_TAG).d("safeclose in catch")

            length = open(dataSpec)
        }

        return length
    }

    @Throws(IOException::class)
    override fun close() {
        mUpstream.close()
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        var length = 0
        try {
            Logger.tag(LOG_TAG).d("starting read")
            length = mUpstream.read(buffer, offset, readLength)
            Logger.tag(LOG_TAG).d("length $length")
            mRetryPolicy.reset()
            mReadPosition += length.toLong()
        } catch (e: IOException) {
            safeClose()
            mRetryPolicy.onError(e)
            // Resumes at mReadPosition: for a spec starting at 0 after 400 bytes have been read,
            // the new spec starts at 400.
            open(createRetryDataSpec(mDataSpec!!, mReadPosition))
            length = read(buffer, offset, readLength)
        }

        return length
    }

    private fun createRetryDataSpec(dataSpec: DataSpec, position: Long): DataSpec {
        // With a known length, the remaining bytes are length minus the bytes read since the spec's
        // position. For example, a spec
        // from 0 with length 1000 resumed at 400 requests 600.
        val length = if (dataSpec.length == C.LENGTH_UNSET.toLong()) C.LENGTH_UNSET.toLong() else dataSpec.length - (position - dataSpec.position)
        // The URI, key, flags and absoluteStreamPosition are carried over; only position and
        // length change.
        return DataSpec(dataSpec.uri, dataSpec.absoluteStreamPosition, position, length, dataSpec.key, dataSpec.flags)
    }
}
