/*
 * Draws one tappable card with the journey date, the cheapest fare and a "View flights" line,
 * taking every value from the model it is given.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel

/** The cheapest flight on the searched route and date; a tap anywhere on the card calls [onClick]. */
@Composable
fun AlternateFlightCard(flight: AlternateFlightsDataModel, onClick: () -> Unit) {
    // Padding comes before clickable, so the 16 dp margin around the card takes no taps.
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClick)) {
        Column(modifier = Modifier.padding(16.dp)) {
            // A null date leaves "Flights on " with nothing after it. The fare is printed as it
            // stands, without formatting.
            Text(text = "Flights on ${flight.journeyDate.orEmpty()}", fontSize = 14.sp)
            Text(text = "From ₹ ${flight.cheapestFare}", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(text = "View flights", fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
    }
}
