/*
 * Draws one fare row in a LazyColumn item, passing the entry's title and amount text to the
 * fragment's TicketRow in the discount colour.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.app.abhibus.R

/**
 * Row content for one fare item, drawn in the discount colour.
 */
internal class FareItemContent(
    private val fares: List<ABFareObjResponse>,
    private val fragment: ABBottomSheetTicketDetailFragment,
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Unlike the amount rows, every index is drawn whatever its amount, and the last argument
        // is true.
        with(fragment) {
            TicketRow(
                fares[index].title,
                fares[index].amount.toString(),
                colorResource(R.color.discount_green_color),
                true
            )
        }
    }
}
