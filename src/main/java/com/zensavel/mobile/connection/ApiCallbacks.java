/*
 * Turns each public call into one asynchronous POST. The call method names the endpoint and the
 * response class and passes them, with its listener, to post, which reduces any listener shape to
 * two sinks: one for a parsed reply and one for an error message. post builds the request on the
 * caller's thread from baseUrl and userKey, and the shared OkHttpClient runs it. The body is read
 * and parsed on OkHttp's worker thread, and the outcome goes to the main-thread Handler. The
 * singleton, client, Handler and cached resource URL are shared by all calls, and both the URL
 * lookup and the key need appContext.
 */
package com.zensavel.mobile.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFetchAddressRequest;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.LoginRequest;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one client of its server (ConnectionManager, ApiConnection and ApiClient are other
 * names for it). Every call POSTs its request model as JSON to {@code <base_url><methodName>}
 * with the logged-in user's key in the {@code X-Auth} header, parses the reply into the response
 * model and hands it to the listener on the main thread. A reply whose status says failure still
 * goes to onSuccess (the callers read the status); no connection, an HTTP error or an unreadable
 * reply goes to the failure method with a message.
 */
public class ApiCallbacks {

    /** System property that overrides the base_url string resource (tests point it at their server). */
    public static final String BASE_URL_PROPERTY = "api.base_url";
    /** SharedPreferences entry where the app keeps the logged-in User as JSON (AppPreferences.USER_KEY). */
    private static final String USER_PREF = "User";
    /**
     * The charset in the media type matters: OkHttp encodes the String body with it, so request
     * JSON goes out as UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One Gson serves every thread: it writes requests on the caller's thread, parses replies on
     * OkHttp's worker threads and reads the stored User, and a Gson instance can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Created lazily by getInstance; every caller of getInstance or instance shares it, and with
     * it one OkHttpClient.
     */
    private static ApiCallbacks instance;

    /**
     * One client for all calls, so OkHttp's connection pool and dispatcher threads are shared by
     * every request this instance sends.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every sink that post hands a result to runs on the main thread,
     * whichever thread made the call or received the reply.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Filled on the first call that finds no usable api.base_url property and reused afterwards;
     * the property itself is checked again on every call.
     */
    private String resourceBaseUrl;

    /**
     * Synchronized so two threads asking at once still get the same instance. The first call may
     * come from any thread, since the Handler it creates names the main looper explicitly.
     */
    public static synchronized ApiCallbacks getInstance() {
        if (instance == null) instance = new ApiCallbacks();
        return instance;
    }

    /**
     * Second name for getInstance; both return the same object.
     */
    public static ApiCallbacks instance() {
        return getInstance();
    }

    // ------------------------------------------------------------------ listeners

    /** Reply of one call: the parsed response, or a message saying why there is none. */
    public interface ResponseListener<T> {
        /**
         * When delivered through post, the reply is never null here, because a body that parses to
         * null is routed to onFailure instead.
         */
        void onSuccess(T response);

        /**
         * Gets a message built by post, such as "Server error 503 on getTrips" plus the server's
         * message suffix, or "Unable to reach the server: " plus the exception's text.
         */
        void onFailure(String message);
    }

