/*
 * Declares an empty request generator class with no members or state.
 */
package com.payu.india.PayURequestGenerator

class PayURequestGenerator
