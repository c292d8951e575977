/*
 * Starts the launcher flow. On creation it gets the LauncherViewModel and hands it the router. If
 * observeAccount returns true, it logs the permission status and launches with the intent's data
 * URI and action. When a fragment closes, the flow launches again with that fragment's extras.
 */
package com.dalvetix.music.video.features.launcher.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.di.player.ui.LauncherViewModel
import com.dalvetix.music.video.listeners.FragmentClosedListener

class LauncherActivity: BaseActivity(), FragmentClosedListener {

    /**
     * Both lateinit fields must be assigned before onCreated runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var launcherActivityRouter: LauncherActivityRouter
    private lateinit var viewModel: LauncherViewModel

    override fun getLayoutID() = R.layout.activity_launcher

    override fun onFragmentClosed(extras: Bundle) {
        viewModel.launch(extras)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LauncherViewModel::class.java]
        viewModel.setLauncherActivityRouter(launcherActivityRouter)
        // A false return stops here, so onCreated does not launch.
        if (!viewModel.observeAccount()) {
            return
        }
        viewModel.logPermissionStatus()
        val extra = Bundle()
        extra.putString("uri_data", intent.data?.toString())
        extra.putString("uri_action", intent.action?.toString())
        viewModel.launch(extra)
    }

    override fun onDestroyed() {
    }

}
