/*
 * Runs the OTP entry screen of the phone number change flow: it shows the number passed in its
 * arguments, takes a four-digit code that is typed or read from SMS, and passes it to
 * EnterOTPViewModel for checking. Setup runs in onActivityCreated, after onViewCreated has bound
 * etOTP, in this order: views, SMS Retriever, listeners, result observer. The retriever starts
 * asynchronously, and only its success callback registers an SmsReceiver, whose callback fills the
 * field and may submit the code. A 60-second OtpCountDownTimer re-enables the change, resend and
 * call buttons when it ends; onDestroy tears down both the timer and the receiver.
 */
package com.dalvetix.music.video.features.changePhoneNumber.ui

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter as ChangeNumberActivityRouter
import com.dalvetix.music.video.changenumber.flow.SmsReceiver
import com.dalvetix.music.video.changenumber.EnterOTPViewModel
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.util.showKeyboard
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.WynkEditText
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import java.util.regex.Pattern
import javax.inject.Inject

class EnterOTPFragment : BaseFragment(), View.OnClickListener,
    TextView.OnEditorActionListener, SmsReceiver.OtpReceivedListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var changeNumberRouter: ChangeNumberActivityRouter

    internal lateinit var viewModel: EnterOTPViewModel
    private var mobileNumber = ""
    private var otpReceiver: SmsReceiver? = null
    internal lateinit var etOTP: WynkEditText
    /**
     * Counts down 60 000 ms in 1 000 ms ticks, so the label updates about 60 times; it holds this
     * fragment and is first started from setViews.
     */
    private var countDownTimer = OtpCountDownTimer(this, 60 * 1000, 1000)


    /**
     * Does nothing if the fragment has no context; the receiver is registered only in the success
     * callback, so a failed start leaves nothing to unregister.
     */
    private fun initSmsRetriever() {
        context?.let {
            val client = SmsRetriever.getClient(it)
            val task = client.startSmsRetriever()
            task.addOnSuccessListener(SmsStartSuccessListener(this))
            task.addOnFailureListener(SmsStartFailureListener)
        }
    }

    private fun observeApiLiveData() {
        // OtpStateObserver handles each result, with this fragment as the lifecycle owner.
        viewModel.resultLiveData.observe(this, OtpStateObserver<Unit>(this))

    }

    /**
     * Called from SmsStartSuccessListener. The receiver is kept in otpReceiver so that onDestroy
     * can unregister it from the activity; registration is skipped silently if the fragment has no
     * activity.
     */
    internal fun registerReceiverForSms() {
        // register broadcast receiver
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        intentFilter.priority = 999
        otpReceiver = SmsReceiver()
        otpReceiver?.setOtpReceivedListener(this)
        activity?.registerReceiver(otpReceiver, intentFilter)
    }

    private fun setListeners() {
        requireView().findViewById<WynkTextView>(ViewIds.tv_continue).setOnClickListener(this)
        requireView().findViewById<WynkTextView>(ViewIds.tv_change).setOnClickListener(this)
        requireView().findViewById<WynkTextView>(ViewIds.tv_resend).setOnClickListener(this)
        requireView().findViewById<WynkTextView>(ViewIds.tv_call_me).setOnClickListener(this)
        requireView().findViewById<WynkImageView>(ViewIds.iv_back).setOnClickListener(this)
        etOTP.setOnEditorActionListener(this)
        etOTP.addTextChangedListener(OtpTextWatcher(this))
    }

    private fun setViews() {
        // The number field is display only: it cannot be clicked or focused and shows no cursor,
        // which leaves etOTP as the only input.
        requireView().findViewById<WynkEditText>(ViewIds.et_number).let {
            it.isClickable = false
            it.isFocusable = false
            it.isCursorVisible = false
            it.isFocusableInTouchMode = false
        }
        etOTP.showKeyboard(0)
        requireView().findViewById<WynkImageView>(ViewIds.iv_back).show()
        requireView().findViewById<WynkTextView>(ViewIds.tv_change).show()
        // The safe call skips the delayed scroll if the layout has no scroll view; otherwise
        // OtpScrollToBottomRunnable runs 400 ms later.
        requireView().findViewById<ScrollView>(ViewIds.scroll_view)?.postDelayed(
            OtpScrollToBottomRunnable(this),
            400
        )
        // If the argument is missing, mobileNumber keeps its empty default, and that value goes to
        // the verify, resend and call requests.
        arguments?.getString("mobileNumber")?.let {
            mobileNumber = it
            requireView().findViewById<WynkEditText>(ViewIds.et_number).setText(it)
        }
        countDownTimer.start()

    }

    /**
     * Called by OtpCountDownTimer.onFinish while the fragment is added; it enables the change,
     * resend and call buttons.
     */
    internal fun setViewsTimerOver() {
        requireView().findViewById<WynkTextView>(ViewIds.tv_change).isEnabled = true
        requireView().findViewById<WynkTextView>(ViewIds.tv_resend).isEnabled = true
        requireView().findViewById<WynkTextView>(ViewIds.tv_call_me).isEnabled = true
    }

    /**
     * Restarts the countdown and disables resend and call until the countdown finishes again;
     * tv_change is left unchanged.
     */
    internal fun setViewsTimerStart() {
        countDownTimer.start()
        requireView().findViewById<WynkTextView>(ViewIds.tv_resend).isEnabled = false
        requireView().findViewById<WynkTextView>(ViewIds.tv_call_me).isEnabled = false
    }

    /**
     * matches() tests the whole string, so "1234" passes while "123", "12345" and "12a4" fail.
     */
    private fun isOTPValid(otp: String): Boolean {
        val pattern = "\\d{4}"
        return Pattern.compile(pattern).matcher(otp).matches()
    }

    private fun onOTPSubmit(otp: String) {
        if (isOTPValid(otp)) {
            viewModel.verifyOtp(otp, mobileNumber)
        } else {
            showShortToast(R.string.please_enter_a_valid_pin)
        }
    }

    override fun getFragmentTag(): String {
        return EnterOTPFragment::class.java.name
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_enter_otp
    }

    override fun getScreen(): Screen {
        return Screen.ENTER_OTP
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The router is set on the view model before any click can reach it, because setListeners
        // attaches the click handlers only afterwards.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(EnterOTPViewModel::class.java)
                .also {
                    it.setChangeNumberRouter(changeNumberRouter)
                }
        // setViews uses etOTP, which onViewCreated has already bound, and observeApiLiveData uses
        // the viewModel assigned just above.
        setViews()
        initSmsRetriever()
        setListeners()
        observeApiLiveData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_continue -> {
                viewModel.trackClick("continue")
                // The text is trimmed so that spaces around the code do not fail the four-digit
                // check.
                val otp = etOTP.text.toString()
                onOTPSubmit(otp.trim())
            }
            R.id.tv_resend -> {
                viewModel.resendOtp(mobileNumber)
            }
            R.id.tv_call_me -> {
                viewModel.requestOtpCall(mobileNumber)
            }
            R.id.iv_back -> {
                // The timer is cancelled before leaving so that its ticks stop updating this
                // screen.
                countDownTimer.cancel()
                viewModel.onBackClick()
            }
            R.id.tv_change -> {
                countDownTimer.cancel()
                viewModel.onChangeNumberClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs only if the retriever started and a receiver was registered.
        otpReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        countDownTimer.cancel()
        // Runs on every destroy of the fragment, whatever way the user left the screen.
        viewModel.onRegistrationAbandoned(getScreen().value)
    }

    /**
     * Returns true only for IME_ACTION_NEXT on et_otp, which submits the code the same way
     * tv_continue does; any other action returns false so it gets the default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when {
            v?.id == R.id.et_otp && actionId == EditorInfo.IME_ACTION_NEXT -> {
                val otp = etOTP.text.toString()
                onOTPSubmit(otp.trim())
            }
            else -> return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etOTP = view.findViewById(R.id.et_otp)
    }

    internal fun showError(errorCode: Int) {
        // Connectivity is checked first: when no network is connected, the no-internet message is
        // shown whatever the code is.
        val connMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // map the error code to a message
            when (errorCode) {
                203 -> {
                    showShortToast(getString(R.string.please_enter_a_valid_pin))
                }
                204, 206 -> {
                    showShortToast(
                        getString(R.string.something_went_wrong) + ". " +
                                getString(R.string.error_try_again)
                    )
                }
                205 -> {
                    showShortToast(
                        getString(R.string.could_not_call) + ". " +
                                getString(R.string.error_try_again)
                    )
                }
            }
        } else {
            showShortToast(
                getString(R.string.error_no_internet) + ". " +
                        getString(R.string.error_try_again)
            )
        }
    }

    override fun onOtpReceived(otp: String) {
        // Ignored once the fragment is detached, since the view lookups below would throw.
        if (isAdded) {
            etOTP.setText(otp)
            etOTP.setSelection(otp.length)
            // Submits automatically only while tv_continue is enabled; otherwise the code stays
            // filled in. The SMS value is not trimmed, so it must be exactly four digits to pass.
            if (requireView().findViewById<WynkTextView>(ViewIds.tv_continue).isEnabled) {
                onOTPSubmit(otp)
            }
        }
    }

    companion object {
        /**
         * The bundle should carry the number under "mobileNumber", which setViews reads; a null
         * bundle leaves the number empty.
         */
        fun newInstance(bundle: Bundle?): EnterOTPFragment {
            val fragment = EnterOTPFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
