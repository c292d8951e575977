/*
 * Backs the OTP entry step of a change-number flow: it requests, resends or phones an OTP,
 * verifies the entered code, and publishes each result through resultLiveData for the screen to
 * observe. OTP request and call-me results are routed into resultLiveData once, at construction.
 * verifyOtp adds a new source on each call: an account creation, or only a config fetch when the
 * request code is 206. changeNumberRouter is lateinit, so setChangeNumberRouter must run before
 * any back click, routing result or clearSession. Button clicks are logged to analytics with a
 * fixed screen id and the clicked item's id.
 */
package com.dalvetix.music.video.changenumber

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.dalvetix.core.model.Config
import com.dalvetix.core.model.UserAccount
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter
import com.dalvetix.music.video.changenumber.otp.GetOtpUseCase
import com.dalvetix.music.video.changenumber.otp.VerifyOtpUseCase
import com.dalvetix.music.video.util.MoEngageManager
import okhttp3.ResponseBody as P
import app.core.WynkCore as CoreManager
import app.core.Resource
import app.data.resource.Status.ERROR
import app.data.resource.Status.FORCE_LOGOUT
import app.data.resource.Status.SUCCESS
import app.analytics.AnalyticsTracker
import com.dalvetix.core.network.model.GetOTPRequest
import app.download.WynkData as DataManager
import org.json.JSONObject
import java.util.Locale

/**
 * The two use cases expose the LiveData wired in init; wynkCore performs the account-creation and
 * config calls, and wynkData receives the refreshed account info.
 */
