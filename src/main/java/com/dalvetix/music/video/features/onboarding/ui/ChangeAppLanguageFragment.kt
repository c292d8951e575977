/*
 * Shows the app's languages as a list, lets the user pick one, and previews the title, header and
 * continue texts in the picked language before the choice is sent to the view model. The source
 * screen comes from the arguments. setUpRecycler then loads the list and the selected index from
 * the view model. That index, oldSelectedPosition, is what item clicks, the continue button and
 * the button-state logic all read and change. Loading updates from the view model show or hide the
 * progress view and set whether the fragment may be dismissed, while navigation events go to a
 * LoadingBundleCallback.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.core.model.Lang
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.events.EventObserver
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.di.injectors.AppLanguageViewModel as ChangeAppLanguageViewModel
import com.dalvetix.music.video.listeners.FragmentClosedListener
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.util.showShortToast
import kotlinx.android.synthetic.main.fragment_language_selection.*
import java.util.ArrayList
import java.util.Locale

/**
 * Serves as click listener for its own back and continue views, item listener for the adapter and
 * timeout listener for the loading view; the hosting context must implement
 * FragmentClosedListener.
 */
class ChangeAppLanguageFragment : BaseFragment(), View.OnClickListener, OnBoardingListener
    , LoadingTimeoutListener, FragmentClosedListener {
    // Must be assigned before onActivityCreated, which builds the view model from it;
    // onBoardingActivityRouter and corePrefManager are read there or later too.
    lateinit var viewModeFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ChangeAppLanguageViewModel

    // Holds a Screen value string that picks between the change-language and first-selection
    // layouts and continue-button rules.
    private var screenName: String = Screen.APP_LANGUAGE_SELECTION.value

    private lateinit var appLanguageAdapter: OnBoardingAdapter

    lateinit var onBoardingActivityRouter: OnBoardingNavigator

    lateinit var corePrefManager: CorePrefManager

    private var appLanguageList: MutableList<Lang> = ArrayList()

    // Index into appLanguageList of the current choice; -1 until setUpRecycler reads it from the
    // view model.
    private var oldSelectedPosition = -1

    // False while the view model reports loading, true once loading ends.
    internal var isFragmentDismissable: Boolean = false

    internal var fragmentClosedListener: FragmentClosedListener? = null

    // The root view takes focus so its key events reach BackKeyListener.
    private fun setBackKeyListener() {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(BackKeyListener(this))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this, viewModeFactory).get(ChangeAppLanguageViewModel::class.java)

        viewModel.apply {
            setRouter(onBoardingActivityRouter)
        }
        // Without arguments screenName stays APP_LANGUAGE_SELECTION and the view model is given no
        // source screen.
        arguments?.let {
            screenName =
                it.getString("screen", Screen.APP_LANGUAGE_SELECTION.value)!!
            viewModel.setSourceScreen(screenName)
        }
        /* Setting a listener for when content loading times out */
        pb_loading.setOnLoadingTimeoutListener(this)
        // setUpRecycler fills the list, the index and the adapter that updateContinueBtnState and
        // changeScreenLanguage read, so it has to run before them.
        setUpLayout()
        setUpRecycler()
        updateContinueBtnState()
        if (appLanguageList.size > oldSelectedPosition)
            changeScreenLanguage(appLanguageList[oldSelectedPosition].code)
        setBackKeyListener()
        // True shows the progress view and blocks dismissal; false hides it, allows dismissal and
        // shows a toast whose text depends on connectivity.
        viewModel.getLoading().observe(this, Observer<Boolean> { status ->
            if (status) {
                isFragmentDismissable = false
                pb_loading.show()
            } else {
                isFragmentDismissable = true
                pb_loading.hide()
                showErrorToast()
            }
        })

        viewModel.getNavigationEvents().observe(
            this,
            EventObserver(LoadingBundleCallback(this))
        )
    }

    private fun setUpLayout() {
        // The change-language screen shows the back arrow, while the first selection screen gives
        // the title a 16 dp start margin instead; any other screen value changes neither.
        if (screenName == Screen.CHANGE_APP_LANGUAGE.value)
            ViewUtils.show(iv_back)
        else if (screenName == Screen.APP_LANGUAGE_SELECTION.value) {
            tv_title?.let {
                val layoutParams =
                    it.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart = ViewUtils.dpToPixels(16)
                it.layoutParams = layoutParams
            }
        }
        ViewUtils.show(layout_header)
        ViewUtils.show(tv_continue)
        tv_continue.isEnabled = true // default is true

        tv_title.text = resources.getString(R.string.select_app_language)
        iv_back.setOnClickListener(this)
        tv_continue.setOnClickListener(this)
    }

    private fun setUpRecycler() {
        appLanguageList = viewModel.getLanguages()
        oldSelectedPosition = viewModel.getSelectedIndex()
        appLanguageAdapter = OnBoardingAdapter(context, this)
        rv_languages.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_languages.addItemDecoration(
            SpacingItemDecoration(
                ViewUtils.dpToPixels(8)
            )
        )
        // With no languages the loading view shows its error state and continue is hidden; the
        // adapter is attached only when there are items.
        if (appLanguageList.size == 0) {
            setEmptyListViews()
        } else {
            rv_languages.adapter = appLanguageAdapter
            appLanguageAdapter.setLanguages(appLanguageList)
        }
    }

    private fun setEmptyListViews() {
        pb_loading.showErrorView()
        pb_loading.setErrorText(getString(R.string.something_went_wrong))
        ViewUtils.hide(tv_continue)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        super.onAttach(context)
        // A host that does not implement the listener fails fast with ClassCastException at attach
        // time.
        if (context !is FragmentClosedListener) {
            throw ClassCastException("$context must implement FragmentClosedListener")
        } else {
            fragmentClosedListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        fragmentClosedListener = null
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_continue -> {
                viewModel.trackScreenView("continue")
                // With no active connected network the view model is asked to open the next screen
                // directly; otherwise it is asked to select the language code at the remembered
                // position.
                val connectivityManager =
                    requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {

                    viewModel.openNextScreen()
                } else {
                    viewModel.selectLanguage(
                        appLanguageList[oldSelectedPosition].code
                    )
                }
            }
            R.id.iv_back -> {
                viewModel.goBack()
            }
        }
    }

    private fun showErrorToast() {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A missing or disconnected network gives the no-internet message, and anything else gives
        // the generic one; both end with the try-again text.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            showShortToast(getString(R.string.error_no_internet) + ". " + getString(
                R.string.error_try_again
            ))
        } else {
            showShortToast(getString(R.string.error_something_went_wrong) + ". " + getString(
                R.string.error_try_again
            ))
        }
    }

    private fun updateContinueBtnState() {
        if (screenName == Screen.CHANGE_APP_LANGUAGE.value) {
            // On the change screen continue is enabled only when the chosen code differs from the
            // stored app language: with "en" stored, picking "en" disables it and picking "fr"
            // enables it. If the index has no item, the state is left as is.
            appLanguageList.getOrNull(oldSelectedPosition)?.code?.let { code ->
                tv_continue.isEnabled =
                    (code != corePrefManager.getAppLanguage())
            }
        } else if (screenName == Screen.APP_LANGUAGE_SELECTION.value) {
            tv_continue.isEnabled = true
        }
    }

    override fun onItemClick(position: Int, extras: Bundle?) {
        // Tapping the row that is already selected does nothing. Otherwise the selected flags are
        // swapped and only the two affected rows are refreshed before the index moves.
        if (oldSelectedPosition != position) {
            appLanguageList[oldSelectedPosition].selected = false
            appLanguageList[position].selected = true
            appLanguageAdapter.updateLanguage(
                appLanguageList[oldSelectedPosition],
                oldSelectedPosition
            )
            appLanguageAdapter.updateLanguage(
                appLanguageList[position],
                position
            )
            oldSelectedPosition = position
            // The new choice's language is previewed at once and the continue state is checked
            // again against the stored language.
            changeScreenLanguage(appLanguageList[position].code)
            updateContinueBtnState()
        }
    }

    override fun onHeaderHiddenFromScreen(status: Boolean) {
        // Fades the toolbar title in when the adapter's header scrolls away, and out when it comes
        // back, so the heading is not shown twice.
        if (status)
            ViewUtils.fadeIn(tv_title, 200)
        else
            ViewUtils.fadeOut(tv_title, 200)
    }

    // Inside apply, this is the code; strings are read from resources LocaleUtil builds for a
    // Locale of that code, so the texts preview the chosen language. A null code leaves the texts
    // unchanged.
    private fun changeScreenLanguage(code: String?) {
        code?.apply {
            val context = requireContext()
            val localizedResources =
                LocaleUtil.createLocalizedResources(context, Locale(this))
            appLanguageAdapter.setHeader(
                localizedResources.getString(R.string.select_app_language),
                localizedResources.getString(R.string.view_app_preferred_language)
            )
            tv_continue.text = localizedResources.getText(R.string.text_continue)
            tv_title.text = localizedResources.getString(R.string.select_app_language)
        }
    }

    override fun getFragmentTag(): String {
        return ChangeAppLanguageFragment::class.java.name
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_language_selection
    }

    override fun onFragmentClosed(extras: Bundle) {
    }

    override fun getScreen(): Screen {
        return Screen.valueOf(screenName)
    }

    // An empty list gets the error view again, while a loaded list only gets the error toast.
    override fun onReload() {
        if (appLanguageList.size == 0)
            showErrorView()
        else showErrorToast()
    }

    // When loading takes too long, the loading view switches to its error state.
    override fun onTimeout() {
        showErrorView()
    }

    private fun showErrorView() {
        pb_loading.showErrorView()
    }


    companion object {
        /**
         * The bundle becomes the fragment's arguments, and its "screen" entry picks the mode read
         * in onActivityCreated.
         */
        fun newInstance(args: Bundle?): ChangeAppLanguageFragment {
            val fragment = ChangeAppLanguageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
