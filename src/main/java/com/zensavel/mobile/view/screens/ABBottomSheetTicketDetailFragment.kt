/*
 * Renders the fare breakup with Compose inside a bottom-sheet dialog, reading every list from the
 * arguments that newInstance wrote. The charges toggle lives in MyViewModel. Its value decides
 * whether the charges list is composed and, through applyToggle, whether the sheet is collapsed or
 * expanded. The total sits in fareAmountHolder's Compose state, so code holding the fragment can
 * change it and the Total row redraws. Rows are drawn by TicketRow, which the seat rows in
 * FareListItemContent also call through the fragment.
 */
package com.zensavel.mobile.view.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.createViewModelLazy
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.interactors.MessageCallback

/**
 * The booking's fare breakup as a bottom sheet (the passenger screen's "Fare details"): the chosen
 * seats and their fares, the discount, the charges (hidden and shown again by the toggle) and the total.
 */
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    /**
     * Wraps the total in Compose state. Assigning fareAmount.value recomposes only the content
     * that reads it.
     */
    class FareAmountHolder(total: String?) {
        val fareAmount = mutableStateOf(total)
    }

    /**
     * Built on first read from the "total" argument. It must not be read before the arguments are
     * set, because requireArguments throws otherwise.
     */
    val fareAmountHolder by lazy { FareAmountHolder(requireArguments().getString("total")) }
    /**
     * Resolved once without locking (NONE), so it must only be read from the main thread.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelStoreOwnerProvider(FragmentProvider(this)))
    private val model: MyViewModel by createViewModelLazy(MyViewModel::class, ViewModelStoreProvider(ownerLazy),
        CreationExtrasProvider(null, ownerLazy), ViewModelFactoryProvider(this, ownerLazy))

    /**
     * Reads one list stored by newInstance. A key that was never put gives null, which fails the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fares(key: String) = requireArguments().getSerializable(key) as ArrayList<ABFareObjResponse>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val fragment = this@ABBottomSheetTicketDetailFragment
                Column(Modifier.padding(vertical = 16.dp)) {
                    Text("Fare details", Modifier.padding(horizontal = 16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    LazyColumn(content = FareListColumn(fares("seats"), fragment, model, TypeSelectionHandler(fragment), TypeSelectionApplier(fragment)))
                    LazyColumn(content = FareItemsColumn(fares("discounts"), fragment))
                    // Reading the state's value here subscribes this content to it, so toggling
                    // drops or restores the charges list. A value of true means the charges are
                    // hidden.
                    if (!model.toggleState().value) LazyColumn(content = AmountItemsColumn(fares("amounts"), fragment))
                    TextButton(onClick = ToggleAction(model, fragment)) {
                        // The label names the next action: while the charges are hidden it reads
                        // "Show charges".
                        Text(if (model.toggleState().value) "Show charges" else "Hide charges")
                    }
                    // A null total shows as "₹ " with no amount after it.
                    TicketRow("Total", fareAmountHolder.fareAmount.value.orEmpty(), colorResource(R.color.assured_black_color_text), false)
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // The dialog exists by onStart, so the stored toggle is applied to the sheet each time it
        // starts. For example, hidden true collapses the sheet.
        applyToggle(model.toggleState().value)
    }

    /** The sheet opens fully while the charges show and folds to its peek height when they are hidden. */
    fun applyToggle(hidden: Boolean) {
        (dialog as? BottomSheetDialog)?.behavior?.state =
            if (hidden) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Null when the host activity does not implement MessageCallback.
     */
    fun getMessageCallback(): MessageCallback? = activity as? MessageCallback

    /** A title and its amount in rupees; a discount is shown as taken off. */
    @Composable
    fun TicketRow(title: String, amount: String, color: Color, discount: Boolean) {
        // The title takes the spare width, which pushes the amount to the right edge. For example,
        // ("Coupon", "50", color, true) shows "Coupon" and "- ₹ 50".
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            Text(title, Modifier.weight(1f), color = color)
            Text((if (discount) "- ₹ " else "₹ ") + amount, color = color)
        }
    }

    companion object {
        /**
         * The total may be null. The lists are stored as Serializable under "seats", "discounts"
         * and "amounts", the keys that fares() reads.
         */
        fun newInstance(seats: ArrayList<ABFareObjResponse>, discounts: ArrayList<ABFareObjResponse>,
                        amounts: ArrayList<ABFareObjResponse>, total: String?) = ABBottomSheetTicketDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("seats", seats); putSerializable("discounts", discounts)
                putSerializable("amounts", amounts); putString("total", total)
            }
        }
    }
}
