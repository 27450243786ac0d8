/*
 * Declares a class with no members, so its instances hold no state.
 */
package com.payu.india.AndroidUtils

class AndroidUtils {

}
