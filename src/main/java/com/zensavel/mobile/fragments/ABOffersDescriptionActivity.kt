/*
 * Shows the offer at index "currentPage" of the serialized "offersList": its title (also the
 * screen title), subtitle, coupon code, validity range and description.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABNotification

/**
 * One offer's details: the offer at "currentPage" of "offersList" (ABNotification), from the offers
 * page or a deep link to an offer.
 */
class ABOffersDescriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offers_description)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val offers = intent.getSerializableExtra("offersList") as ArrayList<ABNotification>?
        val offer = offers?.getOrNull(intent.getIntExtra("currentPage", 0))
        if (offer == null) {
            // With no offer to show, the screen closes instead of staying empty.
            finish()
            return
        }
        title = offer.title
        findViewById<TextView>(R.id.offerTitleTextView)!!.text = offer.title
        findViewById<TextView>(R.id.offerSubTitleTextView)!!.text = offer.subTitle
        findViewById<TextView>(R.id.couponCodeTextView)!!.text = getString(R.string.coupon_code_text, offer.couponCode)
        findViewById<TextView>(R.id.validityTextView)!!.text = getString(R.string.offer_validity_text, offer.validFrom, offer.expDate)
        findViewById<TextView>(R.id.offerDescriptionTextView)!!.text = offer.description
    }
}
