/*
 * Holds, for one confirmation screen, what the payment flow set through the setters and what the
 * ticket reply adds, and derives display values from them. Server dates arrive as "yyyy-MM-dd
 * HH:mm", and format() turns them into labels, falling back to the raw text. getOnwardTicket
 * chooses the ticket to show: an explicitly set ticket first, then the ticket reply, then the
 * payment's operator reply. The save methods write Gson JSON to preferences, keyed by prefix plus
 * PNR, or save records. Every track method ends in AppPreferences.trackEvent with a label plus
 * either the ticket or the payment fields.
 */
package com.zensavel.mobile.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.service.TicketNotifyService;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * State of the booking confirmation screen (what the payment screen handed over and what the
 * ticket reply filled in), its date formatting, the local saves of a guest's booking and the
 * confirmation events. BookingConfirmationViewModel adds the server calls.
 */
public class ConfirmationViewmodel extends ViewModel {
  /**
   * One parser is shared by all instances, in English and the device's time zone. It is lenient,
   * so out-of-range fields roll over, for example "2025-06-31 10:00" reads as 1 July. Text after
   * the minutes is ignored.
   */
  private static final SimpleDateFormat SERVER_DATE_TIME =
      new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

  /**
   * The screen's raw arguments, kept only for getBundle.
   */
  private android.os.Bundle bundle;
  /**
   * The fallback source of the onward and return search data, and of the return service details,
   * when no explicit value is set.
   */
  private ABSearchBundle searchBundle;
  private ABSearchData onwardSearchData;
  private ABSearchData returnSearchData;
  private ABPaymentRequest abPaymentRequest;
  private ABPaymentResponse abPaymentResponse;
  /**
   * A second ticket reply, which getOnwardTicket reads only when ticketResponse is null.
   */
  private GetTicketResponse abPaymentOperatorBundle;
  private GetTicketResponse ticketResponse;
  private ArrayList<ABPassengerInfo> passengerDetailsList;
  private ArrayList<ABDiscountTagModel> blockOffers;
  /**
   * Held, not copied, so later edits to the builder by its owner show up in the ticket_no of later
   * events.
   */
  private StringBuilder ticketId;
  private StringBuilder returnTicketId;
  private GetTicket onwardTicketPassengerResponse;
  private GetTicket returnGetTicket;
  private String onwardSeats;
  private String returnSeatSelection;
  private String fare;
  private String originalFareReturnAndOnward;
  /**
   * Starts empty, so payment events send "" until an amount is set.
   */
  private String paidAmount = "";
  private String failureCaseId;
  private String message1;
  private String message2;
  private String feedbackToken;
  private String pendingKey;
  private String pendingToken;
  private String primeId;
  private String shareText;
  private String savedJourneySuffix = "";
  private String usedGateWay;
  private String usedGateWayId;
  private String paymentRefId;
  private String paymentModeName;
  private String cardType;
  private String cardMake;
  private String couponCode;
  private String couponCodeSource;
  private String insurancePartnerName;
  private String upiAppName;
  private String upiUserName;
  private String upiId;
  private String ttdDharshanTktDownload;
  private float onwardFare;
  private float returnFare;
  private float singleFare;
  private float returnSingleFare;
  private float operatorDiscount;
  private float returnOperatorDiscount;
  private float rating;
  private double fastFilmAmount;
  private boolean primeSwitch;
  /**
   * enabledWhatsApp is what the payment screen set. enableShareWhatsApp is copied from it by
   * updateWhatsAppVisibility and can also be set directly.
   */
  private boolean enableShareWhatsApp;
  private boolean enabledWhatsApp;
  private boolean fastFilmSelected;
  private boolean couponCodeApplied;
  private boolean complementaryInsurance;
  private boolean generalInsurance;
  private boolean netBank;
  private boolean contactNumberChanged;
  private boolean shouldSave;
  private boolean savedCard;
  private boolean topUPIOption;
  private boolean enteredManualUPI;
  private boolean backPressed;
  private boolean backPressedAtPaymentStatus;
  private boolean firstPurchase;
  private boolean fromQuickBooking;
  /**
   * One instance per view model, handed out as is by getCalendar. Every caller therefore shares
   * the same date and can move it.
   */
  private final Calendar calendar = Calendar.getInstance();
  private final androidx.lifecycle.MutableLiveData<Boolean> progressVisibilityLiveData =
      new androidx.lifecycle.MutableLiveData<>();
  private final androidx.lifecycle.MutableLiveData<Boolean> errorMessageLiveData =
      new androidx.lifecycle.MutableLiveData<>();
  private final androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABLoginResponse>
      ratingResponseLiveData = new androidx.lifecycle.MutableLiveData<>();

