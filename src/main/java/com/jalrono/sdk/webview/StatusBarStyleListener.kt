package com.jalrono.sdk.webview

import com.jalrono.sdk.ui.StatusBarStyle

/** Restyles the host's status bar to match the page. */
interface StatusBarStyleListener {
    fun updateStatusBarStyle(color: StatusBarStyle)
}
