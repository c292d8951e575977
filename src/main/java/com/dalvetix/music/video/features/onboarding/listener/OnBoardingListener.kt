/*
 * Receives taps on onboarding rows; onHeaderHiddenFromScreen is optional and defaults to doing
 * nothing.
 */
package com.dalvetix.music.video.features.onboarding.listener

import android.os.Bundle

interface OnBoardingListener {
    fun onItemClick(position: Int, extras: Bundle ?= null)
    fun onHeaderHiddenFromScreen(status: Boolean) {}
}
