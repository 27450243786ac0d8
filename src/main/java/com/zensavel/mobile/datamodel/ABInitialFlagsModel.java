/*
 * Holds an app-wide set of configuration values: feature flags, retry counts and intervals,
 * booking windows, regular expressions, contact numbers, feedback and error-message lists, and
 * nested objects such as ContactAddress and LoginHeaderImages. Every field is private and has only
 * a getter, so values can arrive only through reflection-based mapping or deserialization, and
 * readers cannot change them through this class. Most values, including flags and counts, are
 * strings, so each caller decides how to parse them. The float and int fields read as 0 when
 * absent.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The getters return the stored list and object references directly, so a caller that edits a
 * returned list changes it for every other reader.
 */
public class ABInitialFlagsModel implements Serializable {

  /**
   * addon and addonArr are separate fields, one a single Addon and the other a list. shareItGames
   * reuses the same Addon type for a third, independent value.
   */
  private ArrayList<Addon> addonArr;
  private Addon addon;
  private String allowBookingBefore;
  private BoardingMapResponse boardingMap;
  private String amenityFreqUpdate;
  /**
   * Uses the feedback question type from the hireBus package, while feedbackQuestions uses
   * ABFeedbackQuestions, so the two lists hold different element types and cannot be swapped.
   */
  private List<ABHireBusFeedbackQuestions> busHireFeedbackQuestions;
  private String busHireRoundTrip;
  private List<String> cancellationPolicyHeaders;
  private ArrayList<CardDetailsModel> cardRegx;
  private String collectgstInfo;
  private ContactAddress contactAddress;
  private String enableCredTitle;
  private String enableFailedBookingTab;
  private String enableNotification;
  private String enablePhonepe;
  private String enablePrime;
  private String enableTimerForOnlineTickets;
  /**
   * errorHelpConfig, errorMessages and paymentAlertMessages are three distinct lists with
   * different element types. None of them is derived from another here.
   */
  private ArrayList<ErrorHelpConfigModel> errorHelpConfig;
  private List<ABPaymentErrorMessage> errorMessages;
  private List<ABFeedbackQuestions> feedbackQuestions;
  /**
   * Day spans such as futureBookingDays and hotelFutureBookingDays are strings, so a caller must
   * parse them and handle null or non-numeric text. Integer.parseInt throws NumberFormatException
   * in either case.
   */
  private String futureBookingDays;
  /**
   * Stored only as text and never compiled here. Pattern.compile would throw
   * PatternSyntaxException on a malformed value.
   */
  private String gstRegex;
  private String supportContactNumber;
  private String alternateSupportContactNumber;
  private ArrayList<String> haltEvents;
  private String hotelFutureBookingDays;
  private InAuguralOffer inAuguralOffer;
  private String isMultipleInsuranceCheck;
  private String isReturnEnabled;
  private String isShowHelpCenter;
  private String isTripsShownInHomePage;
  private LoginHeaderImages loginHeaderImages;
  private String manualRetryPaymentStatusCount;
  private String message;
  private ArrayList<String> notificationTags;
  /**
   * A primitive float, so an absent value reads as 0.0f and cannot be told apart from a configured
   * zero. The int fields paymentRetryEnable and wayPointLimit behave the same way with 0.
   */
  private float offRouteValue;
  private ArrayList<PaymentErrorMessageModel> paymentAlertMessages;
  private int paymentRetryEnable;
  private String popStationsList;
  private String requiredForceUpdate;
  private String serpSimplCall;
  private Addon shareItGames;
  private String status;
  /**
   * The retry counts and minimum times for status and ticket-detail calls are strings kept in
   * pairs. No unit is recorded for the times, so callers must agree on one.
   */
  private String statusRetryCount;
  private String statusRetryMinTime;
  private String ticketDetailsRetryCount;
  private String ticketDetailsRetryMinTime;
  private String topOperatorFreqUpdate;
  private String trainConProbBooking;
  private String trainConProbConfirmPage;
  private String trainConProbPnr;
  private String trainConProbSerp;
  private String trainFreqCallCheckPrediction;
  private String trainLiveTrackFreq;
  private String trainRunningStatusFreq;
  private String tripShowTimeForPast;
  private String tripShowTimeForUpComing;
  private String ttdMinAge;
  private String updateStateValue;
  private String updateValue;
  private int wayPointLimit;
  private String whatsAppObject;

  public Addon getAddon() {
    return addon;
  }

  public ArrayList<Addon> getAddonArr() {
    return addonArr;
  }

  public String getAllowBookingBefore() {
    return allowBookingBefore;
  }

  public String getAmenityFreqUpdate() {
    return amenityFreqUpdate;
  }

  public List<ABHireBusFeedbackQuestions> getBusHireFeedbackQuestions() {
    return busHireFeedbackQuestions;
  }

  public String getBusHireRoundTrip() {
    return busHireRoundTrip;
  }

  public List<String> getCancellationPolicyHeaders() {
    return cancellationPolicyHeaders;
  }

