/*
 * Nests a comparator that orders PaymentDetails by their getSortKey values and puts a null before
 * any non-null value. A non-null obj1 against a null obj2 returns 1, and a null obj1 returns -1,
 * so comparing two nulls also gives -1.
 */
package com.payu.india.PayUDataFetcher.PayUParser

import com.payu.india.Model.PaymentDetails

import java.util.Comparator

class GetCheckoutDetailsParser {

    class PaymentDetailsComparator : Comparator<PaymentDetails> {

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

}
