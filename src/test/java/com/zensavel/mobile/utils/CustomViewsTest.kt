/*
 * Robolectric checks of the app's custom views. ABSquareLayout, measured with exact specs of 300
 * wide and 200 high, must report 300 by 300, taking the larger side. ABCustomTextView and
 * ABCustomEditText, built with no attributes, must end up with a typeface other than
 * Typeface.DEFAULT.
 */
package com.zensavel.mobile.utils

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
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

    @Test
    fun customTextViewsTakeTheAppFontFromAssets() {
        val context = RuntimeEnvironment.getApplication()
        assertNotEquals(android.graphics.Typeface.DEFAULT, ABCustomTextView(context, null).typeface)
        assertNotEquals(android.graphics.Typeface.DEFAULT, ABCustomEditText(context, null).typeface)
    }
}
