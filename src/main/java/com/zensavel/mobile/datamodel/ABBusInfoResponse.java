/*
 * Gathers the details for one bus into a single object: partner info, boarding and dropping
 * points, booking tips, photos, cancellation policies, amenities, safety images, travel policy and
 * a galleryUrlPrefix string. Five members have setters (boarding points, dropping points,
 * cancellation policies, amenities and safety images), so a caller can replace them after the
 * object is built. The rest are read-only.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABBusInfoResponse implements Serializable {

  private ArrayList<ABAssuredTnC> assuredPartnerInfo;
  /**
   * Boarding and dropping points share the ABBoardingOrDroppingInfo element type but are kept as
   * two independent lists.
   */
  private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
  private ABInfoOverlayResponse bookingTips;
  private ArrayList<BusInfoModel> busPhotos;
  private ABCancellationResponse cancellationPolicies;
  private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
  private ArrayList<ABAmenities> finalAmenitiesList;
  /**
   * Kept as a plain string. Nothing in this class combines it with other fields, so a caller that
   * builds full addresses from it does the joining itself.
   */
  private String galleryUrlPrefix;
  private ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList;
  private ArrayList<BusInfoModel> travelPolicy;

  public ArrayList<ABAssuredTnC> getAssuredPartnerInfo() {
    return assuredPartnerInfo;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getBoardingPoints() {
    return boardingPoints;
  }

  /**
   * Stores the list reference as given, without copying, so later changes to the caller's list
   * show through getBoardingPoints. The same holds for every other setter here.
   */
  public void setBoardingPoints(ArrayList<ABBoardingOrDroppingInfo> boardingPoints) {
    this.boardingPoints = boardingPoints;
  }

  public ABInfoOverlayResponse getBookingTips() {
    return bookingTips;
  }

  public ArrayList<BusInfoModel> getBusPhotos() {
    return busPhotos;
  }

  public ABCancellationResponse getCancellationPolicies() {
    return cancellationPolicies;
  }

  public void setCancellationPolicies(ABCancellationResponse cancellationPolicies) {
    this.cancellationPolicies = cancellationPolicies;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getDroppingPoints() {
    return droppingPoints;
  }

  public void setDroppingPoints(ArrayList<ABBoardingOrDroppingInfo> droppingPoints) {
    this.droppingPoints = droppingPoints;
  }

  public ArrayList<ABAmenities> getFinalAmenitiesList() {
    return finalAmenitiesList;
  }

  public void setFinalAmenitiesList(ArrayList<ABAmenities> finalAmenitiesList) {
    this.finalAmenitiesList = finalAmenitiesList;
  }

  public String getGalleryUrlPrefix() {
    return galleryUrlPrefix;
  }

  public ArrayList<SafteyImageItemResponse> getSafteyImageItemResponsesList() {
    return safteyImageItemResponsesList;
  }

  public void setSafteyImageItemResponsesList(ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList) {
    this.safteyImageItemResponsesList = safteyImageItemResponsesList;
  }

  public ArrayList<BusInfoModel> getTravelPolicy() {
    return travelPolicy;
  }
}
