/*
 * Moves a view in step with a RecyclerView's scroll state. When the user starts dragging, the
 * shared flag is cleared and the view animates to the given offsets over the given duration. When
 * scrolling goes idle, the flag is set and the view animates back to zero translation. The
 * settling state only prints log lines. The flag is a Ref.BooleanRef, so whoever created it reads
 * the same cell.
 */
package com.zensavel.mobile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ScrollAnimationListener(
    private val flag: Ref.BooleanRef,
    private val view: View,
    private val duration: Long,
    private val endX: Float,
    private val endY: Float
) : RecyclerView.OnScrollListener() {
    
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                flag.element = false
                view.animate()
                    .translationX(endX)
                    .translationY(endY)
                    .setDuration(duration)

                System.out.println("The RecyclerView")
                System.out.println("Scrolling now")
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                System.out.println("The RecyclerView")
                System.out.println("Scroll Settling")
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                System.out.println("The RecyclerView")
                System.out.println("The RecyclerView is not scrolling")

                flag.element = true

                view.animate()
                    .translationX(0f)
                    .translationY(0f)
                    .setDuration(duration)
            }
        }
    }
}
