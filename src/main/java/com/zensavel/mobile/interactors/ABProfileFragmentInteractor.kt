package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

class ABProfileFragmentInteractor {
    fun submitProfileModel(
        model: ABBaseModel?,
        successHandler: (ABBaseResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // ProfileBaseCallback has the same shape as RouletteBaseCallback, and both implement
        // BaseResponseListener. This call differs from the roulette submit only in which class
        // wraps the handlers.
        ApiCallbacks.getInstance().submitBaseModel(model, ProfileBaseCallback(successHandler, failureHandler))
    }

    fun fetchLoginProfile(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // This call and updateLoginProfile both deliver ABLoginResponse, but through different
        // listener interfaces, so the two callback classes are not interchangeable.
        ApiCallbacks.getInstance().getLoginProfile(request, ProfileLoginCallback(successHandler, failureHandler))
    }

    fun updateLoginProfile(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().updateLoginProfile(request, ProfileLoginUpdateCallback(successHandler, failureHandler))
    }

    fun fetchProfile(
        request: ABRequest?,
        successHandler: (ABProfileResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().getProfile(request, ProfileDataCallback(successHandler, failureHandler))
    }

    fun updateProfile(
        request: ABProfileRequest?,
        successHandler: (ABUpdateProfileResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // Unlike the other methods here, this one takes an ABProfileRequest rather than an
        // ABRequest.
        ApiCallbacks.getInstance().updateProfile(request, ProfileUpdateCallback(successHandler, failureHandler))
    }
}
