package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ConfirmCancelResponse

/**@ConfirmCancelLiveDataInitializer - Contains the result of an user action to confirm cancellation*/
internal object ConfirmCancelLiveDataInitializer : Function0<MutableLiveData<ConfirmCancelResponse>> {
    /**
     * A fresh holder per call; empty until a confirmation result is posted.
     */
    override fun invoke() = MutableLiveData<ConfirmCancelResponse>()
}
