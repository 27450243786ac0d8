/*
 * Carries refund-terms text, amounts and media references as one serializable record.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Every field defaults to null, and amounts are kept as strings rather than numbers.
 */
data class ABRefundTermsInfo(var isLottie:Boolean?=null,var lottieUrl:String?=null,var imageUrl:String?=null,var headerTitle:String?=null,var refundTermsTxt:String?=null,var calculatedAmt:String?=null,var partnerPoliciesTxt:String?=null,var tentativeAmtTxt:String?=null,var expiryMsg:String?=null)
    : Serializable
