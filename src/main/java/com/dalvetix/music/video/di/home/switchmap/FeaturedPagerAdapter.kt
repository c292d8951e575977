/*
 * Pages a featured rail: each page shows one child of the given item as an image with an optional
 * play icon, and taps are reported to the listener with an analytics bundle. Page count and
 * contents come from the item's children, captured once at construction. instantiateItem returns
 * the inflated view itself as the page key, which isViewFromObject compares against and
 * destroyItem removes from the container.
 */
package com.dalvetix.music.video.di.home.switchmap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.features.home.data.Layout
import com.dalvetix.music.video.view.WynkImageView

class FeaturedPagerAdapter constructor(
    val item: Item?,
    val listener: ItemClickListener,
    val railPosition: Int,
    val layout: Layout?,
) : PagerAdapter() {

    /**
     * Read once from item; a null item or null children gives a count of zero pages.
     */
    private var items: List<com.dalvetix.data.content.model.Item>? = item?.items

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.item_featured, container, false)
        val wynkImageView = view.findViewById<WynkImageView>(R.id.iv_item_image)
        val ivPlay = view.findViewById<WynkImageView>(R.id.iv_play)
        val parentView = view.findViewById<View>(R.id.parent_view)
        // redesignFeaturedImage is preferred when non-empty, largeImage otherwise; the same
        // placeholder drawable covers both loading and error.
        items?.get(position)?.let { item ->
            /*
                Load the image into the view.
             */
            wynkImageView.setErrorImage(R.drawable.img_placeholder_song_344_x_120).setPlaceHolder(R.drawable.img_placeholder_song_344_x_120).load(
                if (StringChecks.isNonEmpty(item.redesignFeaturedImage)) item.redesignFeaturedImage else item.largeImage
            )
            /*
                Show play icon
             */
            ivPlay.visibility = if (item.isShowPlayIcon) View.VISIBLE else View.GONE
            // The screen name is read at tap time, not when the page is built, so the bundle
            // carries the listener's current screen; the position sent is the page index, while
            // the rail position and title come from the constructor.
            parentView.setOnClickListener {
                val screen = listener.getScreenName().value
                val bundle = AnalyticsBundleFactory.buildScreenBundle(
                    screen,
                    railPosition,
                    position,
                    this@FeaturedPagerAdapter.item?.id,
                    null,
                    null,
                    layout?.title?.text
                )
                listener.onItemClick(item, bundle)
            }
            container.addView(view)
        }

        return view
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

}
