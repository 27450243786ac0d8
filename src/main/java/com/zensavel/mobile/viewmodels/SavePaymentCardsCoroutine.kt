/*
 * Clears the locally stored payment card types and replaces the stored payment sequence orders
 * with those from a fresh response, then hands each payment category to the view model. Invoking
 * it empties both SugarRecord tables, sorts the response's sequence list with the nested
 * comparator and saves each entry. It then passes every category list, with its label, to
 * BookingPaymentViewModel.notifyEligibleCards. Last, it sets the UPI Juspay and Cred flags from
 * the response, stores the response on the view model and posts it through LiveData.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.Collections
import java.util.Comparator

class SavePaymentCardsCoroutine(
    private val response: ABPaymentCardResponse,
    private val viewModel: BookingPaymentViewModel
) {

    // Orders payment sequence entries by their numeric sequence number; a missing number counts as 0.
    class PaymentSeqOrderComparator : Comparator<ABPaymentSeqOrder> {
        private var firstSeqNo = 0
        private var secondSeqNo = 0
        override fun compare(s1: ABPaymentSeqOrder, s2: ABPaymentSeqOrder): Int {
            // A non-numeric seqNo makes parseInt throw NumberFormatException, which escapes the
            // sort and is caught in invoke. Example: "3" against "1" gives 3 - 1 = 2, so "1" sorts
            // first, and a null seqNo counts as 0 and sorts ahead of both.
            this.firstSeqNo = if (s1.seqNo != null) Integer.parseInt(s1.seqNo) else 0
            this.secondSeqNo = if (s2.seqNo != null) Integer.parseInt(s2.seqNo) else 0
            return this.firstSeqNo - this.secondSeqNo
        }
    }

    operator fun invoke() {
        val comparator = PaymentSeqOrderComparator()
        var savedCardTypes: List<ABPaymentCardType>? = null
        // A failed read only logs its stack trace, and the list stays null, so the deleteAll below
        // is skipped and the existing card type rows remain.
        try {
            savedCardTypes = SugarRecord.listAll(ABPaymentCardType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (savedCardTypes != null) {
            SugarRecord.deleteAll(ABPaymentCardType::class.java)
        }
        var savedSeqOrders: List<ABPaymentSeqOrder>? = null
        // Same pattern for sequence orders: the table is emptied only when reading it succeeded.
        try {
            savedSeqOrders = SugarRecord.listAll(ABPaymentSeqOrder::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (savedSeqOrders != null) {
            SugarRecord.deleteAll(ABPaymentSeqOrder::class.java)
        }
        // Any exception from sorting, such as one from a null seqList or a non-numeric seqNo, is
        // swallowed, and the entries are then saved in whatever order the list holds.
        try {
            Collections.sort(response.seqList, comparator)
        } catch (e: Exception) {
        }
        // An absent or empty seqList adds no rows after the delete above.
        if (response.seqList != null && response.seqList.size > 0) {
            val it = response.seqList.iterator()
            while (it.hasNext()) {
                it.next().save()
            }
        }
        // Each category list goes to notifyEligibleCards with its label, read through appContext
        // from string resources, one call per category in the order written here.
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getCashCards(),
            viewModel.appContext.getString(R.string.cash_cards)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getCreditCards(),
            viewModel.appContext.getString(R.string.creditcard)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getDebitCards(),
            viewModel.appContext.getString(R.string.debitcard)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getNetBanking(),
            viewModel.appContext.getString(R.string.netBanking)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getWallets(),
            viewModel.appContext.getString(R.string.wallet)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getPayLater(),
            viewModel.appContext.getString(R.string.pay_later)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getSpecialOffers(),
            viewModel.appContext.getString(R.string.special_offer)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getUPI(),
            viewModel.appContext.getString(R.string.upi)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getLazyPay(),
            viewModel.appContext.getString(R.string.lazypay)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getPhonePe(),
            viewModel.appContext.getString(R.string.phone_pe)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getAmazonPay(),
            viewModel.appContext.getString(R.string.amazon)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getOlapostpaid(),
            viewModel.appContext.getString(R.string.olaPostpaids)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getTez(),
            viewModel.appContext.getString(R.string.tez)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getPaypal(),
            viewModel.appContext.getString(R.string.payPal)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getSimplPay(),
            viewModel.appContext.getString(R.string.simplPay)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getCredPay(),
            viewModel.appContext.getString(R.string.credPay)
        )
        BookingPaymentViewModel.notifyEligibleCards(
            viewModel,
            response.getTwidpay(),
            viewModel.appContext.getString(R.string.twid)
        )
        if (response.getUPI() != null && response.getUPI().size > 0) {
            // True only when the first UPI entry exists and its enable_juspay equals "1"
            // regardless of case; "0", any other value or null gives false. A null or empty UPI
            // list leaves the flag at its earlier value.
            viewModel.isFirstTimeToCallUpiAppsAvailability = response.getUPI()[0] != null && response.getUPI()[0].getEnable_juspay() != null && response.getUPI()[0].getEnable_juspay().equals(
                "1",
                ignoreCase = true
            )
        }
        if (response.getCredPay() != null && response.getCredPay().size > 0) {
            // Only ever set to true here, so a missing or empty Cred list keeps the earlier value.
            viewModel.isCredAvailableToPay = true
        }
        // The response is stored on the view model before it is posted; postValue hands it to
        // LiveData observers later, on the main thread.
        viewModel.setPaymentCardResponse(response)
        BookingPaymentViewModel.getPaymentCardResponseLiveData(viewModel).postValue(response)
    }

}
