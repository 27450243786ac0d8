/*
 * Backs a UPI verification screen by turning optional UPI details into title, header and
 * description-line LiveData, and by running two network calls whose progress and outcome reach the
 * UI as ApiResult values. setDetails must run before the layout can show the description rows: the
 * view reads descriptionLines, and the dynamicViews binding adapter inflates one row per line.
 * saveUpi and verifyUpi each build an ABRequest on the calling thread, then post Loading and,
 * through interactor callbacks, Success or Failure from an IO coroutine. Each call has its own
 * result LiveData, so the two flows can be observed separately.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.databinding.RowDescriptionlineBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.interactors.ABUPIVerifyActivityInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABUPIVerifyActivityViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    companion object {
        /**
         * Binding adapter for the dynamicViews attribute, fed by descriptionLines. It inflates one
         * row_descriptionline view per string and appends it. A null array adds nothing, and
         * existing children are never removed, so each call adds to whatever rows are already
         * there.
         */
        @JvmStatic
        @BindingAdapter(value = ["dynamicViews"])
        fun addDescriptionLines(linearLayout: LinearLayout, upiDescriptions: Array<String>?) {
            upiDescriptions?.forEach { descriptionItem ->
                val view = LayoutInflater.from(linearLayout.context)
                    .inflate(R.layout.row_descriptionline, linearLayout, false)
                // Inflating with attachToRoot false keeps the parent's layout params; the row is
                // attached by the explicit addView below.
                val binding = RowDescriptionlineBinding.bind(view)
                binding.description = descriptionItem
                linearLayout.addView(view)
            }
        }
    }

    private val application = mContext

    private val titleData = MutableLiveData<String>()
    val title: MutableLiveData<String> get() = titleData

    private val headerData = MutableLiveData<String>()
    val headerText: MutableLiveData<String> get() = headerData

    private val messageData = MutableLiveData<String>()

    /**
     * Holds one entry per description line, or null when there is nothing to show.
     */
    private val descriptionLinesData = MutableLiveData<Array<String>>()
    val descriptionLines: MutableLiveData<Array<String>> get() = descriptionLinesData

    // ------------------------------------------------------------------------
    // LIVE DATA FOR ASYNC OPERATIONS
    // ------------------------------------------------------------------------

    // LiveData for the saveUPI result
    private val saveResultData = MutableLiveData<ApiResult<ABLoginResponse>>()
    val saveResultLiveData: LiveData<ApiResult<ABLoginResponse>> get() = saveResultData

    // LiveData for the verifyUPI result
    private val verifyResultData = MutableLiveData<ApiResult<ABLoginResponse>>()
    val verifyResultLiveData: LiveData<ApiResult<ABLoginResponse>> get() = verifyResultData

    // ------------------------------------------------------------------------
    // Populates title, header and description lines from the UPI details
    // ------------------------------------------------------------------------
    fun setDetails(upiDetails: ABUPIDetails?) {
        // Every branch posts to all three fields, so stale values from an earlier call are always
        // replaced.
        if (upiDetails != null) {
            if (upiDetails.title.isNullOrEmpty()) {
                titleData.postValue(null)
            } else {
                titleData.postValue(upiDetails.title)
            }

            if (upiDetails.headerText.isNullOrEmpty()) {
                headerData.postValue(null)
            } else {
                headerData.postValue(upiDetails.headerText)
            }

            upiDetails.description?.let { descriptionValue ->
                if (descriptionValue.isNotEmpty()) {
                    // The text is split on newlines and only trailing empty pieces are dropped.
                    // For example, "A\n\nB\n" gives ["A", "", "B"], so the blank middle line
                    // becomes an empty row.
                    val descriptionLinesArray =
                        descriptionValue.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (descriptionLinesArray.isNotEmpty()) {
                        descriptionLinesData.postValue(descriptionLinesArray)
                    } else {
                        // This branch covers text made only of newlines. For example, "\n\n"
                        // splits into three empty strings, all of which are dropped.
                        descriptionLinesData.postValue(null)
                    }
                } else {
                    descriptionLinesData.postValue(null)
                }
            } ?: descriptionLinesData.postValue(null)
        } else {
            titleData.postValue(null)
            headerData.postValue(null)
            descriptionLinesData.postValue(null)
        }
    }

    // ------------------------------------------------------------------------
    // ASYNCHRONOUS METHODS (using Kotlin Coroutines)
    // ------------------------------------------------------------------------

    /**
     * Asynchronously calls saveUPI and exposes results via [saveResultLiveData].
     */
    fun saveUpi(upiId: String?, userName: String?) {
        val request = ABRequest()
        // An empty or null name leaves upiName unset rather than sending an empty value.
        if (!userName.isNullOrEmpty())
            request.upiName = userName
        request.upiId = upiId
        // postValue is used because these callbacks run off the main thread. LiveData delivers
        // only the latest pending value, so an observer may see Success or Failure without first
        // seeing Loading.
        viewModelScope.launch(Dispatchers.IO) {
            saveResultData.postValue(ApiResult.Loading)
            val interactor = ABUPIVerifyActivityInteractor()
            // Posts to saveResultData. A null response posts nothing, so an observer can stay on
            // Loading.
            interactor.verifyUpi(
                request, { response ->
                    response?.let {
                        saveResultData.postValue(ApiResult.Success(it))
                    }
                }, { responseMessage ->
                    saveResultData.postValue(ApiResult.Failure(responseMessage.toString()))
                }
            )
        }
    }

    /**
     * Asynchronously calls verifyUpi and exposes results via [verifyResultLiveData].
     */
    fun verifyUpi(upiId: String?) {
        val request = ABRequest()
        request.customerVpa = upiId
        viewModelScope.launch(Dispatchers.IO) {
            verifyResultData.postValue(ApiResult.Loading)
            val interactor = ABUPIVerifyActivityInteractor()
            // Same callback contract as in saveUpi, but the request carries the id as customerVpa
            // and results go to verifyResultData.
            interactor.retryUpiVerify(
                request, { response ->
                    response?.let {
                        verifyResultData.postValue(ApiResult.Success(it))
                    }
                }, { responseMessage ->
                    verifyResultData.postValue(ApiResult.Failure(responseMessage.toString()))
                }
            )
        }
    }

    /**
     * Registered callbacks are dropped, so UI updates come only from the LiveData fields.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
}
