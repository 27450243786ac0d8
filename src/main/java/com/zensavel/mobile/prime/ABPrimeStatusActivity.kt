/*
 * Before any content is shown, onCreate reads the member flag and expiry date from AppPreferences
 * and checks the date with expired(). If either check fails, endMembership runs and nothing else
 * in onCreate happens. Otherwise the valid-till line is shown and the usage request goes out on
 * the lifecycle scope, with the user's key. A progress dialog stays up until one of the two
 * callbacks dismisses it.
 */
package com.zensavel.mobile.prime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.interactors.GetPrimeUsageInfoInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A member's Prime status: valid-till date and use from the server. A membership past its expiry
 * date (or refused by the server) is turned off, and the Prime page opens instead.
 */
class ABPrimeStatusActivity : BaseActivity() {

    lateinit var messageText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prime)
        title = getString(R.string.prime_title)
        messageText = findViewById<TextView>(R.id.primeMessageText)!!
        findViewById<View>(R.id.primeJoinButton)!!.visibility = View.GONE
        val prefs = AppPreferences.getInstance()
        // A missing flag is checked first, so expired() only matters for members.
        if (!prefs.isPrimeMember || expired(prefs.primeExpiryDate)) {
            endMembership()
            return
        }
        findViewById<TextView>(R.id.primeTitleText)!!.text = getString(R.string.prime_valid_till, prefs.primeExpiryDate)
        val request = ABBaseModel()
        request.setKey(prefs.user?.key)
        showProgressDialog()
        lifecycleScope.launch {
            GetPrimeUsageInfoInteractor().fetchPrimeUsageInfo(request, { response ->
                dismissProgressDialog()
                // The status is compared ignoring case, so "success" also passes; any other status
                // takes the member out as an expired date would.
                if (response.status.equals("Success", true)) messageText.text = response.message else endMembership()
            }, { error ->
                dismissProgressDialog()
                // A failed request only shows its error text and leaves the membership on.
                messageText.text = error
            })
        }
    }

    /** True when the expiry date (yyyy-MM-dd) is before today, or missing. */
    private fun expired(expiryDate: String?): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return try {
            // Formatting today and parsing it back drops the time of day. An expiry equal to
            // today's date is therefore not before today, and still counts as valid.
            val today = format.parse(format.format(Calendar.getInstance().time))
            expiryDate.isNullOrEmpty() || format.parse(expiryDate)!!.before(today)
        } catch (e: ParseException) {
            // An expiry that can't be read is treated as expired.
            true
        }
    }

    private fun endMembership() {
        val prefs = AppPreferences.getInstance()
        prefs.setPrimeMember(getString(R.string.set_false))
        startActivity(Intent(this, ABPrimeActivity::class.java).putExtra("bannerType", prefs.primeId))
        // finish() takes this screen off the back stack, so back from the Prime page does not
        // return here.
        finish()
    }
}
