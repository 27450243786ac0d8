package com.zensavel.mobile.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Asks for one runtime permission. Configure it (permission, request code, soft popup, source and
 * the granted / denied / never-ask callbacks), call request(), and hand the host's permission
 * results to onPermissionResult. With the soft popup on, an in-app sheet explains the request
 * first; "Allow" goes on to the system prompt, "Review later" counts as denied.
 * The request goes through the fragment when one is given, else through the activity.
 */
class PermissionHandler(activity: Activity, private val fragment: Fragment?) {

    private var activity: Activity? = activity
    private var permission: String? = null
    private var requestCode = 0
    private var showRationale = false
    private var source: String? = null
    private var grantedCallback: Runnable? = null
    private var deniedCallback: Runnable? = null
    private var neverAskCallback: Runnable? = null
    private var dialog: BottomSheetDialog? = null
    private var pending = false

    fun setPermission(permission: String): PermissionHandler = apply { this.permission = permission }

    fun setRequestCode(requestCode: Int): PermissionHandler = apply { this.requestCode = requestCode }

    fun setShowRationale(show: Boolean): PermissionHandler = apply { showRationale = show }

    /** Where the request comes from ("app install", "boarding point" …); named in the soft popup. */
    fun setSource(source: String): PermissionHandler = apply { this.source = source }

    fun onGranted(callback: Runnable): PermissionHandler = apply { grantedCallback = callback }

    fun onDenied(callback: Runnable): PermissionHandler = apply { deniedCallback = callback }

    fun onNeverAsk(callback: Runnable): PermissionHandler = apply { neverAskCallback = callback }

    /** Granted already: the granted callback runs at once. Otherwise the soft popup or the system prompt. */
    fun request() {
        val host = activity ?: return
        val wanted = permission ?: return
        if (isGranted(host, wanted)) {
            grantedCallback?.run()
        } else if (showRationale) {
            showSoftPopup(host)
        } else {
            askSystem(wanted)
        }
    }

    /**
     * The result of this handler's request code: granted, denied, or denied for good (the system no
     * longer shows its prompt). Other codes and results with no request outstanding are ignored.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<out String>?) {
        val host = activity ?: return
        val wanted = permission ?: return
        if (!pending || requestCode != this.requestCode) return
        if (permissions != null && permissions.isNotEmpty() && wanted !in permissions) return
        pending = false
        when {
            isGranted(host, wanted) -> grantedCallback?.run()
            ActivityCompat.shouldShowRequestPermissionRationale(host, wanted) -> deniedCallback?.run()
            else -> neverAskCallback?.run()
        }
    }

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Writing a download to shared storage needs WRITE_EXTERNAL_STORAGE up to Android 9 only. */
    fun needsStoragePermission(context: Context): Boolean =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            !isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun resetCallbacks() {
        grantedCallback = null
        deniedCallback = null
        neverAskCallback = null
    }

    /** Opens the app's system settings page; the result comes back under this request code. */
    fun openAppSettings() {
        val host = activity ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", host.packageName, null))
        pending = permission != null
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            host.startActivityForResult(intent, requestCode)
        }
    }

    /** Forgets the request: permission, code, popup choice, source and any outstanding result. */
    fun reset() {
        permission = null
        requestCode = 0
        showRationale = false
        source = null
        pending = false
    }

    /** Drops the popup, the callbacks and the host; the handler does nothing after this. */
    fun release() {
        hideDialog()
        resetCallbacks()
        activity = null
    }

    private fun isGranted(context: Context, wanted: String): Boolean =
        ContextCompat.checkSelfPermission(context, wanted) == PackageManager.PERMISSION_GRANTED

    private fun askSystem(wanted: String) {
        val host = activity ?: return
        pending = true
        if (fragment != null) {
            fragment.requestPermissions(arrayOf(wanted), requestCode)
        } else {
            ActivityCompat.requestPermissions(host, arrayOf(wanted), requestCode)
        }
    }

    private fun showSoftPopup(host: Activity) {
        hideDialog()
        val wanted = permission ?: return
        val sheet = BottomSheetDialog(host)
        sheet.setContentView(R.layout.permission_bottom_dialog)
        val location = wanted.contains("LOCATION")
        sheet.findViewById<TextView>(R.id.permissionTextView)?.text =
            if (location) "Allow location access" else "Allow notifications"
        val purpose = source?.takeIf { it.isNotEmpty() }?.let { " for $it" } ?: ""
        sheet.findViewById<TextView>(R.id.permissionMsgTextView)?.text =
            if (location) "Your location is used to show the points nearest to you$purpose."
            else "Notifications keep you updated about your trips$purpose."
        sheet.findViewById<View>(R.id.allowAccessButton)?.setOnClickListener {
            hideDialog()
            askSystem(wanted)
        }
        sheet.findViewById<View>(R.id.reviewLaterButton)?.setOnClickListener {
            hideDialog()
            deniedCallback?.run()
        }
        sheet.setOnCancelListener {
            dialog = null
            deniedCallback?.run()
        }
        dialog = sheet
        sheet.show()
    }
}
