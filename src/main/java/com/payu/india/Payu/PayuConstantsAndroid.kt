/*
 * Declares PayuConstantsAndroid, whose companion object holds no members yet.
 */
package com.payu.india.Payu

class PayuConstantsAndroid {
    companion object
}
