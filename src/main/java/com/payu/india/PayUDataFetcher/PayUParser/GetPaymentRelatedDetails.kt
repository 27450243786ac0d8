/*
 * Groups two comparators with the same null handling, one for PaymentDetails and one for Emi, and
 * each orders its objects by their getSortKey values.
 */
package com.payu.india.PayUDataFetcher.PayUParser

import com.payu.india.Model.Emi
import com.payu.india.Model.PaymentDetails

import java.util.Comparator

class GetPaymentRelatedDetails {

    class PaymentDetailsComparator : Comparator<PaymentDetails> {

        /**
         * Compares two non-null objects by sort key. A null obj2 gives 1 and a null obj1 gives -1,
         * so nulls sort first.
         */
        override fun compare(obj1: PaymentDetails?, obj2: PaymentDetails?): Int {
            return when {
                obj1 != null -> when (obj2 != null) {
                    true -> obj1.getSortKey().compareTo(obj2.getSortKey())
                    false -> 1
                }
                else -> -1
            }
        }

    }

    class EmiComparator : Comparator<Emi> {

        /**
         * Uses the same rule as the PaymentDetails comparator: compare(null, null) returns -1
         * rather than 0, and a lone null sorts before any Emi.
         */
        override fun compare(obj1: Emi?, obj2: Emi?): Int {
            return when {
                obj1 != null -> when (obj2 != null) {
                    true -> obj1.getSortKey().compareTo(obj2.getSortKey())
                    false -> 1
                }
                else -> -1
            }
        }

    }

}