  /** True while a rating is being sent. */
  public androidx.lifecycle.MutableLiveData<Boolean> getProgressVisibilityLiveData() {
    return progressVisibilityLiveData;
  }

  /** True when a rating could not be sent. */
  public androidx.lifecycle.MutableLiveData<Boolean> getErrorMessageLiveData() {
    return errorMessageLiveData;
  }

  /** The server's answer to a rating. */
  public androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABLoginResponse>
      getRatingResponseLiveData() {
    return ratingResponseLiveData;
  }

  public Context getAppContext() {
    // The application's static context, not the context of a screen.
    return AbhiBus.getAppContext();
  }

  public AppPreferences getPreferences() {
    return AppPreferences.getInstance();
  }

  public User getUser() {
    // Read anew on each call. shouldSendUpiRequest treats null as no user.
    return AppPreferences.getInstance().getUser();
  }

  public Calendar getCalendar() {
    return calendar;
  }

  /** "2025-06-01 21:30" → "Sun, 01 Jun 2025"; text it can't read is shown as it is. */
  public String formatJourneyDateTime(String dateTime) {
    return format(dateTime, "EEE, dd MMM yyyy");
  }

  /** "2025-06-01 21:30" → "09:30 PM". */
  public String formatDepartureLabel(String dateTime) {
    return format(dateTime, "hh:mm a");
  }

  /** "2025-06-01 21:30" → "01 Jun, 09:30 PM". */
  public String formatDateTimeLabel(String dateTime) {
    return format(dateTime, "dd MMM, hh:mm a");
  }

  /**
   * Null in gives null out. Text the shared parser rejects comes back unchanged, for example
   * "2025-06-01" without a time.
   */
  private static String format(String dateTime, String pattern) {
    if (dateTime == null) {
      return null;
    }
    try {
      Date date = SERVER_DATE_TIME.parse(dateTime);
      // A new formatter is made per call, in English, so day and month names do not follow the
      // device language.
      return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    } catch (ParseException e) {
      return dateTime;
    }
  }

  /** The onward ticket of the reply: the one of trip type "O" (the first ticket otherwise). */
  public GetTicket getOnwardTicket() {
    // A ticket set through the setter wins over any reply.
    if (onwardTicketPassengerResponse != null) {
      return onwardTicketPassengerResponse;
    }
    // ticketResponse is preferred, and the operator reply is used only when it is null.
    GetTicketResponse response = ticketResponse != null ? ticketResponse : abPaymentOperatorBundle;
    if (response == null || response.getTicketList() == null || response.getTicketList().isEmpty()) {
      return null;
    }
    for (GetTicket ticket : response.getTicketList()) {
      // Case does not matter, so "o" also matches. A null trip type never matches.
      if ("O".equalsIgnoreCase(ticket.getTripType())) {
        return ticket;
      }
    }
    // With no "O" ticket, for example a list holding only return tickets, the first entry is
    // returned.
    return response.getTicketList().get(0);
  }

