/*
 * Lays the chips out in one horizontally scrolling row and leaves the filter list to the caller.
 * clearAll and removeChip only report the tap, so the chips change once the caller passes in a new
 * list.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABSelectedFilterModel

/**
 * The applied filters as a row of chips: "Clear all" first, then one chip per filter; tapping a
 * chip's "×" removes that filter.
 */
@Composable
fun FilterChips(
    selectedFilters: List<ABSelectedFilterModel>,
    clearAll: () -> Unit,
    removeChip: (ABSelectedFilterModel) -> Unit
) {
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedButton(onClick = clearAll) { Text("Clear all") }
        // One chip is drawn per entry, in list order, so equal entries give equal chips.
        selectedFilters.forEach { filter ->
            OutlinedButton(onClick = { removeChip(filter) }) {
                // A filter without display text gets a chip that shows only the "×".
                Text(filter.filterDisplay ?: "")
                Text("  ×", modifier = Modifier.clickable { removeChip(filter) })
            }
        }
    }
}
