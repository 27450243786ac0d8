/*
 * Holds the stored user and sends a model through the roulette interactor, publishing Loading,
 * then Success or Failure, in logoutResult. The user is read once at construction, so logout works
 * from that snapshot.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application

import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABRouletteFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RouletteViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    private val application: Application = mContext
    /**
     * Only the read-only logoutResult view of this source is exposed.
     */
    private val logoutResultMutable = MutableLiveData<ApiResult<ABBaseResponse>>()
    val logoutResult : LiveData<ApiResult<ABBaseResponse>> = logoutResultMutable

    var user: User?=null
    private val utilsLazy = lazy { AppPreferences.getInstance() }
     val utils by utilsLazy

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

init {
    loadUser()
}
    /**
     * Copies the stored user or null; a user saved after construction is not picked up.
     */
    private fun loadUser(){
        if(utils.getUser() != null){
            user = utils.getUser()
        } else{
            user = null
        }
    }

    /**
     * Requires a user, because user!! throws NullPointerException when loadUser found none. The
     * model is built on the calling thread before the coroutine starts, using the device id, the
     * version code and the platform tag "ANDR".
     */
    fun logout() {
        val model =  ABBaseModel().apply {
            imei = utils.androidId
            version = utils.versionCode
            prd = "ANDR"
            key = user!!.key
        }

        viewModelScope.launch (Dispatchers.IO){
            logoutResultMutable.postValue(ApiResult.Loading)
            ABRouletteFragmentInteractor().submitRouletteModel (
                model = model,
                    success = {
                        it?.let {
                            // A null response posts nothing, leaving Loading as the last value.
                            logoutResultMutable.postValue(ApiResult.Success(it))
                        }
                    },
                    failure = {
                        logoutResultMutable.postValue(ApiResult.Failure(it.toString()))
                    }

                )
        }
    }
}
