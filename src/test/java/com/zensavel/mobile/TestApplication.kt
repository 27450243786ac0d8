package com.zensavel.mobile

import android.content.pm.PackageManager
import android.os.Environment
import android.provider.Settings
import org.robolectric.shadows.ShadowEnvironment

/**
 * The application under Robolectric (robolectric.properties). On a device the manifest's content
 * providers (Picasso's, which gives Picasso.get() its context) are created before the application
 * starts; Robolectric makes them only when first asked for, so they are asked for here. A device
 * also has an ANDROID_ID (the analytics events carry it), which Robolectric leaves unset, and a Downloads folder under its
 * external storage root. A new
 * process also starts without the progress dialog that AppPreferences keeps in a static field, which
 * Robolectric carries over from the previous test (dismissing it then fails on that test's dead window),
 * and without the remote config values that an earlier test fetched.
 */
class TestApplication : AbhiBus() {
    override fun onCreate() {
        com.zensavel.mobile.utils.AppPreferences::class.java.getDeclaredField("progressDialog").apply { isAccessible = true }.set(null, null)
        com.google.firebase.remoteconfig.FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, java.lang.Long.toHexString(java.util.Random().nextLong()))
        // A device has a public Downloads folder (where the ticket PDF is saved), under its external storage root (the
        // FileProvider path that opens it); Robolectric neither makes the folder nor keeps the two together.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        super.onCreate()
    }
}
