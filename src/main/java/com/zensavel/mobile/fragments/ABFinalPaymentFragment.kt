/*
 * Builds the payment screen for an order that is already blocked. It reads the order's request and
 * response from the intent and shows the seats and the total. It then fills one radio group with
 * options gathered from several server calls and from the user's saved cards. The first option
 * added is preselected, and tapping an offer row remembers its coupon. Proceed hands the amount,
 * order id, contact and the chosen option's text to the Razorpay checkout. Whatever the outcome,
 * it then opens ABPaymentStatusActivity with the same order data.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.interactors.GetDiscountDealInteractor
import com.zensavel.mobile.interactors.GetEligibleForSimplePayInteractor
import com.zensavel.mobile.interactors.GetPassengerOffersInteractor
import com.zensavel.mobile.interactors.GetPaymentCardInfoCommonForAllInteractor
import com.zensavel.mobile.interactors.SavedCardPaymentCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABFinalPaymentFragmentViewModel
import kotlinx.coroutines.launch

/**
 * Payment of a blocked order (extras from ABPassengerInfoFragment: searchInfo, paymentRequest,
 * paymentResponse with the order id and amount). Shows the fare and the payment options the server
 * offers; paying goes to the gateway and then to ABPaymentStatusActivity, which asks the server.
 */
class ABFinalPaymentFragment : BaseActivity() {

    private lateinit var request: ABPaymentRequest
    private lateinit var response: ABPaymentResponse
    private lateinit var optionsGroup: RadioGroup
    /**
     * Coupon of the last tapped offer row, sent with the payment; it stays null until a row is
     * tapped.
     */
    private var couponCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ab_final_payment)
        // Both objects must arrive as serializable extras; these casts throw if either one is
        // missing or of another type.
        request = intent.getSerializableExtra("paymentRequest") as ABPaymentRequest
        response = intent.getSerializableExtra("paymentResponse") as ABPaymentResponse
        optionsGroup = findViewById(R.id.paymentOptionsRadioGroup)!!
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(ABFinalPaymentFragmentViewModel::class.java)
        // Shows the onward passengers' seat numbers. When the request carries a return leg with
        // passengers, a second line starting "Return: " lists the return seats.
        findViewById<TextView>(R.id.selectedSeatsTextView)!!.text =
            viewModel.joinWithComma(ArrayList(request.passengers.map { it.seatNo })) +
                (request.rtn?.passengers?.let { back -> "\nReturn: " + viewModel.joinWithComma(ArrayList(back.map { it.seatNo })) } ?: "")
        findViewById<TextView>(R.id.totalPriceTextView)!!.text =
            getString(R.string.rupee_string_with_value, response.totalAmount)
        loadPaymentOptions()
        findViewById<Button>(R.id.proceedButton)!!.setOnClickListener { pay() }
    }

    private fun addOption(title: String?) {
        // Null or empty titles add no row, so a source that sends no name contributes nothing.
        if (title.isNullOrEmpty()) return
        val button = RadioButton(this)
        button.text = title
        optionsGroup.addView(button)
        // The first row added becomes checked, giving a default choice as soon as any source
        // answers; later rows stay unchecked.
        if (optionsGroup.childCount == 1) button.isChecked = true
    }

    /**
     * Each card type is shown by its payTypeName, falling back to its title when that is null.
     */
    private fun addCards(list: ArrayList<ABPaymentCardType>?) = list?.forEach { addOption(it.payTypeName ?: it.title) }

    private fun loadPaymentOptions() {
        val amount = response.totalAmount
        // Every failure callback below is empty, so a source that fails simply adds no options.
        lifecycleScope.launch {
            GetPaymentCardInfoCommonForAllInteractor().fetchPaymentCardInfo("bus", { cards ->
                addCards(cards.upi); addCards(cards.creditCards); addCards(cards.debitCards)
                addCards(cards.netBanking); addCards(cards.wallets); addCards(cards.lazyPay)
            }, { })
            GetEligibleForSimplePayInteractor().fetchSimplePayEligibility(ABRequest().apply {
                mobile = request.mobile
                this.amount = amount
            }, { if (it.status.equals("Success", true)) addOption(getString(R.string.simplPay)) }, { })
            val offersRequest = ABServiceRequest()
            offersRequest.setServiceKey(request.serviceKey)
            offersRequest.setTotalFare(amount)
            GetPassengerOffersInteractor().fetchPassengerOffers(offersRequest, { offers ->
                val layout = findViewById<LinearLayout>(R.id.offersLinearLayout)!!
                offers.offers?.forEach { offer ->
                    val view = TextView(this@ABFinalPaymentFragment)
                    view.text = "${offer.couponCode}: ${offer.title}"
                    // A tap stores this offer's coupon and marks the row; tapping another row
                    // replaces the stored coupon.
                    view.setOnClickListener { couponCode = offer.couponCode; view.text = "✓ ${offer.couponCode}: ${offer.title}" }
                    layout.addView(view)
                }
            }, { })
            GetDiscountDealInteractor().fetchDiscountDeal(ABRequest().apply { mobile = request.mobile; this.amount = amount }, { deal ->
                if (deal.status.equals("Success", true)) addOption(deal.message)
            }, { })
        }
        // Saved cards are requested only when a signed-in user is stored, keyed by that user's
        // key; each card becomes a row showing its type and number.
        AppPreferences.getInstance().user?.let { user ->
            ApiCallbacks.getInstance().getSavedCardPayment(ABRequest().apply { key = user.key }, SavedCardPaymentCallback({ saved ->
                saved?.savedCards?.forEach { addOption("${it.cardType} ${it.cardNumber}") }
            }, { }))
        }
    }

    /** The gateway's answer is not trusted on its own: the status screen asks the server for the ticket. */
    private fun pay() {
        // When nothing is checked the id is -1, so checked is null and the method is sent as an
        // empty string.
        val checked = optionsGroup.findViewById<RadioButton>(optionsGroup.checkedRadioButtonId)
        val payload = hashMapOf<String, Any>(
            "amount" to response.totalAmount, "order_id" to response.orderId,
            "contact" to request.mobile, "email" to (request.email ?: ""),
            "method" to (checked?.text?.toString() ?: "")
        )
        // "coupon" goes into the payload only after an offer row was tapped.
        couponCode?.let { payload["coupon"] = it }
        // Success and error both lead to the status screen; on error it receives a null payment
        // reference.
        Razorpay(this, getString(R.string.app_name)).submit(payload, object : PaymentResultWithDataListener {
            override fun onPaymentSuccess(paymentId: String, data: PaymentData?) = openStatus(checked?.text?.toString(), paymentId)

            override fun onPaymentError(code: Int, message: String?, data: PaymentData?) = openStatus(checked?.text?.toString(), null)
        })
    }

    private fun openStatus(gateway: String?, paymentRefId: String?) {
        val status = Intent(this, ABPaymentStatusActivity::class.java)
        // The searchInfo bundle is passed on unchanged, together with both order objects and the
        // chosen option's label as "usedGateWay".
        status.putExtra("searchInfo", intent.getBundleExtra("searchInfo"))
        status.putExtra("paymentResponse", response)
        status.putExtra("paymentRequest", request)
        status.putExtra("usedGateWay", gateway)
        status.putExtra("paymentRefId", paymentRefId)
        startActivity(status)
    }

    /** From the back-to-seat sheet: leave payment and return to the seat screen. */
    fun goBackToSeatSelection(unused: Any?) {
        // The caller receives RESULT_CANCELED only if it started this screen for a result.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