  /**
   * Saves a guest's trip on the device (signed-in users' trips come from the server) and starts
   * the journey-day reminder, which reads the boarding time as its journey date "dd-MMM-yyyy" and
   * boarding time "hh:mm aa".
   */
  public void saveTripFromTicket(GetTicket ticket) {
    ABTrip trip = new ABTrip();
    trip.setTicketNo(ticket.getPnr());
    // The source stays unset when no search bundle is held.
    if (getSearchData() != null) {
      trip.setSource(getSearchData().getSourceName());
    }
    trip.setDestination(ticket.getTo());
    // A boarding time of "2025-06-01 21:30" gives the journey date "01-Jun-2025" and the boarding
    // time "09:30 PM". Missing or unreadable text falls back to the ticket's own journey date, and
    // the raw text is kept as the boarding time.
    Date boarding = parseBoarding(ticket.getBoardingDateTime());
    trip.setJourneyDate(boarding == null ? ticket.getJourneyDate()
        : new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(boarding));
    trip.setBoardingPlace(ticket.getBoarding_At());
    trip.setBoardingTime(boarding == null ? ticket.getBoardingDateTime()
        : new SimpleDateFormat("hh:mm aa", Locale.US).format(boarding));
    trip.setLandmark(ticket.getLandmark());
    trip.setDroppingDateTime(ticket.getDroppingDateTime());
    trip.setDpLatLong(ticket.getDpLatLong());
    trip.setTotalAmount(ticket.getFare());
    trip.setType("0");
    // The order id is set only when a payment reply is held.
    if (abPaymentResponse != null) {
      trip.setOrder_id(abPaymentResponse.getOrder_id());
    }
    // Saved before the reminder service starts, so the trip is already stored when it runs.
    trip.save();
    Context context = AbhiBus.getAppContext();
    // A plain startService call. On Android O and later it throws while the app is in the
    // background, so it must be called while the screen is up.
    context.startService(new Intent(context, TicketNotifyService.class));
  }

  private static Date parseBoarding(String boardingDateTime) {
    try {
      // Lenient, like the shared parser. Null and unreadable text both give null, which makes
      // saveTripFromTicket keep the raw ticket values.
      return boardingDateTime == null ? null
          : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(boardingDateTime);
    } catch (ParseException e) {
      return null;
    }
  }

  /** Keeps the fare lines of a ticket, keyed by PNR, for the trip details screen. */
  public void saveFareInfo(ArrayList<ABFareInfoResponse> fareDetails, String pnr) {
    // Stored as JSON under "fare_info_" plus the PNR. Saving the same PNR again overwrites the
    // entry.
    saveByPnr("fare_info_", pnr, fareDetails);
  }

  public void saveFarePaymentSources(ArrayList<FarePaymentSourcesResponse> sources, String pnr) {
    saveByPnr("fare_payment_sources_", pnr, sources);
  }

  /** Keeps the darshan slot of a ticket and shows the download action when a pass exists. */
  public void saveTtdDarshanSlot(TTDDarshanSlotInfo slot, String pnr, View downloadView) {
    // The slot is stored first. The view is only ever made visible here, never hidden, and is left
    // as it is when the slot has no download.
    saveByPnr("ttd_slot_", pnr, slot);
    if (slot != null && slot.getTtdDharshanTktDownload() != null
        && !slot.getTtdDharshanTktDownload().isEmpty()) {
      downloadView.setVisibility(View.VISIBLE);
    }
  }

  private void saveByPnr(String prefix, String pnr, Serializable value) {
    // Nothing is written without both a PNR and a value, so any earlier entry for that PNR is left
    // in place.
    if (pnr == null || value == null) {
      return;
    }
    // The key is the prefix followed by the PNR, so "ttd_slot_" and "P1" give "ttd_slot_P1".
    AppPreferences.getInstance().setPreference(prefix + pnr,
        new com.google.gson.Gson().toJson(value));
  }

  /** A signed-in user's travellers of this ticket are kept as saved passengers. */
  public void saveTicketPassengers(GetTicket ticket) {
    // There is nothing to keep when the payment screen passed no travellers.
    if (passengerDetailsList == null) {
      return;
    }
    for (ABPassengerInfo passenger : passengerDetailsList) {
      // Travellers without a name are skipped, since the name is what the duplicate check
      // compares.
      if (passenger == null || passenger.getFullname() == null) {
        continue;
      }
      // A traveller is saved only if no stored passenger has exactly that full name. If two
      // travellers in one list share a name, only the first is saved, because the query finds it
      // once it has been saved.
      if (com.orm.SugarRecord.find(ABPassengerInfo.class, "fullname = ?",
          passenger.getFullname()).isEmpty()) {
        passenger.save();
      }
    }
  }

  /** The booking's contact (mobile, email of the first passenger) is kept for the next booking. */
  public void saveContactDetails(GetTicket ticket, String unused) {
    // Only the first traveller counts as the contact. A missing or null first entry stores
    // nothing.
    if (passengerDetailsList == null || passengerDetailsList.isEmpty()
        || passengerDetailsList.get(0) == null) {
      return;
    }
    ABPassengerInfo contact = passengerDetailsList.get(0);
    AppPreferences prefs = AppPreferences.getInstance();
    // A null field leaves the value stored earlier in place.
    if (contact.getMobilenumber() != null) {
      prefs.setPreference("last_booking_mobile", contact.getMobilenumber());
    }
    if (contact.getEmail() != null) {
      prefs.setPreference("last_booking_email", contact.getEmail());
    }
  }

