package com.zensavel.mobile.view.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABFareObjResponse

/** One chosen seat and its fare; a seat's fare offers no type to pick, so the type callbacks are not called. */
@Composable
fun FareListItemContent(
    index: Int,
    fares: List<ABFareObjResponse>,
    fragment: ABBottomSheetTicketDetailFragment,
    model: MyViewModel,
    onTypeSelected: (String) -> Unit,
    onTypeApplied: (String) -> Unit,
) {
    with(fragment) {
        TicketRow(fares[index].title, fares[index].amount, colorResource(R.color.assured_black_color_text), false)
    }
}
