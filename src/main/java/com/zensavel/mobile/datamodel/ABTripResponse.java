/*
 * One page of trips in a reply. It holds a trips list, a separate failures list of the same
 * ABTripDetail type, a status, and a canLoadMore flag kept as text.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.List;

public class ABTripResponse implements Serializable {

  private String canLoadMore;
  private List<ABTripDetail> failures;
  private String status;
  private List<ABTripDetail> trips;

  public String getCanLoadMore() {
    return canLoadMore;
  }

  public List<ABTripDetail> getFailures() {
    return failures;
  }

  /**
   * Stores the caller's list itself. Status and canLoadMore can also be overwritten, but the trips
   * list has no setter.
   */
  public void setFailures(List<ABTripDetail> failures) {
    this.failures = failures;
  }

  public String getStatus() {
    return status;
  }

  public List<ABTripDetail> getTrips() {
    return trips;
  }

  public void setCanLoadMore(String canLoadMore) {
    this.canLoadMore = canLoadMore;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
