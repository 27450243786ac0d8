package com.zensavel.mobile

import android.content.pm.PackageManager

/**
 * The application under Robolectric (robolectric.properties). On a device the manifest's content
 * providers (Picasso's, which gives Picasso.get() its context) are created before the application
 * starts; Robolectric makes them only when first asked for, so they are asked for here.
 */
class TestAbhiBus : AbhiBus() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        super.onCreate()
    }
}
