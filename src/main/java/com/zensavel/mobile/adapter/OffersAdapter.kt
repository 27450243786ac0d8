/*
 * Lists deals in a RecyclerView, each row showing the header, an optional subtitle and an applied
 * state. A deal counts as applied only when isApplied is exactly "1". An applied row shows a card
 * with a looping tick animation and a highlighted background. The context passed in is used at
 * bind time to resolve colors and drawables.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.DealsList
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

/**
 * context may be declared null, but binding uses context!!, so a null context throws on the first
 * bind.
 */
class OffersAdapter (context: Context?, dealsList: ArrayList<DealsList>) :
        RecyclerView.Adapter<OffersAdapter.OffersViewHolder>() {

    private val dealsList: ArrayList<DealsList>
    private val context: Context?

    init {
        this.context = context
        this.dealsList = dealsList
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val rowView: View = LayoutInflater.from(parent.context).inflate(R.layout.offers_item, parent, false)
        return OffersViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        val deal = dealsList[position]

        holder.titleText?.text = deal.header

        // TextUtils.isEmpty is true for null or "", and the subtitle is then GONE and takes no
        // space.
        if (!TextUtils.isEmpty(deal.subTitle)) {
            holder.subTitleText?.text = deal.subTitle
            holder.subTitleText?.visibility = View.VISIBLE
        } else
             holder.subTitleText?.visibility = View.GONE

        // Any other value, including null, is treated as not applied.
        if (!TextUtils.isEmpty(deal.isApplied) && deal.isApplied.equals("1")) {
            holder.appliedCard?.visibility = View.VISIBLE
            // The animation is set and restarted on every bind of an applied row.
            holder.tickAnimation?.setAnimation(R.raw.tick)
            holder.tickAnimation?.loop(true)
            holder.tickAnimation?.playAnimation()
            holder.offersLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.light_red_bg))
            holder.offersLayout?.background = ContextCompat.getDrawable(context!!, R.drawable.applied_offer_bg)
        } else {
            // Holders are reused, so this branch hides the card and resets the background a
            // previous applied row may have left.
            holder.appliedCard?.visibility = View.GONE
            holder.offersLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.indicator_color))
        }
    }

    override fun getItemCount(): Int {
        return dealsList.size
    }

    /**
     * Views are resolved once per holder. Each may be null if its id is missing, so every use goes
     * through a safe call.
     */
    inner class OffersViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        val titleText: TextView?
        val subTitleText: TextView?
        val detailsText: TextView?
        val tickAnimation: LottieAnimationView?
        val appliedCard: CardView?
        val offersLayout: LinearLayout?

        init {
            titleText = rowView.findViewById(R.id.offerTitleTextView)
            subTitleText = rowView.findViewById(R.id.offerSubTitleTextView)
            detailsText = rowView.findViewById(R.id.offerDetailsTextView)
            tickAnimation = rowView.findViewById(R.id.tickAnimationView)
            appliedCard = rowView.findViewById(R.id.appliedCardView)
            offersLayout = rowView.findViewById(R.id.offersLinearLayout)
        }
    }


}
