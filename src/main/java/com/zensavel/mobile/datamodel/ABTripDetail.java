package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/** One trip row of a trips reply; it carries the trip's fields and its type code (0-3). */
public class ABTripDetail extends ABTrip implements Serializable {
}
