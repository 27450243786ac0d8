/*
 * Creates a new, empty MutableLiveData that may hold a nullable ABServiceListResponse, so each
 * caller gets its own holder.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABServiceListResponse

private object ServiceListLiveDataFactory : Function0<MutableLiveData<ABServiceListResponse?>> {
    override fun invoke(): MutableLiveData<ABServiceListResponse?> = MutableLiveData()
}
