package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The menu tab's view model (ABMenuFragment, bound by FragmentAbmenuBinding): the signed-in user and the stored journey date. */
class BookingViewModel : ViewModel() {
    private val preferences: AppPreferences = AppPreferences.getInstance()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The signed-in user the menu's login row shows; null when signed out. */
    val menuUser = MutableLiveData<User?>()

    fun getPreferences(): AppPreferences = preferences

    fun loadMenuData() {
        menuUser.value = preferences.getUser()
    }

    fun getLoggedInUser(): User? = menuUser.value

    fun formatDate(calendar: Calendar): String = dateFormat.format(calendar.time)

    /**
     * A stored journey date that has passed, or lies beyond the flags' futureBookingDays, is
     * replaced by [date] (today).
     */
    fun setSearchDate(calendar: Calendar, date: String, flags: ABInitialFlagsModel?) {
        val stored = preferences.getJDate()?.let { runCatching { dateFormat.parse(it) }.getOrNull() }
        val today = dateFormat.parse(date)!!
        val lastDay = flags?.getFutureBookingDays()?.toIntOrNull()?.let {
            (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, it) }.time
        }
        if (stored == null || stored.before(today) || (lastDay != null && stored.after(lastDay))) {
            preferences.setJDate(date)
        }
    }

    fun getInboxStyleConfig(): CTInboxStyleConfig = CTInboxStyleConfig()

    fun trackEvent(eventName: String) {
        preferences.trackEvent(eventName, preferences.addUserParams(HashMap()))
    }
}
