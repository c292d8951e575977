/*
 * Download control that shows one icon per DownloadState: a download arrow, a downloaded mark, or
 * an animated downloading GIF loaded through Glide. A theme read from XML picks light or dark
 * artwork. Callers push states through setDownloadState, and onClick passes clicks on only when at
 * least two seconds have passed since the last accepted one.
 */
package com.dalvetix.music.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.Styleables
import timber.log.Timber

class WynkDownloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Milliseconds that must pass after an accepted click before the next click is passed on.
     */
    private val MIN_CLICK_INTERVAL = 2000
    lateinit var ivDownloadButton: WynkImageView
    private var state = DownloadState.NONE
    private var buttonClickTime: Long = 0
    private var type = WynkDownloadButton.ThemeType.LIGHT
    private var clickListener: View.OnClickListener? = null

    init {
        initView(context, attrs)
        preLoadGif()
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, Styleables.WynkDownloadButton)
            // The default, LIGHT.ordinal, is 1, which is also LIGHT's id, so an unset attribute
            // gives LIGHT; any value without a matching id, such as 5, gives DARK.
            val type = WynkDownloadButton.ThemeType.getThemeType(
                typedArray.getInt(
                    0,
                    ThemeType.LIGHT.ordinal
                )
            )
            if (type != null) {
                this.type = type
            }
            typedArray.recycle()
        }

        val root = LayoutInflater.from(context).inflate(R.layout.download_button_view, null)
        // ivDownloadButton must be assigned before updateButtonView runs, because that lateinit
        // property is read there.
        ivDownloadButton = root.findViewById(R.id.ivDownloadButton)
        updateButtonView()
        addView(root)
        notifyStyle()
    }

    private fun notifyStyle() {
        // In the dark theme the static icons get a white tint, but during DOWNLOADING the filter
        // is cleared so the GIF shows untinted; the light theme is not filtered here.
        if (this.type == WynkDownloadButton.ThemeType.DARK && state != DownloadState.DOWNLOADING) {
            this.ivDownloadButton?.setColorFilter(Color.argb(255, 255, 255, 255))
        } else if (this.type == WynkDownloadButton.ThemeType.DARK) {
            this.ivDownloadButton?.clearColorFilter()
        }
    }

    private fun preLoadGif() {
        // Requests the downloading GIF ahead of time with the same options loadGifInView uses, so
        // the later load asks Glide for the same size and settings.
        Glide.with(context).load(getDownloadingResource()).apply(getGlideRequestOptions()).preload()
    }

    private fun getGlideRequestOptions(): RequestOptions {
        return RequestOptions()
            .placeholder(getDownloadingResource())
            .override(resources.getDimension(R.dimen.spacing_dp_96).toInt())
            .dontTransform()
            .downsample(DownsampleStrategy.CENTER_INSIDE)
    }

    private fun loadGifInView(view: ImageView) {
        Glide.with(context).load(getDownloadingResource()).apply(getGlideRequestOptions())
            .into(view)
    }

    private fun getDownloadingResource(): Int {
        return if (type == ThemeType.DARK) R.drawable.ic_downloading_white else R.drawable.ic_downloading
    }

    private fun updateButtonView() {
        notifyStyle()
        when (state) {
            // States that allow a new download keep the button enabled; downloaded and in-progress
            // states disable it so it cannot be tapped.
            DownloadState.NONE, DownloadState.UNFINISHED, DownloadState.FAILED -> {
                ivDownloadButton.setImageResource(R.drawable.ic_download)
                isEnabled = true
            }
            DownloadState.DOWNLOADED -> {
                ivDownloadButton.setImageResource(R.drawable.ic_downloaded)
                isEnabled = false
            }
            DownloadState.INITIALIZED, DownloadState.DOWNLOADING -> {
                loadGifInView(ivDownloadButton)
                isEnabled = false
            }
            else -> {
                ivDownloadButton.setImageResource(R.drawable.ic_download)
                isEnabled = true
            }
        }
    }

    fun setDownloadState(downloadState: DownloadState?) {

        // A null state is treated as NONE, which shows the download icon and re-enables the
        // button.
        downloadState?.let { state = downloadState } ?: run { state = DownloadState.NONE }
        updateButtonView()
    }

    override fun onClick(view: View?) {
        Timber.d("onClick")
        val currentTime = System.currentTimeMillis()
        // Example: after a click accepted at 10000 ms, a click at 11500 ms gives 1500 < 2000 and
        // is dropped, while a click at 12000 ms gives 2000 and is passed on.
        if (currentTime - buttonClickTime < MIN_CLICK_INTERVAL) {
            return
        }
        buttonClickTime = currentTime
        clickListener?.let { it.onClick(view) }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The view always registers itself as the real listener, so every click passes the
        // interval check before reaching the stored listener.
        clickListener = listener
        super.setOnClickListener(this)
    }

    enum class ThemeType constructor(val id: Int) {
        DARK(0),
        LIGHT(1);

        companion object {
            private val types = HashMap<Int, ThemeType>()
            /**
             * Returns DARK for any id not in the map, so in the shown code it never returns null.
             */
            fun getThemeType(id: Int): ThemeType? {
                return if (types.containsKey(id)) {
                    types[id]
                } else DARK
            }

            init {
                for (type in ThemeType.values()) {
                    types[type.id] = type
                }
            }
        }
    }
}
