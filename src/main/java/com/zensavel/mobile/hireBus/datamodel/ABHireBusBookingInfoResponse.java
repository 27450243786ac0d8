/*
 * Empty serializable type with no fields or methods, so it carries no data.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

public class ABHireBusBookingInfoResponse implements Serializable {

}
