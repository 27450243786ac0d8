/*
 * Keeps a local SugarRecord table of ABPassengerInfo rows in step with a remote passenger service
 * reached through ABPassengersActivityInteractor, and exposes the rows as passengerList. Server
 * fetches replace the whole table and then reload the list. updatePassenger sends a request whose
 * method follows passType, so setPassType must be called first; on success it adjusts local rows
 * and refetches. The form fields firstName, age and gender feed addPassenger and
 * buildUpdateRequest. Most work runs in viewModelScope on Dispatchers.IO, so LiveData is written
 * with postValue and several callbacks run on that IO thread.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerList
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABPassengersActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PassengerViewModel(
    private val context: Application
) : AndroidViewModel(context) {

    /**
     * Loaded once in init; its key goes into every request, and is null when no session user
     * exists.
     */
    private var user: User? = null

    /**
     * Holds the updatePassenger outcome: Loading before the call, then Success with the response
     * or Failure with the error's string.
     */
    private val _updateResult = MutableLiveData<ApiResult<ABPassengerResponse>>()
    val updateResultLive: LiveData<ApiResult<ABPassengerResponse>> get() = _updateResult

    /**
     * Holds the fetchPassengerData outcome, with the same Loading, Success and Failure sequence.
     */
    private val _fetchResult = MutableLiveData<ApiResult<ABPassengerResponse>>()
    val fetchResultLive: LiveData<ApiResult<ABPassengerResponse>> get() = _fetchResult

    /**
     * Form state; in addPassenger and buildUpdateRequest, gender true becomes "M", and false or
     * null becomes "F".
     */
    val firstName = MutableLiveData<String>("")
    val age = MutableLiveData<String>("")
    val gender = MutableLiveData<Boolean?>(null)

    val sessionManager: AppPreferences by lazy {
        AppPreferences.getInstance()
    }

    /**
     * Holds every stored row, or null when the table is empty or the read fails, so observers
     * never get an empty list.
     */
    val passengerList: MutableLiveData<ArrayList<ABPassengerInfo>?> = MutableLiveData()

    /**
     * "delete", "add" and "update" pick the request method; any other value, including null,
     * leaves the method as "profile".
     */
    private var passType: String? = null
    /**
     * Set to true after a matching successful server response and reset only in init, so each
     * stays true for the rest of this ViewModel's life.
     */
    var isDeleteDone: Boolean = false
    var isAddDone: Boolean = false
    var isUpdateDone: Boolean = false

    /**
     * loadSessionUser runs synchronously, but the database load is asynchronous, so passengerList
     * stays null until that load posts.
     */
    init {
        loadSessionUser()
        loadPassengerListFromDb()
        isDeleteDone = false
        isAddDone = false
        isUpdateDone = false
    }

    /**
     * Replaces the whole table with the server list, but only when the list is non-empty; the
     * callback gets true if any row was saved, and false for an empty list or any exception.
     */
    private fun saveListDetails(list: ArrayList<ABPassengerList>, callback: (Boolean) -> Unit) {
        var isDataSaved = false
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (list.isNotEmpty()) {
                    // The server list becomes the only data, so local rows not yet sent are
                    // removed as well.
                    SugarRecord.deleteAll(ABPassengerInfo::class.java)
                    for (passenger in list) {
                        val data = ABPassengerInfo()
                        // First and last names are joined with a space: "Asha" and null give
                        // "Asha", while null and "Rao" give " Rao".
                        val fullName = StringBuilder()
                        if (!passenger.first_name.isNullOrEmpty()) {
                            fullName.append(passenger.first_name)
                        }
                        if (!passenger.last_name.isNullOrEmpty()) {
                            fullName.append(" ").append(passenger.last_name)
                        }
                        data.fullname = fullName.toString()
                        data.age = passenger.age ?: "0"
                        data.gender = passenger.gender ?: "M"
                        // The id is kept only when the server sent one.
                        passenger.id?.let { data.passengerid = it }

                        passenger.preferences?.let { pref ->
                            pref.childBerthFlag?.let { data.childBerthFlag = it }
                            pref.concessionOpted?.let { data.concessionOpted = it }
                            pref.concessionType?.let { data.concessionType = it }
                            pref.passengerNationality?.let { data.passengerNationality = it }
                            pref.passengerBedrollChoice?.let { data.passengerBedrollChoice = it }
                            pref.passengerIcardFlag?.let { data.passengerIcardFlag = it }
                            pref.forGoConcessionOpted?.let { data.forGoConcessionOpted = it }
                            pref.passengerFoodChoice?.let { data.passengerFoodChoice = it }
                            pref.passengerBerthChoice?.let { data.passengerBerthChoice = it }
                        }
                        // "true" marks the row as already on the server, so
                        // createPassengerListRequest, which selects "false", skips it.
                        data.sync_status = "true"
                        data.save()
                        isDataSaved = true
                    }
                } else {
                    isDataSaved = false
                }
                callback(isDataSaved)
            } catch (e: Exception) {
                callback(false)
            }
        }
    }

    /**
     * Works on the in-memory passengerList, not a fresh query. Rows whose sync_status is null get
     * syncStatusFlag and are saved. The callback gets true only if no row needed a change, and
     * false if the list is null. For example, with three rows and one null status, that row is
     * saved and false is reported.
     */
    private fun updateDefaultSyncStatus(callback: (Boolean) -> Unit, syncStatusFlag: String) {
        var isAllValSame = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = passengerList.value ?: run {
                callback(false)
                return@launch
            }
            for (passenger in result) {
                if (passenger.sync_status == null) {
                    passenger.sync_status = syncStatusFlag
                    passenger.save()
                    isAllValSame = false
                }
            }
            callback(if (isAllValSame) true else false)
        }
    }

    /**
     * Only writes the preference flag when it is not yet set; no network work starts here.
     */
    private fun startSyncIfNeeded() {
        val shouldSync: Boolean = sessionManager.isPassengerSyncDone
        if (!shouldSync) {
            sessionManager.setSyncPassengerFlag()
        }
    }

    private fun loadSessionUser() {
        user = if (sessionManager.user != null) {
            sessionManager.user
        } else {
            null
        }
    }

    /**
     * A null success response posts nothing more, so fetchResultLive stays at Loading. On error,
     * the cached table is reloaded so the list still shows local data.
     */
    private fun fetchPassengerData() {
        val request = ABRequest().apply {
            key = this@PassengerViewModel.user?.key
        }
        viewModelScope.launch(Dispatchers.IO) {
            _fetchResult.postValue(ApiResult.Loading)
            val activityInteractor = ABPassengersActivityInteractor()
            activityInteractor.fetchPassengerList(request, {
                it?.let {
                    _fetchResult.postValue(ApiResult.Success(it))
                    if (!it.passengers.isNullOrEmpty()) {
                        // The list is reloaded after the save finishes, whatever the save result.
                        saveListDetails(it.passengers) { _ ->
                            loadPassengerListFromDb()
                        }
                    }
                }
            }, {
                _fetchResult.postValue(ApiResult.Failure(it.toString()))
                loadPassengerListFromDb()
            })
        }
    }

    /**
     * Counts stored rows whose fullname matches the argument exactly.
     */
    fun countPassengersByName(fullName: String): Int {
        val passengers = try {
            SugarRecord.find(
                ABPassengerInfo::class.java,
                "fullname = ? ",
                fullName
            ) as ArrayList<ABPassengerInfo>
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        return passengers?.size!!
    }

    fun getPassType(): String? = passType

    fun setPassType(passType: String) {
        this.passType = passType
    }

    /**
     * Values are posted, so reading .value straight after this call may still return the old
     * values.
     */
    fun setFormValues(fullNameVal: String?, ageVal: String?, genderVal: Boolean?) {
        firstName.postValue(fullNameVal)
        age.postValue(ageVal)
        gender.postValue(genderVal)
    }

    /**
     * Fills abRequest in place. passenger_id is always overwritten and passengers_list is set only
     * for "add", so a method set earlier by buildUpdateRequest is replaced by this choice.
     */
    fun updatePassenger(
        passengerId: String,
        passengerRequest: ArrayList<ABPassengerRequest>?,
        abRequest: ABRequest
    ) {
        abRequest.apply {
            key = user?.key
            method = "profile"
            passenger_id = passengerId
            when {
                passType.equals("delete") -> method = "delete"
                passType.equals("add") -> {
                    method = "add"
                    passengers_list = passengerRequest
                }

                passType.equals("update") -> method = "update"
                else -> {}
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            _updateResult.postValue(ApiResult.Loading)
            val activityInteractor = ABPassengersActivityInteractor()
            activityInteractor.fetchPassengerDetails(abRequest, {
                it?.let { response ->
                    _updateResult.postValue(ApiResult.Success(response))
                    // This inner launch uses viewModelScope's default main dispatcher, so the
                    // database delete is moved to IO with withContext. The reload starts only
                    // after the row is gone.
                    viewModelScope.launch {
                        when {
                            passType.equals("delete") -> {
                                withContext(Dispatchers.IO) {
                                    deletePassengerDbCall(passengerId)
                                    isDeleteDone = true
                                }
                                loadPassengerListFromDb()
                            }
                            passType.equals("add") -> {
                                isAddDone = true
                                // Fills any missing sync_status with "true"; the preference flag
                                // is set only if every row already had a status.
                                updateDefaultSyncStatus({ status ->
                                    if (status) {
                                        startSyncIfNeeded()
                                    }
                                },"true")
                            }
                            passType.equals("update") -> isUpdateDone = true
                        }

                        // Each handled method, and any other passType, ends in a full refetch,
                        // whose non-empty result replaces the table.
                        fetchPassengerData()
                    }
                }
            }, {
                // On failure the message is posted and the cached rows are shown again.
                _updateResult.postValue(ApiResult.Failure(it.toString()))
                loadPassengerListFromDb()
            })
        }
    }

    /**
     * The new row is not added to passengerList here; it appears only after the next reload.
     */
    fun addPassenger(onDataLoaded: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val passengerDO = ABPassengerInfo()
            // A new local id extends the id of the last stored passenger
            if (passengerList.value != null) {
                val lastVal = passengerList.value?.get(passengerList.value!!.size - 1)
                passengerDO.passengerid = lastVal?.passengerid + "1"
            } else {
                passengerDO.passengerid = "1"
            }
            passengerDO.fullname = firstName.value ?: ""
            passengerDO.age = age.value
            passengerDO.gender = if (gender.value == true) "M" else "F"
            // "false" marks the row as not yet on the server, so createPassengerListRequest picks
            // it up.
            passengerDO.sync_status = "false"
            passengerDO.save()

            // When the sync flag is set and rows are loaded, missing statuses are filled with
            // "false" and that check's result is reported; otherwise true is reported.
            if (sessionManager.isPassengerSyncDone && passengerList.value != null && passengerList.value?.size!! > 0) {
                updateDefaultSyncStatus({ status ->
                    onDataLoaded(status)
                }, "false")
            } else {
                onDataLoaded(true)
            }
        }
    }

    /**
     * Builds one request per row with sync status "false". The stored full name goes whole into
     * first_name with an empty last_name, and missing age and gender default to "0" and "M".
     */
    fun createPassengerListRequest(onDataLoaded: (ArrayList<ABPassengerRequest>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val passengerlist = SugarRecord.find(
                ABPassengerInfo::class.java,
                "syncStatus=?",
                "false"
            ) as ArrayList<ABPassengerInfo>
            val passengerRequestList = ArrayList<ABPassengerRequest>()
            for (passenger in passengerlist) {
                val request = ABPassengerRequest()
                request.first_name = passenger.fullname ?: ""
                request.last_name = ""
                request.age = passenger.age ?: "0"
                request.gender = passenger.gender ?: "M"
                passengerRequestList.add(request)
            }
            onDataLoaded(passengerRequestList)
        }
    }

    /**
     * Runs synchronously, so onDataLoaded is called on the caller's thread before this returns;
     * passenger_id is set only when passengerInfo carries an id.
     */
    fun buildUpdateRequest(onDataLoaded: (ABRequest) -> Unit, passengerInfo: ABPassengerInfo?) {
        val abRequest = ABRequest()
        abRequest.key = user?.key
        abRequest.method = "update"
        abRequest.first_name = firstName.value ?: ""
        abRequest.last_name = ""
        abRequest.age = age.value
        abRequest.gender = if (gender.value == true) "M" else "F"
        if (passengerInfo?.passengerid != null) {
            abRequest.passenger_id = passengerInfo?.passengerid
        }

        onDataLoaded(abRequest)
    }

    /**
     * Deletes every row with that passengerid; updatePassenger calls this inside an IO context.
     */
    private fun deletePassengerDbCall(passId: String) {
        SugarRecord.deleteAll(
            ABPassengerInfo::class.java,
            "passengerid = ? ", passId
        )
    }

    private fun loadPassengerListFromDb() {
        viewModelScope.launch(Dispatchers.IO) {
            val passengers = try {
                SugarRecord.listAll(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // An empty table and a failed read both post null, never an empty list.
            if (!passengers.isNullOrEmpty()) {
                passengerList.postValue(passengers)
            } else {
                passengerList.postValue(null)
            }
        }
    }

    /**
     * Posted, so the new value reaches observers asynchronously.
     */
    fun setGender(genderVal: Boolean?) {
        gender.postValue(genderVal)
    }

}
