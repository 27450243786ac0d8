/*
 * Sends an app start-up request on a background coroutine and reports the outcome to listeners as
 * a local broadcast with the action "initiationData". On a successful response it stores the state
 * code, server date and full response in AppPreferences, and puts the response in the
 * "initiationResponse" extra. When offline, on a null response or on a non-success status, it
 * sends the same action with that extra set to null. Local broadcasts are not sticky, so receivers
 * must be registered before initiate is called.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.interactors.SplashInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashViewModel(mContext: Application) : AndroidViewModel(mContext), LifecycleOwner {

    private val application: Application = mContext


    private val preferences by lazy { AppPreferences.getInstance() }

    init {
        // The flag is set as soon as the view model is built, before initiate runs.
        AppPreferences.getInstance().setSerpSimplCallSession(true)
    }

    /**
     * Shared path for every outcome except a successful response, so receivers always get the same
     * action and stored initiate data is reset to null.
     */
    private fun broadcastInitiation(bundle: Bundle, intent: Intent)
    {
        bundle.putSerializable("initiationResponse", null)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        AppPreferences.getInstance().setSsInitiateData(null)
    }
    fun initiate() {
        val intent = Intent("initiationData")
        val bundle = Bundle()

        // Offline skips the request entirely, and the broadcast goes out at once on the calling
        // thread.
        if( AppPreferences.getInstance().isOnline) {
            val authRequest = ABBaseModel()
            authRequest.authenticate = AppPreferences.getInstance().generateAuthentication()

            // The request runs on the IO dispatcher, so on this path the broadcast is sent from a
            // background thread.
            CoroutineScope(Dispatchers.IO).launch {
                val response = SplashInteractor().initiateApp(authRequest)
                if (response != null ) {
                    // The comparison ignores case, so "success" or "SUCCESS" also takes the
                    // success branch.
                    if (response.status.equals("Success", true)) {

                        // A null or blank state code keeps the previously stored value, and an
                        // empty server date below does the same.
                        response.stateCode?.let {
                            if(!it.isBlank())
                                AppPreferences.getInstance().setStateCode(response.stateCode)
                        }
                        response.serverDate?.let {
                            if(it.isNotEmpty())
                                AppPreferences.getInstance().setServerDate(response.serverDate)
                        }
                        AppPreferences.getInstance().setSsInitiateData(response)
                        bundle.putSerializable("initiationResponse", response)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent)
                    } else {
                        broadcastInitiation(bundle, intent)
                    }
                }else {
                    broadcastInitiation(bundle, intent)
                }
            }

        } else {
            broadcastInitiation(bundle, intent)
        }
    }

    fun getAppContext() :Application {
        return application
    }

    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")
}
