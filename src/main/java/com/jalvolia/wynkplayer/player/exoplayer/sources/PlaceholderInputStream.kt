/*
 * An InputStream whose read and close each throw a NullPointerException.
 */
package com.jalvolia.wynkplayer.player.exoplayer.sources

import java.io.InputStream

class PlaceholderInputStream : InputStream() {

    override fun close() {
        throw null!!
    }

    override fun read(): Int {
        throw null!!
    }
}
