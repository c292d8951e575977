/*
 * Shows a list of song languages, either during onboarding or when changing content language, and
 * forwards row taps and button clicks to a view model. onActivityCreated reads the screen name
 * from the arguments, obtains the view model, builds the views and list, then subscribes observers
 * for the selected count, navigation, selection result and bundle result. The observers in this
 * package reach back into the fragment through fragmentClosedListener, showErrorToast and its
 * view. fragmentClosedListener is set in onAttach and cleared in onDetach; outside that span,
 * calls through it are skipped.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.core.model.Lang
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.events.EventObserver
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.di.injectors.ContentLanguageViewModel as LanguageSelectionViewModel
import com.dalvetix.music.video.listeners.FragmentClosedListener
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.dpToPixels
import com.dalvetix.music.video.util.fadeIn
import com.dalvetix.music.video.util.fadeOut
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.EmptyStateView
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import javax.inject.Inject

class LanguageSelectionFragment : BaseFragment(), View.OnClickListener, OnBoardingListener, LoadingTimeoutListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var onBoardingActivityRouter: OnBoardingNavigator

    private lateinit var viewModel: LanguageSelectionViewModel
    /**
     * Replaced by the view model's list in setRecyclerData. Its size decides between the error
     * view and submitting or toasting in onReload and onTimeout, and onItemClick indexes into it.
     */
    private var languagesList: MutableList<Lang> = arrayListOf()
    /**
     * Holds the language-selection value until onActivityCreated reads the "screen" argument;
     * initViews, the adapter and the view model all receive this value.
     */
    private var screenName: String = Screen.LANGUAGE_SELECTION.value
    private lateinit var languageAdapter: SongLanguageAdapter
    /**
     * Internal so the observers in this package can call it; the host is assigned in onAttach and
     * the reference is nulled in onDetach.
     */
    internal var fragmentClosedListener: FragmentClosedListener? = null
    private lateinit var layoutManager: LinearLayoutManager

    companion object {
        /**
         * A null bundle leaves the arguments null, so the screen name keeps its default.
         */
        fun newInstance(bundle: Bundle?): LanguageSelectionFragment =
            LanguageSelectionFragment().also { fragment ->
                fragment.arguments = bundle
            }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_language_selection
    }

    override fun getFragmentTag(): String {
        return LanguageSelectionFragment::class.java.name
    }

    override fun shouldSendScreenEvents(): Boolean {
        return true
    }

    override fun getScreen(): Screen {
        return Screen.valueOf(screenName)
    }

    /**
     * The change-content-language screen shows back. The language-selection screen shows skip and
     * gives the title a 16 dp start margin. Any other screen name gets neither, while the title
     * text, header, click listeners and continue button apply in every case.
     */
    private fun initViews() {
        if (screenName == Screen.CHANGE_CONTENT_LANGUAGE.value) {
            view?.findViewById<WynkImageView>(ViewIds.iv_back)?.show()
        } else if (screenName == Screen.LANGUAGE_SELECTION.value) {
            view?.findViewById<WynkTextView>(ViewIds.tv_skip)?.show()
            view?.findViewById<WynkTextView>(ViewIds.tv_title)?.let {
                val lp = it.layoutParams as ConstraintLayout.LayoutParams
                lp.marginStart = dpToPixels(16)
                it.layoutParams = lp
            }
        }
        view?.findViewById<WynkTextView>(ViewIds.tv_title)?.text = getString(R.string.select_song_language)
        view?.findViewById<View>(ViewIds.layout_header)?.show()
        view?.findViewById<WynkTextView>(ViewIds.tv_continue)?.setOnClickListener(this)
        view?.findViewById<WynkImageView>(ViewIds.iv_back)?.setOnClickListener(this)
        view?.findViewById<WynkTextView>(ViewIds.tv_skip)?.setOnClickListener(this)
        view?.findViewById<WynkTextView>(ViewIds.tv_continue)?.show()
    }

    override fun onHeaderHiddenFromScreen(status: Boolean) {
        // True fades the title in and false fades it out, both with 200 passed as the duration
        // argument.
        if (status) {
            view?.findViewById<WynkTextView>(ViewIds.tv_title)?.fadeIn(200)
        } else {
            view?.findViewById<WynkTextView>(ViewIds.tv_title)?.fadeOut(200)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments must be read first, because setScreenName, initViews and setRecyclerData
        // all depend on screenName.
        if (arguments != null)
            // A missing "screen" key yields the language-selection value.
            screenName = arguments!!.getString("screen", Screen.LANGUAGE_SELECTION.value)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LanguageSelectionViewModel::class.java)
        viewModel.setRouter(onBoardingActivityRouter)
        viewModel.setScreenName(screenName)
        viewModel.getSelectedCount().observe(this, ContinueButtonObserver(this))
        initViews()
        setRecyclerData()
        // Navigation events go straight to the closed listener; if no listener is attached, they
        // are dropped.
        viewModel.getNavigation().observe(this, EventObserver { fragmentClosedListener?.restoreState(it) })
        viewModel.getLanguageSelectionResult().observe(this, LanguageUpdateObserver(this))
        viewModel.getBundleResult().observe(this, BundleResultObserver(this))
    }

    private fun setEmptyListViews() {
        view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.showErrorView()
        view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.setErrorText(getString(R.string.something_went_wrong))
        // Continue is hidden because there is nothing to select.
        view?.findViewById<WynkTextView>(ViewIds.tv_continue)?.hide()
    }

    private fun setRecyclerData() {
        languagesList = viewModel.getLanguages()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view?.findViewById<RecyclerView>(ViewIds.rv_languages)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(ViewIds.rv_languages)?.addItemDecoration(SpacingItemDecoration(dpToPixels(8)))
        // The adapter is created even when the list is empty, so languageAdapter is initialized on
        // both branches.
        languageAdapter = SongLanguageAdapter(this, screenName)
        // With no languages, the adapter is never attached to the RecyclerView, and the error view
        // shows the something-went-wrong text instead.
        if (languagesList.size == 0) {
            setEmptyListViews()
        } else {
            view?.findViewById<RecyclerView>(ViewIds.rv_languages)?.adapter = languageAdapter
            languageAdapter.setLanguages(languagesList)
        }
    }

    // Without languages there is nothing to submit, so the error view is shown instead
    override fun onReload() {
        if (languagesList.size == 0)
            showErrorView()
        else
            viewModel.submitSelection()
    }

    override fun onTimeout() {
        // After a timeout, an empty list means nothing was loaded, so the error view appears;
        // otherwise a toast explains the failure.
        if (languagesList.size == 0)
            showErrorView()
        else
            showErrorToast()
    }

    private fun showErrorView() {
        view?.findViewById<EmptyStateView>(ViewIds.pb_loading)?.showErrorView()
    }

    /**
     * Internal so LanguageUpdateObserver can call it on errors. A connected active network gives
     * the generic message, while a null or disconnected network info gives the no-internet
     * message.
     */
    internal fun showErrorToast() {
        val connMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
        if (networkInfo?.isConnected == true) {
            showShortToast(R.string.error_something_went_wrong)
        } else {
            showShortToast(R.string.error_no_internet)
        }
    }

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // The view model toggles first, then the adapter redraws the row from languagesList at the
        // same position, which must be a valid index of that list.
        viewModel.toggleLanguage(position)
        languageAdapter.updateLanguage(languagesList[position], position)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement FragmentClosedListener; otherwise attaching throws
        // ClassCastException.
        if (context is FragmentClosedListener) {
            fragmentClosedListener = context
        } else {
            throw ClassCastException(context.toString() + " must implement FragmentClosedListener")
        }
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            R.id.tv_continue -> {
                viewModel.submitSelection()
            }
            R.id.tv_skip -> {
                viewModel.skipSelection()
            }
            R.id.iv_back -> {
                viewModel.goBack()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that observers firing after detach do not call into the old host.
        fragmentClosedListener = null
    }
}
