/*
 * Supplies a new, empty MutableLiveData for account info responses each time it is invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABAccountInfoResponse

object AccountInfoLiveDataFactory : () -> MutableLiveData<ABAccountInfoResponse> {
    override fun invoke(): MutableLiveData<ABAccountInfoResponse> = MutableLiveData()
}
