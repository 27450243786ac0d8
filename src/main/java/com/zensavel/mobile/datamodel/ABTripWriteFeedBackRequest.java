/*
 * Feedback request for one trip: api id, order number, reference, an overall rating String and a
 * list of per-item rating maps, each with a getter and a setter.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ABTripWriteFeedBackRequest implements Serializable {

  private String api_id;
  private String order_no;
  private String overall_rating;
  /**
   * Each list entry is a String-to-String map. The list and its maps are stored and returned by
   * reference. Java serialization of the request also needs the concrete list and map objects to
   * be serializable.
   */
  private ArrayList<Map<String, String>> ratings;
  private String reference;

  public String getApi_id() {
    return api_id;
  }

  public void setApi_id(String api_id) {
    this.api_id = api_id;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getOverall_rating() {
    return overall_rating;
  }

  public void setOverall_rating(String overall_rating) {
    this.overall_rating = overall_rating;
  }

  public ArrayList<Map<String, String>> getRatings() {
    return ratings;
  }

  public void setRatings(ArrayList<Map<String, String>> ratings) {
    this.ratings = ratings;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }
}
