/*
 * Holds one seat layout reply: grid sizes and divider rows for the lower and upper decks, the seat
 * numbers per deck inside totalSeatList, boarding and dropping points, fares, concessions,
 * insurance and several display messages. Only concessionsList has a setter; every other field can
 * be filled only reflectively or by Java deserialization. Counts, rows, columns and flags are all
 * Strings, so a caller must parse them and handle null or non-numeric text itself. Two static
 * nested types, SingleLady and SocialDistance, hold short display texts.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABSeatListResponse implements Serializable {

  /**
   * Amenities appear twice with the same element type, as amenities and as amenitiesIDs. Both
   * getters return the stored lists themselves, so any change a caller makes to them shows up in
   * this object.
   */
  private ArrayList<ABAmenities> amenities;
  private ArrayList<ABAmenities> amenitiesIDs;
  private String api;
  private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
  private String busStartDate;
  private String collapseTime;
  private List<ABConcessionDetails> concessionsList;
  private String destinationStationID;
  private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
  private String enableWhatsApp;
  private String expandSeatLegend;
  /**
   * Fares and gents seats are lists of raw Strings. Nothing here ties an entry to a seat number,
   * so any pairing is left to the reader.
   */
  private List<String> faresList;
  private List<String> gentsSeats;
  private ArrayList<TTDIdProofType> idProofTypes;
  private List<ABInsuranceDetails> insuranceList;
  private String isMultiConcession;
  private String isReturnEnabled;
  private String isToShowSeatTypes;
  private String journeyDate;
  /**
   * Lower deck size and divider arrive as separate Strings. For example, lowerTotalRows "10" and
   * lowerTotalColumns "5" must each be parsed before a 10 by 5 grid can be built, and a missing
   * value stays null.
   */
  private String lowerDividerRow;
  private String lowerTotalColumns;
  private String lowerTotalRows;
  /**
   * The maximum seat count is text and must be parsed before any comparison: as Strings, "10"
   * sorts before "9".
   */
  private String maxNumberOfSeats;
  private String message;
  private String minAge;
  private ArrayList<ABInfoOverlayResponse> overlayMessages;
  private ABprimeInfoDetails primeInfo;
  private List<String> restPointsInfo;
  private ReturnBusPartnerOffer returnBusPartnerOffer;
  private String seatLayoutMessage;
  private String serviceNo;
  private SingleLady singleLady;
  private SocialDistance socialDistance;
  private String sourceStationID;
  private String status;
  private ArrayList<String> titles;
  /**
   * Seat numbers for both decks are kept as two lists inside ABSeatResponse rather than directly
   * on this class.
   */
  private ABSeatResponse totalSeatList;
  private TTDDarshanSlotInfo ttdDharshanSlotInfo;
  private String upperDividerRow;
  private String upperTotalColumns;
  private String upperTotalRows;

  public ArrayList<ABAmenities> getAmenities() {
    return amenities;
  }

  public ArrayList<ABAmenities> getAmenitiesIDs() {
    return amenitiesIDs;
  }

  public String getApi() {
    return api;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getBoardingPoints() {
    return boardingPoints;
  }

  public String getBusStartDate() {
    return busStartDate;
  }

  public String getCollapseTime() {
    return collapseTime;
  }

  public List<ABConcessionDetails> getConcessionsList() {
    return concessionsList;
  }

  /**
   * This is the one field a caller can replace after the object exists. The list is stored by
   * reference, not copied, so later edits to the caller's list show through here.
   */
  public void setConcessionsList(List<ABConcessionDetails> concessionsList) {
    this.concessionsList = concessionsList;
  }

  public String getDestinationStationID() {
    return destinationStationID;
  }

  public ArrayList<ABBoardingOrDroppingInfo> getDroppingPoints() {
    return droppingPoints;
  }

  public String getEnableWhatsApp() {
    return enableWhatsApp;
  }

  public String getExpandSeatLegend() {
    return expandSeatLegend;
  }

  public List<String> getFaresList() {
    return faresList;
  }

  public List<String> getGentsSeats() {
    return gentsSeats;
  }

  public ArrayList<TTDIdProofType> getIdProofTypes() {
    return idProofTypes;
  }

  public List<ABInsuranceDetails> getInsuranceList() {
    return insuranceList;
  }

  public String getIsMultiConcession() {
    return isMultiConcession;
  }

  public String getIsReturnEnabled() {
    return isReturnEnabled;
  }

  public String getIsToShowSeatTypes() {
    return isToShowSeatTypes;
  }

  public String getJourneyDate() {
    return journeyDate;
  }

  public String getLowerDividerRow() {
    return lowerDividerRow;
  }

  public String getLowerTotalColumns() {
    return lowerTotalColumns;
  }

  public String getLowerTotalRows() {
    return lowerTotalRows;
  }

  public String getMaxNumberOfSeats() {
    return maxNumberOfSeats;
  }

  public String getMessage() {
    return message;
  }

  public String getMinAge() {
    return minAge;
  }

  public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
    return overlayMessages;
  }

  public ABprimeInfoDetails getPrimeInfo() {
    return primeInfo;
  }

  public List<String> getRestPointsInfo() {
    return restPointsInfo;
  }

  public ReturnBusPartnerOffer getReturnBusPartnerOffer() {
    return returnBusPartnerOffer;
  }

  public String getSeatLayoutMessage() {
    return seatLayoutMessage;
  }

  public String getServiceNo() {
    return serviceNo;
  }

  public SingleLady getSingleLady() {
    return singleLady;
  }

  public SocialDistance getSocialDistance() {
    return socialDistance;
  }

  public String getSourceStationID() {
    return sourceStationID;
  }

  public String getStatus() {
    return status;
  }

  public ArrayList<String> getTitles() {
    return titles;
  }

  public ABSeatResponse getTotalSeatList() {
    return totalSeatList;
  }

  public TTDDarshanSlotInfo getTtdDharshanSlotInfo() {
    return ttdDharshanSlotInfo;
  }

  public String getUpperDividerRow() {
    return upperDividerRow;
  }

  public String getUpperTotalColumns() {
    return upperTotalColumns;
  }

  public String getUpperTotalRows() {
    return upperTotalRows;
  }

  /**
   * Static nested class, so it needs no outer instance to be built or serialized. Its title and
   * message have getters only.
   */
  public static class SingleLady implements Serializable {
    private String title;
    private String message;

    public String getTitle() {
      return title;
    }

    public String getMessage() {
      return message;
    }
  }

  /**
   * Holds three display texts, one of them an image URL String. There are no setters and no checks
   * on format.
   */
  public static class SocialDistance implements Serializable {
    private String title;
    private String subTitle;
    private String imageUrl;

    public String getTitle() {
      return title;
    }

    public String getSubTitle() {
      return subTitle;
    }

    public String getImageUrl() {
      return imageUrl;
    }
  }
}