    /**
     * These interfaces add no methods and only fix the reply type. Several wrap the same type
     * (ABLoginResponse sits under LoginListener, ResultListener, InsuranceListener and more), and
     * an object of one cannot be passed where another is required.
     */
    public interface AccountInfoListener extends ResponseListener<ABAccountInfoResponse> { }
    public interface AllOffersListener extends ResponseListener<ABOfferResponse> { }
    public interface AssuredDetailsListener extends ResponseListener<ABAssuredDetailsResponse> { }
    public interface BaseResponseListener extends ResponseListener<ABBaseResponse> { }
    public interface SimplEligibilityListener extends ResponseListener<ABSimplEligibilityResponse> { }
    public interface CancelTicketListener extends ResponseListener<CancelTicketResponse> { }
    public interface CustomerDataListener extends ResponseListener<GetCustomerResponse> { }
    public interface ConfirmCancelListener extends ResponseListener<ConfirmCancelResponse> { }
    public interface CustomerPGWalletsListener extends ResponseListener<ABCustomerPGWalletsResponse> { }
    public interface CustomerInfoListener extends ResponseListener<ABCustomerInfoResponse> { }
    public interface DiscountDealListener extends ResponseListener<ABLoginResponse> { }
    public interface FeedbackListener extends ResponseListener<ABLoginResponse> { }
    public interface FetchAddressListener extends ResponseListener<ABFetchAddressResponse> { }
    public interface GetTicketListener extends ResponseListener<GetTicketResponse> { }
    public interface HireBusBookingListener extends ResponseListener<ABHireBusBookingInfoResponse> { }
    public interface InitialFlagsListener extends ResponseListener<ABInitialFlagsModel> { }
    public interface InsuranceListener extends ResponseListener<ABLoginResponse> { }
    public interface Listener extends ResponseListener<ABInitiateAppResponse> { }
    public interface LoginListener extends ResponseListener<ABLoginResponse> { }
    public interface LoginResponseListener extends ResponseListener<ABLoginResponse> { }
    public interface OtpBaseListener extends ResponseListener<ABBaseResponse> { }
    public interface OtpLoginAltListener extends ResponseListener<ABLoginResponse> { }
    public interface PassengerAltListener extends ResponseListener<ABPassengerResponse> { }
    public interface PassengerListListener extends ResponseListener<ABPassengerResponse> { }
    public interface PaymentCardListener extends ResponseListener<ABPaymentCardResponse> { }
    public interface PaymentListener extends ResponseListener<ABPaymentResponse> { }
    public interface PaymentStatusListener extends ResponseListener<ABTwidPayResponse> { }
    public interface PrimeFeaturesListener extends ResponseListener<ABPrimeFeaturesRespnse> { }
    public interface PrimeUsageListener extends ResponseListener<ABPrimeFeaturesRespnse> { }
    public interface ProfileDataListener extends ResponseListener<ABProfileResponse> { }
    public interface ProfileLoginListener extends ResponseListener<ABLoginResponse> { }
    public interface ProfileLoginUpdateListener extends ResponseListener<ABLoginResponse> { }
    public interface ProfileUpdateListener extends ResponseListener<ABUpdateProfileResponse> { }
    public interface ReferLoginListener extends ResponseListener<ABLoginResponse> { }
    public interface RefundStatusListener extends ResponseListener<ABRefundStatusResponse> { }
    public interface ResultListener extends ResponseListener<ABLoginResponse> { }
    public interface SaveProfileListener extends ResponseListener<ABLoginResponse> { }
    public interface SavedCardListListener extends ResponseListener<ABPaymentResponse> { }
    public interface SavedCardPaymentListener extends ResponseListener<ABPaymentResponse> { }
    public interface StatesListener extends ResponseListener<ABStatesResponse> { }
    public interface StationsListener extends ResponseListener<ABStationsList> { }
    public interface TripFromListListener extends ResponseListener<ABTripResponse> { }
    public interface TripListListener extends ResponseListener<ABTripResponse> { }
    public interface TripListener extends ResponseListener<ABTripResponse> { }
    public interface TopOperatorListener extends ResponseListener<com.zensavel.mobile.datamodel.ABTopOperatorResponse> { }
    public interface WalletListener extends ResponseListener<ABQuickWalletEligibleResponse> { }

    /** Bus search reply; the journey date of the request comes along so callers can match it. */
    public interface BusListListener {
        /**
         * journeyDate is the date read from the request when fetchBusList was called, or null when
         * that request was null.
         */
        void onSuccess(ABServiceListResponse response, String journeyDate);

        void onFailure(String message, String journeyDate);
    }

