/*
 * Shows a permission prompt before the launcher goes on, and on activity creation picks one of
 * three paths: request every permission on first run, request only the blocking ones later, or
 * switch to a go-to-settings state. Requests go through PermissionManager with this fragment as
 * listener, and the grant, deny and never-ask-again callbacks either hand a bundle back to the
 * host through FragmentClosedListener.restoreState or refresh the texts. The neverAskAgain flag is
 * shared by onActivityCreated, the callbacks, onResume and onClick. The host must implement
 * FragmentClosedListener, and the three lateinit dependencies must be assigned before
 * onActivityCreated runs.
 */
package com.dalvetix.music.video.features.launcher.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.remoteconfig.RemoteConfigManager
import com.dalvetix.core.permissions.OnPermissionRequestListener
import app.permission.Permission
import app.permission.PermissionChecks
import app.permission.PermissionManager
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.di.player.factory.LauncherActivityRouter
import com.dalvetix.music.video.di.player.ui.PermissionViewModel
import com.dalvetix.music.video.listeners.FragmentClosedListener
import com.dalvetix.music.video.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_permissions.*

class PermissionFragment : BaseFragment(), OnPermissionRequestListener, View.OnClickListener {

    // These three are assigned from outside the fragment; reading any of them before assignment
    // throws UninitializedPropertyAccessException.
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var router: LauncherActivityRouter
    lateinit var corePrefManager: CorePrefManager

    // Both permission types are asked together only on the first request; later requests use
    // blockingPermissions alone.
    private val allPermissions: Array<String> =
        Permission.getPermissions(arrayOf(Permission.PermissionType.BLOCKING,
            Permission.PermissionType.NON_BLOCKING))
    private val blockingPermissions: Array<String> =
        Permission.getPermissions(arrayOf(Permission.PermissionType.BLOCKING))
    // When true, the continue button dismisses through the router instead of requesting, and
    // onResume rechecks the grant state.
    private var neverAskAgain: Boolean = false
    private lateinit var viewModel: PermissionViewModel

    private var fragmentClosedListener: FragmentClosedListener? = null

