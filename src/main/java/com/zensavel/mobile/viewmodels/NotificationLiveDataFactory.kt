/*
 * Creates a new, empty MutableLiveData for notifications on every call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.ABNotification

object NotificationLiveDataFactory : () -> MutableLiveData<ABNotification> {
    override fun invoke(): MutableLiveData<ABNotification> = MutableLiveData()
}
