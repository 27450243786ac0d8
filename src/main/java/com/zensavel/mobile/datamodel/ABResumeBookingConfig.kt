/*
 * Carries resume-booking settings as one serializable record.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Flags, timer and day counts are nullable strings defaulting to null, so readers must parse them.
 */
data class ABResumeBookingConfig(var title:String?=null, var subtitle:String?=null, var enable:String?=null,
                               var notificationTimer:String?=null,var daysToDismiss:String?=null,
                               var notificationEnable:String?=null): Serializable
