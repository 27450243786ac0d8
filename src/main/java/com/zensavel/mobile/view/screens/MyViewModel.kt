package com.zensavel.mobile.view.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** State of the fare-breakup sheet: the charges are hidden while toggleState() is true. */
class MyViewModel : ViewModel() {
    val loadingState = mutableStateOf(false)
    private val chargesHidden = mutableStateOf(false)

    fun toggleState(): MutableState<Boolean> = chargesHidden
}
