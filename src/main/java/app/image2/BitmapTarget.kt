/*
 * Adapts Glide's bitmap target callbacks to an optional ImageLoadListener: a loaded bitmap goes to
 * onBitmapLoaded and a failure's drawable goes to onDrawableLoaded, and with a null listener both
 * do nothing.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.ImageLoadListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val callback: ImageLoadListener?) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback?.onBitmapLoaded(resource)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        callback?.onDrawableLoaded(drawable)
    }
}
