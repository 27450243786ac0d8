/*
 * Keeps one of three views on screen: a spinner, an error panel with retry and back buttons, or
 * the caller's own content. Which one is shown is chosen by the status property. Setting status
 * hides the view for the old status and shows the one for the new status. It also times how long
 * loading lasts, then sends that time as a "SpinnerTime" analytics event when any status other
 * than Loading is set. The three views are looked up lazily, on first use.
 */
package com.jalrono.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.VisibleForTesting
import com.jalrono.sdk.R
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.analytics.Event

internal class LoadableViewContainer(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.loadableview_layout, this)
    }

    /** Callback to be invoked when the user has tapped on the retry button */
    var onRetry: (() -> Unit)? = null

    /** Callback to be invoked when the user has tapped on the back button */
    var onGoBack: (() -> Unit)? = null

    /**
     * Null when no loading is being timed; only the first Loading sets it, so Loading to Loading
     * keeps the original start time.
     */
    private var loadingStartTime: LoadingStartTime? = null

    /** The current view status */
    var status: ViewStatus = ContentStatus
        set(value) {
            // Hide the view of the previous status and show the one of the new status
            viewForStatus(field).visibility = View.GONE
            viewForStatus(value).visibility = View.VISIBLE

            when (value) {
                is Loading -> {
                    if (loadingStartTime == null) {
                        loadingStartTime = LoadingStartTime(value.referrer)
                    }
                }

                else -> {
                    // Report how long the spinner was shown
                    loadingStartTime?.let {
                        JalronoSdk.getInstance().analyticsProvider.track(
                            Event.create("SpinnerTime", referrer = it.referrer, value = it.elapsedMillis)
                        )
                        // Cleared so the next Loading starts a fresh timer instead of reporting an
                        // old one.
                        loadingStartTime = null
                    }
                }
            }

            // Assigned last because the first viewForStatus call above must still see the old
            // status.
            field = value
        }

    private fun viewForStatus(status: ViewStatus) = when (status) {
        is Loading -> loadingView
        is Failed -> errorView
        is ContentStatus -> contentView
    }

    @get:VisibleForTesting
    internal val contentView: View by lazy {
        // Takes the child at index 1, after the inflated layout, and moves it into the container
        // with id container so that it fills it.
        val childView = getChildAt(1)
        removeView(childView)
        childView.layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        childView.visibility = View.VISIBLE
        findViewById<ViewGroup>(R.id.container)!!.addView(childView)
        childView
    }

    @get:VisibleForTesting
    internal val loadingView: ProgressBar by lazy {
        val view = findViewById<ProgressBar>(R.id.progressView)!!
        view.visibility = View.GONE
        view
    }

    @get:VisibleForTesting
    internal val errorView: View by lazy {
        val view = findViewById<View>(R.id.errorView)!!
        view.visibility = View.GONE
        view.findViewById<Button>(R.id.retryButton)!!.setOnClickListener {
            onRetry?.invoke()
        }
        view.findViewById<Button>(R.id.backButton)!!.setOnClickListener { onGoBack?.invoke() }
        view
    }
}
