/*
 * Picasso callback that loads the no_hotel_image drawable into the same view when a load fails;
 * success needs no action.
 */
package com.zensavel.mobile.fragments

import android.widget.ImageView
import com.app.abhibus.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PlaceholderCallback(private val imageView: ImageView) : Callback {

    override fun onSuccess() {
        // Do nothing on success
    }

    override fun onError(e: Exception) {
        Picasso.get().load(R.drawable.no_hotel_image).into(imageView)
    }
}
