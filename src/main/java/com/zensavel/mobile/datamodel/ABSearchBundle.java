/*
 * Gathers the state of a search-and-booking flow in one Serializable object, mostly as paired
 * onward and return fields. These cover search data, service lists and details, seat lists and
 * selected seats, concessions, seat counts, and fares, taxes, charges and totals held as strings.
 * Filter choices, safety map ids, edge-discount and saved-amount text, top-operator responses and
 * TTD slot fields sit alongside them. Callers fill the bundle through setters and read it back
 * through getters. getOnwardReturnTotalAmount is the only computed value, and no method checks
 * that the onward and return halves agree.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field. Each object held here when a bundle is
 * written, lists and nested responses included, must itself be Serializable, or writeObject throws
 * NotSerializableException. A new field of a non-serializable type breaks writing the bundle.
 */
public class ABSearchBundle implements Serializable {

  /**
   * The four boarding and dropping date-times, one pair per leg, are plain text with no format
   * check.
   */
  private String boardingPointDateTimeOnwardJourney;
  private String boardingPointDateTimeReturnJourney;
  private String concessionName;
  private String droppingPointDateTimeOnwardJourney;
  private String droppingPointDateTimeReturnJourney;
  /**
   * This stays null until setEdgeDiscountInfo runs. A new EdgeDiscountInfo itself returns null
   * from both of its getters.
   */
  private EdgeDiscountInfo edgeDiscountInfo;
  private String enableWhatsApp;
  /**
   * These are boxed Booleans: they are null when never set, and their getters return that null.
   * Unboxing one in a condition then throws NullPointerException. The primitive onwardRecoShown
   * and returnRecoShown differ: they default to false and can never be null.
   */
  private Boolean expFilterSelected;
  private Boolean expFilterShown;
  private String expFilterType;
  private ArrayList<TTDIdProofType> idProofTypes;
  /**
   * Each leg has a string multi-concession flag, a list of concessions and a single concession
   * object. The setters store each one independently, so nothing here keeps the flag, the list and
   * the single entry consistent.
   */
  private String isMultiConcessionOnward;
  private String isMultiConcessionReturn;
  private String minAge;
  private List<ABConcessionDetails> multiConcessionsListOnward;
  private List<ABConcessionDetails> multiConcessionsListReturn;
  /**
   * Each onward response here has a return twin of the same type declared further down. The two
   * are set through separate setters and are never copied into each other.
   */
  private ABSeatListResponse onwardAbSeatListResponse;
  private ABServiceDetails onwardAbServiceDetails;
  /**
   * Fares, taxes, charges, toll and totals are decimal text, with one field each per leg. No
   * method derives onwardTotalAmount or returnTotalAmount from the other parts, so a caller that
   * changes a fare must set the total again. getOnwardReturnTotalAmount reads only the two totals.
   */
  private String onwardBaseFare;
  private String onwardBaseStrikeFare;
  private String onwardCompleteRTCServiceTax;
  private String onwardCompleteServiceCharges;
  private String onwardCompleteTravelsServiceTax;
  private ABConcessionDetails onwardConcessionDetails;
  private String onwardDiscountedBaseFare;
  private String onwardIsSingleLady;
  /**
   * The setter stores the ABSearchData instance passed in, so later changes made through that
   * reference also show here.
   */
  private ABSearchData onwardJourneyAbSearchData;
  private ABServiceListResponse onwardJourneyAbServiceListResponse;
  private boolean onwardRecoShown;
  private ABTopOperatorResponse onwardTopOperatorResponse;
  private String onwardReservationCharge;
  /**
   * Some fields are spelled onWard and others onward, and each onWard or onward setter follows its
   * own field's spelling, such as setOnWardSeaterCount beside setOnwardTollfee. Search for both
   * spellings when tracing a value.
   */
  private String onWardSeaterCount;
  private String onWardSeatType;
  /**
   * The setter keeps the list it is given and the getter returns that same list. The caller and
   * the bundle therefore share one list, and edits on either side show in both.
   * returnSelectedArray and selectedFiltersList behave the same way.
   */
  private ArrayList<String> onwardSelectedArray;
  private String onWardSemiSeaterCount;
  private String onwardSeniorCitizenAge;
  private String onwardSeniorCitizenAgeProof;
  private String onwardServiceNumber;
  private String onWardServiceTax;
  private String onWardSleeperCount;
  private String onwardTollfee;
  private String onwardTotalAmount;
  private String origin;
  /**
   * Kept apart from onWardServiceTax and returnServiceTax; nothing in this class relates these
   * values to them.
   */
  private String otherUseOnWardServiceTax;
  private String otherUseReturnServiceTax;
  private ABprimeInfoDetails primeInfo;
  private ABSeatListResponse returnAbSeatListResponse;
  private ABServiceDetails returnAbServiceDetails;
  private String returnBaseFare;
  private String returnCompleteRTCServiceTax;
  private String returnCompleteServiceCharges;
  private String returnCompleteTravelsServiceTax;
  private ABConcessionDetails returnConcessionDetails;
  private String returnDiscountedBaseFare;
  private String returnIsSingleLady;
  private ABSearchData returnJourneyAbSearchData;
  private ABServiceListResponse returnJourneyAbServiceListResponse;
  private boolean returnRecoShown;
  private ABTopOperatorResponse returnTopOperatorResponse;
  private String returnReservationCharge;
  private String returnSeaterCount;
  private String returnSeatType;
  private ArrayList<String> returnSelectedArray;
  private String returnSemiSeaterCount;
  private String returnSeniorCitizenAge;
  private String returnSeniorCitizenAgeProof;
  private String returnServiceNumber;
  private String returnServiceTax;
  private String returnSleeperCount;
  private String returnTollfee;
  private String returnTotalAmount;
  /**
   * Two separate id strings, each set and read independently.
   */
  private String safetyImgMapID;
  private String safetyMapID;
  /**
   * Stored and read as given; nothing here derives it from the fare fields.
   */
  private String savedAmt;
  private ArrayList<ABSelectedFilterModel> selectedFiltersList;
  /**
   * A primitive int, so it reads as 0 when never set, and nothing here checks its range.
   */
  private int selectedSlotPosition;
  /**
   * The TTD fields, the id proof types and selectedSlotPosition are each set on their own.
   * tTDEnabled is a primitive that defaults to false, and nothing ties it to whether the slot
   * fields are filled.
   */
  private TTDDarshanSlotInfo ttdDharshanSlotInfo;
  private boolean tTDEnabled;
  private ABTTDSlotAvailabilityResponse ttdSlotDetailData;

