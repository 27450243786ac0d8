/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class CardDetailsModel implements Serializable {

}
