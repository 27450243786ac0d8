package com.jalrono.sdk.payment

/** The SDK's payment client, bound to one payment environment. */
class JalronoSdkClient(val config: SdkConfig)
