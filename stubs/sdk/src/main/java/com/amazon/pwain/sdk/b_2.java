// Stand-in for Amazon Pay (PWAIN SDK, not served): b_2 is the obfuscated type of the merchant backend.
package com.amazon.pwain.sdk;

public interface b_2 {
}
