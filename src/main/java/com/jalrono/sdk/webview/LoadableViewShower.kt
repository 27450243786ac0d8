/*
 * Makes the loadable container visible when its visibility listener's show callback fires.
 */
package com.jalrono.sdk.webview

import android.view.View
import com.jalrono.sdk.ui.LoadableViewContainer

internal class LoadableViewShower(private val container: LoadableViewContainer) :
    ViewVisibilityListener {
    override fun show() {
        container.visibility = View.VISIBLE
    }
}
