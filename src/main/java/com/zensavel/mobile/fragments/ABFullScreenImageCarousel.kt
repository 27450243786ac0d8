package com.zensavel.mobile.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.zensavel.mobile.adapter.BusPhotosAdapter
import com.zensavel.mobile.datamodel.BusInfoModel

/**
 * The bus photos of the seat screen, one per page across the whole screen. Extras as the seat
 * screen puts them: "busPhotos" (the photo list), "urlPrefix" (the gallery address the photo paths
 * follow) and "selectedPos" (the tapped photo's index, as text), which is the page shown first.
 */
class ABFullScreenImageCarousel : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image_carousel)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val photos = intent.getSerializableExtra("busPhotos") as? ArrayList<BusInfoModel> ?: ArrayList()
        val pager = findViewById<ViewPager>(R.id.fullScreenViewPager)!!
        pager.adapter = BusPhotosAdapter(this, photos, intent.getStringExtra("urlPrefix"))
        pager.currentItem = intent.getStringExtra("selectedPos")?.toIntOrNull() ?: 0
        findViewById<android.view.View>(R.id.closeButton)!!.setOnClickListener { finish() }
    }
}
