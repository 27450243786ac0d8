/*
 * Loads every offer from the server when the screen opens and shows one row per offer. A
 * successful reply goes to showOffers, which replaces the stored ABOffers records with the reply
 * and then builds two lists in the same order: ABNotification copies kept in offersList for the
 * detail screen, and DealsList rows for OffersAdapter. Because both lists share that order, the
 * adapter position of a tapped row is also its index in offersList, and openOffer sends that
 * index. A failed fetch hides the progress dialog and shows the error text in the message view.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.DealsList
import com.zensavel.mobile.interactors.GetAllOffersInteractor
import com.orm.SugarRecord
import kotlinx.coroutines.launch

/**
 * The offers page (R.layout.fragment_aboffers): every offer the server has, kept as ABOffers records
 * (which an offer link reads); a tapped offer opens
 * ABOffersDescriptionActivity with the list ("offersList") and its place in it ("currentPage").
 */
class ABOffersActivity : BaseActivity() {

    lateinit var offersRecyclerView: RecyclerView
    private lateinit var messageText: TextView
    /**
     * Filled only by showOffers, in the same order as the adapter's deals, so a row position
     * indexes it directly; the whole list travels as one extra.
     */
    private val offersList = ArrayList<ABNotification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_aboffers)
        title = getString(R.string.offers_title)
        messageText = findViewById<TextView>(R.id.offersMessageTextView)!!
        offersRecyclerView = findViewById<RecyclerView>(R.id.offersRecyclerView)!!
        offersRecyclerView.layoutManager = LinearLayoutManager(this)
        offersRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The listener is set on each row view as it attaches, so recycled rows get it
                // again, and the position is read at tap time rather than when the row was bound.
                view.setOnClickListener { openOffer(offersRecyclerView.getChildAdapterPosition(view)) }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        // Both the success path (showOffers) and the error callback dismiss this dialog.
        showProgressDialog()
        lifecycleScope.launch {
            GetAllOffersInteractor().fetchAllOffers({ showOffers(it) }, { error ->
                dismissProgressDialog()
                messageText.text = error
            })
        }
    }

    private fun showOffers(response: ABOfferResponse) {
        dismissProgressDialog()
        // Deleting before saving makes the stored set match this reply exactly; a null offers list
        // clears the store and saves nothing.
        SugarRecord.deleteAll(ABOffers::class.java)
        SugarRecord.saveInTx(response.offers.orEmpty())
        offersList.clear()
        val deals = ArrayList<DealsList>()
        for (offer in response.offers.orEmpty()) {
            val notification = ABNotification()
            notification.setNotificationId(offer.notificationId)
            notification.setTitle(offer.title)
            notification.setSubTitle(offer.subTitle)
            notification.setDescription(offer.description)
            notification.setCouponCode(offer.couponCode)
            notification.setValidFrom(offer.validFrom)
            notification.setExpDate(offer.expDate)
            notification.setBannerType(offer.bannerType)
            offersList.add(notification)
            val deal = DealsList()
            deal.setHeader(offer.title)
            deal.setSubTitle(offer.subTitle)
            deals.add(deal)
        }
        // A non-empty list sets the text to "", which clears an earlier error or no-offers
        // message.
        messageText.text = if (deals.isEmpty()) getString(R.string.no_offers) else ""
        offersRecyclerView.adapter = OffersAdapter(this, deals)
    }

    private fun openOffer(position: Int) {
        // NO_POSITION means the tapped view is no longer bound to an item, so nothing opens.
        if (position == RecyclerView.NO_POSITION) return
        startActivity(Intent(this, ABOffersDescriptionActivity::class.java)
            .putExtra("offersList", offersList)
            .putExtra("currentPage", position)
            .putExtra("origin", "offers page"))
    }
}