  /** Shows the WhatsApp option only when the payment screen had WhatsApp updates on. */
  public void updateWhatsAppVisibility(ImageView imageView, ABCustomTextView textView) {
    int visibility = enabledWhatsApp ? View.VISIBLE : View.GONE;
    // The image and the text always get the same visibility.
    imageView.setVisibility(visibility);
    textView.setVisibility(visibility);
    enableShareWhatsApp = enabledWhatsApp;
  }

  public boolean shouldSendUpiRequest() {
    // Every part must hold: a manually entered UPI id that is neither null nor empty, and a user
    // present. An empty id, for example, gives false.
    return enteredManualUPI && upiId != null && !upiId.isEmpty() && getUser() != null;
  }

  public void trackEvent(String event, String label) {
    // Every general event carries its label and the onward ticket id, which is empty when none is
    // set.
    Map<String, Object> params = new HashMap<>();
    params.put("label", label);
    params.put("ticket_no", ticketId == null ? "" : ticketId.toString());
    AppPreferences.getInstance().trackEvent(event, params);
  }

  public void trackPaymentEvent(String event, String label) {
    // Payment events carry the gateway, the mode and the amount, and any null among them is sent
    // as "".
    Map<String, Object> params = new HashMap<>();
    params.put("label", label);
    params.put("gateway", usedGateWay == null ? "" : usedGateWay);
    params.put("payment_mode", paymentModeName == null ? "" : paymentModeName);
    params.put("amount", paidAmount == null ? "" : paidAmount);
    AppPreferences.getInstance().trackEvent(event, params);
  }

  public void trackClickEvent(String event, String label) {
    trackEvent(event, label);
  }

  public void trackBookReturnClick() {
    trackEvent("bus_confirmation_back", "");
  }

  public void trackReturnConfirmation() {
    // Here the return ticket id is the label.
    trackEvent("bus_return_confirmation", returnTicketId == null ? "" : returnTicketId.toString());
  }

  public void trackEcommerceProduct() {
    // The fare is the label. This method and trackPurchaseCompleted send the same fields under
    // different event names.
    trackPaymentEvent("ecommerce_product", fare == null ? "" : fare);
  }

  public void trackPurchaseCompleted() {
    trackPaymentEvent("purchase_completed", fare == null ? "" : fare);
  }

  public void trackPurchaseEvents(Context context) {
    // The label "onward" here and "return" in trackReturnPurchaseEvents tell the two legs apart.
    trackPaymentEvent("purchase", "onward");
  }

  public void trackReturnPurchaseEvents(Context context) {
    trackPaymentEvent("purchase", "return");
  }

  public void trackBranchPurchase(Context context) {
    // Uses the same leg labels as the purchase events, under the event name "branch_purchase".
    trackPaymentEvent("branch_purchase", "onward");
  }

  public void trackBranchPurchase2(Context context) {
    trackPaymentEvent("branch_purchase", "return");
  }

  public void logConfirmOnwardEvent() {
    trackEvent("bus_onward_confirmation", ticketId == null ? "" : ticketId.toString());
  }

  public void logProductPurchase() {
    // The onward seat string is the label.
    trackPaymentEvent("product_purchase", onwardSeats == null ? "" : onwardSeats);
  }

  public void logPurchaseCompleted() {
    // Sends exactly what trackPurchaseCompleted sends.
    trackPurchaseCompleted();
  }

  public ABSearchData getSearchData() {
    // The bundle's onward search data, or null when no bundle is held.
    return searchBundle == null ? null : searchBundle.getOnwardJourneyAbSearchData();
  }

  public ABSearchData getOnwardSearchData() {
    // An explicitly set value wins, otherwise the bundle's value is used.
    return onwardSearchData != null ? onwardSearchData : getSearchData();
  }

  public void setOnwardSearchData(ABSearchData onwardSearchData) {
    this.onwardSearchData = onwardSearchData;
  }