class EnterOTPViewModel constructor(
    private val getOTPUseCase: GetOtpUseCase,
    private val otpCallMeUseCase: VerifyOtpUseCase,
    internal val wynkCore: CoreManager,
    internal val wynkData: DataManager,
    internal val corePrefManager: CorePrefManager,
    private val appPrefManager: AppPrefManager,
    app: Application
) : DownloadViewModel(app) {

    internal lateinit var changeNumberRouter: ChangeNumberRouter
    /**
     * Both are replaced on every verifyOtp call; the config one is also set from the
     * account-creation handler and is removed as a source once its result arrives.
     */
    private lateinit var createAccountLiveData: LiveData<Resource<UserAccount>>
    internal lateinit var configCallLiveData: LiveData<Resource<Config?>>
    /**
     * Defaults to 0, so verifyOtp creates an account unless setRequestCode(206) ran first.
     */
    private var requestCode = 0

    /**
     * Read once at construction; onRegistrationAbandoned queries wynkCore again instead of using
     * this.
     */
    internal val isRegistered: Boolean = wynkCore.isRegistered()

    /**
     * Carries several kinds of result (OTP request, OTP call, account error, config), hence
     * Resource<*>; observers must tell them apart by type or status.
     */
    val resultLiveData: MediatorLiveData<Resource<*>> = MediatorLiveData()

    private var mobileNumber: String? = null

    internal val deviceId = corePrefManager.getStoredDeviceId()

    private val getOtpLiveData = getOTPUseCase.getLiveData()
    private val otpCallMeLiveData = otpCallMeUseCase.getLiveData()

    private val createAccountObserver = com.dalvetix.music.video.changenumber.AccountObserver<Unit>(this@EnterOTPViewModel)
    internal val configObserver: Observer<Resource<Config?>> = com.dalvetix.music.video.changenumber.ConfigObserver<Unit>(this@EnterOTPViewModel)

    /**
     * These sources stay attached for the view model's lifetime, so every resend or call-me result
     * reaches resultLiveData without further wiring.
     */
    init {
        resultLiveData.addSource(getOtpLiveData, OtpRequestObserver(this@EnterOTPViewModel))
        resultLiveData.addSource(otpCallMeLiveData, OtpVerifyObserver(this@EnterOTPViewModel))
    }

    /**
     * Both stored layout wrappers are nulled before routing home.
     */
    private fun clearSession() {
        appPrefManager.layoutWrapper = null
        appPrefManager.layoutWrapperSecondary = null
        changeNumberRouter.openHome()
    }

    /** The exit step handed to the data layer after a login on a known account. */
    internal fun clearSessionAndExit() = clearSession()

    /**
     * The screen id is already lowercase, so every event carries "registration_otp"; only item_id
     * varies between buttons.
     */
    fun trackClick(itemId: String) {
        val jsonObject = JSONObject().apply {
            put("id", "click")
            put(
                "screen_id",
                "registration_otp".lowercase()
            )
            put("item_id", itemId)
        }
        AnalyticsTracker.trackClick(false, jsonObject)
    }

    fun getRequestCode(): Int {
        return requestCode
    }

    fun onBackClick() {
        trackClick("back")
        changeNumberRouter.popBackStack()
    }

    fun onChangeNumberClick() {
        trackClick("change_number")
        changeNumberRouter.popBackStack()
    }

    fun setRequestCode(code: Int) {
        this.requestCode = code
    }

    /**
     * Goes through the verify use case, whose result comes back through OtpVerifyObserver;
     * resendOtp below uses the get-OTP use case and OtpRequestObserver.
     */
    fun requestOtpCall(mobileNumber: String) {
        trackClick("otp_call")
        otpCallMeUseCase.execute(GetOTPRequest(mobileNumber))
    }

    fun resendOtp(mobileNumber: String) {
        trackClick("resend")
        getOTPUseCase.execute(GetOTPRequest(mobileNumber))
    }

    fun setChangeNumberRouter(changeNumberRouter: ChangeNumberRouter) {
        this.changeNumberRouter = changeNumberRouter
    }

    /**
     * The mobile number is stored even on the 206 path, where otp is not sent anywhere. With
     * requestCode 206 only configApiCall runs; with 0, createUserAccount(otp, mobileNumber) runs
     * and its result decides the next step.
     */
    fun verifyOtp(otp: String, mobileNumber: String) {
        this.mobileNumber = mobileNumber
        // Request code 206 skips account creation and only refreshes the config
        if (requestCode == 206) {
            configCallLiveData = wynkCore.configApiCall()
            resultLiveData.addSource(configCallLiveData, configObserver)
        } else {
            createAccountLiveData = wynkCore.createUserAccount(otp, mobileNumber)
            resultLiveData.addSource(createAccountLiveData, createAccountObserver)
        }
    }

    /**
     * On success with a linked msisdn, routes to verification of that number and stops; otherwise
     * it starts a config call. Errors are forwarded to the screen, while null data and other
     * statuses do nothing.
     */
    private class AccountObserver(val viewModel: EnterOTPViewModel) : Observer<Resource<UserAccount>> {
        override fun onChanged(resource: Resource<UserAccount>?) {
            when (resource?.status) {
                SUCCESS -> {
                    resource?.data?.run {
                        if (hasLinkedMsisdn()) {
                            viewModel.changeNumberRouter.openOTPVerificationWithLinkedNumber(
                                isExistingUser = isExistingUser(),
                                requestCode = viewModel.getRequestCode(),
                                linkedMsisdn = linkedMsisdn()
                            )
                            return
                        }
                        viewModel.configCallLiveData = viewModel.wynkCore.configApiCall()
                        viewModel.resultLiveData.addSource(
                            viewModel.configCallLiveData,
                            viewModel.configObserver
                        )
                    }
                }
                ERROR -> {
                    viewModel.resultLiveData.value = resource
                }
            }
        }
    }

    private class ConfigObserver(private val changeNumberViewModel: EnterOTPViewModel) :
        Observer<Resource<Config?>> {
        override fun onChanged(resource: Resource<Config?>?) {
            // Detaching first limits this handler to the first emission of each config call.
            changeNumberViewModel.resultLiveData.removeSource(changeNumberViewModel.configCallLiveData)
            when (resource?.status) {
                SUCCESS -> {
                    // Rebuilds the stored account with this device's id and the OTP extra info,
                    // and saves it before the success is published.
                    changeNumberViewModel.wynkCore.getUserAccount()?.run {
                        val account = prepareUserAccount(
                            msisdn(),
                            changeNumberViewModel.deviceId,
                            otpResponse()?.extraInfo()
                        )
                        changeNumberViewModel.wynkData.addOrUpdateAccountInfo(account)
                    }
                    changeNumberViewModel.resultLiveData.value = resource
                }
                ERROR, FORCE_LOGOUT -> {
                    if (resource?.status == FORCE_LOGOUT) {
                        changeNumberViewModel.clearSession()
                    }
                    // Restores the access token from the stored OTP response; it becomes null if
                    // there is no stored account or response.
                    changeNumberViewModel.corePrefManager.accessToken =
                        changeNumberViewModel.wynkCore.getUserAccount()?.otpResponse()?.extraInfo()?.accessToken()
                    changeNumberViewModel.resultLiveData.value = resource
                }
            }
        }
    }

    /**
     * Both OTP observers forward results unchanged; the screen handles their statuses.
     */
    private class OtpRequestObserver(val viewModel: EnterOTPViewModel) : Observer<Resource<P>> {
        override fun onChanged(resource: Resource<P>?) {
            viewModel.resultLiveData.value = resource
        }
    }

    private class OtpVerifyObserver(val viewModel: EnterOTPViewModel) : Observer<Resource<P>> {
        override fun onChanged(resource: Resource<P>?) {
            viewModel.resultLiveData.value = resource
        }
    }

    /**
     * Logged only while the user is still unregistered, to both analytics trackers, with the
     * screen lowercased in the default locale.
     */
    fun onRegistrationAbandoned(screen: String) {
        if (!wynkCore.isRegistered()) {
            val jsonObject = JSONObject().apply {
                put(
                    "screen_id",
                    screen.lowercase(Locale.getDefault())
                )
            }
            AnalyticsTracker.trackEvent("REGISTRATION_ABANDONED", false, jsonObject)
            MoEngageManager.trackRegistrationAbandoned(screen)
        }
    }
}
