/*
 * Lets a component rebuild its state from a saved Android Bundle.
 */
package com.dalvetix.music.video.callback

import android.os.Bundle

interface StateRestorable {
    fun restoreState(state: Bundle)
}
