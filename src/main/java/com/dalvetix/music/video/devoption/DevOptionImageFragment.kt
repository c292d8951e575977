/*
 * Developer-option screen that loads fixed remote images into five WynkImageView slots of the
 * fragment_wynk_image layout, so each view shape can be checked against the same images. Screen
 * reporting uses DEV_OPTION.
 */
package com.dalvetix.music.video.devoption

import android.os.Bundle
import android.view.View
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.events.BaseDownloadFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.view.WynkImageView

class DevOptionImageFragment : BaseDownloadFragment() {
    override fun getScreenName(): Screen {
        // Reported under the dev-option screen, the same as getScreen.
        return Screen.DEV_OPTION
    }

    override fun getScreen(): Screen {
        return Screen.DEV_OPTION
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wynk_image
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() returns the view just created here, since onViewCreated runs after the
        // layout is inflated. Each line looks the view up again by its ViewIds entry.
        requireView().findViewById<WynkImageView>(ViewIds.imageBanner).load("http://cdn.example/music/banner.png")
        requireView().findViewById<WynkImageView>(ViewIds.imageCircle).load("http://cdn.example/music/circle.jpg")
        requireView().findViewById<WynkImageView>(ViewIds.imageThumb).load("http://cdn.example/music/thumb.jpg")
        // The small and square views reuse the thumbnail and circle images, so only three distinct
        // images are requested.
        requireView().findViewById<WynkImageView>(ViewIds.imageSmall).load("http://cdn.example/music/thumb.jpg")
        requireView().findViewById<WynkImageView>(ViewIds.imageSquare).load("http://cdn.example/music/circle.jpg")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

    }
}
