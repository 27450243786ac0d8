/*
 * Backs a billing-address form by holding each field as LiveData and filling the fields from the
 * stored user, from a saved Bundle or from a reverse-geocoded device location. The location path
 * runs from fetchCurrentLocation through fetchAddressFromLatLong and fillFromAddress into
 * setBillingDetails, which posts into the field LiveData. collectBillingDetails snapshots the
 * fields into a UserBillingAddressDetails. updateProfile sends such a snapshot to the server, with
 * its result coming through updateProfileResultLive, and updateAddressDetailsToSession writes it
 * to the first stored account and then to the user. useProfileName is shared state that decides
 * whether the name is written on both paths. Nearly all field writes use postValue, so they land
 * later on the main thread, and reading .value straight afterwards may still return older values.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABFetchAddressRequest
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse
import com.zensavel.mobile.datamodel.Address
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.interactors.ABFetchAddressFromOpenStreetInteractor
import com.zensavel.mobile.interactors.ABUpdateProfileInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.orm.SugarRecord
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Observable callbacks at the bottom do nothing, so field changes reach observers only through
 * the LiveData and ObservableBoolean objects themselves.
 */
class BillingAddressViewModel(context: Application) : AndroidViewModel(context), Observable {

    private val application: Application = context

    /**
     * When true, the form name is written to pr_FName in the server request and to the account and
     * user names. loadProfileDetails sets it to false when the user already has a name or when no
     * user is stored.
     */
    val useProfileName = ObservableBoolean(true)

    /**
     * Set to true by loadProfileDetails when no stored name is found.
     */
    val nameHintVisible = ObservableBoolean(false)
    /**
     * Typed Any because both offline branches post a string resource id (an Int) rather than text.
     */
    val toastMessage = MutableLiveData<Any>()
    /**
     * Carries plain-text lookup outcomes such as "Success", "Address Failed" and "LocationFailed
     * -0".
     */
    val statusMessage = MutableLiveData<String>()
    val stateList = MutableLiveData<List<ABStateList>>()
    @Bindable val name = MutableLiveData<String>(null)
    @Bindable val postalAddress = MutableLiveData<String>()
    @Bindable val postalCode = MutableLiveData<String>()
    @Bindable val city = MutableLiveData<String>()
    @Bindable val state = MutableLiveData<String>()
    val stateCode = MutableLiveData<String>()
    @Bindable val gstin = MutableLiveData<String>()
    /**
     * Holds the last snapshot taken by collectBillingDetails.
     */
    private var billingDetails: UserBillingAddressDetails? = null
    val utilsProvider: AppPreferences by lazy { AppPreferences.getInstance() }
    private val updateProfileResult = MutableLiveData<ApiResult<ABUpdateProfileResponse>>()
    val updateProfileResultLive: LiveData<ApiResult<ABUpdateProfileResponse>> = updateProfileResult
    val profileUpdated: LiveData<Boolean> = MutableLiveData<Boolean>()
    val billingDetailsLive = MutableLiveData<UserBillingAddressDetails>()

