/*
 * Base for the data sources here: open records the request so getUri can report its URI until the
 * next open, and any added transfer listener is ignored.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

abstract class AbstractDataSource : DataSource {

    private var dataSpec: DataSpec? = null

    override fun addTransferListener(transferListener: TransferListener) = Unit

    override fun getUri(): Uri? = dataSpec?.uri

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        return 0L
    }

}