  public ArrayList<CardDetailsModel> getCardRegx() {
    return cardRegx;
  }

  public String getCollectgstInfo() {
    return collectgstInfo;
  }

  public ContactAddress getContactAddress() {
    return contactAddress;
  }

  public String getEnableCredTitle() {
    return enableCredTitle;
  }

  public String getEnableFailedBookingTab() {
    return enableFailedBookingTab;
  }

  public String getEnableNotification() {
    return enableNotification;
  }

  public String getEnablePhonepe() {
    return enablePhonepe;
  }

  public String getEnablePrime() {
    return enablePrime;
  }

  public String getEnableTimerForOnlineTickets() {
    return enableTimerForOnlineTickets;
  }

  public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
    return errorHelpConfig;
  }

  public List<ABPaymentErrorMessage> getErrorMessages() {
    return errorMessages;
  }

  public List<ABFeedbackQuestions> getFeedbackQuestions() {
    return feedbackQuestions;
  }

  public String getFutureBookingDays() {
    return futureBookingDays;
  }

  public String getGstRegex() {
    return gstRegex;
  }

  public ArrayList<String> getHaltEvents() {
    return haltEvents;
  }

  public String getHotelFutureBookingDays() {
    return hotelFutureBookingDays;
  }

  public InAuguralOffer getInAuguralOffer() {
    return inAuguralOffer;
  }

  public String getIsMultipleInsuranceCheck() {
    return isMultipleInsuranceCheck;
  }

  public String getIsReturnEnabled() {
    return isReturnEnabled;
  }

  public String getIsShowHelpCenter() {
    return isShowHelpCenter;
  }

  public String getIsTripsShownInHomePage() {
    return isTripsShownInHomePage;
  }

  public LoginHeaderImages getLoginHeaderImages() {
    return loginHeaderImages;
  }

  public String getManualRetryPaymentStatusCount() {
    return manualRetryPaymentStatusCount;
  }

  public String getMessage() {
    return message;
  }

  public ArrayList<String> getNotificationTags() {
    return notificationTags;
  }

  public float getOffRouteValue() {
    return offRouteValue;
  }

  public ArrayList<PaymentErrorMessageModel> getPaymentAlertMessages() {
    return paymentAlertMessages;
  }

  public int getPaymentRetryEnable() {
    return paymentRetryEnable;
  }

  public String getPopStationsList() {
    return popStationsList;
  }

  public String getRequiredForceUpdate() {
    return requiredForceUpdate;
  }

  public String getSerpSimplCall() {
    return serpSimplCall;
  }

  public Addon getShareItGames() {
    return shareItGames;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusRetryCount() {
    return statusRetryCount;
  }

  public String getStatusRetryMinTime() {
    return statusRetryMinTime;
  }

  public String getTicketDetailsRetryCount() {
    return ticketDetailsRetryCount;
  }

  public String getTicketDetailsRetryMinTime() {
    return ticketDetailsRetryMinTime;
  }

  public String getTopOperatorFreqUpdate() {
    return topOperatorFreqUpdate;
  }

  public String getTrainConProbBooking() {
    return trainConProbBooking;
  }

  public String getTrainConProbConfirmPage() {
    return trainConProbConfirmPage;
  }

  public String getTrainConProbPnr() {
    return trainConProbPnr;
  }

  public String getTrainConProbSerp() {
    return trainConProbSerp;
  }

  public String getTrainFreqCallCheckPrediction() {
    return trainFreqCallCheckPrediction;
  }

  public String getTrainLiveTrackFreq() {
    return trainLiveTrackFreq;
  }

  public String getTrainRunningStatusFreq() {
    return trainRunningStatusFreq;
  }

  public String getTripShowTimeForPast() {
    return tripShowTimeForPast;
  }

  public String getTripShowTimeForUpComing() {
    return tripShowTimeForUpComing;
  }

  public BoardingMapResponse getBoardingMap() {
    return boardingMap;
  }

  public String getTtdMinAge() {
    return ttdMinAge;
  }

  public String getUpdateStateValue() {
    return updateStateValue;
  }

  public String getUpdateValue() {
    return updateValue;
  }

  public int getWayPointLimit() {
    return wayPointLimit;
  }

  public String getWhatsAppObject() {
    return whatsAppObject;
  }

  public String getSupportContactNumber() {
    return supportContactNumber;
  }

  public String getAlternateSupportContactNumber() {
    return alternateSupportContactNumber;
  }

  /**
   * Nested type wrapping one headOfficeAddress string. getContactAddress returns null when the
   * whole object is absent, so callers check both levels.
   */
  public static class ContactAddress implements Serializable {
    private String headOfficeAddress;

    public String getHeadOfficeAddress() {
      return headOfficeAddress;
    }
  }

  /**
   * Nested type holding one string named abhicash, read through getAbhicash and null when absent.
   */
  public static class LoginHeaderImages implements Serializable {
    private String abhicash;

    public String getAbhicash() {
      return abhicash;
    }
  }
}
