/*
 * Binds FAQ questions and answers to row_faq_content rows. Answers are hidden until their question
 * is tapped. Which answers are open is kept in the adapter, by position, not in the models.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent

/** Questions of the FAQ list; a tap on a question shows or hides its answer. */
class FaqContentAdapter(private val context: Context, private val faqs: ArrayList<ABAssuredFaqsContent>) :
    RecyclerView.Adapter<FaqContentAdapter.FaqHolder>() {

    /**
     * Holds the positions of open answers. It is not shifted when faqs items are inserted or
     * removed.
     */
    private val open = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder =
        FaqHolder(LayoutInflater.from(context).inflate(R.layout.row_faq_content, parent, false))

    override fun onBindViewHolder(holder: FaqHolder, position: Int) {
        val faq = faqs[position]
        holder.question.text = faq.question
        holder.answer.text = faq.answer
        // Visibility is set both ways on each bind, so a recycled holder does not keep another
        // row's open state.
        holder.answer.visibility = if (position in open) View.VISIBLE else View.GONE
        holder.question.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // remove returns false when the position was closed, so one call toggles it. Several
            // answers can be open at once.
            if (!open.remove(at)) open.add(at)
            notifyItemChanged(at)
        }
    }

    override fun getItemCount(): Int = faqs.size

    class FaqHolder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById<TextView>(R.id.faqQuestionText)!!
        val answer: TextView = view.findViewById<TextView>(R.id.faqAnswerText)!!
    }
}
