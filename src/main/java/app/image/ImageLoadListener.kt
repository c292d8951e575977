/*
 * Callback for delivering a loaded image as a non-null bitmap or a possibly null drawable.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageLoadListener {
    fun onBitmapLoaded(bitmap: Bitmap)
    fun onDrawableLoaded(drawable: Drawable?)
}
