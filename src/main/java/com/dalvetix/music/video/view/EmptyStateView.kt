/*
 * A vertical, centred stack of spinner, error image, two texts and a retry button, built in code.
 * Two states share it: the loader hides the whole error group, and the error view hides the
 * spinner. One timeout runnable is posted each time the loader appears. It is removed on hide, on
 * error and on detach, and reposted on a reload with the loader, so at most one timeout is
 * pending. The listener is told of each timeout and of every retry click.
 */
package com.dalvetix.music.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.dalvetix.music.video.R
import com.dalvetix.music.video.listeners.LoadingTimeoutListener

/**
 * Loading and error state of a screen. show() shows the loader; if it is still loading after
 * LOADING_TIMEOUT_MS the listener's onTimeout runs. showErrorView() shows the image, texts and the
 * call to action, whose click reloads (showing the loader again when showLoaderOnCtaClick is set).
 */
class EmptyStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val errorImage = ImageView(context)
    private val errorText = WynkTextView(context)
    private val errorSubtext = WynkTextView(context)
    private val ctaView = WynkButton(context)
    private var listener: LoadingTimeoutListener? = null
    private var loaderOnCtaClick = true
    /**
     * Remembers the last showHideCta choice, so that showErrorView can restore the button after
     * the loader hid it.
     */
    private var ctaShown = true
    private val timeoutRunnable = Runnable { listener?.onTimeout() }

    var ctaText: CharSequence?
        get() = ctaView.text
        set(value) {
            ctaView.text = value
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar)
        addView(errorImage)
        addView(errorText)
        addView(errorSubtext)
        ctaView.setText(R.string.retry)
        ctaView.setOnClickListener { onCtaClick() }
        addView(ctaView)
        // The view starts with only the spinner showing, but no timeout is posted until show() or
        // a retry click.
        setErrorGroupVisibility(View.GONE)
    }

    fun setOnLoadingTimeoutListener(listener: LoadingTimeoutListener?) {
        this.listener = listener
    }

    fun show() {
        visibility = View.VISIBLE
        showLoader()
    }

    fun hide() {
        removeCallbacks(timeoutRunnable)
        visibility = View.GONE
    }

    fun showErrorView() {
        removeCallbacks(timeoutRunnable)
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        setErrorGroupVisibility(View.VISIBLE)
        // The subtext shows only when it has text, even though setErrorGroupVisibility just made
        // it visible.
        errorSubtext.visibility = if (errorSubtext.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        ctaView.visibility = if (ctaShown) View.VISIBLE else View.GONE
    }

    fun setErrorText(text: String?) {
        errorText.text = text
    }

    fun setErrorSubtext(text: String?) {
        errorSubtext.text = text
        // While the loader is up the subtext stays hidden; showErrorView checks it again later.
        errorSubtext.visibility = if (text.isNullOrEmpty() || progressBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun setErrorImage(resId: Int) {
        errorImage.setImageResource(resId)
    }

    fun showHideCta(show: Boolean) {
        ctaShown = show
        // The change takes effect at once. For example, showHideCta(true) during loading shows the
        // button next to the spinner.
        ctaView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLoaderOnCtaClick(showLoader: Boolean) {
        loaderOnCtaClick = showLoader
    }

    private fun onCtaClick() {
        // When this is off, the error view stays up while the reload runs and no timeout is
        // started.
        if (loaderOnCtaClick) {
            showLoader()
        }
        listener?.onReload()
    }

    private fun showLoader() {
        setErrorGroupVisibility(View.GONE)
        progressBar.visibility = View.VISIBLE
        // The old runnable is removed first, so repeated calls restart the 30 s window instead of
        // stacking timeouts.
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, LOADING_TIMEOUT_MS)
    }

    private fun setErrorGroupVisibility(visibility: Int) {
        errorImage.visibility = visibility
        errorText.visibility = visibility
        errorSubtext.visibility = visibility
        ctaView.visibility = visibility
    }

    override fun onDetachedFromWindow() {
        // Clearing the timeout here means onTimeout never fires for a view that has left the
        // window.
        removeCallbacks(timeoutRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        const val LOADING_TIMEOUT_MS = 30_000L
    }
}
