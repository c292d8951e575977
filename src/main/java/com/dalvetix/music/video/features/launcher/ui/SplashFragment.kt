/*
 * Runs the splash screen: it sets up the view model with the router and deeplink arguments, then
 * starts the launch flow, which may ask for storage permission. Every permission outcome, whether
 * granted, denied, dismissed or permanently denied, ends in viewModel.dispatchNextStep, so launch
 * goes on without the permission. The account result from the view model is handed to the host
 * activity through FragmentClosedListener, and errors or a loading timeout show a retry view. A
 * trip to system settings is tracked by userWentToSettingsScreen and finished in onResume.
 */
package com.dalvetix.music.video.features.launcher.ui

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.Resource
import com.dalvetix.core.permissions.OnPermissionRequestListener
import app.permission.Permission
import app.permission.PermissionChecks
import app.permission.PermissionManager
import app.data.resource.Status
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.di.player.ui.SplashViewModel
import com.dalvetix.music.video.listeners.DialogClickListener
import com.dalvetix.music.video.listeners.FragmentClosedListener
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.util.showShortToast
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_splash.*

class SplashFragment : BaseFragment(), LoadingTimeoutListener, View.OnClickListener, DialogClickListener, OnPermissionRequestListener {

    companion object {

        /**
         * A null bundle leaves arguments null, so the later uri_data and uri_action reads yield
         * null.
         */
        fun newInstance(bundle: Bundle?): SplashFragment {
            val fragment = SplashFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SplashViewModel
    private var userWentToSettingsScreen: Boolean = false
    @Inject
    lateinit var launcherActivityRouter: LauncherActivityRouter
    private var fragmentClosedListener: FragmentClosedListener? = null
    // Holds a single permission; the same array is used for the rationale check and for the
    // request, so both see the same permission.
    private val storagePermission = arrayOf(Permission.WRITE_EXTERNAL_STORAGE.permission)

    override fun getLayoutID(): Int = R.layout.fragment_splash

    override fun shouldSendScreenEvents(): Boolean = false

    override fun getFragmentTag(): String = SplashFragment::class.java.name

    override fun getScreen(): Screen = Screen.SPLASH

    // Dialog primary and secondary actions reuse the button handlers, and the permission callbacks
    // below forward the same way.
    override fun onPrimaryAction() = onPositiveButtonClick()

    override fun onSecondaryAction() = onNegativeButtonClick()

    override fun onPermissionGranted() = onGranted()

    override fun onPermissionDenied() = onDenied()

    override fun onPermissionDeniedPermanently() = onNeverAskAgain()

    override fun onPositiveButtonClick() {
        // When no rationale is due after an earlier request, the user is sent to system settings
        // instead of being asked again. The flag tells onResume to continue the flow on return.
        if (!PermissionChecks.shouldShowRationale(this, *storagePermission)
            && CorePrefManager.getInstance().isPermissionAskedBefore) {
            userWentToSettingsScreen = true
            launcherActivityRouter.openSystemSettingsScreen()
        } else {
            PermissionManager.requestPermissions(this, storagePermission, this)
        }
    }

    // Declining only shows a toast; the flow still moves on to the next step.
    override fun onNegativeButtonClick() {
        showShortToast(R.string.unable_play_mp3_without_permission)
        viewModel.dispatchNextStep()
    }

    override fun onGranted() {
        viewModel.dispatchNextStep()
    }

    // Hides the error views and calls resumeStep rather than restarting the launch from
    // handleLaunch.
    override fun onReload() {
        hide(tv_retry)
        hide(tv_error_text)
        viewModel.resumeStep()
    }

    // Called by pb_loading through the listener registered in onActivityCreated.
    override fun onTimeout() {
        showErrorView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel::class.java)
        // Router and deeplink are set before the observer and handleLaunch, so the view model
        // already has them when launch starts.
        viewModel.setLauncherActivityRouter(launcherActivityRouter)
        viewModel.setDeeplink(arguments?.getString("uri_data"), arguments?.getString("uri_action"))
        pb_loading.setOnLoadingTimeoutListener(this)
        tv_retry.setOnClickListener(this)
        // Statuses other than SUCCESS and ERROR fall through the when and change nothing on
        // screen.
        viewModel.observeAccount().observe(this, Observer<Resource<*>> {
            when (it.status) {
                Status.SUCCESS -> {
                    // A null or non-Bundle payload is replaced by an empty Bundle, so restoreState
                    // always gets a non-null Bundle.
                    val data = it.data as? Bundle
                    if (data == null) {
                        fragmentClosedListener?.restoreState(Bundle())
                    } else {
                        fragmentClosedListener?.restoreState(data)
                    }
                }
                Status.ERROR -> {
                    showErrorView()
                }
            }
        })
        // Runs after the observer is registered, so account results produced during launch are
        // observed.
        checkStoragePermissionRequired()
    }

    private fun checkStoragePermissionRequired() {
        val uriData = arguments?.getString("uri_data")

        // The fragment itself is passed so the view model can call back into it.
        viewModel.handleLaunch(uriData,this)
    }

    private fun showErrorView() {
        show(tv_retry)
        show(tv_error_text)
        // Connected network gives the generic error text; no active network or a disconnected one
        // gives the no-internet text.
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo?.isConnected == true) {
            tv_error_text.text = getString(R.string.error_something_went_wrong)
        } else {
            tv_error_text.text = getString(R.string.error_no_internet)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks FragmentClosedListener fails at once with
        // ClassCastException.
        if (context !is FragmentClosedListener) {
            throw ClassCastException("$context must implement FragmentClosedListener")
        }
        fragmentClosedListener = context
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_retry -> onReload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes the safe calls in the observer do nothing once detached.
        fragmentClosedListener = null
    }

    // Dismissing the dialog is treated the same as declining.
    override fun onDialogClose(dialog: Dialog?) {
        showShortToast(R.string.unable_play_mp3_without_permission)
        viewModel.dispatchNextStep()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager turns the raw result into the onPermissionGranted, onPermissionDenied
        // or onPermissionDeniedPermanently callbacks.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs only once per settings trip; other resumes skip this block.
        if (userWentToSettingsScreen) {
            userWentToSettingsScreen = false
            // initiate splash call again!
            if (!hasStoragePermission())
                showShortToast(R.string.unable_play_mp3_without_permission)
            else
                viewModel.sendSplashEvent()
            viewModel.dispatchNextStep()
        }
    }

    override fun onDenied() {
        showShortToast(R.string.unable_play_mp3_without_permission)
        viewModel.dispatchNextStep()
    }

    // A permanent denial gets the same toast and continuation as a plain denial.
    override fun onNeverAskAgain() {
        showShortToast(R.string.unable_play_mp3_without_permission)
        viewModel.dispatchNextStep()
    }
}
