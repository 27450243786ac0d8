/*
 * Declares a class with no members; its instances hold no state or behavior.
 */
package com.payu.india

class DeviceId {

}
