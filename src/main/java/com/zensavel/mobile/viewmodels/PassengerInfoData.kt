package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse

/** What the passenger screen's view model keeps from its calls: the payment methods the server offers. */
class PassengerInfoData {
    var abPaymentCardResponse: ABPaymentCardResponse? = null
}
