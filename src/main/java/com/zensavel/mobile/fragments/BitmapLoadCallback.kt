/*
 * Picasso target that puts the loaded bitmap into an optional ImageView and hides the view when
 * loading fails; with a null view every callback does nothing.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BitmapLoadCallback(private val imageView: ImageView?) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        imageView?.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        imageView?.visibility = View.GONE
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        // Do nothing
    }
}