    /** Partner token reply of authenticate. */
    public interface FlightAuthListener {
        void onResponse(ABFlightAuthenticationRequest response);

        void onError(String message);
    }

    /** Trip feedback reply of writeFeedback (the hire-bus feedback screen). */
    public interface FeedbackResponseListener {
        void onFeedbackResponse(ABLoginResponse response);

        void onFeedbackError(String message);
    }

    /** Seat layout of the seat screen (fetchSeatLayout / getSeatLayout). */
    public interface ApiSuccessListener {
        void onSeatsLoaded(ABSeatListResponse response);

        void onSeatListError(String errorMessage);
    }

    /** Amenity list for the seat screen (registerListener); null when it could not be fetched. */
    public interface ApiResponseListener {
        void onSeatListResponse(ABSeatListResponse response);
    }

    /**
     * Safety measures of a service. The interactor callbacks override onSuccess/onFailure, the seat
     * screen onSafetyResponse/onErrorMessage; each of the two pairs defaults to the other, so an
     * implementer overrides one method of each pair.
     */
    public interface ApiErrorListener {
        /**
         * getSafetyInfo and getServiceDetails call this. By default it forwards to
         * onSafetyResponse, which by default forwards back here, so overriding neither makes the
         * two call each other until the stack overflows.
         */
        default void onSuccess(ABSafetyResponse response) { onSafetyResponse(response); }

        default void onFailure(String message) { onErrorMessage(message); }

        default void onSafetyResponse(ABSafetyResponse response) { onSuccess(response); }

        default void onErrorMessage(String message) { onFailure(message); }
    }

    /** Bus info (getBusInfo); for the seat screen the reply refreshes its safety gallery. */
    public interface ApiProgressListener extends ApiErrorListener {
        /**
         * This is an overload, not an override: getBusInfo's method reference binds to it through
         * the ABBusInfoResponse type. An implementer of only the ApiErrorListener methods gets the
         * safety view of the reply in onSafetyResponse, while overriding this overload gives the
         * raw bus info instead.
         */
        default void onSuccess(ABBusInfoResponse response) { onSafetyResponse(safetyOf(response)); }
    }

    /** TTD darshan slot availability (checkTtdDarshanAvailability / getSlotAvailability). */
    public interface ApiRetryListener extends ApiErrorListener {
        /**
         * Another overload of onSuccess, picked by the TTD calls through the reply type. Their
         * failures still go through the onFailure and onErrorMessage pair inherited from
         * ApiErrorListener.
         */
        void onSuccess(ABTTDSlotAvailabilityResponse response);
    }

    // ------------------------------------------------------------------ calls

