package com.jalrono.sdk.payment

/** Marks the SDK's payment API, which is still changing; users opt in to it. */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class TravelSdkApi
