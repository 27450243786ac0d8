/*
 * Callback pair that delivers either a message string or an error string.
 */
package com.zensavel.mobile.interactors;

public interface MessageCallback {

    void onMessage(String message);
    void onError(String error);
}
