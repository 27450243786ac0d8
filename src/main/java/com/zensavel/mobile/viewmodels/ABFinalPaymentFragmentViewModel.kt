/*
 * Backs the final payment screen: one method starts an Amazon Pay SDK call on an IO coroutine, and
 * the rest derive totals and flags from a TicketDetailsModel. calculateDiscountTotal,
 * hasAbhicashBalance, hasCouponDiscount and hasOtherDiscounts each build the same working list:
 * netPayableList minus its "Original Mode of payment (Net payable)" rows, with
 * discountFareDetailsList appended. Each of those four treats a null discountFareDetailsList as no
 * discounts. No state is kept between calls, so the methods can run in any order.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResponseProcessor
import com.amazon.pwain.sdk.a_2
import com.amazon.pwain.sdk.b_2
import com.amazon.pwain.sdk.f_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABFinalPaymentFragmentViewModel(private val mContext: Application) : AndroidViewModel(mContext) {


    /**
     * Returns before the SDK call runs; nothing is returned or posted to LiveData from here.
     */
    fun amazonPayProcessPayment(
        pwainMerchantBackend: b_2,
        pwainCallback: a_2,
        merchantIntent: Intent,
        context: Context
    ) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, and Dispatchers.IO
        // keeps the call off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                f_2.d(
                    pwainMerchantBackend,
                    context,
                    pwainCallback,
                    ResponseProcessor(),
                    merchantIntent
                )
            } catch (e: Exception) {
                // The exception is only logged under BaseActivity.TAG and not rethrown, so the
                // caller gets no failure signal.
                AppPreferences.getInstance()
                    .logDebugMessage(BaseActivity.TAG, "exception caught" + e.message)
            }
        }
    }


    fun calculateDiscountTotal(ticketDetails: TicketDetailsModel): String {
        var discountFareDetailsList = ticketDetails.discountFareDetailsList
        var tempFareList: ArrayList<ABFareObjResponse>? = null
        var list: ArrayList<ABFareObjResponse>? = null
        if (discountFareDetailsList != null) {
            var discountFareDetailsList = ticketDetails.discountFareDetailsList
            var ticketList = ticketDetails.netPayableList
            // When netPayableList is null, tempFareList stays null, so the discounts are never
            // appended and the result is "0.0".
            if (ticketList != null) {
                tempFareList = ticketList.filter { item -> !item.title.contains("Original Mode of payment (Net payable)") }
                        .toCollection(ArrayList())
            }


            if (discountFareDetailsList != null && tempFareList != null) {
                tempFareList.addAll(discountFareDetailsList)
            }
            // contains matches Abhicash anywhere in the title, not only an exact title.
            list = tempFareList?.filter { item -> item.title.contains("Abhicash") }
                    ?.toCollection(ArrayList())

            if (list != null) {
                var abhiCashItem: ABFareObjResponse?
                var sum: Double = 0.0
                for (item in list) {
                    sum += item.amount.toDouble()

                }
                // Replace all Abhicash entries with a single combined entry
                if (sum != 0.0) {
                    // Rebuilds the list without Abhicash rows and appends one combined row; a zero
                    // sum leaves the rows untouched.
                    list = tempFareList?.filter { item -> !item.title.contains("Abhicash") }?.toCollection(
                            ArrayList())
                    abhiCashItem = ABFareObjResponse()
                    abhiCashItem.amount = sum.toString()
                    abhiCashItem.title = "Abhicash"
                    list?.add(abhiCashItem)
                    if (tempFareList != null && list != null) {
                        // tempFareList is refilled in place because the final summation reads it,
                        // not list.
                        tempFareList.clear()
                        tempFareList.addAll(list)
                    }

                }

            }

        }
        var total = 0.0

        discountFareDetailsList = tempFareList
        if (discountFareDetailsList != null) {
            for (item in discountFareDetailsList) {
                total += item.amount.toDouble()

            }
        }
        // Double.toString is used, so 125 becomes "125.0", with no fixed decimal places.
        return total.toString()
    }


    /**
     * Sums inclusiveFareDetailsList plus paid, non-inclusive Travel Insurance rows. Example:
     * inclusive [50, 30] and insurance rows 12.5 (isInclusiveFare "0") and 0 give 92.5, so
     * "92.50". String.format uses the default locale, so the decimal separator can be a comma.
     */
    fun formatTotalFare(ticketDetails: TicketDetailsModel): String {
        var paidInsuranceList : ArrayList<ABFareObjResponse>? = null
        val paidInsurance = ticketDetails.fareDetailsList
        if (paidInsurance != null) {
            paidInsuranceList = ArrayList<ABFareObjResponse>()
            var paramFareList = paidInsurance.iterator()
            while (paramFareList.hasNext()) {
                val item = paramFareList.next()
                // Paid, non-inclusive travel insurance only
                if ((item.isInclusiveFare == null || item.isInclusiveFare != "1")
                        && item.amount.toDouble() > 0.0
                        && item.title.contains("Travel Insurance")) {
                    paidInsuranceList.add(item)
                }
            }
        }

        var finalFare = ArrayList<ABFareObjResponse>()
        var inclusiveFare = ticketDetails.inclusiveFareDetailsList

        if (inclusiveFare != null) {
            finalFare.addAll(inclusiveFare)

        }

        if (paidInsuranceList != null) {
            for (item in paidInsuranceList) {
                finalFare.add(item)

            }
        }

        var sum = 0.0
        for (item in finalFare) {
            // Amounts are parsed as Float, then widened, so the sum has only Float precision.
            sum += item.amount.toFloat()
        }
        return String.format("%.2f", sum)
    }


    /**
     * True when any working-list title contains Abhicash. False when discountFareDetailsList or
     * netPayableList is null.
     */
    fun hasAbhicashBalance(ticketDetails: TicketDetailsModel): Boolean {
        var discountFareDetailsList: List<ABFareObjResponse>? = ticketDetails.discountFareDetailsList
                ?: return false

        var tempFareList: ArrayList<ABFareObjResponse>? = null
        var ticketList = ticketDetails.netPayableList
        if (ticketList != null) {
            tempFareList = ticketList.filter { item -> !item.title.contains("Original Mode of payment (Net payable)") }
                    .toCollection(ArrayList())
        }


        if (discountFareDetailsList != null && tempFareList != null) {
            tempFareList.addAll(discountFareDetailsList)
        }
        val list = tempFareList?.filter { item -> item.title.contains("Abhicash") }

        return !list.isNullOrEmpty()
    }


    /**
     * Same working list as hasAbhicashBalance, but it matches titles containing "Coupon Discount".
     */
    fun hasCouponDiscount(ticketDetails: TicketDetailsModel): Boolean {
        val discountFareDetailsList = ticketDetails.discountFareDetailsList ?: return false
        var tempFareList: ArrayList<ABFareObjResponse>? = null
        val ticketList = ticketDetails.netPayableList
        if (ticketList != null) {
            tempFareList = ticketList.filter { item -> !item.title.contains("Original Mode of payment (Net payable)") }
                    .toCollection(ArrayList())
        }


        if (discountFareDetailsList != null && tempFareList != null) {
            tempFareList.addAll(discountFareDetailsList)
        }

        val list = tempFareList?.filter { item -> item.title.contains("Coupon Discount") }


        return !list.isNullOrEmpty()
    }

    /**
     * True when any row's title has neither Abhicash nor Coupon. Net payable rows count too, so a
     * plain base fare row is enough to make this true.
     */
    fun hasOtherDiscounts(ticketDetails: TicketDetailsModel): Boolean {
        var discountFareDetailsList = ticketDetails.discountFareDetailsList ?: return false
        var tempFareList: ArrayList<ABFareObjResponse>? = null
        var ticketList = ticketDetails.netPayableList
        if (ticketList != null) {
            tempFareList = ticketList.filter { item -> !item.title.contains("Original Mode of payment (Net payable)") }
                    .toCollection(ArrayList())
        }

        if (discountFareDetailsList != null && tempFareList != null) {
            tempFareList.addAll(discountFareDetailsList)

        }
        var notAbhicashNorCoupon: List<ABFareObjResponse>? = tempFareList?.filter { item ->
            !item.title.contains("Abhicash") &&
                    !item.title.contains("Coupon")
        }
        return !notAbhicashNorCoupon.isNullOrEmpty()
    }



    /**
     * Keeps rows with a positive amount whose title contains Assured or Free. Gives an empty list,
     * never null, when fareDetailsList is null or empty.
     */
    fun getChargeableFares(ticketDetails: TicketDetailsModel): ArrayList<ABFareObjResponse>? {
        var fareObjRespList = ArrayList<ABFareObjResponse>()
        var list = ticketDetails.fareDetailsList
        if (list != null && !list.isEmpty()) {
            fareObjRespList = list.filter { item ->
                item.amount
                        .toDouble() > 0.0 &&
                        (item.title.contains("Assured")
                                ||
                                item.title.contains("Free"))
            }.toCollection(java.util.ArrayList<ABFareObjResponse>())

        }
        return fareObjRespList
    }



    /**
     * Joins with a bare comma and no spaces; an empty list gives an empty string.
     */
    fun joinWithComma(list: ArrayList<String>): String {
        return list.joinToString(
                ",",
                transform = StringIdentityMapper)
    }


}
