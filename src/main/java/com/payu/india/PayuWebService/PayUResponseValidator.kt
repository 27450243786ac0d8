/*
 * Declares PayUResponseValidator as a class with no members or behavior.
 */
package com.payu.india.PayuWebService

class PayUResponseValidator
