package com.zensavel.mobile.adapter

/** The login sheet tells its host, when it closes, whether the user is now logged in. */
interface PassengerAdapterListener {
    fun onLoginStatusChanged(isLoggedIn: Boolean)
}
