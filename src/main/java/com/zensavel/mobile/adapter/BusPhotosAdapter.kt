/*
 * A pager that builds one page per bus photo through inflatePhotoPage, resolving relative image
 * paths against urlPrefix.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.BusInfoModel

/** One page per bus photo; each photo's address is [urlPrefix] followed by its image path. */
class BusPhotosAdapter(
    private val context: Context,
    private val photos: ArrayList<BusInfoModel>,
    private val urlPrefix: String?
) : PagerAdapter() {

    override fun getCount(): Int = photos.size

    /**
     * instantiateItem returns the page view itself as its key, so the key is matched by identity
     * and destroyItem can cast it back to View.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = photos[position]
        // Paths starting with "http" are used as they are. Others get urlPrefix in front, a null
        // prefix counting as empty, so prefix "p/" and path "a.jpg" give "p/a.jpg". A null path
        // stays null, and no image is loaded.
        val url = photo.imageUrl?.let { if (it.startsWith("http")) it else urlPrefix.orEmpty() + it }
        return inflatePhotoPage(context, container, url, photo.title)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
