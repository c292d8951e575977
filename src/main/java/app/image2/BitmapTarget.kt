package app.image2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.image.ImageLoadListener
import com.bumptech.glide.f.a.h
import com.bumptech.glide.f.b.f_2

class BitmapTarget(private val callback: ImageLoadListener?) : h<Bitmap>() {

    override fun a(resource: Bitmap, transition: f_2<in Bitmap>?) {
        callback?.onBitmapLoaded(resource)
    }

    /**
     * The given drawable is dropped; the listener always receives null here.
     */
    override fun a(drawable: Drawable?) {
        callback?.onDrawableLoaded(null)
    }
}
