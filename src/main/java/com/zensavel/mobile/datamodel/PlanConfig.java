/*
 * Declares no fields, so an instance holds no state of its own.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class PlanConfig implements Serializable {

}
