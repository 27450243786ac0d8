/*
 * Draws one amount row in a LazyColumn item by reading the entry at the given index and passing
 * its title and amount text to the fragment's TicketRow.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.app.abhibus.R

/**
 * Row content for one amount item; shown only when the amount is positive.
 */
internal class AmountItemContent(
    private val amounts: List<ABFareObjResponse>,
    private val fragment: ABBottomSheetTicketDetailFragment,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Entries whose amount converts to zero or less emit nothing, so an amount of 0 leaves
        // that item slot empty.
        if (amounts[index].amount.toDouble() > 0) {
            with(fragment) {
                // The final false differs from the fare rows, which pass true.
                TicketRow(
                    amounts[index].title,
                    amounts[index].amount.toString(),
                    colorResource(R.color.assured_black_color_text),
                    false
                )
            }
        }
    }
}
