package com.zensavel.mobile.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Told when a remote config fetch activated new values. */
interface ConfigUpdateListener {
    fun onRemoteConfigFetched(remoteConfig: FirebaseRemoteConfig?, voidTask: Task<Boolean?>?)
}
