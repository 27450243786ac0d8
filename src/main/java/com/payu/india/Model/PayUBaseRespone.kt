/*
 * Abstract serializable base holding a private status and message; it leaves parcelling of any
 * fields to subclasses.
 */
package com.payu.india.Model

import com.payu.india.Interfaces.CommonParcelable
import kotlinx.serialization.Serializable

@Serializable
abstract class PayUBaseRespone(
    private val status: Int = 0,
    private val message: String = ""
) : CommonParcelable() {

    override fun describeContents(): Int {
        return 0
    }
}
