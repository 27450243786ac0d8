/*
 * Builds one wallet page from a shared layout. Three preset amount buttons copy their own label
 * into the amount field. The name and mobile fields show only for the transfer action. The view
 * fields are public and bound in onCreateView, so other code can read or reset the inputs once the
 * view exists.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.abhibus.R

/**
 * One wallet page ("add", "redeem" or "transfer" in the "action" argument): quick amount buttons
 * fill the amount; transfer also asks for the receiver's name and mobile. The main screen clears
 * these fields when the wallet tab is shown again.
 */
class ABLatestTransactionFragment : Fragment() {
    /**
     * Every lateinit view here is set only in onCreateView; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amountButtonFirst: TextView
    lateinit var amountButtonSecond: TextView
    lateinit var amountButtonThird: TextView
    lateinit var amountEditText: EditText
    lateinit var amountErrorText: TextView
    lateinit var promoCodeEditText: EditText
    lateinit var promoErrorText: TextView
    lateinit var nameEditText: EditText
    lateinit var mobileEditText: EditText
    lateinit var infoText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wallet_page, container, false)
        amountButtonFirst = view.requireViewById(R.id.walletAmountFirst)
        amountButtonSecond = view.requireViewById(R.id.walletAmountSecond)
        amountButtonThird = view.requireViewById(R.id.walletAmountThird)
        amountEditText = view.requireViewById(R.id.walletAmountEdit)
        amountErrorText = view.requireViewById(R.id.walletAmountError)
        promoCodeEditText = view.requireViewById(R.id.walletPromoEdit)
        promoErrorText = view.requireViewById(R.id.walletPromoError)
        nameEditText = view.requireViewById(R.id.walletNameEdit)
        mobileEditText = view.requireViewById(R.id.walletMobileEdit)
        infoText = view.requireViewById(R.id.walletInfoText)
        for (button in listOf(amountButtonFirst, amountButtonSecond, amountButtonThird)) {
            // The label is copied as it stands; for example, a button reading 500 puts 500 in the
            // amount field.
            button.setOnClickListener { amountEditText.setText(button.text) }
        }
        // Missing arguments, or any action other than "transfer", hide both transfer fields.
        val transfer = arguments?.getString("action") == "transfer"
        nameEditText.visibility = if (transfer) View.VISIBLE else View.GONE
        mobileEditText.visibility = if (transfer) View.VISIBLE else View.GONE
        return view
    }
}
