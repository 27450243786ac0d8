package com.zensavel.mobile.prime

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.app.abhibus.R
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.razorpay.Razorpay
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerAdapterListener
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.interactors.ReferPrimeFeaturesCallback
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.utils.AppPreferences

/**
 * The Prime page (extras "bannerType", "Origin"): the plan, its price and benefits from the server's
 * Prime features; joining needs a logged-in user (the login sheet reports back here) and pays the
 * plan's amount for the user's Prime order through the payment gateway; the membership starts only
 * once the payment is made.
 */
class ABPrimeActivity : BaseActivity(), PaymentResultWithDataListener, PassengerAdapterListener {

    lateinit var messageText: TextView
    private var plan: ABPrimeFeaturesRespnse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prime)
        title = getString(R.string.prime_title)
        findViewById<TextView>(R.id.primeTitleText)!!.text = getString(R.string.prime_title)
        messageText = findViewById<TextView>(R.id.primeMessageText)!!
        findViewById<Button>(R.id.primeJoinButton)!!.setOnClickListener { join() }
        loadPlan { }
    }

    /** The plan as the server offers it to this user (a logged-in user's includes their order). */
    private fun loadPlan(then: () -> Unit) {
        ApiCallbacks.getInstance().getPrimeFeatures(ReferPrimeFeaturesCallback({ response ->
            plan = response
            findViewById<TextView>(R.id.primeTitleText)!!.text = response?.planTitle ?: getString(R.string.prime_title)
            findViewById<TextView>(R.id.primePriceText)!!.text = getString(R.string.prime_price, response?.amount ?: "")
            findViewById<TextView>(R.id.primeBenefitsText)!!.text = response?.benefits.orEmpty().joinToString("\n") { "• $it" }
            then()
        }, { messageText.text = it }))
    }

    override fun onLoginStatusChanged(z: Boolean) {
        if (z) loadPlan { join() }
    }

    private fun join() {
        val user = AppPreferences.getInstance().user
        if (user == null) {
            ABBottomSheetLoginFragment().show(supportFragmentManager, "Login")
            return
        }
        val payload = hashMapOf<String, Any>("description" to getString(R.string.prime_title),
            "amount" to (plan?.amount ?: ""), "order_id" to (plan?.orderId ?: ""),
            "contact" to (user.mobileNumber ?: ""), "bannerType" to (intent.getStringExtra("bannerType") ?: ""))
        Razorpay(this, getString(R.string.razorpay_key)).submit(payload, this)
    }

    override fun onPaymentSuccess(paymentId: String, data: PaymentData?) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPaymentError(code: Int, message: String, data: PaymentData?) {
        messageText.text = message
    }
}