    override fun shouldSendScreenEvents(): Boolean {
        return false
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_permissions
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
                ViewModelProviders.of(this, viewModelFactory).get(PermissionViewModel::class.java)
        viewModel.setRouter(router)
        initLayout()
        // If shouldShowRationale returns false and the prompt was already shown once, this is
        // treated as a permanent denial and the settings texts are shown without requesting.
        if (!PermissionChecks.shouldShowRationale(this,
                *allPermissions) && corePrefManager.isPermissionAskedBefore
        ) {
            neverAskAgain = true
            setNeverAskAgainViews()
            return
        }
        // The first launch asks for all permissions; after that only the blocking set is
        // requested.
        if (corePrefManager.isPermissionAskedBefore) {
            checkAndRequestPermissions(blockingPermissions)
        } else {
            checkAndRequestPermissions(allPermissions)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on to PermissionManager so they reach the request made in
        // checkAndRequestPermissions, where this fragment was passed as the listener.
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement FragmentClosedListener fails at once with
        // ClassCastException.
        fragmentClosedListener = if (context is FragmentClosedListener)
            context
        else
            throw ClassCastException(context.toString() + " must implement FragmentClosedListener")
    }

    override fun onDetach() {
        super.onDetach()
        // Once cleared, the safe call in onPermissionGranted does nothing, so no bundle goes to a
        // detached host.
        fragmentClosedListener = null
    }

    override fun onGranted() {
        onPermissionGranted()
    }

    override fun onNeverAskAgain() {
        neverAskAgain = true
    }

    // Both the denial callbacks map onto the shared onDenied and onNeverAskAgain handlers.
    override fun onPermissionDenied() = onDenied()

    override fun onPermissionDeniedPermanently() = onNeverAskAgain()

    override fun onDenied() {
        // After a denial the view model observes the account, and updateViews either proceeds, if
        // the blocking permissions turned out granted, or shows the matching texts.
        viewModel.observeAccount()
        updateViews()
    }

    private fun checkAndRequestPermissions(permissions: Array<String>) {
        // The dialog is skipped when the blocking permissions are already held. Otherwise the
        // asked-before flag is saved before requesting, so the next onActivityCreated can tell
        // that a missing rationale means a permanent denial.
        if (!PermissionManager.hasBlockingPermissions(requireContext())) {
            corePrefManager.isPermissionAskedBefore = true
            PermissionManager.requestPermissions(this, permissions, this)
        } else {
            onPermissionGranted()
        }
    }

    override fun onPermissionGranted() {
        viewModel.markPermissionShown()
        val bundle = Bundle()
        // The animation extra is put first, so an "extra_animation" key in the arguments
        // overwrites it through putAll.
        bundle.putInt("extra_animation", 202)
        bundle.putAll(arguments)
        fragmentClosedListener?.restoreState(bundle)
    }

    private fun initLayout() {
        tv_continue.setOnClickListener(this)
        // Inside run the receiver is the Context, so the fragment is reached with
        // this@PermissionFragment.
        context?.run {
            tv_heading.text = getString(R.string.text_start_music_experince)
            tv_sub_heading.text = getString(R.string.text_allow_all_permissions)
            val line1 = getString(R.string.text_permissions_bottom_text)
            val line2 = getString(R.string.text_terms_of_use)
            val line3 = getString(R.string.text_privacy_policy)
            val text = SpannableString(line1)
            val privacyPolicyClick = PrivacyPolicySpan(this, this@PermissionFragment)
            val termsOfUseClick = TermsOfUseSpan(line2, this@PermissionFragment)
            val color = ViewUtils.getColor(this, R.color.color_grey_dark)
            val colorSpan = ForegroundColorSpan(color)
            val termsColorSpan = ForegroundColorSpan(color)
            // Each link text must appear inside line1, otherwise indexOf gives -1 and setSpan
            // rejects the range. Example: for line1 "Read our Terms and Privacy" and line2
            // "Terms", firstStart is 9 and firstEnd is 14.
            val firstStart: Int = line1.indexOf(line2)
            val firstEnd = firstStart + line2.length
            val secondStart: Int = line1.indexOf(line3)
            val secondEnd = secondStart + line3.length
            text.setSpan(termsOfUseClick, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(privacyPolicyClick, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A span object can be set only once in a Spannable, so each range gets its own
            // ForegroundColorSpan instance.
            text.setSpan(termsColorSpan, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(colorSpan, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent
            // highlight hides the tap background.
            tv_bottom_text.movementMethod = LinkMovementMethod.getInstance()
            tv_bottom_text.highlightColor = Color.TRANSPARENT
            tv_bottom_text.setText(text, TextView.BufferType.SPANNABLE)
        }
    }

    override fun onResume() {
        super.onResume()
        // On returning from system settings, updateViews proceeds if the blocking permissions are
        // now granted, or otherwise keeps the settings texts.
        if (neverAskAgain) {
            updateViews()
        }
    }

    private fun setNeverAskAgainViews() {
        context?.run {
            tv_continue.text = getString(R.string.text_go_to_settings)
            tv_heading.text = getString(R.string.text_we_need_your_permission)
            tv_sub_heading.text = getString(R.string.text_give_permission_settings)
        }
    }

    private fun updateViews() {
        var heading = ""
        var subHeading = ""
        // With no context both texts end up empty. If the phone-state permission is held but
        // another blocking one is missing, the heading and subheading are also cleared.
        if (context != null) {
            if (PermissionManager.hasBlockingPermissions(requireContext())) {
                onPermissionGranted()
                return
            } else if (neverAskAgain) {
                setNeverAskAgainViews()
                return
            } else {
                tv_continue.text = getString(R.string.text_allow_access)
                if (!PermissionManager.hasReadPhoneStatePermission(requireContext())) {
                    heading = getString(R.string.text_allow_access_continue)
                    subHeading = getString(R.string.text_permission_registration)
                }
            }
        }
        tv_heading.text = heading
        tv_sub_heading.text = subHeading
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.tv_continue) {
            viewModel.trackPermission("PS_CONTINUE")
            // In the never-ask-again state no dialog can appear, so the router is dismissed
            // instead.
            if (neverAskAgain) {
                viewModel.dismissRouter()
            } else {
                checkAndRequestPermissions(blockingPermissions)
            }
        }
    }

    companion object {

        fun newInstance(
            extra: Bundle?
        ): PermissionFragment {
            val fragment = PermissionFragment()
            // These arguments are later merged into the bundle sent to restoreState.
            fragment.arguments = extra
            return fragment
        }
    }

    override fun getFragmentTag(): String = PermissionFragment::class.java.name
    override fun getScreen(): Screen = Screen.PERMISSION

    private fun openLink(url: String, title: String) {
        // The nested span classes call this private method through their fragment reference, which
        // Kotlin allows inside the enclosing class.
        router.openWebView(url, title, Screen.PERMISSION)
    }

    // The span keeps the context to load the title and reads the fragment's private viewModel for
    // tracking.
    class PrivacyPolicySpan(private val context: Context, private val fragment: PermissionFragment) : ClickableSpan() {

        override fun onClick(widget: View) {
            val privacyPolicyUrl = RemoteConfigManager.privacyPolicyUrl
            val title = context.getString(R.string.text_privacy_policy)
            fragment.openLink(privacyPolicyUrl, title)
            fragment.viewModel.trackPermission("PS_PRIVACY_CLICK")
        }
    }

    class TermsOfUseSpan(private val termsOfUse: String, private val fragment: PermissionFragment) : ClickableSpan() {

        override fun onClick(widget: View) {
            val termsOfUseUrl = RemoteConfigManager.termsOfUseUrl
            // The title is the terms-of-use text given at construction rather than a string
            // resource.
            fragment.openLink(termsOfUseUrl, termsOfUse)
            fragment.viewModel.trackPermission("PS_TOS_CLICK")
        }

    }

}
