/*
 * Stateless extension helpers for strings, lists, LiveData and view visibility. The LiveData pair
 * reassigns the current value so that active observers run again, and the text comparisons fold
 * case, with isSameText also trimming both sides first.
 */
package com.zensavel.mobile.extensions

import android.view.View
import androidx.lifecycle.MutableLiveData

fun String.splitByComma() = this.split(",")

fun String?.orDash(): String {
    return if (this.isNullOrEmpty()) "-" else this
}

fun <T> MutableLiveData<T>.reemitValue(){
    this.value = this.value
}

/**
 * Equal size plus containsAll ignores order but not counts: [a,a,b] and [a,b,b] compare equal.
 */
infix fun List<String>.containsSameItems(list: List<String>) =
    this.size == list.size && this.containsAll(list)

fun String.equalsIgnoreCase(other: String) =
    this.lowercase() == other.lowercase()

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun String.isSameText(other: String) = this.trim().equals(other.trim(), ignoreCase = true)

fun <T> MutableLiveData<T>.notifyObserver() = reemitValue()
