package com.jalrono.sdk.payment

/**
 * Provides a shared instance of the JalronoSdkClient for internal SDK usage.
 */
internal object SdkHolder {
    /**
     * Created once, on first access to SdkHolder, always with PRODUCTION environment.
     */
    val instance =
        JalronoSdkClient(SdkConfig(
            environment = PaymentEnvironment.PRODUCTION
        ))
}
