package com.dalvetix.music.video.events

/**
 * Told how a fragment's enter/exit animation runs (BaseDownloadFragment.setListener). A fragment
 * shown without an animation reports onAnimationEnd at once.
 */
interface FragmentAnimationListener {
    fun openedWithoutAnimation()

    fun onEnterAnimationEnded()

    fun onAnimationEnd() = openedWithoutAnimation()

    fun onShown() = onEnterAnimationEnded()

    fun onShowing() {}

    fun onHiding() {}

    fun onHidden() {}

    fun onRepeat() {}
}
