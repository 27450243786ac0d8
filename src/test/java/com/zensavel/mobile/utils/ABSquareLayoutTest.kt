package com.zensavel.mobile.utils

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ABSquareLayoutTest {
    @Test
    fun measuresToASquareOfTheLargerSide() {
        val layout = ABSquareLayout(RuntimeEnvironment.getApplication(), null)
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        assertEquals(300, layout.measuredWidth)
        assertEquals(300, layout.measuredHeight)
    }
}
