// Stand-in for Amazon Pay (PWAIN SDK, not served; f_2.d is the obfuscated "process payment"). A payment
// service: the payment is never made, d() fails with an exception that says so.
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;

public final class f_2 {
    private f_2() {
    }

    /** responseProcessor: the app's handler of the payment response. */
    public static void d(b_2 merchantBackend, Context context, a_2 callback, Object responseProcessor, Intent merchantIntent) {
        throw new IllegalStateException("Amazon Pay is not available: the payment was not made");
    }
}
