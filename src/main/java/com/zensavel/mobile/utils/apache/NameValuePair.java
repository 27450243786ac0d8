/*
 * A read-only pairing of a name with its value, both strings.
 */
package com.zensavel.mobile.utils.apache;

public interface NameValuePair {
    String getName();

    String getValue();
}
