package com.zensavel.mobile.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.hireBus.HireBusListener2

/**
 * Pager of safety photos. A tap on a page is reported to the host (when it is a [HireBusListener2])
 * with the page number counted from [firstIndex] and the [imageType] as tag; [source] names the
 * screen the pager sits on and is set as each page's tag.
 */
class BoardingPointAdapter4(
    private val firstIndex: String,
    private val context: Context,
    private val images: ArrayList<SafteyImageItemResponse>,
    private val source: String,
    private val imageType: String?
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = images[position]
        val page = inflatePhotoPage(context, container, image.imageUrl, image.title)
        page.tag = source
        page.setOnClickListener { v ->
            (context as? HireBusListener2)?.onItemClicked(v, (firstIndex.toIntOrNull() ?: 0) + position, imageType)
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
