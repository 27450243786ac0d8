/*
 * Shows alternate bus options as tappable cards in a RecyclerView, one row per entry of a nullable
 * list of nullable models. onCreateViewHolder inflates a row and the view holder resolves its
 * views once. onBindViewHolder copies the model's texts into them, and a tap on the card hands the
 * bound model to the onClick callback. A null list shows zero rows.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

/**
 * The list and callback are kept as given, and items may be null. A null item binds null into
 * every text field, and a tap still invokes onClick with null.
 */
class AlternateBusesAdapter(private val context: Context, alternateBuses: List<AlternateBusesDataModel?>?, onClick: (AlternateBusesDataModel?) -> Unit) :
    RecyclerView.Adapter<AlternateBusesAdapter.AlternateBusesViewHolder>() {
    private val alternateBuses: List<AlternateBusesDataModel?>?

    private val onClick: (AlternateBusesDataModel?) -> Unit

    init {
        this.onClick = onClick
        this.alternateBuses = alternateBuses
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateBusesViewHolder {
        val mInflater = LayoutInflater.from(context)
        // attachToRoot is false, so the row uses the parent's layout params, and the RecyclerView
        // attaches the row itself.
        val view: View = mInflater.inflate(R.layout.alternate_cross_sell_no_results_flights, parent, false)
        return AlternateBusesViewHolder(view)
    }

    // binds the data with our view holder
    override fun onBindViewHolder(holder: AlternateBusesViewHolder, position: Int) {
        // get runs only on a non-null list. getItemCount reports 0 for a null list, so binding
        // does not happen then.
        val alternateBusesDataModel: AlternateBusesDataModel? = alternateBuses?.get(position)
        holder.day.setText(alternateBusesDataModel?.day)
        holder.month.setText(alternateBusesDataModel?.month)
        holder.source.setText(alternateBusesDataModel?.source)
        holder.destination.setText(alternateBusesDataModel?.destination)
        holder.offerTxt.setText(alternateBusesDataModel?.offerTxt)
        holder.cheapestFare.setText(alternateBusesDataModel?.cheapestFare)
        // Every row gets the same fixed bus drawable, whatever the model holds.
        holder.middleImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bus_img_grey));
        holder.busesCountText.setText(alternateBusesDataModel?.busesCountTxt)
        holder.busesCountText.setVisible(true)
        // The lambda captures the model bound at this moment. Rebinding a recycled holder replaces
        // the listener, so a tap always reports the row's current model.
        holder.card.setOnClickListener { onClick.invoke(alternateBusesDataModel) }
    }

    // total number of rows
    override fun getItemCount(): Int {
        return if (alternateBuses != null) alternateBuses.size else 0
    }

    /**
     * Views are resolved once per holder. The !! makes creation throw NullPointerException if the
     * inflated layout lacks any of these ids.
     */
    class AlternateBusesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val day: ABCustomTextView
        val month: ABCustomTextView
        val source: ABCustomTextView
        val destination: ABCustomTextView
        val busesCountText: ABCustomTextView
        val offerTxt: ABCustomTextView
        val cheapestFare: ABCustomTextView
        val card: CardView
        val middleImage: ImageView

        init {
            day = itemView.findViewById<ABCustomTextView>(R.id.day)!!
            month = itemView.findViewById<ABCustomTextView>(R.id.month)!!
            source = itemView.findViewById<ABCustomTextView>(R.id.source)!!
            destination = itemView.findViewById<ABCustomTextView>(R.id.destination)!!
            busesCountText = itemView.findViewById<ABCustomTextView>(R.id.busCountTextView)!!
            offerTxt = itemView.findViewById<ABCustomTextView>(R.id.offerTxt)!!
            cheapestFare = itemView.findViewById<ABCustomTextView>(R.id.cheapestFare)!!
            card = itemView.findViewById<CardView>(R.id.flightsCard)!!
            middleImage = itemView.findViewById<ImageView>(R.id.middleImageView)!!
        }
    }
}
