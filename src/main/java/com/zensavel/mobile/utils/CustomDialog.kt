package com.zensavel.mobile.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse

/** Shows an info overlay as a tooltip under an anchor view. */
class CustomDialog {

    /**
     * The text is the title in bold over the message lines. An overlay response gives the title,
     * lines and colours; the other arguments, when not null, take their place. A tap anywhere
     * closes the tooltip. Without an anchor it opens at the top of the screen.
     */
    fun showToolTip(
        anchor: View?, overlay: ABInfoOverlayResponse?, activity: Activity,
        message: String?, title: String?, bgColor: String?, textColor: String?
    ) {
        if (activity.isFinishing) return
        val heading = title ?: overlay?.messageTitle
        val lines = if (message != null) listOf(message) else overlay?.messageSubTitle.orEmpty().filterNotNull()
        if (heading.isNullOrEmpty() && lines.isEmpty()) return

        val text = SpannableStringBuilder()
        if (!heading.isNullOrEmpty()) {
            text.append(heading)
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        for (line in lines) {
            if (text.isNotEmpty()) text.append("\n")
            text.append(line)
        }

        val content = LayoutInflater.from(activity).inflate(R.layout.custom_tooltip, null)
        val container = content.findViewById<LinearLayout>(R.id.mainlayout)!!
        val messageView = content.findViewById<TextView>(R.id.messageTextView)!!
        messageView.text = text
        parseColor(textColor ?: overlay?.textColor)?.let { messageView.setTextColor(it) }
        parseColor(bgColor ?: overlay?.bgColor)?.let { content.setBackgroundColor(it) }

        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        content.setOnClickListener { popup.dismiss() }
        container.setOnClickListener { popup.dismiss() }
        if (anchor != null && anchor.windowToken != null) {
            popup.showAsDropDown(anchor)
        } else {
            popup.showAtLocation(activity.window.decorView, Gravity.TOP, 0, 0)
        }
    }

    private fun parseColor(value: String?): Int? =
        try {
            if (value.isNullOrEmpty()) null else Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
}
