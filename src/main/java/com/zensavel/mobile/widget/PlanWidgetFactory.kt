package com.zensavel.mobile.widget

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zensavel.mobile.datamodel.ABPlanData

/**
 * The "plan your trip" card on the booking confirmation. The caller fills ABPlanData with the
 * destination id, destination name, user name and source screen, in that order.
 */
object PlanWidgetFactory {

    /** Null when there is no destination name to show. */
    @JvmStatic
    fun createPlanWidget(context: Context, planData: ABPlanData): View? {
        val destination = planData.planAmount?.takeIf { it.isNotBlank() } ?: return null
        val user = planData.planValidity?.takeIf { it.isNotBlank() } ?: "Guest"
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(padding, padding, padding, padding)
        val title = TextView(context)
        title.text = "Plan your trip to $destination"
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val message = TextView(context)
        message.text = "Hi $user, your bus is booked. Find places to stay and things to do in $destination."
        card.addView(title)
        card.addView(message)
        return card
    }
}
