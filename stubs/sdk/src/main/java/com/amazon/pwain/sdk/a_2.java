// Stand-in for Amazon Pay (PWAIN SDK, not served): a_2 is the obfuscated type of the payment callback.
package com.amazon.pwain.sdk;

public interface a_2 {
}
