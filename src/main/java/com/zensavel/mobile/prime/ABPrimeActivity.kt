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
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.AppPreferences

/**
 * The Prime page (extras "bannerType", "Origin"): joining needs a logged-in user and is paid through
 * the payment gateway; the membership starts only once the payment is made.
 */
class ABPrimeActivity : BaseActivity(), PaymentResultWithDataListener {

    lateinit var messageText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prime)
        title = getString(R.string.prime_title)
        findViewById<TextView>(R.id.primeTitleText)!!.text = getString(R.string.prime_title)
        messageText = findViewById<TextView>(R.id.primeMessageText)!!
        findViewById<Button>(R.id.primeJoinButton)!!.setOnClickListener { join() }
    }

    private fun join() {
        val user = AppPreferences.getInstance().user
        if (user == null) {
            ABBottomSheetLoginFragment().show(supportFragmentManager, "Login")
            return
        }
        val payload = hashMapOf<String, Any>("description" to getString(R.string.prime_title),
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
