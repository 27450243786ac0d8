// Stand-in for com.clevertap.android.sdk.CTInboxStyleConfig (CleverTap app inbox style).
package com.clevertap.android.sdk;

public class CTInboxStyleConfig {
}
