// Stand-in for CleverTap's CTInboxListener (obfuscated name h_2): m() = inboxDidInitialize,
// k() = inboxMessagesDidUpdate.
package com.clevertap.android.sdk;

public interface h_2 {
    void m();

    void k();
}
