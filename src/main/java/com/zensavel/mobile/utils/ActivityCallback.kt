package com.zensavel.mobile.utils

/** Marks a screen that hosts the booking confirmation flow (fragments/ABConfirmationActivity). */
interface ActivityCallback
