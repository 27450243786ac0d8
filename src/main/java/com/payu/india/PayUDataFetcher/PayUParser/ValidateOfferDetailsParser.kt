/*
 * Declares an empty parser class with no fields or methods.
 */
package com.payu.india.PayUDataFetcher.PayUParser

class ValidateOfferDetailsParser
