/*
 * Shows an image from a url, file, uri or resource id through Glide, with an optional placeholder,
 * error image, scaling, transformations and rounded clipping per corner. The builder-style setters
 * only store options. A later load call clears the old source, records the new one and runs
 * loadImage, which hands a bitmap request to loadGlideRequest; that method applies the stored
 * options and binds the request to the view on the main thread. Url loads first run on a disk IO
 * thread, which looks for a stored local copy and may rewrite the url to a Thumbor one. Rounded
 * corners are kept as a bitmask and a radius, rebuilt into a clip path on each size change and
 * applied in onDraw.
 */
package com.dalvetix.music.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.webkit.URLUtil
import androidx.appcompat.widget.AppCompatImageView
import app.log.Logger
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import app.image.ImageLoadListener as ImageLoaderCallback
import app.image2.ImageHelper
import app.permission.PermissionManager
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.StorageHelper
import com.dalvetix.core.util.isNonEmpty
import com.bumptech.glide.Glide as GlideApp
import com.bumptech.glide.RequestBuilder as GlideRequest
import com.dalvetix.music.video.R
import com.dalvetix.music.video.Styleables
import com.dalvetix.music.video.util.ViewUtils
import java.io.File

open class WynkImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr){
    private val appSchedulers: AppSchedulers = AppSchedulers.getInstance()
    private var mContext = context
    private var placeHolder: Drawable? = null
    private var errorImage: Drawable? = null
    private var fitCenter: Boolean? = null
    private var centerCrop: Boolean? = null
    private var transformations: MutableList<Transformation<Bitmap>>? = null
    private var requestOptions = RequestOptions()
    /**
     * Both resize values must be above zero for loadGlideRequest to call override; the default 0
     * leaves the size to Glide.
     */
    private var resizeWidth: Int = 0
    private var resizeHeight: Int = 0
    private var file: File? = null
    private var uri: Uri? = null
    private var imageUrl: String? = null
    private var resId: Int? = null
    private var imageLoaderCallback: ImageLoaderCallback? = null
    /**
     * Radius in pixels, read with getDimensionPixelSize in initView; values below 1 disable
     * clipping in setPath.
     */
    private var cornerRadius = 0f
    private var path = Path()
    /**
     * Bitmask of CornerType values, for example TOP_LEFT or BOTTOM_RIGHT gives 1 or 8 = 9.
     */
    private var roundedCorners = 0
    private var imageType: ImageHelper.ImageType? = null
    private var imageSize: ImageHelper.ImageSize? = null
    /** The image url a holder last asked this view to load (rail holders skip reloading it). */
    var tagCustom: String? = null


    init {
        initView(attrs)
    }

    fun fitCenter(): WynkImageView {
        fitCenter = true
        return this
    }

    fun centerCrop(): WynkImageView {
        centerCrop = true
        return this
    }


    fun resize(width: Int, height: Int): WynkImageView {
        resizeWidth = width
        resizeHeight = height
        return this
    }

    fun imageLoaderCallback(callback: ImageLoaderCallback): WynkImageView {
        imageLoaderCallback = callback
        return this
    }

    fun imageType(imageType: ImageHelper.ImageType): WynkImageView {
        this.imageType = imageType
        return this
    }

    fun imageSize(imageSize: ImageHelper.ImageSize): WynkImageView {
        this.imageSize = imageSize
        return this
    }

    /**
     * Replaces any earlier list, so only the transformations from the latest call reach
     * loadGlideRequest.
     */
    fun transform(vararg transformation: Transformation<Bitmap>): WynkImageView {
        transformations = arrayListOf()
        transformations?.clear()
        transformations?.addAll(transformation)
        return this
    }

    private fun initView(attrs: AttributeSet?) {
        // Without attributes, the drawables, corners, imageType and imageSize keep their field
        // defaults.
        if (attrs == null) return


        val typedArray = mContext.obtainStyledAttributes(attrs, Styleables.WynkImageView)
        placeHolder = typedArray.getDrawable(5)
        errorImage = typedArray.getDrawable(2)
        cornerRadius =
            typedArray.getDimensionPixelSize(0, 0).toFloat()
        roundedCorners = typedArray.getInt(
            1, WynkImageView.CornerType.NONE.value
        )
        imageType = ImageHelper.ImageType.fromId(typedArray.getInt(
            4,
            ImageHelper.ImageType.SQUARE.id
        ))
        imageSize = ImageHelper.ImageSize.fromId(
            typedArray.getInt(
                3,
                ImageHelper.ImageSize.SMALL.id
            )
        )
        typedArray.recycle()

        // The placeholder is shown at once, before any load call.
        placeHolder?.let {
            setImageDrawable(it)
        }

    }

