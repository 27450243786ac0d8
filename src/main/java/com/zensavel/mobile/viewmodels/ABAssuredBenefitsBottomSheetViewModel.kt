package com.zensavel.mobile.viewmodels

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The assured-benefits sheet's choice: which card the user picked (1 the basic card, 2 the
 * assured card, as the sheet's binding passes them) and whether the sheet was closed.
 */
class ABAssuredBenefitsBottomSheetViewModel : ViewModel(), Observable {
    private val callbacks = PropertyChangeRegistry()

    /** The card picked last, or null while none is. */
    val selectedCardLiveData = MutableLiveData<Int?>()

    /** True once the user closes the sheet. */
    val closeLiveData = MutableLiveData<Boolean>()

    fun onCardClicked(card: Int) {
        selectedCardLiveData.value = card
    }

    fun onCloseClicked() {
        closeLiveData.value = true
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
        callbacks.remove(callback)
    }
}
