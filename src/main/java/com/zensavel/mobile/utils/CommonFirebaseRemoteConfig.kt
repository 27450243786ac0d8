package com.zensavel.mobile.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches and activates the remote config. Every fetch reports to the caller's callback; the
 * update listener hears only the fetches that activated new values.
 */
class CommonFirebaseRemoteConfig(private val updateListener: ConfigUpdateListener) {

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetchConfig(onFetched: (FirebaseRemoteConfig?, Task<Boolean>?) -> Unit) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onFetched(remoteConfig, task)
            if (task.isSuccessful && task.result == true) {
                updateListener.onRemoteConfigFetched(remoteConfig, task)
            }
        }
    }
}