  public String getBoardingPointDateTimeOnwardJourney() {
    return boardingPointDateTimeOnwardJourney;
  }

  public void setBoardingPointDateTimeOnwardJourney(String boardingPointDateTimeOnwardJourney) {
    this.boardingPointDateTimeOnwardJourney = boardingPointDateTimeOnwardJourney;
  }

  public void setBoardingPointDateTimeReturnJourney(String boardingPointDateTimeReturnJourney) {
    this.boardingPointDateTimeReturnJourney = boardingPointDateTimeReturnJourney;
  }

  public void setConcessionName(String concessionName) {
    this.concessionName = concessionName;
  }

  public void setDroppingPointDateTimeOnwardJourney(String droppingPointDateTimeOnwardJourney) {
    this.droppingPointDateTimeOnwardJourney = droppingPointDateTimeOnwardJourney;
  }

  public void setDroppingPointDateTimeReturnJourney(String droppingPointDateTimeReturnJourney) {
    this.droppingPointDateTimeReturnJourney = droppingPointDateTimeReturnJourney;
  }

  public EdgeDiscountInfo getEdgeDiscountInfo() {
    return edgeDiscountInfo;
  }

  public void setEdgeDiscountInfo(EdgeDiscountInfo edgeDiscountInfo) {
    this.edgeDiscountInfo = edgeDiscountInfo;
  }

  public void setEnableWhatsApp(String enableWhatsApp) {
    this.enableWhatsApp = enableWhatsApp;
  }

  public Boolean getExpFilterSelected() {
    return expFilterSelected;
  }

  public Boolean getExpFilterShown() {
    return expFilterShown;
  }

  public String getExpFilterType() {
    return expFilterType;
  }

  public void setIdProofTypes(ArrayList<TTDIdProofType> idProofTypes) {
    this.idProofTypes = idProofTypes;
  }

