/*
 * Phone-number entry screen that validates the trimmed input and asks the view model to request an
 * OTP, either from the continue button or from the keyboard's next action. Setup must run in a
 * fixed order: onViewCreated binds etNumber, then onActivityCreated builds the view model, fills
 * the views and attaches listeners. Helper classes in the same package take a reference to this
 * fragment. NumberTextWatcher enables continue by input length, LoadingStateObserver shows or
 * hides the progress bar and calls showError, and ScrollToBottomRunnable scrolls the form down
 * after a delay.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.WynkCore
import com.dalvetix.core.util.PhoneNumberValidator
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter as ChangeNumberActivityRouter
import com.dalvetix.music.video.changenumber.ChangeNumberViewModel as EnterNumberViewModel
import com.dalvetix.music.video.util.getColor2
import com.dalvetix.music.video.util.showKeyboard
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.WynkEditText
import kotlinx.android.synthetic.main.fragment_enter_mobile_number.*
import kotlinx.android.synthetic.main.fragment_enter_mobile_number.view.*

class EnterMobileNumberFragment : BaseFragment(),
    View.OnClickListener, TextView.OnEditorActionListener {

    // Must be assigned before onActivityCreated, which reads it to build the view model; an
    // unassigned lateinit throws on access.
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var changeNumberRouter: ChangeNumberActivityRouter

    // Internal so NumberTextWatcher can read its length; it is only valid after onViewCreated has
    // run.
    internal lateinit var etNumber: WynkEditText
    private lateinit var viewModel: EnterNumberViewModel
    lateinit var wynkCore: WynkCore

    companion object {
        /**
         * Lets Java callers call newInstance() with no argument; a null bundle leaves arguments
         * null.
         */
        @JvmOverloads
        fun newInstance(bundle: Bundle? = null): EnterMobileNumberFragment {
            return EnterMobileNumberFragment().apply { arguments = bundle }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_enter_mobile_number
    }

    override fun getFragmentTag(): String {
        return EnterMobileNumberFragment::class.java.name
    }

    override fun getScreen(): Screen {
        return Screen.ENTER_MOBILE_NUMBER
    }

    override fun shouldSendScreenEvents(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etNumber = view.findViewById(R.id.et_number)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // stays alive.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EnterNumberViewModel::class.java)
        viewModel.setRouter(changeNumberRouter)
        // Must come after the view model is created, because setViews reads viewModel.title.
        setViews()
        setListeners()
        // Observes with this fragment as the lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.observeAccount().observe(this, LoadingStateObserver(this))
    }

    private fun setListeners() {
        tv_continue.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        etNumber.setOnEditorActionListener(this)
        etNumber.addTextChangedListener(NumberTextWatcher(this))
    }

    private fun setViews() {
        val unlimitedSongs = tv_sub_title_1.tv_title
        unlimitedSongs.text = getString(R.string.unlimited_songs)
        val unlimitedVideos = tv_sub_title_2.tv_title
        unlimitedVideos.text = getString(R.string.unlimited_videos)
        val unlimitedContent = tv_sub_title_3.tv_title
        unlimitedContent.text = getString(R.string.unlimited_content)
        etNumber.showKeyboard(0)
        show(iv_back)
        show(tv_title)
        // Queues the scroll on scroll_view to run 400 ms later; if scroll_view is null, nothing is
        // scheduled.
        scroll_view?.postDelayed(ScrollToBottomRunnable(this), 400)
        // If the fragment has no context, color is null and the header keeps its current
        // background.
        val color = context?.getColor2(R.color.color_white)
        color?.let { layout_header.setBackgroundColor(it) }
        layout_header.elevation = resources.getDimension(R.dimen.elevation_dp_3)
        layout_header.outlineProvider = ViewOutlineProvider.BOUNDS
        tv_title.text = viewModel.title
    }

    private fun continueToVerify() {
        // Callers check validity first, using the same trimmed text, so the view model receives
        // exactly what was validated.
        viewModel.requestOtp(etNumber.text.toString().trim())
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_continue -> {
                viewModel.trackItemClick("continue")
                // This check repeats the one in onEditorAction, so both paths must be kept
                // consistent.
                if (PhoneNumberValidator.isValidNumber(etNumber.text.toString().trim())) {
                    continueToVerify()
                } else {
                    showShortToast(R.string.enter_valid_number)
                }
            }
            R.id.iv_back -> {
                viewModel.onBackPressed()
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (v?.id) {
            R.id.et_number -> {
                // Only the next action is consumed, and returning true stops the default handling.
                // Any other action returns false, so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (PhoneNumberValidator.isValidNumber(etNumber.text.toString().trim())) {
                        continueToVerify()
                    } else {
                        showShortToast(R.string.enter_valid_number)
                    }
                    return true
                }
            }
        }
        return false
    }

    // Chooses the message by connection state. A null activeNetworkInfo counts as offline and
    // shows the no-internet text.
    internal fun showError() {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork?.isConnected == true) {
            showShortToast(getString(R.string.error_something_went_wrong) + ". " + getString(R.string.error_try_again))
        } else {
            showShortToast(getString(R.string.error_no_internet) + ". " + getString(R.string.error_try_again))
        }

    }
}
