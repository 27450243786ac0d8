package com.zensavel.mobile.adapter

import android.widget.CheckBox
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.zensavel.mobile.FilterNameComparator
import com.zensavel.mobile.RatingDescendingComparator
import com.zensavel.mobile.SelectedDescendingComparator
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.FilterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The list rules the search results and seat screens rest on: operator order, drawer ticks, grouped points. */
@RunWith(RobolectricTestRunner::class)
class AdapterRulesTest {

    private fun op(name: String, rating: String = "", selected: Boolean = false) =
        FilterModel().apply { filterName = name; this.rating = rating; this.selected = selected }

    private fun names(list: List<FilterModel>) = list.joinToString("") { it.filterName }

    @Test
    fun operatorOrderDrawerTicksAndBoardingGroups() {
        // Top rated operators as the results list orders them: by rating, the ticked ones first with
        // their rating order kept, then by a saved operator order.
        val byRating = listOf(op("A", "3.9", true), op("B", "4.6"), op("C", "4.2"), op("D", "4.8", true))
            .sortedWith(RatingDescendingComparator())
        assertEquals("DBCA", names(byRating))
        assertEquals("DABC", names(byRating.sortedWith(SelectedDescendingComparator())))
        assertEquals("CBA", names(listOf(op("A"), op("B"), op("C")).sortedWith(FilterNameComparator(arrayListOf(op("C"), op("B"), op("A"))))))

        // Drawer rows: a tick marks its model; a recycled row shows its new model's own state and
        // leaves the earlier model ticked.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val parent = ListView(context)
        val models = arrayListOf(op("Kaveri"), op("SRS"))
        val adapter = FilterAdapter(context, models)
        val row = adapter.getView(1, null, parent)
        row.findViewById<CheckBox>(R.id.filterCheckBox)!!.performClick()
        assertEquals("true", models[1].filterStatus)
        assertTrue(models[1].selected && models[1].checked)
        assertFalse(adapter.getView(0, row, parent).findViewById<CheckBox>(R.id.filterCheckBox)!!.isChecked)
        assertEquals("true", models[1].filterStatus)
        assertTrue(adapter.getView(1, null, parent).findViewById<CheckBox>(R.id.filterCheckBox)!!.isChecked)

        // Grouped boarding points: each group lists its own points, narrowed by the search text
        // (name or landmark).
        val points = Gson().fromJson(
            """[{"placeName":"Ameerpet","landMark":"Near Metro Station"},{"placeName":"Kukatpally","landMark":"KPHB"},
               {"placeName":"MGBS","landMark":"Bus Station"}]""", Array<ABBoardingOrDroppingInfo>::class.java
        )
        val groups = hashMapOf("West" to listOf(points[0], points[1]), "Central" to listOf(points[2]))
        val grouped = BoardingPointAdapter2(context, arrayListOf("West", "Central"), groups, null)
        assertEquals(listOf(2, 1), (0..1).map { grouped.getChildrenCount(it) })
        grouped.updateData(groups, "station", arrayListOf("West", "Central"), "")
        assertEquals(listOf("Ameerpet"), (0 until grouped.getChildrenCount(0)).map { grouped.getChild(0, it)!!.placeName })
        assertEquals("MGBS", grouped.getChild(1, 0)!!.placeName)
    }
}
