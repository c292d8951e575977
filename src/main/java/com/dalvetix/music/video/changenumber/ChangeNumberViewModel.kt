/*
 * Backs the enter-mobile-number screen. requestOtp stores the number and runs the OTP use case.
 * The use case's result LiveData feeds an internal MediatorLiveData through
 * ChangeNumberStateObserver, which republishes each state and calls openOtpScreen on success.
 * openOtpScreen hands the stored number to the router. setRouter must be called before a
 * successful result or a back press, because the router is lateinit.
 */
package com.dalvetix.music.video.changenumber

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.core.WynkCore as AppCore
import app.core.Resource
import app.analytics.AnalyticsTracker
import com.dalvetix.core.network.model.GetOTPRequest
import com.dalvetix.core.util.getLocalizedResources
import com.dalvetix.music.video.R
import com.dalvetix.music.video.changenumber.flow.ChangeNumberRouter
import com.dalvetix.music.video.changenumber.otp.GetOtpUseCase
import com.dalvetix.music.video.events.DownloadViewModel
import okhttp3.ResponseBody as P
import org.json.JSONObject

class ChangeNumberViewModel(getOTPUseCase: GetOtpUseCase, wynkCore: AppCore, app: Application)
    : DownloadViewModel(app) {

    var title: String
        private set

    private lateinit var changeNumberRouter: ChangeNumberRouter

    fun setRouter(changeNumberRouter: ChangeNumberRouter) {
        this.changeNumberRouter = changeNumberRouter
    }

    /**
     * Only requestOtp sets this. If openOtpScreen runs without a prior request, the lateinit
     * access throws.
     */
    private lateinit var mobileNumber: String

    private var stateSource: LiveData<Resource<P>> = getOTPUseCase.result
    private var stateData = MediatorLiveData<Resource<P>>()
    private val useCase = getOTPUseCase

    fun requestOtp(mobileNumber: String) {
        this.mobileNumber = mobileNumber
        useCase.execute(GetOTPRequest(mobileNumber))
    }

    init {
        title = getLocalizedResources(app).getString(R.string.register)
        // This overwrites the default set just above: registered users get the change-number
        // title, everyone else gets the register title.
        title = if (wynkCore.isRegistered()) {
            getLocalizedResources(app).getString(R.string.title_change_number)
        } else {

            getLocalizedResources(app).getString(R.string.register)
        }
        // Wiring this in init means the mediator already forwards use-case states as soon as a
        // view observes observeAccount.
        stateData.addSource(stateSource, ChangeNumberStateObserver(this))
    }


    fun observeAccount(): MediatorLiveData<Resource<P>> {
        return stateData
    }

    internal fun openOtpScreen() {
        val bundle = Bundle()
        bundle.putString("mobileNumber", mobileNumber)
        changeNumberRouter.showOtpScreen(bundle)
    }


    fun onBackPressed() {
        changeNumberRouter.closeActivity()
        trackItemClick("back")
    }

    fun trackItemClick(itemId: String) {
        AnalyticsTracker.trackClick(false, JSONObject().apply {
            put("id", "click")
            put("screen_id", "registration_number".toLowerCase())
            put("item_id", itemId)
        })
    }

}