    private fun clearSource() {
        imageUrl = null
        file = null
        uri = null
        resId = null
    }

    @SuppressLint("CheckResult")
    private fun loadImage(shouldBuildUrl:Boolean) {
        // Clears the previous image so a new load never shows the old bitmap while it waits.
        setImageDrawable(null)

        // Local copies let the nullable fields smart-cast to non-null in the branches below.
        val file = file
        val uri = uri
        val res = resId



        // Sources are tried in the order url, file, uri, resource; each load call clears the
        // others first, so normally only one is set.
        if (imageUrl.isNonEmpty()) {
           buildFinalUrl(shouldBuildUrl)
        } else if (file != null) {
            val request = GlideApp.with(mContext.applicationContext).asBitmap().load(file)
            loadGlideRequest(request)
        } else if (uri != null) {
            val request =
                GlideApp.with(mContext.applicationContext).asBitmap().load(uri)
            loadGlideRequest(request)
        } else if (res != null) {
            val request = GlideApp.with(mContext.applicationContext).asBitmap().load(res)
            loadGlideRequest(request)
        } else {
            handleEmptyUrl()
            Logger.warn("All sources - imageUrl,file,uri,resId are null")
        }
    }

    /**
     * The placeholder wins over the error image; with neither, the view stays blank after the
     * clear in loadImage.
     */
    private fun handleEmptyUrl() {
        if (placeHolder != null) {
            setImageDrawable(placeHolder)
        } else if (errorImage != null) {
            setImageDrawable(errorImage)
        }
    }

    private fun buildFinalUrl(shouldBuildUrl: Boolean) {
        if (imageUrl.isNullOrEmpty()) return
        // The url is captured now, so the background task uses the value from this call even if a
        // later load changes imageUrl.
        val sourceUrl = imageUrl
        appSchedulers.diskIO().execute {
            var finalUrl = sourceUrl
            // The lookup key always comes from the large square Thumbor url, whatever imageType
            // and imageSize are set.
            val thumborUrl = ImageHelper.getThumborImageUrl(
                sourceUrl,
                ImageHelper.ImageType.SQUARE,
                ImageHelper.ImageSize.LARGE,
                context
            )
            // A locally stored copy of the large square image is preferred when storage access is granted
            if (PermissionManager.hasWriteStoragePermission(context)) {
                val localImageUri = StorageHelper.findThumborImage(
                    (thumborUrl.hashCode()).toString(),context)
                Logger.debug("img url: $sourceUrl, local uri:$localImageUri")

                localImageUri?.let {
                    // A local hit replaces the url and skips the Thumbor rewrite below.
                    finalUrl = it
                    loadGlideRequest(
                        GlideApp.with(mContext.applicationContext).asBitmap().load(it)
                    )
                    return@execute
                }
            }

            // Only http or https urls are rewritten, so "file:" paths from load with isFilePath
            // keep their form.
            if (shouldBuildUrl && URLUtil.isNetworkUrl(finalUrl)) {
                finalUrl = ImageHelper.getThumborImageUrl(
                    finalUrl,
                    imageType,
                    imageSize,
                    context.applicationContext
                )
            }
            loadGlideRequest(GlideApp.with(mContext.applicationContext).asBitmap().load(finalUrl))
        }
    }

