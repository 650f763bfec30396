/*
 * Data binding adapters for android:src, with one chosen by the bound value's type: Bitmap,
 * Drawable or Int resource id.
 */
package esim.me

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter

object BindingAdapters {
    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageBitmap(imageView: ImageView, bitmap: Bitmap?) {
        // Only this adapter changes visibility. A null bitmap hides the view with GONE, and a
        // later non-null bitmap makes it visible again. The other two adapters leave visibility as
        // it is.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        } else {
            // Bitmap is null, set visibility to gone
            imageView.visibility = View.GONE
        }
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageDrawable(imageView: ImageView, drawable: Drawable?) {
        imageView.setImageDrawable(drawable);
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageResource(imageView: ImageView, resource: Int) {
        imageView.setImageResource(resource);
    }
}
