/*
 * Checks that AppPreferences stores email and mobile in SharedPreferences in a changed form yet
 * returns the originals through its getters. newKeys first gives it a freshly generated AES secret
 * key and IV; the raw entries read under "email" and "mobile" must differ from the plain values.
 */
package com.zensavel.mobile.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val prefs = AppPreferences.getInstance()

    private fun newKeys() {
        // as the welcome screen sets them up on first launch
        prefs.secretKey = UtilAES.generateSecretKey()
        prefs.setIvKey(UtilAES.generateIvKey())
    }

    @Test
    fun emailAndMobileAreStoredEncryptedAndReadBack() {
        newKeys()
        prefs.setEmail("rider@example.com")
        prefs.setMobile("9876543210")

        assertEquals("rider@example.com", prefs.email)
        assertEquals("9876543210", prefs.mobile)
        assertNotEquals("rider@example.com", AppPreferences.getPreferences().getString("email", null))
        assertNotEquals("9876543210", AppPreferences.getPreferences().getString("mobile", null))
    }
}
