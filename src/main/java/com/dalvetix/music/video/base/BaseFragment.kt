package com.dalvetix.music.video.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.dalvetix.music.video.events.BaseDownloadFragment

/**
 * Base of the app's screens: a BaseDownloadFragment named by its fragment tag, whose screen events
 * can be switched off, and which hears of new arguments through onNewBundle.
 */
abstract class BaseFragment : BaseDownloadFragment() {

    @LayoutRes
    abstract fun getLayoutID(): Int

    abstract fun getFragmentTag(): String

    open fun shouldSendScreenEvents(): Boolean = true

    /**
     * Called with the arguments merged into this fragment when it is shown again.
     */
    open fun onNewBundle(bundle: Bundle?) {}

    final override fun getLayoutId(): Int = getLayoutID()

    final override fun isScreenTrackingEnabled(): Boolean = shouldSendScreenEvents()

    override fun mergeArguments(args: Bundle?) {
        super.mergeArguments(args)
        onNewBundle(args)
    }

    fun getCachedView(id: Int): View? = view?.findViewById(id)
}
