/*
 * Lists saved cards in row_saved_card rows and forwards a tap on the delete icon to
 * OnCardActionListener, along with the clicked view and the card. The adapter never removes the
 * card itself. Updating the screen is up to the listener, for instance by assigning a new list to
 * cards.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSavedCardType

/** The user's saved cards (number, type, name); the bin icon asks the listener to delete that card. */
class CardListAdapter(
    cards: ArrayList<ABSavedCardType>,
    private val context: Context,
    private val listener: OnCardActionListener
) : RecyclerView.Adapter<CardListAdapter.CardHolder>() {

    interface OnCardActionListener {
        fun onDeleteClicked(view: View, aBSavedCardType: ABSavedCardType)
    }

    /**
     * Assigning a new list refreshes every row. Editing the current list in place calls no notify,
     * so the caller must notify itself.
     */
    var cards: ArrayList<ABSavedCardType> = cards
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder =
        CardHolder(LayoutInflater.from(context).inflate(R.layout.row_saved_card, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = cards[position]
        holder.number.text = card.cardNumber
        holder.type.text = card.cardType
        holder.name.text = card.nameOnCard
        holder.delete.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            // The card is looked up by its position at click time, so the listener gets the card
            // shown even after earlier deletions shifted the rows.
            if (at != RecyclerView.NO_POSITION) listener.onDeleteClicked(v, cards[at])
        }
    }

    override fun getItemCount(): Int = cards.size

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById<TextView>(R.id.cardNumberText)!!
        val type: TextView = view.findViewById<TextView>(R.id.cardTypeText)!!
        val name: TextView = view.findViewById<TextView>(R.id.cardNameText)!!
        val delete: ImageView = view.findViewById<ImageView>(R.id.deleteCardImage)!!
    }
}
