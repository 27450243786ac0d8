package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABRefundStatusResponse

/**@RefundStatusLiveDataInitializer - Contains the result of refund status api call*/
internal object RefundStatusLiveDataInitializer : Function0<MutableLiveData<ABRefundStatusResponse>> {
    /**
     * Each call yields a fresh holder, empty until a refund status is posted.
     */
    override fun invoke() = MutableLiveData<ABRefundStatusResponse>()
}