    /**
     * Builds the street line by appending each non-empty part in a fixed order, each followed by
     * ", ", so the result keeps a trailing separator. For example, houseNumber "12" and road "MG
     * Road" give "12, MG Road, ".
     */
    private fun fillFromAddress(address: Address) {

        var detailAddress = ""
        if (!address.houseNumber.isNullOrEmpty()) {
            detailAddress += (address.houseNumber + ", ")
        }
        if (!address.amenity.isNullOrEmpty()) {
            detailAddress += (address.amenity + ", ")
        }
        if (!address.cityBlock.isNullOrEmpty()) {
            detailAddress += (address.cityBlock + ", ")
        }
        if (!address.neighbourhood.isNullOrEmpty()) {
            detailAddress += (address.neighbourhood + ", ")
        }
        if (!address.suburb.isNullOrEmpty()) {
            detailAddress += (address.suburb + ", ")
        }
        if (!address.cityDistrict.isNullOrEmpty()) {
            detailAddress += (address.cityDistrict + ", ")
        }

        if (!address.county.isNullOrEmpty()) {
            detailAddress += (address.county + ", ")
        }

        if (!address.road.isNullOrEmpty()) {
            detailAddress += (address.road + ", ")
        }

        if (!address.stateDistrict.isNullOrEmpty()) {
            detailAddress += (address.stateDistrict + ", ")
        }

        // The fallbacks check only for null, so an empty city string is kept instead of falling
        // through to town or village.
        var cityName = if (address.city == null) {
            if (address.town == null) {
                address.village
            } else {
                address.town
            }
        } else {
            address.city
        }
        val stateName = address.state
        // The state code comes from the local state table by an exact state_name match. If the
        // query throws or finds no row, stateCode stays "".
        val stateList =
            try {
                SugarRecord.find(ABStateList::class.java, "state_name = ? ", stateName)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        var stateCode = ""
        if (!stateList.isNullOrEmpty()) {
            stateCode = stateList[0].stateCode
        }
        val postCode = address.postcode
        // Name and GSTIN are taken from the current form values, so a location fill keeps what the
        // user typed there.
        val details = UserBillingAddressDetails(
            name.value?.trim() ?: "",
            detailAddress, postCode, cityName,
            stateName, stateCode, gstin.value?.trim() ?: ""
        )
        // setBillingDetails may reject this whole set if the state text contains "null", leaving
        // every field unchanged.
        setBillingDetails(details)
    }

    /**
     * After an online check, the lookup runs on the IO dispatcher. A null response or an error
     * posts a failure status and calls this method again with the same coordinates. It keeps
     * retrying until a response arrives or the device reports it is offline.
     */
    private fun fetchAddressFromLatLong(lat: Double, lon: Double) {
        if (utilsProvider.isOnline()) {
            viewModelScope.launch(Dispatchers.IO) {
                val request = ABFetchAddressRequest(lat, lon)
                ABFetchAddressFromOpenStreetInteractor().fetchAddress(request, {
                    if (it != null) {
                        // A response whose address is null still posts "Success" and leaves the
                        // fields as they are.
                        it.address?.let { it1 -> fillFromAddress(it1) }
                        statusMessage.postValue("Success")
                    } else {
                        statusMessage.postValue("Address Failed")
                        fetchAddressFromLatLong(lat, lon)
                    }
                }, { it ->
                    statusMessage.postValue("Address Failed " + it)
                    fetchAddressFromLatLong(lat, lon)
                })
            }
        } else {
            this.toastMessage.postValue(R.string.no_internet_connection_refresh)
        }
    }

    /**
     * The pattern is compiled before the null check, so an invalid regex throws even when str is
     * null. matches() needs the whole string to match: "[0-9]{6}" accepts "560001" but rejects
     * "560001 ".
     */
    fun matchesRegex(str: String?, regexStr: String): Boolean {
        val pattern = Pattern.compile(regexStr)
        if (str == null) return false
        val matcher: Matcher = pattern.matcher(str)
        return matcher.matches()
    }

    /**
     * Each field is trimmed, and null fields stay null. Values posted but not yet dispatched are
     * not seen here.
     */
    fun collectBillingDetails() {
        val billingDetails = UserBillingAddressDetails(
            name.value?.trim(),
            postalAddress.value?.trim(),
            postalCode.value?.trim(),
            city.value?.trim(),
            state.value?.trim(),
            stateCode.value?.trim(),
            gstin.value?.trim()
        )
        this.billingDetails = billingDetails
        this.billingDetailsLive.postValue(billingDetails)
    }

    fun toggleNameSource() {
        if (!useProfileName.get()) {
            useProfileName.set(true)
        } else {
            useProfileName.set(false)
        }
    }

    /**
     * A missing key becomes "", so that field is cleared rather than left alone. Name and GSTIN
     * are not touched, and "boardingLandmark" fills postalAddress.
     */
    fun restoreFromBundle(bundle: Bundle) {
        state.postValue(bundle.getString("boardingStateName") ?: "")
        stateCode.postValue(bundle.getString("boardingStateCode") ?: "")
        postalCode.postValue(bundle.getString("boardingPostalCode") ?: "")
        city.postValue(bundle.getString("boardingCity") ?: "")
        postalAddress.postValue(bundle.getString("boardingLandmark") ?: "")
    }

    fun updateAddressDetailsToSession(
        billingDetails: UserBillingAddressDetails?,
        onDataLoaded: (Boolean) -> Unit
    ) {
        // The account row is saved before the user is updated, because the user copy reads its
        // fields from the saved account (a new row when none is stored yet). The callback runs on
        // an IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            updateAccountDataDb(billingDetails) {
                if (it != null) {
                    // The user step reports false when no user is stored in preferences.
                    updateUserDataDb(it) {
                        onDataLoaded(it)
                    }
                } else {
                    onDataLoaded(false)
                }
            }
        }
    }

    /**
     * Rejects null input and any state text containing the substring "null". postValue is used
     * because fillFromAddress calls this from an IO-thread callback.
     */
    fun setBillingDetails(billingDetails: UserBillingAddressDetails?) {
        if (billingDetails == null || billingDetails.state.contains("null")) return

        this.name.postValue(billingDetails.name)
        this.postalAddress.postValue(billingDetails.postalAddress)
        this.postalCode.postValue(billingDetails.postalCode)
        this.city.postValue(billingDetails.city)
        this.state.postValue(billingDetails.state)
        this.stateCode.postValue(billingDetails.stateCode)
        this.gstin.postValue(billingDetails.gstin)
    }

    /**
     * Name is sent only when useProfileName is true. Address and GSTIN are left at the request
     * defaults when empty. Pin code, city, state and state code are always assigned, even when
     * null.
     */
    fun updateProfile(userBillingAddressDetails: UserBillingAddressDetails) {
        if (utilsProvider.isOnline()) {
            viewModelScope.launch(Dispatchers.IO) {
                val request = ABProfileRequest()
                request.key = utilsProvider.getUser().key
                request.method = "editprofile"
                if (useProfileName.get()) {
                    request.pr_FName = userBillingAddressDetails.name
                }
                if (!userBillingAddressDetails.postalAddress.isNullOrEmpty()) {
                    request.address = userBillingAddressDetails.postalAddress
                }
                if (!userBillingAddressDetails.gstin.isNullOrEmpty()) {
                    request.gstin = userBillingAddressDetails.gstin
                }
                request.pinCode = userBillingAddressDetails.postalCode
                request.city = userBillingAddressDetails.city
                request.state = userBillingAddressDetails.state
                request.stateCode = userBillingAddressDetails.stateCode
                // Loading is posted before the call. A null success response posts nothing, so
                // observers remain at Loading.
                updateProfileResult.postValue(ApiResult.Loading)
                ABUpdateProfileInteractor().updateProfile(request, {
                    if (it != null) {
                        updateProfileResult.postValue(ApiResult.Success(it))
                    }

                }, {
                    updateProfileResult.postValue(ApiResult.Failure(it.toString()))

                })
            }
        } else {
            this.toastMessage.postValue(R.string.no_internet_connection_refresh)
        }
    }

    /**
     * A null selection clears both state and stateCode.
     */
    fun selectState(stateName: ABStateList?) {
        this.state.postValue(stateName?.stateName)
        this.stateCode.postValue(stateName?.stateCode)

    }

    /**
     * Only non-null user fields are posted, so other fields keep their current values.
     */
    fun loadProfileDetails() {
        val user = utilsProvider.user

        if (user != null) {
            // fill user data if available
            user.postalAddress?.let { postalAddress.postValue(it) }
            user.postalCode?.let { postalCode.postValue(it) }
            user.city?.let { city.postValue(it) }
            user.state?.let { state.postValue(it) }
            user.stateCode?.let { stateCode.postValue(it) }
            user.gstin?.let { gstin.postValue(it) }

            // Name logic
            if (!user.name.isNullOrEmpty() || !user.firstName.isNullOrEmpty()) {
                useProfileName.set(false)
                nameHintVisible.set(false)
                // firstName wins whenever it is non-null. For example, firstName "" with name
                // "Ravi" posts "" as the name.
                name.postValue(user.firstName ?: user.name)
            } else {
                nameHintVisible.set(true)
            }
        } else {
            // With no stored user, the name field is editable and the hint is shown.
            useProfileName.set(false)
            nameHintVisible.set(true)
        }
    }

    /**
     * Tries the cached last location first and requests a fresh high-accuracy fix only when that
     * is null. "LocationFailed -0" marks a null cached location, and "LocationFailed-1" marks a
     * null fresh fix.
     */
    fun fetchCurrentLocation(fusedLocationClient: FusedLocationProviderClient) {
        val task = fusedLocationClient.lastLocation
        task.addOnSuccessListener { location ->
            if (location != null) {
                fetchAddressFromLatLong(location.latitude, location.longitude)
            } else {
                statusMessage.postValue("LocationFailed -" + "0")
                val loc =
                    fusedLocationClient.getCurrentLocation(PRIORITY_HIGH_ACCURACY,
                        object : CancellationToken() {
                            // Returns a new, unrelated token and never reports cancellation, so
                            // the fresh-fix request cannot be cancelled from here.
                            override fun onCanceledRequested(p0: OnTokenCanceledListener): CancellationToken {
                                return CancellationTokenSource().token
                            }

                            override fun isCancellationRequested(): Boolean {
                                return false
                            }
                        })
                loc.addOnSuccessListener {
                    if (it == null) {
                        statusMessage.postValue("LocationFailed-" + "1")
                    } else {
                        fetchAddressFromLatLong(it.latitude, it.longitude)
                    }
                }
            }
        }
    }


    /**
     * Loads every stored state row on IO. On failure the error is printed and stateList keeps its
     * previous value.
     */
    fun loadStateList() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = SugarRecord.listAll(ABStateList::class.java)
                stateList.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Only the first stored account is written; with none stored, a new one is made for the user
     * (keeping their referral code). When billingDetails is null, its fields are overwritten with
     * null. The callback is always invoked.
     */
    private fun updateAccountDataDb(
        billingDetails: UserBillingAddressDetails?,
        onAccountLoaded: (ABAccount?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val accountsList = try {
                SugarRecord.listAll(ABAccount::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // Select the first account
            val account = if (!accountsList.isNullOrEmpty()) {
                accountsList[0]
            } else {
                // A newly created account takes the user's referral code. Once saved below, later
                // calls will find it as the first row.
                ABAccount().apply { referralCode = utilsProvider.user?.referralCode }
            }
            account?.let {
                if (useProfileName.get()) {
                    it.firstName = billingDetails?.name
                }
                // Name is copied only when useProfileName is true, and the other fields are always
                // overwritten.
                it.address = billingDetails?.postalAddress
                it.city = billingDetails?.city
                it.zip = billingDetails?.postalCode
                it.state = billingDetails?.state
                it.stateCode = billingDetails?.stateCode
                it.gstNo = billingDetails?.gstin
                it.save()
            }
            // Runs after the save, on the IO thread.
            onAccountLoaded(account)
        }
    }

    /**
     * Copies the saved account into the stored user, including the referral code, then saves the
     * user and writes it back to preferences. The callback gets true only when a user exists.
     */
    private fun updateUserDataDb(account: ABAccount, onUpdated: (Boolean) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {

            val user = utilsProvider.user

            if (user != null) {
                if (useProfileName.get()) {
                    user.firstName = account.firstName
                    // Both firstName and name take the account's first name.
                    user.name = account.firstName
                }
                user.postalAddress = account.address
                user.postalCode = account.zip
                user.city = account.city
                user.state = account.state
                user.stateCode = account.stateCode
                user.gstin = account.gstNo
                user.referralCode = account.referralCode
                user.save()

                utilsProvider.user = user
                utilsProvider.onUserLoggedIn(user, true)
                onUpdated.invoke(true)
            } else {
                onUpdated.invoke(false)
            }
        }
    }

    // Required by Observable (can be empty if you're using LiveData)
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}
}