  public void setIsMultiConcessionOnward(String isMultiConcessionOnward) {
    this.isMultiConcessionOnward = isMultiConcessionOnward;
  }

  public void setIsMultiConcessionReturn(String isMultiConcessionReturn) {
    this.isMultiConcessionReturn = isMultiConcessionReturn;
  }

  public void setMinAge(String minAge) {
    this.minAge = minAge;
  }

  public List<ABConcessionDetails> getMultiConcessionsListOnward() {
    return multiConcessionsListOnward;
  }

  public void setMultiConcessionsListOnward(List<ABConcessionDetails> multiConcessionsListOnward) {
    this.multiConcessionsListOnward = multiConcessionsListOnward;
  }

  public void setMultiConcessionsListReturn(List<ABConcessionDetails> multiConcessionsListReturn) {
    this.multiConcessionsListReturn = multiConcessionsListReturn;
  }

  public ABSeatListResponse getOnwardAbSeatListResponse() {
    return onwardAbSeatListResponse;
  }

  public void setOnwardAbSeatListResponse(ABSeatListResponse onwardAbSeatListResponse) {
    this.onwardAbSeatListResponse = onwardAbSeatListResponse;
  }

  public ABServiceDetails getOnwardAbServiceDetails() {
    return onwardAbServiceDetails;
  }

  public void setOnwardAbServiceDetails(ABServiceDetails onwardAbServiceDetails) {
    this.onwardAbServiceDetails = onwardAbServiceDetails;
  }

  public void setOnwardBaseFare(String onwardBaseFare) {
    this.onwardBaseFare = onwardBaseFare;
  }

  public void setOnwardBaseStrikeFare(String onwardBaseStrikeFare) {
    this.onwardBaseStrikeFare = onwardBaseStrikeFare;
  }

  public void setOnwardCompleteRTCServiceTax(String onwardCompleteRTCServiceTax) {
    this.onwardCompleteRTCServiceTax = onwardCompleteRTCServiceTax;
  }

  public void setOnwardCompleteServiceCharges(String onwardCompleteServiceCharges) {
    this.onwardCompleteServiceCharges = onwardCompleteServiceCharges;
  }

  public void setOnwardCompleteTravelsServiceTax(String onwardCompleteTravelsServiceTax) {
    this.onwardCompleteTravelsServiceTax = onwardCompleteTravelsServiceTax;
  }

  public ABConcessionDetails getOnwardConcessionDetails() {
    return onwardConcessionDetails;
  }

  public void setOnwardConcessionDetails(ABConcessionDetails onwardConcessionDetails) {
    this.onwardConcessionDetails = onwardConcessionDetails;
  }

  public void setOnwardDiscountedBaseFare(String onwardDiscountedBaseFare) {
    this.onwardDiscountedBaseFare = onwardDiscountedBaseFare;
  }

  public void setOnwardIsSingleLady(String onwardIsSingleLady) {
    this.onwardIsSingleLady = onwardIsSingleLady;
  }

  public ABSearchData getOnwardJourneyAbSearchData() {
    return onwardJourneyAbSearchData;
  }

  public void setOnwardJourneyAbSearchData(ABSearchData onwardJourneyAbSearchData) {
    this.onwardJourneyAbSearchData = onwardJourneyAbSearchData;
  }

  public ABServiceListResponse getOnwardJourneyAbServiceListResponse() {
    return onwardJourneyAbServiceListResponse;
  }

  public boolean isOnwardRecoShown() {
    return onwardRecoShown;
  }

  public void setOnwardRecoShown(boolean onwardRecoShown) {
    this.onwardRecoShown = onwardRecoShown;
  }

  public void setOnwardReservationCharge(String onwardReservationCharge) {
    this.onwardReservationCharge = onwardReservationCharge;
  }

  public void setOnWardSeaterCount(String onWardSeaterCount) {
    this.onWardSeaterCount = onWardSeaterCount;
  }

  public void setOnWardSeatType(String onWardSeatType) {
    this.onWardSeatType = onWardSeatType;
  }

  public ArrayList<String> getOnwardSelectedArray() {
    return onwardSelectedArray;
  }