    /**
     * Runs on the caller's thread (the disk IO thread for urls), while the final into call is
     * posted to the main thread.
     */
    private  fun loadGlideRequest(glideRequest: GlideRequest<Bitmap>) {
        placeHolder?.let {
            glideRequest.placeholder(it)
        }
        errorImage?.let {
            // Glide shows the fallback when the loaded model is null and the error drawable when
            // the load fails.
            glideRequest.fallback(it)
        }
        if (centerCrop != null) {
            glideRequest.centerCrop()
        }
        if (fitCenter != null) {
            glideRequest.fitCenter()
        }
        transformations?.let {
            glideRequest.transform(*(it.toTypedArray()))
        }
        if (resizeWidth > 0 && resizeHeight > 0) {
            glideRequest.override(resizeWidth, resizeHeight)
        }
        // Applied after the per-view options.
        glideRequest.apply(requestOptions)

        glideRequest.error(errorImage)

        // Both listener methods return true, which in Glide stops the target from being updated,
        // so with a callback the caller receives the bitmap or error drawable and the view itself
        // is not set by Glide.
        imageLoaderCallback?.let {
            glideRequest
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoaderCallback?.onDrawableLoaded(errorImage)
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoaderCallback?.onBitmapLoaded(resource)
                        return true
                    }
                })
        }
        appSchedulers.mainThread().runOnMain { glideRequest.into(this) }
    }

    /**
     * Rebuilds the clip path from the current width and height. Before layout these are 0, so
     * onSizeChanged calls it again once the real size is known.
     */
    private fun setPath() {
        path.rewind()

        // Rewind has already emptied the path, so an early return here means onDraw does no
        // clipping.
        if (cornerRadius < 1f || roundedCorners == CornerType.NONE.value) {
            return
        }

        // addRoundRect reads x and y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, which matches CORNERS. With mask 9, only pairs 0 and 2 get the radius.
        val radii = FloatArray(8)
        for (i in CORNERS.indices) {
            if (isRounded(CORNERS[i].value)) {
                radii[i * 2 + 1] = cornerRadius
                radii[i * 2] = cornerRadius
            }
        }
        path.addRoundRect(
            RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            ), radii, Path.Direction.CW
        )
    }

    /**
     * Order must stay aligned with the radii pairs in setPath, which differs from the bit order of
     * CornerType.
     */
    private val CORNERS = arrayOf(
        CornerType.TOP_LEFT, CornerType.TOP_RIGHT, CornerType.BOTTOM_RIGHT, CornerType.BOTTOM_LEFT
    )



    private fun isRounded(value: Int): Boolean {
        // The and is evaluated before the comparison, so this is true only when every bit of value
        // is set in the mask.
        return roundedCorners and value == value
    }

    override fun onDraw(canvas: Canvas?) {
        if (!path.isEmpty() && canvas != null) {
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setPath()
    }

    fun setCornerRadius(cornerRadius: Float) {
        // Skipping unchanged values avoids needless path rebuilds and redraws.
        if (this.cornerRadius == cornerRadius) {
            return
        }
        this.cornerRadius = cornerRadius
        setPath()
        invalidate()
    }

    fun setCornerType(vararg cornerType: WynkImageView.CornerType) {
        // Combines all given corners into one mask; calling with no arguments gives NONE and
        // removes clipping.
        var roundedCornersTemp = CornerType.NONE.value
        for (corner in cornerType) roundedCornersTemp = roundedCornersTemp or corner.value
        if (roundedCorners == roundedCornersTemp) {
            return
        }
        roundedCorners = roundedCornersTemp
        setPath()
        invalidate()
    }


    @JvmOverloads
    fun load(url: String?, isFilePath: Boolean = false, shouldBuildThumborUrl: Boolean = true) {
        clearSource()
        imageUrl = url
        // A url containing this image name is treated as no url, so the view falls back to the
        // placeholder or error image.
        if (url?.contains("/default_img.png") == true) {
            imageUrl = null
        }
        if (isFilePath) {
            imageUrl = "file:" + imageUrl
        }

        // shouldBuildThumborUrl only affects network urls, in buildFinalUrl.
        loadImage(shouldBuildThumborUrl)
    }

    fun load(file: File?) {
        clearSource()
        this.file = file
        loadImage(shouldBuildUrl = false)
    }

    fun load(uri: Uri?) {
        clearSource()
        this.uri = uri
        loadImage(shouldBuildUrl = false)
    }

    fun load(resId: Int?) {
        clearSource()
        this.resId = resId
        loadImage(shouldBuildUrl = false)
    }

    fun setTagCustom(tag: Any?) {
        setTag(R.id.wynk_image_tag, tag)
    }

    fun getTagCustom(): Any? {
        return getTag(R.id.wynk_image_tag)
    }

    fun cleanup() {
        setImageDrawable(null)
    }

    fun setErrorImage(
        resId: Int? = null,
        drawable: Drawable? = null
    ): WynkImageView {
        // A given drawable wins over resId, which is resolved only when drawable is null.
        errorImage = drawable
        if (errorImage == null && resId != null)
            errorImage = ViewUtils.getDrawable(mContext, resId)
        return this
    }

    fun setPlaceHolder(
        resId: Int? = null,
        drawable: Drawable? = null
    ): WynkImageView {
        placeHolder = drawable
        if (placeHolder == null && resId != null)
            placeHolder = ViewUtils.getDrawable(mContext, resId)
        return this
    }


    enum class CornerType constructor(val value: Int) {
        NONE(0), TOP_LEFT(1), TOP_RIGHT(1 shl 1), BOTTOM_LEFT(1 shl 2), BOTTOM_RIGHT(
            1 shl 3
        ),
        /**
         * ALL is 1 or 2 or 4 or 8 = 15, so every corner passes isRounded.
         */
        ALL(TOP_LEFT.value or TOP_RIGHT.value or BOTTOM_LEFT.value or BOTTOM_RIGHT.value);
    }
}
