/*
 * Sends bottom navigation selections in HomeActivity to the matching Screen through
 * bottomNavUtils.
 */
package com.dalvetix.music.video.features.home.ui

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.screen.Screen

internal class HomeNavigationListener(private val activity: HomeActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The home, my music and trending ids navigate and return true so the item shows as selected;
     * any other id returns false without navigating.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> {
                // All three tabs pass null as the third argument and true as the last flag.
                activity.bottomNavUtils.navigateTo(activity, Screen.HOME.value, null, true)
                return true
            }
            R.id.navigation_my_music -> {
                activity.bottomNavUtils.navigateTo(activity, Screen.MY_MUSIC.value, null, true)
                return true
            }
            R.id.navigation_trending -> {
                activity.bottomNavUtils.navigateTo(activity, Screen.TRENDING.value, null, true)
                return true
            }
            else -> return false
        }
    }
}
