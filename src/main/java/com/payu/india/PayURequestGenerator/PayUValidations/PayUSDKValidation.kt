/*
 * Declares PayUSDKValidation as a class with no members or behavior.
 */
package com.payu.india.PayURequestGenerator.PayUValidations

class PayUSDKValidation
