/*
 * A singleton function object whose invoke builds a fresh, unset MutableLiveData holding a list of
 * FrequentlyAskedQuestions.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions

/**@FaqLiveDataInitializer - Contains list of frequently asked questions*/
internal object FaqLiveDataInitializer : Function0<MutableLiveData<List<FrequentlyAskedQuestions>>> {
    override fun invoke() = MutableLiveData<List<FrequentlyAskedQuestions>>()
}
