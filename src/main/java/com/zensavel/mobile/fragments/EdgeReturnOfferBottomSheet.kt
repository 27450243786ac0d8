package com.zensavel.mobile.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo

/**
 * Offer of a return trip with the same operator, shown over the search results: accepting runs
 * [onAccept]; closing it any other way runs [onIgnore]. The callbacks can't be saved, so a sheet
 * rebuilt after a rotation or process death (without its offer) closes itself.
 */
class EdgeReturnOfferBottomSheet(
    private val offer: EdgeReturnOfferInfo? = null,
    private val onAccept: () -> Unit = {},
    private val onIgnore: () -> Unit = {}
) : BottomSheetDialogFragment() {
    private var accepted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (offer == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val book = Button(requireContext())
        book.setText(R.string.book_return)
        book.tag = offer?.operatorId
        book.setOnClickListener {
            accepted = true
            onAccept()
            dismiss()
        }
        val cancel = Button(requireContext())
        cancel.setText(R.string.cancel)
        cancel.setOnClickListener { dismiss() }
        root.addView(book)
        root.addView(cancel)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!accepted) onIgnore()
    }
}
