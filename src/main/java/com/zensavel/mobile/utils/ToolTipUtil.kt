/*
 * Shows a short message as an undimmed dialog anchored to the bottom of the screen. It is
 * dismissed by a tap, or automatically after the given number of milliseconds by a background
 * thread that sleeps for that long.
 */
package com.zensavel.mobile.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import com.app.abhibus.R
import kotlin.concurrent.thread

class ToolTipUtil {

//    to show a tooltip message inside app
//    content, duration, appearing point
    companion object {
        @JvmStatic
        fun showTooltip(context: Context, toolTipMessage: String, durationOfThread: String, y: Int) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.custom_tooltip)

            val text = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)!!
            text.text = toolTipMessage
            dialog.findViewById<LinearLayout>(R.id.mainlayout)!!.setBackgroundColor(context.getColor(R.color.colorAccent))

            // A tap anywhere on the tooltip closes it before the timer runs out.
            dialog.findViewById<LinearLayout>(R.id.mainlayout)!!.setOnClickListener(){
                dialog.dismiss()
            }


            dialog.window!!.let { window ->
                window.setGravity(Gravity.BOTTOM)
                // Keeps the screen behind the tooltip undimmed.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)


                thread {
                    // durationOfThread is read as milliseconds, for example "3000" is 3 seconds. A
                    // non-numeric value throws inside the thread, and the timed dismiss then never
                    // happens.
                    Thread.sleep(durationOfThread.toLong())
                    println("test")
                    dialog.dismiss()
                }


                // Position the dialog at the bottom
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                // With bottom gravity, y is the offset upward from the bottom edge.
                layoutParams.y = y
                window.attributes = layoutParams
            }

            dialog.window

            // Show the dialog
            dialog.show()



        }
    }

}
