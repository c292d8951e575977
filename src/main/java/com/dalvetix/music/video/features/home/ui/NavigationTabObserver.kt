/*
 * Keeps the bottom navigation's checked tab in step with the Screen carried by a Resource. Both
 * SUCCESS and ERROR results check the matching tab, so an error that carries a screen still moves
 * the selection.
 */
package com.dalvetix.music.video.features.home.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.screen.Screen

internal class NavigationTabObserver<T>(private val activity: HomeActivity) : Observer<Resource<out Screen>> {
    override fun onChanged(resource: Resource<out Screen>) {
        // Any other status is ignored.
        when (resource.status) {
            Status.SUCCESS, Status.ERROR -> {
                // A result without data returns early and leaves the checked tab unchanged.
                val screen = resource.data ?: return
                // Screens other than HOME, TRENDING and MY_MUSIC leave the selection as it is.
                when (screen) {
                    Screen.HOME -> {
                        activity.findViewById<BottomNavigationView>(ViewIds.navigation).menu.findItem(R.id.navigation_home).setChecked(true)
                    }

                    Screen.TRENDING -> {
                        activity.findViewById<BottomNavigationView>(ViewIds.navigation).menu.findItem(R.id.navigation_trending).setChecked(true)
                    }

                    Screen.MY_MUSIC -> {
                        activity.findViewById<BottomNavigationView>(ViewIds.navigation).menu.findItem(R.id.navigation_my_music).setChecked(true)
                    }

                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }
}
