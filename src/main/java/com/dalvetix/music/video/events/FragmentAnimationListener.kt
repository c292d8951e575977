package com.dalvetix.music.video.events

/**
 * Told how a fragment's enter/exit animation runs (BaseDownloadFragment.setListener). A fragment
 * shown without an animation reports onAnimationEnd at once; one shown with an enter animation
 * reports onShown when it ends, and either way the fragment is then open (its data loads).
 */
interface FragmentAnimationListener {
    fun openedWithoutAnimation()

    fun onEnterAnimationEnded()

    fun onAnimationEnd() = openedWithoutAnimation()

    fun onShown() = openedWithoutAnimation()

    fun onShowing() {}

    fun onHiding() {}

    fun onHidden() {}

    fun onRepeat() {}
}