  public void setOnwardSelectedArray(ArrayList<String> onwardSelectedArray) {
    this.onwardSelectedArray = onwardSelectedArray;
  }

  public void setOnWardSemiSeaterCount(String onWardSemiSeaterCount) {
    this.onWardSemiSeaterCount = onWardSemiSeaterCount;
  }

  public void setOnwardSeniorCitizenAge(String onwardSeniorCitizenAge) {
    this.onwardSeniorCitizenAge = onwardSeniorCitizenAge;
  }

  public void setOnwardSeniorCitizenAgeProof(String onwardSeniorCitizenAgeProof) {
    this.onwardSeniorCitizenAgeProof = onwardSeniorCitizenAgeProof;
  }

  public String getOnwardServiceNumber() {
    return onwardServiceNumber;
  }

  public void setOnwardServiceNumber(String onwardServiceNumber) {
    this.onwardServiceNumber = onwardServiceNumber;
  }

  public void setOnWardServiceTax(String onWardServiceTax) {
    this.onWardServiceTax = onWardServiceTax;
  }

  public void setOnWardSleeperCount(String onWardSleeperCount) {
    this.onWardSleeperCount = onWardSleeperCount;
  }

  public void setOnwardTollfee(String onwardTollfee) {
    this.onwardTollfee = onwardTollfee;
  }

  /**
   * One-line getters for the onward fare parts. Each returns the stored text unparsed, or null
   * when it was never set.
   */
  public String getOnwardBaseFare() { return onwardBaseFare; }
  public String getOnwardDiscountedBaseFare() { return onwardDiscountedBaseFare; }
  public String getOnWardServiceTax() { return onWardServiceTax; }
  public String getOnwardCompleteRTCServiceTax() { return onwardCompleteRTCServiceTax; }
  public String getOnwardCompleteTravelsServiceTax() { return onwardCompleteTravelsServiceTax; }
  public String getOnwardCompleteServiceCharges() { return onwardCompleteServiceCharges; }
  public String getOnwardReservationCharge() { return onwardReservationCharge; }
  public String getOnwardTollfee() { return onwardTollfee; }

  public String getOnwardTotalAmount() {
    return onwardTotalAmount;
  }

  /**
   * What the booking costs in all: the onward total plus the return total when a return leg is
   * booked, in the "%.2f" form of the two parts. Null while the onward total is unset.
   */
  public String getOnwardReturnTotalAmount() {
    // A null or empty onward total gives null even when a return total exists, so a return amount
    // alone never produces a result.
    if (onwardTotalAmount == null || onwardTotalAmount.isEmpty()) return null;
    // Double.parseDouble trims surrounding whitespace but throws NumberFormatException on other
    // non-numeric text, such as "1,200" with a grouping comma. Nothing here catches that
    // exception.
    double total = Double.parseDouble(onwardTotalAmount);
    // The return part is added only when it is non-empty. For example, "450.5" and "300" give
    // 750.5, while "450.5" with a null return total gives 450.5.
    if (returnTotalAmount != null && !returnTotalAmount.isEmpty()) total += Double.parseDouble(returnTotalAmount);
    // Locale.US fixes the decimal separator as '.' whatever the device locale. %.2f rounds to two
    // places, so 750.5 becomes "750.50", and the double sum of "0.1" and "0.2",
    // 0.30000000000000004, still prints as "0.30".
    return String.format(java.util.Locale.US, "%.2f", total);
  }

  public void setOnwardTotalAmount(String onwardTotalAmount) {
    this.onwardTotalAmount = onwardTotalAmount;
  }

