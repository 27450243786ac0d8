package com.zensavel.mobile.hireBus

/**
 * The price insight sheet reports the bus types picked there: each pair is (filter name, filter id)
 * of a sleeper and a seater type, either may be null, and stringName names the choice.
 */
interface HireBusCallback2 {
    fun onPriceInsightFilterApplied(
        finalFilterId: Pair<Pair<String?, String?>?, Pair<String?, String?>?>,
        stringName: String
    )
}
