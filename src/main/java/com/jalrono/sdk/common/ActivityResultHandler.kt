package com.jalrono.sdk.common

import android.content.Intent

/**
 * Takes activity results forwarded by the activity that started the request. Returns true when
 * the result was this handler's.
 */
interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