  public String getOrigin() {
    return origin;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public void setOtherUseOnWardServiceTax(String otherUseOnWardServiceTax) {
    this.otherUseOnWardServiceTax = otherUseOnWardServiceTax;
  }

  public void setOtherUseReturnServiceTax(String otherUseReturnServiceTax) {
    this.otherUseReturnServiceTax = otherUseReturnServiceTax;
  }

  public void setPrimeInfo(ABprimeInfoDetails primeInfo) {
    this.primeInfo = primeInfo;
  }

  public ABSeatListResponse getReturnAbSeatListResponse() {
    return returnAbSeatListResponse;
  }

  public void setReturnAbSeatListResponse(ABSeatListResponse returnAbSeatListResponse) {
    this.returnAbSeatListResponse = returnAbSeatListResponse;
  }

  public ABServiceDetails getReturnAbServiceDetails() {
    return returnAbServiceDetails;
  }

  public void setReturnAbServiceDetails(ABServiceDetails returnAbServiceDetails) {
    this.returnAbServiceDetails = returnAbServiceDetails;
  }

  public String getReturnBaseFare() {
    return returnBaseFare;
  }

  public void setReturnBaseFare(String returnBaseFare) {
    this.returnBaseFare = returnBaseFare;
  }

  public String getReturnCompleteRTCServiceTax() {
    return returnCompleteRTCServiceTax;
  }

  public void setReturnCompleteRTCServiceTax(String returnCompleteRTCServiceTax) {
    this.returnCompleteRTCServiceTax = returnCompleteRTCServiceTax;
  }

  public String getReturnCompleteServiceCharges() {
    return returnCompleteServiceCharges;
  }

  public void setReturnCompleteServiceCharges(String returnCompleteServiceCharges) {
    this.returnCompleteServiceCharges = returnCompleteServiceCharges;
  }

  public void setReturnCompleteTravelsServiceTax(String returnCompleteTravelsServiceTax) {
    this.returnCompleteTravelsServiceTax = returnCompleteTravelsServiceTax;
  }

  public ABConcessionDetails getReturnConcessionDetails() {
    return returnConcessionDetails;
  }

  public void setReturnConcessionDetails(ABConcessionDetails returnConcessionDetails) {
    this.returnConcessionDetails = returnConcessionDetails;
  }

  public void setReturnDiscountedBaseFare(String returnDiscountedBaseFare) {
    this.returnDiscountedBaseFare = returnDiscountedBaseFare;
  }

  public String getReturnIsSingleLady() {
    return returnIsSingleLady;
  }

  public void setReturnIsSingleLady(String returnIsSingleLady) {
    this.returnIsSingleLady = returnIsSingleLady;
  }

  public ABSearchData getReturnJourneyAbSearchData() {
    return returnJourneyAbSearchData;
  }

  public void setReturnJourneyAbSearchData(ABSearchData returnJourneyAbSearchData) {
    this.returnJourneyAbSearchData = returnJourneyAbSearchData;
  }

  public ABServiceListResponse getReturnJourneyAbServiceListResponse() {
    return returnJourneyAbServiceListResponse;
  }

  public boolean isReturnRecoShown() {
    return returnRecoShown;
  }

  public void setReturnRecoShown(boolean returnRecoShown) {
    this.returnRecoShown = returnRecoShown;
  }

  public String getReturnReservationCharge() {
    return returnReservationCharge;
  }

  public void setReturnReservationCharge(String returnReservationCharge) {
    this.returnReservationCharge = returnReservationCharge;
  }

  public void setReturnSeaterCount(String returnSeaterCount) {
    this.returnSeaterCount = returnSeaterCount;
  }

  public void setReturnSeatType(String returnSeatType) {
    this.returnSeatType = returnSeatType;
  }

  public ArrayList<String> getReturnSelectedArray() {
    return returnSelectedArray;
  }

  public void setReturnSelectedArray(ArrayList<String> returnSelectedArray) {
    this.returnSelectedArray = returnSelectedArray;
  }

  public void setReturnSemiSeaterCount(String returnSemiSeaterCount) {
    this.returnSemiSeaterCount = returnSemiSeaterCount;
  }

  public String getReturnSeniorCitizenAge() {
    return returnSeniorCitizenAge;
  }

  public void setReturnSeniorCitizenAge(String returnSeniorCitizenAge) {
    this.returnSeniorCitizenAge = returnSeniorCitizenAge;
  }

  public String getReturnSeniorCitizenAgeProof() {
    return returnSeniorCitizenAgeProof;
  }

  public void setReturnSeniorCitizenAgeProof(String returnSeniorCitizenAgeProof) {
    this.returnSeniorCitizenAgeProof = returnSeniorCitizenAgeProof;
  }

  public String getReturnServiceNumber() {
    return returnServiceNumber;
  }

  public void setReturnServiceNumber(String returnServiceNumber) {
    this.returnServiceNumber = returnServiceNumber;
  }

  public String getReturnServiceTax() {
    return returnServiceTax;
  }

  public void setReturnServiceTax(String returnServiceTax) {
    this.returnServiceTax = returnServiceTax;
  }

  public void setReturnSleeperCount(String returnSleeperCount) {
    this.returnSleeperCount = returnSleeperCount;
  }

  public String getReturnTollfee() {
    return returnTollfee;
  }

  public void setReturnTollfee(String returnTollfee) {
    this.returnTollfee = returnTollfee;
  }

  public String getReturnTotalAmount() {
    return returnTotalAmount;
  }

  public void setReturnTotalAmount(String returnTotalAmount) {
    this.returnTotalAmount = returnTotalAmount;
  }

  public String getSafetyImgMapID() {
    return safetyImgMapID;
  }

  public void setSafetyImgMapID(String safetyImgMapID) {
    this.safetyImgMapID = safetyImgMapID;
  }

  public String getSafetyMapID() {
    return safetyMapID;
  }

  public void setSafetyMapID(String safetyMapID) {
    this.safetyMapID = safetyMapID;
  }

  public String getSavedAmt() {
    return savedAmt;
  }

  public void setSavedAmt(String savedAmt) {
    this.savedAmt = savedAmt;
  }

  public ArrayList<ABSelectedFilterModel> getSelectedFiltersList() {
    return selectedFiltersList;
  }

  public void setSelectedFiltersList(ArrayList<ABSelectedFilterModel> selectedFiltersList) {
    this.selectedFiltersList = selectedFiltersList;
  }

  public void setSelectedSlotPosition(int selectedSlotPosition) {
    this.selectedSlotPosition = selectedSlotPosition;
  }

  public void setTtdDharshanSlotInfo(TTDDarshanSlotInfo ttdDharshanSlotInfo) {
    this.ttdDharshanSlotInfo = ttdDharshanSlotInfo;
  }

  public void setTTDEnabled(boolean tTDEnabled) {
    this.tTDEnabled = tTDEnabled;
  }

  public void setTtdSlotDetailData(ABTTDSlotAvailabilityResponse ttdSlotDetailData) {
    this.ttdSlotDetailData = ttdSlotDetailData;
  }
  /**
   * Accepts null, which puts the field back in its unset state.
   */
  public void setExpFilterSelected(Boolean expFilterSelected) {
    this.expFilterSelected = expFilterSelected;
  }

  /**
   * The class is static, so an instance holds no reference to a bundle and serializes on its own.
   * Nothing in it assigns discountMsg or thanksInfo, so a freshly constructed instance returns
   * null from both getters.
   */
  public static class EdgeDiscountInfo implements Serializable {
    private String discountMsg;
    private ThanksInfo thanksInfo;

    public String getDiscountMsg() {
      return discountMsg;
    }

    public ThanksInfo getThanksInfo() {
      return thanksInfo;
    }
  }

  /** The thank-you lines of an edge discount, shown on the confirmation screen. */
  public static class ThanksInfo implements Serializable {
    /**
     * Nothing in the class assigns these fields, so a new instance returns null from each getter.
     * subtilte and savedtxt keep their spelling in the getter names.
     */
    private String title;
    private String subtilte;
    private String savedtxt;

    public String getTitle() {
      return title;
    }

    public String getSubtilte() {
      return subtilte;
    }

    public String getSavedtxt() {
      return savedtxt;
    }
  }
  /**
   * There is one top-operator response per leg, each with its own getter and setter. Neither is
   * derived from the service lists.
   */
  public ABTopOperatorResponse getOnwardTopOperatorResponse() {
    return onwardTopOperatorResponse;
  }

  public void setOnwardTopOperatorResponse(ABTopOperatorResponse onwardTopOperatorResponse) {
    this.onwardTopOperatorResponse = onwardTopOperatorResponse;
  }

  public ABTopOperatorResponse getReturnTopOperatorResponse() {
    return returnTopOperatorResponse;
  }

  public void setReturnTopOperatorResponse(ABTopOperatorResponse returnTopOperatorResponse) {
    this.returnTopOperatorResponse = returnTopOperatorResponse;
  }
}