  public ABSearchData getReturnSearchData() {
    // The return leg follows the same order as the onward one.
    if (returnSearchData != null) {
      return returnSearchData;
    }
    return searchBundle == null ? null : searchBundle.getReturnJourneyAbSearchData();
  }

  public void setReturnSearchData(ABSearchData returnSearchData) {
    this.returnSearchData = returnSearchData;
  }

  public ABServiceDetails getReturnServiceDetails() {
    // Comes only from the bundle, since no field holds it.
    return searchBundle == null ? null : searchBundle.getReturnAbServiceDetails();
  }

  public android.os.Bundle getBundle() { return bundle; }
  public void setBundle(android.os.Bundle bundle) { this.bundle = bundle; }
  public ABSearchBundle getSearchBundle() { return searchBundle; }
  public void setSearchBundle(ABSearchBundle searchBundle) { this.searchBundle = searchBundle; }
  public ABPaymentRequest getAbPaymentRequest() { return abPaymentRequest; }
  public void setAbPaymentRequest(ABPaymentRequest r) { this.abPaymentRequest = r; }
  public ABPaymentResponse getAbPaymentResponse() { return abPaymentResponse; }
  public void setAbPaymentResponse(ABPaymentResponse r) { this.abPaymentResponse = r; }
  public GetTicketResponse getAbPaymentOperatorBundle() { return abPaymentOperatorBundle; }
  public void setAbPaymentOperatorBundle(GetTicketResponse r) { this.abPaymentOperatorBundle = r; }
  public GetTicketResponse getTicketResponse() { return ticketResponse; }
  /**
   * getOnwardTicket prefers this reply over the operator bundle.
   */
  public void setTicketResponse(GetTicketResponse r) { this.ticketResponse = r; }
  public ArrayList<ABPassengerInfo> getPassengerDetailsList() { return passengerDetailsList; }
  public void setPassengerDetailsList(ArrayList<ABPassengerInfo> l) { this.passengerDetailsList = l; }
  public void setBlockOffers(ArrayList<ABDiscountTagModel> blockOffers) { this.blockOffers = blockOffers; }
  public StringBuilder getTicketId() { return ticketId; }
  public void setTicketId(StringBuilder ticketId) { this.ticketId = ticketId; }
  public StringBuilder getReturnTicketId() { return returnTicketId; }
  public void setReturnTicketId(StringBuilder id) { this.returnTicketId = id; }
  public GetTicket getOnwardTicketPassengerResponse() { return onwardTicketPassengerResponse; }
  /**
   * Once set, getOnwardTicket returns this ticket whatever the replies hold.
   */
  public void setOnwardTicketPassengerResponse(GetTicket t) { this.onwardTicketPassengerResponse = t; }
  public GetTicket getReturnGetTicket() { return returnGetTicket; }
  public void setReturnGetTicket(GetTicket t) { this.returnGetTicket = t; }
  public String getOnwardSeats() { return onwardSeats; }
  public void setOnwardSeats(String s) { this.onwardSeats = s; }
  public String getReturnSeatSelection() { return returnSeatSelection; }
  public void setReturnSeatSelection(String s) { this.returnSeatSelection = s; }
  public String getFare() { return fare; }
  public void setFare(String fare) { this.fare = fare; }
  public String getOriginalFareReturnAndOnward() { return originalFareReturnAndOnward; }
  public void setOriginalFareReturnAndOnward(String s) { this.originalFareReturnAndOnward = s; }
  public String getPaidAmount() { return paidAmount; }
  /**
   * Replaces the empty default. A null passed here is sent as "" by the payment events.
   */
  public void setPaidAmount(String s) { this.paidAmount = s; }
  public String getFailureCaseId() { return failureCaseId; }
  public void setFailureCaseId(String s) { this.failureCaseId = s; }
  public String getMessage1() { return message1; }
  public void setMessage1(String s) { this.message1 = s; }
  public String getMessage2() { return message2; }
  public void setMessage2(String s) { this.message2 = s; }
  public String getFeedbackToken() { return feedbackToken; }
  public void setFeedbackToken(String s) { this.feedbackToken = s; }
  public String getPendingKey() { return pendingKey; }
  /**
   * Must be set before setPendingToken, which needs the key to store the answer.
   */
  public void setPendingKey(String s) { this.pendingKey = s; }

