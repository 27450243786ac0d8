/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class PaymentUiConfigResponse implements Serializable {

}
