/*
 * Once the activity exists, builds its view model from the injected factory, hands it the
 * navigator, and wires the preference list and the Continue and Skip buttons. The view model's
 * live data then drive the screen. The language result fills the list, the selection count enables
 * Continue, and a successful account result navigates Home. A tap on a row toggles it in the
 * adapter and reports its new state, so the count follows the taps.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.di.injectors.PreferenceSelectionViewModel
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.features.onboarding.models.LanguageSelectionResponse
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.view.EmptyStateView

/**
 * Third onboarding step: the preferences offered for the chosen languages. Submit sends the chosen
 * ones, skip goes straight on; both end in Home.
 */
class PreferenceSelectionFragment : BaseFragment(), View.OnClickListener, OnBoardingListener {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigator: OnBoardingNavigator

    private lateinit var viewModel: PreferenceSelectionViewModel
    private val adapter = PreferenceAdapter(this)

    companion object {
        fun newInstance(): PreferenceSelectionFragment = PreferenceSelectionFragment()
    }

    override fun getLayoutID() = R.layout.fragment_preference_selection

    override fun getFragmentTag(): String = PreferenceSelectionFragment::class.java.name

    override fun getScreen(): Screen = Screen.PREFERENCE_SELECTION

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModelFactory and navigator must be set before this runs; reading a lateinit field
        // that has not been set throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PreferenceSelectionViewModel::class.java)
        viewModel.setOnBoardingRouter(navigator)
        val recycler = requireView().findViewById<RecyclerView>(R.id.rv_preferences)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        requireView().findViewById<View>(R.id.tv_continue).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tv_skip).setOnClickListener(this)
        // Continue is enabled only while at least one preference is chosen, and a null count
        // counts as 0. For example, a count of 0 disables it and 2 enables it.
        viewModel.getSelectionCount().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.tv_continue).isEnabled = (it ?: 0) > 0
        })
        viewModel.getLanguageResult().observe(viewLifecycleOwner, Observer { showPreferences(it) })
        // Observed with no handler, so the screen does not react to the preference result itself;
        // it moves on only through the account result below.
        viewModel.getPreferenceResult().observe(viewLifecycleOwner, Observer { })
        viewModel.observeAccount().observe(viewLifecycleOwner, Observer {
            // Only SUCCESS navigates; loading or error results for the account leave the screen as
            // it is.
            if (it.status == Status.SUCCESS) navigator.navigateToHome()
        })
    }

    /**
     * Any status other than SUCCESS or ERROR shows the loader. On success the list is taken from
     * viewModel.preferenceItems, not from the resource's data.
     */
    private fun showPreferences(resource: Resource<LanguageSelectionResponse?>) {
        val loading = requireView().findViewById<EmptyStateView>(R.id.pb_loading)
        when (resource.status) {
            Status.SUCCESS -> {
                loading.hide()
                adapter.setList(viewModel.preferenceItems)
                adapter.notifyDataSetChanged()
            }
            Status.ERROR -> {
                loading.showErrorView()
                loading.setErrorText(getString(R.string.something_went_wrong))
            }
            else -> loading.show()
        }
    }

    override fun onItemClick(position: Int, extras: Bundle?) {
        // The row is toggled first and its state read afterwards, so the view model counts the
        // state after the tap.
        adapter.setItem(position)
        viewModel.updateSelectionCount(adapter.getSelectedStatus(position))
    }

    override fun onClick(view: View?) {
        // view may be null; a null id matches neither branch, and then nothing happens.
        when (view?.id) {
            R.id.tv_continue -> viewModel.submitSelectedPreferences(adapter.getSelectedArray())
            R.id.tv_skip -> viewModel.skipOnboarding()
        }
    }
}
