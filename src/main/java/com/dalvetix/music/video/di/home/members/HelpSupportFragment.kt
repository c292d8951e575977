/*
 * Hosts the help and support screen. In onActivityCreated it builds the view model, hands it the
 * router, and observes its item list, so that HelpSupportObserver fills the RecyclerView with an
 * adapter that reports clicks back to this fragment. Row taps arrive through onItemClick and the
 * header back arrow through onClick, and both forward to the view model. An uninitialised lateinit
 * throws when read, so neither callback may run before onActivityCreated has assigned it.
 */
package com.dalvetix.music.video.di.home.members

import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.di.app.factory.HelpSupportViewModel
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import javax.inject.Inject

/**
 * A single [Fragment] subclass.
 * Use the [HelpSupportFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class HelpSupportFragment : BaseFragment(), OnBoardingListener, View.OnClickListener {


    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var homeActivityRouter: HomeActivityRouter

    /**
     * Assigned in onActivityCreated, and onItemClick and onClick read it, so both depend on that
     * having run first.
     */
    private lateinit var helpSupportViewModel: HelpSupportViewModel



    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment HelpSupportFragment.
         */
        fun newInstance(bundle: Bundle? = null): HelpSupportFragment {
            // A null bundle leaves the fragment with no arguments.
            return HelpSupportFragment().also { fragment ->
                fragment.arguments = bundle
            }
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.fragment_help_support
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getFragmentTag(): String {
        return HelpSupportFragment::class.java.name
    }

    override fun getScreen(): Screen {
        return Screen.HELP_SUPPORT
    }

    /**
     * Styles the header and wires its back arrow. It calls requireView, which throws without a
     * view, so it must only run once the view exists, as it does in onActivityCreated.
     */
    private fun initViews() {
        context?.let {
            val color = ViewUtils.getColor(it, R.color.color_white)
            requireView().findViewById<View>(R.id.layout_header)
                    .setBackgroundColor(color)
        }

        requireView().findViewById<View>(R.id.layout_header).elevation =
                resources.getDimension(R.dimen.elevation_dp_3)
        // A BOUNDS outline makes the elevation shadow follow the view's rectangle.
        requireView().findViewById<View>(R.id.layout_header).outlineProvider = ViewOutlineProvider.BOUNDS
        ViewUtils.show(
                requireView().findViewById<View>(R.id.layout_header)
                        .findViewById<WynkImageView>(
                                R.id.iv_back
                        )
        )
        ViewUtils.show(
                requireView().findViewById<View>(R.id.layout_header)
                        .findViewById<WynkTextView>(
                                R.id.tv_title
                        )
        )

        // The title is read through LocaleUtil's localized resources rather than the fragment's
        // own, and is skipped when no context is attached.
        context?.let {
            requireView().findViewById<View>(R.id.layout_header).findViewById<WynkTextView>(R.id.tv_title).text =
                    LocaleUtil.createLocalizedResources(it)
                        .getString(R.string.help_support_title)
        }
        requireView().findViewById<View>(R.id.layout_header).findViewById<WynkImageView>(R.id.iv_back).setOnClickListener(this)


    }

    /**
     * The position is the clicked holder's adapterPosition, which is RecyclerView.NO_POSITION (-1)
     * when the row is no longer laid out, and it is passed on as is.
     */
    override fun onItemClick(position: Int, extras: Bundle?) {
        helpSupportViewModel.onItemClick(position)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        helpSupportViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(HelpSupportViewModel::class.java)
        // The router is set here, before observing starts, so it is in place before any row or
        // back click can reach the view model.
        helpSupportViewModel.setRouter(homeActivityRouter)
        initViews()
        // Observes with the fragment as owner, and each emission rebuilds the list's layout
        // manager and adapter.
        helpSupportViewModel.observeAccount().observe(this, HelpSupportObserver(this))

    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back)
            helpSupportViewModel.goBack()
    }

}