    public void initiateApp(ABBaseModel request, Listener listener) { post("initiateApp", request, ABInitiateAppResponse.class, listener); }
    /**
     * Calls without a request send the JSON body {} rather than an empty body, because post
     * replaces a null request with that text.
     */
    public void getInitialFlags(InitialFlagsListener listener) { post("getInitialFlags", null, ABInitialFlagsModel.class, listener); }
    public void getStates(StatesListener listener) { post("getStates", null, ABStatesResponse.class, listener); }
    public void getStations(StationsListener listener) { post("getStations", null, ABStationsList.class, listener); }
    public void getAccountInfo(AccountInfoListener listener) { post("getAccountInfo", null, ABAccountInfoResponse.class, listener); }
    /** The chat user: the logged-in one, else the guest known by this device's id. */
    public void getCustomerInfo(CustomerInfoListener listener) {
        ABBaseModel request = new ABBaseModel();
        // ANDROID_ID is read on the calling thread when the call is made and stored through
        // setImei; the model then goes through post like any other request.
        request.setImei(android.provider.Settings.Secure.getString(appContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        post("getCustomerInfo", request, ABCustomerInfoResponse.class, listener);
    }

    /** Operators recommended on a route (top rated first). */
    public void getTopOperators(com.zensavel.mobile.datamodel.ABTopOperatorRequest request, TopOperatorListener listener) {
        post("getTopOperators", request, com.zensavel.mobile.datamodel.ABTopOperatorResponse.class, listener);
    }

    public void fetchBusList(ABServiceRequest request, BusListListener listener) {
        // The date is read before sending, so both callbacks report the date this call asked for,
        // even if the caller later changes the request object; with a null request the date is
        // null and the body is {}.
        String date = request == null ? null : request.getJdate();
        post("fetchBusList", request, ABServiceListResponse.class, r -> listener.onSuccess(r, date), m -> listener.onFailure(m, date));
    }

    /**
     * listener::onSuccess resolves to the ABBusInfoResponse overload because the reply sink is
     * typed by ABBusInfoResponse.class; errors go to the onFailure and onErrorMessage pair.
     */
    public void getBusInfo(ABBusInfoRequest request, ApiProgressListener listener) { post("getBusInfo", request, ABBusInfoResponse.class, listener::onSuccess, listener::onFailure); }
    /**
     * Gson serialises the one-entry map into the JSON object {"safetyImgMapID": safetyMapId},
     * which becomes the whole request body.
     */
    public void getSafetyInfo(String safetyMapId, ApiErrorListener listener) { post("getSafetyInfo", Collections.singletonMap("safetyImgMapID", safetyMapId), ABSafetyResponse.class, listener::onSuccess, listener::onFailure); }
    /**
     * Sends the same request to the same endpoint as getSafetyInfo, under a second name.
     */
    public void getServiceDetails(String safetyMapId, ApiErrorListener listener) { getSafetyInfo(safetyMapId, listener); }
    /**
     * fetchSeatLayout and getSeatLayout differ only in the endpoint name; both deliver to
     * onSeatsLoaded or onSeatListError.
     */
    public void fetchSeatLayout(ABSeatLayoutRequest request, ApiSuccessListener listener) { post("fetchSeatLayout", request, ABSeatListResponse.class, listener::onSeatsLoaded, listener::onSeatListError); }
    public void getSeatLayout(ABSeatLayoutRequest request, ApiSuccessListener listener) { post("getSeatLayout", request, ABSeatListResponse.class, listener::onSeatsLoaded, listener::onSeatListError); }
    /**
     * Posts {} to the getAmenities endpoint. The failure message is dropped and replaced by a null
     * response, so the listener cannot tell one failure from another.
     */
    public void registerListener(ApiResponseListener listener) { post("getAmenities", null, ABSeatListResponse.class, listener::onSeatListResponse, m -> listener.onSeatListResponse(null)); }
    /**
     * checkTtdDarshanAvailability and getSlotAvailability differ only in the endpoint name and
     * share the same reply type and listener.
     */
    public void checkTtdDarshanAvailability(ABRequest request, ApiRetryListener listener) { post("checkTtdDarshanAvailability", request, ABTTDSlotAvailabilityResponse.class, listener::onSuccess, listener::onFailure); }
    public void getSlotAvailability(ABRequest request, ApiRetryListener listener) { post("getSlotAvailability", request, ABTTDSlotAvailabilityResponse.class, listener::onSuccess, listener::onFailure); }
    public void fetchAllOffers(AllOffersListener listener) { post("fetchAllOffers", null, ABOfferResponse.class, listener); }
    public void getPassengerOffers(ABServiceRequest request, AllOffersListener listener) { post("getPassengerOffers", request, ABOfferResponse.class, listener); }
    public void fetchAssuredInfo(AssuredDetailsListener listener) { post("fetchAssuredInfo", null, ABAssuredDetailsResponse.class, listener); }
    public void getAssuredDetails(AssuredDetailsListener listener) { post("getAssuredDetails", null, ABAssuredDetailsResponse.class, listener); }
    public void fetchAddress(ABFetchAddressRequest request, FetchAddressListener listener) { post("fetchAddress", request, ABFetchAddressResponse.class, listener); }

    /** The first argument names nothing the server needs (the caller passes ""). */
    public void blockSeat(String unused, ABPaymentRequest request, PaymentListener listener) { post("blockSeat", request, ABPaymentResponse.class, listener); }
    public void getTicket(GetTicketRequest request, GetTicketListener listener) { post("getTicket", request, GetTicketResponse.class, listener); }
    /**
     * bookTicket and bookTicketRetry share the ABPassengerResponse reply and differ only in the
     * endpoint and listener names.
     */
    public void bookTicket(ABRequest request, PassengerListListener listener) { post("bookTicket", request, ABPassengerResponse.class, listener); }
    public void bookTicketRetry(ABRequest request, PassengerAltListener listener) { post("bookTicketRetry", request, ABPassengerResponse.class, listener); }
    public void ticketLogin(ABRequest request, LoginListener listener) { post("ticketLogin", request, ABLoginResponse.class, listener); }
    public void ticketLoginAlt(ABRequest request, LoginListener listener) { post("ticketLoginAlt", request, ABLoginResponse.class, listener); }
    public void login(ABRequest request, LoginListener listener) { post("login", request, ABLoginResponse.class, listener); }

    /**
     * getTrips is overloaded: without a request it posts {} to the same getTrips endpoint that the
     * request form posts its model to.
     */
    public void getTrips(TripListener listener) { post("getTrips", null, ABTripResponse.class, listener); }
    public void getTrips(ABRequest request, TripListListener listener) { post("getTrips", request, ABTripResponse.class, listener); }
    public void getAllTrips(TripListener listener) { post("getAllTrips", null, ABTripResponse.class, listener); }
    /** The source tag (the screen asking) goes along as the query parameter "from". */
    public void getTripsWithSource(ABRequest request, TripFromListListener listener, String source) { post("getTripsWithSource?from=" + source, request, ABTripResponse.class, listener); }
    /**
     * The screen tag is joined to the path by plain string concatenation, so "home" gives
     * getLatestTrips?from=home after the base URL, and a null tag becomes the text "null".
     */
    public void getLatestTrips(ABRequest request, TripFromListListener listener, String fromScreen) { post("getLatestTrips?from=" + fromScreen, request, ABTripResponse.class, listener); }
    public void cancelTicket(ABRequest request, CancelTicketListener listener) { post("cancelTicket", request, CancelTicketResponse.class, listener); }
    public void confirmCancel(ABRequest request, ConfirmCancelListener listener) { post("confirmCancel", request, ConfirmCancelResponse.class, listener); }
    public void getRefundStatus(ABRefundStatusRequest request, RefundStatusListener listener) { post("getRefundStatus", request, ABRefundStatusResponse.class, listener); }
    public void getHireBusBookingInfo(ABRequest request, HireBusBookingListener listener) { post("getHireBusBookingInfo", request, ABHireBusBookingInfoResponse.class, listener); }

    public void loginWithCredentials(LoginRequest request, LoginListener listener) { post("loginWithCredentials", request, ABLoginResponse.class, listener); }
    public void loginWithMobileNumber(LoginRequest request, LoginResponseListener listener) { post("loginWithMobileNumber", request, ABLoginResponse.class, listener); }
    public void loginWithRequest(ABRequest request, LoginListener listener) { post("loginWithRequest", request, ABLoginResponse.class, listener); }
    public void requestOtp(ABRequest request, LoginListener listener) { post("requestOtp", request, ABLoginResponse.class, listener); }
    public void requestOtpForLogin(ABRequest request, OtpLoginAltListener listener) { post("requestOtpForLogin", request, ABLoginResponse.class, listener); }
    public void resendOtp(ABRequest request, LoginListener listener) { post("resendOtp", request, ABLoginResponse.class, listener); }
    public void submitOtp(ABBaseModel request, OtpBaseListener listener) { post("submitOtp", request, ABBaseResponse.class, listener); }
    public void submitBaseModel(ABBaseModel request, BaseResponseListener listener) { post("submitBaseModel", request, ABBaseResponse.class, listener); }
    /**
     * authenticate parses its reply into the same class it sends, ABFlightAuthenticationRequest,
     * and reports through onResponse or onError.
     */
    public void authenticate(ABFlightAuthenticationRequest request, FlightAuthListener listener) { post("authenticate", request, ABFlightAuthenticationRequest.class, listener::onResponse, listener::onError); }

    public void getLoginProfile(ABRequest request, ProfileLoginListener listener) { post("getLoginProfile", request, ABLoginResponse.class, listener); }
    public void updateLoginProfile(ABRequest request, ProfileLoginUpdateListener listener) { post("updateLoginProfile", request, ABLoginResponse.class, listener); }
    public void getProfile(ABRequest request, ProfileDataListener listener) { post("getProfile", request, ABProfileResponse.class, listener); }
    public void updateProfile(ABProfileRequest request, ProfileUpdateListener listener) { post("updateProfile", request, ABUpdateProfileResponse.class, listener); }
    public void saveProfile(ABRequest request, SaveProfileListener listener) { post("saveProfile", request, ABLoginResponse.class, listener); }
    public void getPassengerList(ABRequest request, PassengerListListener listener) { post("getPassengerList", request, ABPassengerResponse.class, listener); }
    public void getPassengerDetails(ABRequest request, PassengerAltListener listener) { post("getPassengerDetails", request, ABPassengerResponse.class, listener); }
    public void getSavedCards(ABRequest request, SavedCardListListener listener) { post("getSavedCards", request, ABPaymentResponse.class, listener); }
    public void getSavedCardPayment(ABRequest request, SavedCardPaymentListener listener) { post("getSavedCardPayment", request, ABPaymentResponse.class, listener); }
    public void verifyUpi(ABRequest request, ResultListener listener) { post("verifyUpi", request, ABLoginResponse.class, listener); }
    public void retryUpiVerify(ABRequest request, InsuranceListener listener) { post("retryUpiVerify", request, ABLoginResponse.class, listener); }
    public void signIn(ABRequest request, InsuranceListener listener) { post("signIn", request, ABLoginResponse.class, listener); }
    public void writeFeedback(ABRequest request, FeedbackListener listener) { post("writeFeedback", request, ABLoginResponse.class, listener); }
    /**
     * Same endpoint as the writeFeedback overload above. The request's static type picks the
     * overload, and this one reports through the FeedbackResponseListener methods.
     */
    public void writeFeedback(ABTripWriteFeedBackRequest request, FeedbackResponseListener listener) { post("writeFeedback", request, ABLoginResponse.class, listener::onFeedbackResponse, listener::onFeedbackError); }
    public void getReferLogin(ABRequest request, ReferLoginListener listener) { post("getReferLogin", request, ABLoginResponse.class, listener); }
    public void getPrimeFeatures(PrimeFeaturesListener listener) { post("getPrimeFeatures", null, ABPrimeFeaturesRespnse.class, listener); }
    public void getPrimeUsageInfo(ABBaseModel request, PrimeUsageListener listener) { post("getPrimeUsageInfo", request, ABPrimeFeaturesRespnse.class, listener); }
    public void getDiscountDeal(ABRequest request, DiscountDealListener listener) { post("getDiscountDeal", request, ABLoginResponse.class, listener); }

    public void fetchCustomerData(ABCustomerInfoRequest request, CustomerDataListener listener) { post("fetchCustomerData", request, GetCustomerResponse.class, listener); }
    public void fetchCustomerPGWallets(ABBaseRequest request, CustomerPGWalletsListener listener) { post("fetchCustomerPGWallets", request, ABCustomerPGWalletsResponse.class, listener); }
    /**
     * The body is the JSON object {"addMoneyType": addMoneyType}, built from a one-entry map like
     * getSafetyInfo's.
     */
    public void getPaymentCardInfo(String addMoneyType, PaymentCardListener listener) { post("getPaymentCardInfo", Collections.singletonMap("addMoneyType", addMoneyType), ABPaymentCardResponse.class, listener); }
    public void getTwidPaymentMethods(ABTwidPaymentRequest request, PaymentStatusListener listener) { post("getTwidPaymentMethods", request, ABTwidPayResponse.class, listener); }
    public void getQuickPaymentEligibility(ABBaseModel request, WalletListener listener) { post("getQuickPaymentEligibility", request, ABQuickWalletEligibleResponse.class, listener); }
    public void getSimplePayEligibility(ABRequest request, SimplEligibilityListener listener) { post("getSimplePayEligibility", request, ABSimplEligibilityResponse.class, listener); }
    /**
     * The hire-bus calls take the generic ResponseListener directly, so callers implement
     * onSuccess and onFailure for the given reply type.
     */
    public void getHireBusFilters(ResponseListener<ABHireBusFilterModel> listener) { post("getHireBusFilters", null, ABHireBusFilterModel.class, listener); }
    public void sendHireBusEnquiry(ABHireBusSearchBundle request, ResponseListener<ABHireBusFareInfoResponse> listener) { post("sendHireBusEnquiry", request, ABHireBusFareInfoResponse.class, listener); }

    // ------------------------------------------------------------------ transport

    private interface Sink<T> {
        /**
         * Has a single method, so method references and lambdas such as listener::onSeatsLoaded or
         * m -> listener.onSeatListResponse(null) can serve as the reply and error sinks.
         */
        void accept(T value);
    }

    /**
     * Splits a ResponseListener into its two methods, so listener-based calls and custom-callback
     * calls share one transport.
     */
    private <T> void post(String method, Object request, Class<T> type, ResponseListener<T> listener) {
        post(method, request, type, listener::onSuccess, listener::onFailure);
    }

    /**
     * Returns at once, and the outcome reaches onReply with the parsed body or onError with a
     * message, never before this method has returned.
     */
    private <T> void post(String method, Object request, Class<T> type, Sink<T> onReply, Sink<String> onError) {
        Request.Builder http;
        try {
            // Every step that can fail before sending sits inside the try: the base URL and the
            // user key both go through appContext, and serialising the request may throw.
            http = new Request.Builder().url(baseUrl() + method)
                    .post(RequestBody.create(request == null ? "{}" : GSON.toJson(request), JSON));
            // Read for each request, so the header follows the currently stored User; without a
            // key the header is left out entirely rather than sent empty.
            String key = userKey();
            if (key != null) http.header("X-Auth", key);
        } catch (RuntimeException e) {
            // Setup failures also go through the Handler, so listeners never run inside the call
            // method. For example, a missing application gives "Cannot send getTrips: No running
            // application".
            mainThread.post(() -> onError.accept("Cannot send " + method + ": " + e.getMessage()));
            return;
        }
        // enqueue runs the exchange on OkHttp's dispatcher threads, so the calling thread is not
        // blocked.
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers failures where no HTTP response exists, such as no network, a timeout or
                // a cancelled call; the exception's message is appended.
                mainThread.post(() -> onError.accept("Unable to reach the server: " + e.getMessage()));
            }

            // Runs on an OkHttp worker thread, so reading the body below keeps network I/O off the
            // main thread.
            @Override
            public void onResponse(Call call, Response response) {
                String error;
                T reply = null;
                // try-with-resources closes the response and its body on every path, which
                // releases the connection back to the client's pool.
                try (Response r = response) {
                    // A missing body counts as empty text, which then either feeds messageOf or
                    // parses to null below.
                    String body = r.body() == null ? "" : r.body().string();
                    // Any status outside 200-299 is an error, whatever the body holds: a 500 with
                    // body {"message":"Try later"} on getTrips becomes "Server error 500 on
                    // getTrips: Try later".
                    if (!r.isSuccessful()) {
                        error = "Server error " + r.code() + " on " + method + messageOf(body);
                    } else {
                        // Gson returns null for an empty body, which the next line turns into the
                        // empty-reply error. Malformed JSON throws JsonSyntaxException, a subclass
                        // of JsonParseException, and lands in the catch.
                        reply = GSON.fromJson(body, type);
                        error = reply == null ? "Empty reply from the server on " + method : null;
                    }
                } catch (IOException | JsonParseException e) {
                    // An IOException here comes from reading the body, which can still fail after
                    // the headers have arrived.
                    error = "Unreadable reply from the server on " + method + ": " + e.getMessage();
                }
                // reply and error are assigned in more than one branch, so they are not
                // effectively final; these copies let the lambda below capture them.
                T parsed = reply;
                String message = error;
                mainThread.post(() -> {
                    // A null message means parsing produced a value, so parsed is non-null on this
                    // branch.
                    if (message == null) onReply.accept(parsed);
                    else onError.accept(message);
                });
            }
        });
    }

    /**
     * Builds the suffix of an HTTP error message from the body's "message" field: {"message":"Bad
     * seat"} gives ": Bad seat", while an empty body, non-JSON text or a missing field gives "",
     * so the error ends at the method name.
     */
    private static String messageOf(String body) {
        try {
            JsonObject o = GSON.fromJson(body, JsonObject.class);
            // getAsString throws for a message that is an object or JSON null; the catch below
            // turns that into "" as well.
            return o != null && o.has("message") ? ": " + o.get("message").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The api.base_url system property, else the base_url string resource (read once). */
    private String baseUrl() {
        // The property is checked on every call, so a test can set or clear it between requests;
        // an empty value counts as unset.
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            if (resourceBaseUrl == null) resourceBaseUrl = appContext().getString(R.string.base_url);
            url = resourceBaseUrl;
        }
        // Ensures a separator before the method name: "host/api" and "host/api/" both become
        // "host/api/", and getTrips is then appended as "host/api/getTrips".
        return url.endsWith("/") ? url : url + "/";
    }

    /** The logged-in user's key, from the User that the app keeps as JSON in its default preferences. */
    private static String userKey() {
        // Read on each call, so a login or logout stored by the app changes the header from the
        // next request on.
        String json = PreferenceManager.getDefaultSharedPreferences(appContext()).getString(USER_PREF, null);
        // A corrupted stored value makes Gson throw a JsonSyntaxException, which post catches as a
        // RuntimeException and reports as "Cannot send ...".
        User user = json == null ? null : GSON.fromJson(json, User.class);
        // A null User, a null key and an empty key all mean no header.
        return user == null || user.getKey() == null || user.getKey().isEmpty() ? null : user.getKey();
    }

    /** The running application, found without an application class of our own. */
    private static Context appContext() {
        try {
            // currentApplication is a static method, hence the null receiver. Any reflective
            // failure becomes an IllegalStateException, which post reports as a send error.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    /** The safety part of a bus info reply, as the seat screen reads it. */
    private static ABSafetyResponse safetyOf(ABBusInfoResponse info) {
        // Builds a JSON tree in the shape ABSafetyResponse parses and lets Gson map it. A null
        // info gives status "fail" with no images; otherwise the status is "Success", with the
        // gallery prefix and the image list under safetyImages.
        JsonObject o = new JsonObject();
        o.addProperty("status", info == null ? "fail" : "Success");
        if (info != null) {
            o.addProperty("galleryUrlPrefix", info.getGalleryUrlPrefix());
            // toJsonTree turns the image list into a JSON array, so Gson can read it back as the
            // safety response's own item type in the last step.
            o.add("safetyImages", GSON.toJsonTree(info.getSafteyImageItemResponsesList()));
        }
        return GSON.fromJson(o, ABSafetyResponse.class);
    }
}
