/*
 * Builds one pager page, used by BusPhotosAdapter and BoardingPointAdapter4. It inflates
 * row_bus_photo and shows the title, hidden when empty, which also becomes the image's
 * description. It starts a Picasso load with the progress_animate placeholder and attaches the
 * page to the container.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/** Inflates one photo page (row_bus_photo) into [container] and loads [url] into it. */
internal fun inflatePhotoPage(context: Context, container: ViewGroup, url: String?, title: String?): View {
    val page = LayoutInflater.from(context).inflate(R.layout.row_bus_photo, container, false)
    val image = page.findViewById<ImageView>(R.id.photoImageView)!!
    page.findViewById<TextView>(R.id.photoTitleText)!!.apply {
        text = title
        visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    image.contentDescription = title
    // A null or empty url starts no load, so the image keeps whatever the layout gives it.
    if (!url.isNullOrEmpty()) {
        Picasso.get().load(url).placeholder(R.drawable.progress_animate).into(image)
    }
    // The page is added to container here. So callers return it without adding it again and remove
    // it in destroyItem.
    container.addView(page)
    return page
}