  /** The answer to the last permission prompt ("yes", "no", "never ask"), kept per prompt. */
  public void setPendingToken(String token) {
    this.pendingToken = token;
    // Without a key, the answer is kept in memory only. With the key "location" and the token
    // "no", the preference "permission_location" becomes "no".
    if (pendingKey != null) {
      AppPreferences.getInstance().setPreference("permission_" + pendingKey, token);
    }
  }

  public void setPrimeId(String s) { this.primeId = s; }
  public String getShareText() { return shareText; }
  public String getSavedJourneySuffix() { return savedJourneySuffix; }
  /**
   * Feeds the "gateway" field of payment events.
   */
  public void setUsedGateWay(String s) { this.usedGateWay = s; }
  public void setUsedGateWayId(String s) { this.usedGateWayId = s; }
  public void setPaymentRefId(String s) { this.paymentRefId = s; }
  /**
   * Feeds the "payment_mode" field of payment events.
   */
  public void setPaymentModeName(String s) { this.paymentModeName = s; }
  public void setCardType(String s) { this.cardType = s; }
  public void setCardMake(String s) { this.cardMake = s; }
  public void setCouponCode(String s) { this.couponCode = s; }
  public void setCouponCodeSource(String s) { this.couponCodeSource = s; }
  public void setInsurancePartnerName(String s) { this.insurancePartnerName = s; }
  public void setUpiAppName(String s) { this.upiAppName = s; }
  public String getUpiUserName() { return upiUserName; }
  public void setUpiUserName(String s) { this.upiUserName = s; }
  public String getUpiId() { return upiId; }
  /**
   * Checked by shouldSendUpiRequest together with the manual-entry flag.
   */
  public void setUpiId(String s) { this.upiId = s; }
  public void setTtdDharshanTktDownload(String s) { this.ttdDharshanTktDownload = s; }
  public float getOnwardFare() { return onwardFare; }
  public void setOnwardFare(float f) { this.onwardFare = f; }
  public float getReturnFare() { return returnFare; }
  public void setReturnFare(float f) { this.returnFare = f; }
  public void setSingleFare(float f) { this.singleFare = f; }
  public void setReturnSingleFare(float f) { this.returnSingleFare = f; }
  public void setOperatorDiscount(float f) { this.operatorDiscount = f; }
  public void setReturnOperatorDiscount(float f) { this.returnOperatorDiscount = f; }
  public float getRating() { return rating; }
  public void setRating(float rating) { this.rating = rating; }
  public void setFastFilmAmount(double d) { this.fastFilmAmount = d; }
  public boolean isPrimeSwitch() { return primeSwitch; }
  public void setPrimeSwitch(boolean b) { this.primeSwitch = b; }
  public boolean isEnabledShareWhatsApp() { return enableShareWhatsApp; }
  public void setEnableShareWhatsApp(boolean b) { this.enableShareWhatsApp = b; }
  /**
   * Read by updateWhatsAppVisibility to choose the visibility.
   */
  public void setEnabledWhatsApp(boolean b) { this.enabledWhatsApp = b; }
  public void setFastFilmSelected(boolean b) { this.fastFilmSelected = b; }
  public void setCouponCodeApplied(boolean b) { this.couponCodeApplied = b; }
  public void setComplementaryInsurance(boolean b) { this.complementaryInsurance = b; }
  public void setGeneralInsurance(boolean b) { this.generalInsurance = b; }
  public void setNetBank(boolean b) { this.netBank = b; }
  public void setContactNumberChanged(boolean b) { this.contactNumberChanged = b; }
  public void setShouldSave(boolean b) { this.shouldSave = b; }
  public void setSavedCard(boolean b) { this.savedCard = b; }
  public void setTopUPIOption(boolean b) { this.topUPIOption = b; }
  /**
   * The first condition shouldSendUpiRequest checks.
   */
  public void setEnteredManualUPI(boolean b) { this.enteredManualUPI = b; }
  public void setBackPressed(boolean b) { this.backPressed = b; }
  public void setBackPressedAtPaymentStatus(boolean b) { this.backPressedAtPaymentStatus = b; }
  public void setFirstPurchase(boolean b) { this.firstPurchase = b; }
  public void setFromQuickBooking(boolean b) { this.fromQuickBooking = b; }
}
