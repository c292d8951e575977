package com.dalvetix.music.video.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dalvetix.music.video.view.WynkTextView

/**
 * An in-screen toast: a title, an optional subtitle and a call to action. The view type decides
 * which ActionClickListener method the call to action reaches; the toast type its colour.
 */
class ToastLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface ActionClickListener {
        fun openPlaylistSection() {}

        fun openUnfinishedSection() {}

        fun onNetworkUnavailableAction() {}
    }

    private val titleView = WynkTextView(context)
    private val subTitleView = WynkTextView(context)
    private val ctaView = WynkTextView(context)
    private var actionClickListener: ActionClickListener? = null
    private val hideRunnable = Runnable { visibility = View.GONE }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var ctaTitle: CharSequence?
        get() = ctaView.text
        set(value) {
            ctaView.text = value
            ctaView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    @set:JvmName("assignViewType")
    var viewType: ToastViewType = ToastViewType.DOWNLOADING

    @set:JvmName("assignToastType")
    var toastType: ToastType = ToastType.INFO
        set(value) {
            field = value
            setBackgroundColor(value.backgroundColor)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView)
        subTitleView.visibility = View.GONE
        addView(subTitleView)
        ctaView.visibility = View.GONE
        ctaView.setOnClickListener { onCtaClick() }
        // light texts on the toast's dark colours, the call to action a finger's height (48dp)
        val dp = resources.displayMetrics.density
        setPadding((16 * dp).toInt(), (8 * dp).toInt(), (16 * dp).toInt(), 0)
        listOf(titleView, subTitleView, ctaView).forEach { it.setTextColor(Color.WHITE) }
        ctaView.minHeight = (48 * dp).toInt()
        ctaView.gravity = Gravity.CENTER_VERTICAL
        addView(ctaView)
        toastType = ToastType.INFO
    }

    fun setTitle(text: String?) {
        title = text
    }

    fun setSubTitle(text: String?) {
        subTitleView.text = text
        subTitleView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCtaTitle(text: String?) {
        ctaTitle = text
    }

    fun setViewType(type: ToastViewType) {
        viewType = type
    }

    fun setToastType(type: ToastType) {
        toastType = type
    }

    fun setDownloadActionClickListener(listener: ActionClickListener?) {
        actionClickListener = listener
    }

    /**
     * Sends the call to action to the listener method of the current view type.
     */
    fun onCtaClick() {
        val listener = actionClickListener ?: return
        when (viewType) {
            ToastViewType.DOWNLOADING -> listener.openUnfinishedSection()
            ToastViewType.DOWNLOADED -> listener.openPlaylistSection()
            ToastViewType.NETWORK_UNAVAILABLE -> listener.onNetworkUnavailableAction()
        }
    }

    fun hideAfterInterval(millis: Long) {
        visibility = View.VISIBLE
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, millis)
    }
}
