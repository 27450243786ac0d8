/*
 * Holds the main screen's working state in one plain object: several fragments it creates itself
 * when constructed, handles such as the fragment manager, preferences, location manager, app
 * update manager and chat client, and many flags and strings that record how the screen was
 * reached. The methods are plain accessors with no logic, so any rule about when a value is set or
 * cleared lives with the callers. Booleans start false, ints 0 and other references null until
 * set, except the six fragment fields filled at construction.
 */
package com.zensavel.mobile.datamodel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment;
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment;
import com.zensavel.mobile.fragments.ABHelpFragment;
import com.zensavel.mobile.fragments.ABMainFragment;
import com.zensavel.mobile.fragments.ABMenuFragment;
import com.zensavel.mobile.fragments.ABTripsFragmentNew;
import io.verloop.sdk.Verloop;
import java.util.ArrayList;

public class MainActivityUiModel {

  /**
   * Created with the model and final with no setter, so getMainFragment returns this same instance
   * for the model's whole life; a different main fragment means a new model.
   */
  private final ABMainFragment mainFragment = new ABMainFragment();
  /**
   * Field initializers run in declaration order when the model is built, so this fragment and the
   * other eager ones are constructed before any setter can run; setTripsFragment swaps in another
   * instance afterwards.
   */
  private ABTripsFragmentNew tripsFragment = new ABTripsFragmentNew();
  /**
   * Null until setLocationListener runs; the getter returns whatever is stored, null included.
   */
  private ABMainActivity.LocationUpdateListener locationListener;
  /**
   * Declared as the base Fragment type with no setter, so callers needing the concrete type must
   * cast, and the instance never changes.
   */
  private Fragment abHelpFragment = new ABHelpFragment();
  /**
   * Fixed at construction like the help fragment; getAbhiCashShowCaseFragment always returns this
   * one instance.
   */
  private Fragment abhiCashShowCaseFragment = new ABAbhicashShowCaseFragment();
  /**
   * Null until the matching setter runs; the model keeps the reference rather than a copy, so
   * later changes to the stored object show through the getter.
   */
  private ABInitialFlagsModel abInitialFlagsModel;
  private ABInitiateAppResponse abInitiateAppResponse;
  /**
   * The menu fragment is fixed too: created with the model, typed as Fragment and with no setter.
   */
  private Fragment abMenuFragment = new ABMenuFragment();
  /**
   * Holds one dialog reference; setAlertDialog overwrites it without dismissing the previous
   * dialog, so a dialog still showing when replaced stays on screen with no handle left here.
   */
  private AlertDialog alertDialog;
  private AppUpdateManager appUpdateManager;
  /**
   * Stays 0 until setCompleteWidth runs, so anything sized or divided by it gets zero if read
   * before it is set.
   */
  private int completeWidth;
  /**
   * Like every flag here, it keeps its value until a caller writes it again; nothing in the model
   * resets it.
   */
  private boolean deepLinkFlag;
  private String deepLinkTripRefNo;
  private boolean exit;
  private String fcmToken;
  private FragmentManager fragmentManager;
  /**
   * These origin markers are nullable strings rather than booleans: null means nothing was set,
   * and only the callers give meaning to a non-null value.
   */
  private String fromBookAgain;
  private String fromBookFailure;
  private String fromBookReturn;
  private String fromSearchPageOrigin;
  private boolean hasNotification;
  private String homePageOrigin;
  /**
   * is_abhiCashLogin and is_roulette keep their underscores in the accessor names too, as
   * is_abhiCashLogin() with set_abhiCashLogin(boolean) and is_roulette() with
   * set_roulette(boolean), not the usual bean names.
   */
  private boolean is_abhiCashLogin;
  private boolean is_roulette;
  private boolean isDeepLinkReferral;
  private boolean isFirstTimeChatBot;
  private boolean isFromChatWithUs;
  private boolean isFromLeftMenu;
  private boolean isFromLocationDialog;
  private boolean isFromOnCreate;
  private boolean isFromSplash;
  /**
   * Three independent flags with their own getters and setters; setting one leaves the other two
   * unchanged.
   */
  private boolean leftAbhiCashEvent_triggered;
  private boolean leftMyAccountEvent_triggered;
  private boolean leftTripEvent_triggered;
  private LocationManager locationManager;
  private boolean offersClicked;
  /**
   * Kept by reference, so edits made to the bundle after it is set show through the getter.
   */
  private ABSearchBundle onwardReturnJourneySearchData;
  private String past_canceled_action;
  /**
   * Stores the caller's list itself, not a copy; getPopularCitiesList returns that same list, so
   * adding to it changes what every other holder sees. searchedCitiesList behaves the same way.
   */
  private ArrayList<String> popularCitiesList;
  /**
   * Null until setPreferences runs, so reading preferences before that returns null.
   */
  private SharedPreferences preferences;
  private boolean profileUpdate;
  private String redeemTransferAction;
  private String refCode;
  private ArrayList<String> searchedCitiesList;
  private String selected_date;
  /**
   * selectedTabPos and tabPos are two separate ints, both 0 on a new model; writing one never
   * updates the other.
   */
  private int selectedTabPos;
  private boolean signIn;
  private boolean signOut;
  /**
   * Like alertDialog, one reference that setSnackbar overwrites without dismissing the old
   * snackbar.
   */
  private Snackbar snackbar;
  private String splashUrl;
  private int tabPos;
  private String updateStateValue;
  /**
   * An int beside two update strings, updateStateValue and updateValue; all three are independent
   * and start at 0 or null.
   */
  private int updateType;
  private String updateValue;
  private User user;
  private String verloopError;
  private boolean isDeepLinkProfile;
  private boolean isDynamicLink;
  private boolean isHomePageLogin;
  private boolean isRentalsEnabled;
  private boolean isDeepLinkUpi;
  /**
   * isNewIntent and newIntent are separate fields whose setters share the name setNewIntent. Java
   * picks the overload by argument type, so setNewIntent(true) sets the flag, while
   * setNewIntent(someIntent) or setNewIntent(null) sets the intent, since null cannot convert to
   * boolean.
   */
  private boolean isNewIntent;
  private Intent newIntent;
  /**
   * Created eagerly like the fixed fragments, but replaceable through setAbhicashFragment.
   */
  private ABAbhiCashDetailFragment abhicashFragment = new ABAbhiCashDetailFragment();
  /**
   * Null until setVerloop runs; verloopError is a separate string, and setting one leaves the
   * other as it was.
   */
  private Verloop verloop;

  public ABMainFragment getMainFragment() {
    return mainFragment;
  }

  public ABTripsFragmentNew getTripsFragment() {
    return tripsFragment;
  }

  public void setTripsFragment(ABTripsFragmentNew tripsFragment) {
    this.tripsFragment = tripsFragment;
  }

  public ABMainActivity.LocationUpdateListener getLocationListener() {
    return locationListener;
  }

  public void setLocationListener(ABMainActivity.LocationUpdateListener locationListener) {
    this.locationListener = locationListener;
  }

  public Fragment getAbHelpFragment() {
    return abHelpFragment;
  }

  public Fragment getAbhiCashShowCaseFragment() {
    return abhiCashShowCaseFragment;
  }

  public ABInitialFlagsModel getAbInitialFlagsModel() {
    return abInitialFlagsModel;
  }

  public void setAbInitialFlagsModel(ABInitialFlagsModel abInitialFlagsModel) {
    this.abInitialFlagsModel = abInitialFlagsModel;
  }

  public ABInitiateAppResponse getAbInitiateAppResponse() {
    return abInitiateAppResponse;
  }

  public void setAbInitiateAppResponse(ABInitiateAppResponse abInitiateAppResponse) {
    this.abInitiateAppResponse = abInitiateAppResponse;
  }

  public Fragment getAbMenuFragment() {
    return abMenuFragment;
  }

  public AlertDialog getAlertDialog() {
    return alertDialog;
  }

  public void setAlertDialog(AlertDialog alertDialog) {
    this.alertDialog = alertDialog;
  }

  public AppUpdateManager getAppUpdateManager() {
    return appUpdateManager;
  }

  public void setAppUpdateManager(AppUpdateManager appUpdateManager) {
    this.appUpdateManager = appUpdateManager;
  }

  public int getCompleteWidth() {
    return completeWidth;
  }

  public boolean getDeepLinkFlag() {
    return deepLinkFlag;
  }

  public void setDeepLinkFlag(boolean deepLinkFlag) {
    this.deepLinkFlag = deepLinkFlag;
  }

  public String getDeepLinkTripRefNo() {
    return deepLinkTripRefNo;
  }

  public void setDeepLinkTripRefNo(String deepLinkTripRefNo) {
    this.deepLinkTripRefNo = deepLinkTripRefNo;
  }

  public boolean getExit() {
    return exit;
  }

  public void setExit(boolean exit) {
    this.exit = exit;
  }

  public String getFcmToken() {
    return fcmToken;
  }

  public void setFcmToken(String fcmToken) {
    this.fcmToken = fcmToken;
  }

  public FragmentManager getFragmentManager() {
    return fragmentManager;
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public String getFromBookAgain() {
    return fromBookAgain;
  }

  public void setFromBookFailure(String fromBookFailure) {
    this.fromBookFailure = fromBookFailure;
  }

  public String getFromBookReturn() {
    return fromBookReturn;
  }

  public String getFromSearchPageOrigin() {
    return fromSearchPageOrigin;
  }

  public boolean getHasNotification() {
    return hasNotification;
  }

  public String getHomePageOrigin() {
    return homePageOrigin;
  }

  public void setHomePageOrigin(String homePageOrigin) {
    this.homePageOrigin = homePageOrigin;
  }

  /**
   * The getter keeps the field's own name, so callers write model.is_abhiCashLogin().
   */
  public boolean is_abhiCashLogin() {
    return is_abhiCashLogin;
  }

  public void set_abhiCashLogin(boolean value) {
    this.is_abhiCashLogin = value;
  }

  public boolean is_roulette() {
    return is_roulette;
  }

  public void set_roulette(boolean value) {
    this.is_roulette = value;
  }

  public boolean isDeepLinkReferral() {
    return isDeepLinkReferral;
  }

  public void setDeepLinkReferral(boolean isDeepLinkReferral) {
    this.isDeepLinkReferral = isDeepLinkReferral;
  }

  public boolean isFirstTimeChatBot() {
    return isFirstTimeChatBot;
  }

  public void setFirstTimeChatBot(boolean isFirstTimeChatBot) {
    this.isFirstTimeChatBot = isFirstTimeChatBot;
  }

  public boolean isFromChatWithUs() {
    return isFromChatWithUs;
  }

  public void setFromChatWithUs(boolean isFromChatWithUs) {
    this.isFromChatWithUs = isFromChatWithUs;
  }

  public boolean isFromLeftMenu() {
    return isFromLeftMenu;
  }

  public void setFromLeftMenu(boolean isFromLeftMenu) {
    this.isFromLeftMenu = isFromLeftMenu;
  }

  public boolean isFromLocationDialog() {
    return isFromLocationDialog;
  }

  public void setFromLocationDialog(boolean isFromLocationDialog) {
    this.isFromLocationDialog = isFromLocationDialog;
  }

  public boolean isFromOnCreate() {
    return isFromOnCreate;
  }

  public void setFromOnCreate(boolean isFromOnCreate) {
    this.isFromOnCreate = isFromOnCreate;
  }

  public boolean isFromSplash() {
    return isFromSplash;
  }

  public boolean getLeftAbhiCashEvent_triggered() {
    return leftAbhiCashEvent_triggered;
  }

  public void setLeftAbhiCashEvent_triggered(boolean leftAbhiCashEvent_triggered) {
    this.leftAbhiCashEvent_triggered = leftAbhiCashEvent_triggered;
  }

  public boolean getLeftMyAccountEvent_triggered() {
    return leftMyAccountEvent_triggered;
  }

  public void setLeftMyAccountEvent_triggered(boolean leftMyAccountEvent_triggered) {
    this.leftMyAccountEvent_triggered = leftMyAccountEvent_triggered;
  }

  public boolean getLeftTripEvent_triggered() {
    return leftTripEvent_triggered;
  }

  public void setLeftTripEvent_triggered(boolean leftTripEvent_triggered) {
    this.leftTripEvent_triggered = leftTripEvent_triggered;
  }

  public LocationManager getLocationManager() {
    return locationManager;
  }

  public void setLocationManager(LocationManager locationManager) {
    this.locationManager = locationManager;
  }

  public boolean getOffersClicked() {
    return offersClicked;
  }

  public void setOffersClicked(boolean offersClicked) {
    this.offersClicked = offersClicked;
  }

  public ABSearchBundle getOnwardReturnJourneySearchData() {
    return onwardReturnJourneySearchData;
  }

  public void setOnwardReturnJourneySearchData(ABSearchBundle onwardReturnJourneySearchData) {
    this.onwardReturnJourneySearchData = onwardReturnJourneySearchData;
  }

  public String getPast_canceled_action() {
    return past_canceled_action;
  }

  public void setPast_canceled_action(String past_canceled_action) {
    this.past_canceled_action = past_canceled_action;
  }

  public ArrayList<String> getPopularCitiesList() {
    return popularCitiesList;
  }

  public void setPopularCitiesList(ArrayList<String> popularCitiesList) {
    this.popularCitiesList = popularCitiesList;
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }

  public boolean getProfileUpdate() {
    return profileUpdate;
  }

  public void setProfileUpdate(boolean profileUpdate) {
    this.profileUpdate = profileUpdate;
  }

  public String getRedeemTransferAction() {
    return redeemTransferAction;
  }

  public void setRedeemTransferAction(String redeemTransferAction) {
    this.redeemTransferAction = redeemTransferAction;
  }

  public String getRefCode() {
    return refCode;
  }

  public void setRefCode(String refCode) {
    this.refCode = refCode;
  }

  public ArrayList<String> getSearchedCitiesList() {
    return searchedCitiesList;
  }

  public void setSearchedCitiesList(ArrayList<String> searchedCitiesList) {
    this.searchedCitiesList = searchedCitiesList;
  }

  public String getSelected_date() {
    return selected_date;
  }

  public int getSelectedTabPos() {
    return selectedTabPos;
  }

  public boolean getSignIn() {
    return signIn;
  }

  public void setSignIn(boolean signIn) {
    this.signIn = signIn;
  }

  public boolean getSignOut() {
    return signOut;
  }

  public void setSignOut(boolean signOut) {
    this.signOut = signOut;
  }

  public Snackbar getSnackbar() {
    return snackbar;
  }

  public void setSnackbar(Snackbar snackbar) {
    this.snackbar = snackbar;
  }

  public String getSplashUrl() {
    return splashUrl;
  }

  public void setSplashUrl(String splashUrl) {
    this.splashUrl = splashUrl;
  }

  public int getTabPos() {
    return tabPos;
  }

  public void setTabPos(int tabPos) {
    this.tabPos = tabPos;
  }

  public String getUpdateStateValue() {
    return updateStateValue;
  }

  public void setUpdateStateValue(String updateStateValue) {
    this.updateStateValue = updateStateValue;
  }

  public int getUpdateType() {
    return updateType;
  }

  public void setUpdateType(int updateType) {
    this.updateType = updateType;
  }

  public String getUpdateValue() {
    return updateValue;
  }

  public void setUpdateValue(String updateValue) {
    this.updateValue = updateValue;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public String getVerloopError() {
    return verloopError;
  }

  public void setVerloopError(String verloopError) {
    this.verloopError = verloopError;
  }

  public boolean isDeepLinkProfile() {
    return isDeepLinkProfile;
  }

  public void setDeepLinkProfile(boolean isDeepLinkProfile) {
    this.isDeepLinkProfile = isDeepLinkProfile;
  }

  public boolean isDynamicLink() {
    return isDynamicLink;
  }

  public void setDynamicLink(boolean isDynamicLink) {
    this.isDynamicLink = isDynamicLink;
  }

  public boolean isHomePageLogin() {
    return isHomePageLogin;
  }

  public void setHomePageLogin(boolean isHomePageLogin) {
    this.isHomePageLogin = isHomePageLogin;
  }

  public boolean isRentalsEnabled() {
    return isRentalsEnabled;
  }

  public void setRentalsEnabled(boolean isRentalsEnabled) {
    this.isRentalsEnabled = isRentalsEnabled;
  }

  public boolean isDeepLinkUpi() {
    return isDeepLinkUpi;
  }

  public void setDeepLinkUpi(boolean isDeepLinkUpi) {
    this.isDeepLinkUpi = isDeepLinkUpi;
  }

  public boolean isNewIntent() {
    return isNewIntent;
  }

  public void setNewIntent(boolean isNewIntent) {
    this.isNewIntent = isNewIntent;
  }

  public Intent getNewIntent() {
    return newIntent;
  }

  /**
   * Stores only the Intent; the flag written by the boolean overload is left untouched, so a
   * caller that needs both sets each one.
   */
  public void setNewIntent(Intent newIntent) {
    this.newIntent = newIntent;
  }

  public ABAbhiCashDetailFragment getAbhicashFragment() {
    return abhicashFragment;
  }

  public void setAbhicashFragment(ABAbhiCashDetailFragment abhicashFragment) {
    this.abhicashFragment = abhicashFragment;
  }

  public Verloop getVerloop() {
    return verloop;
  }

  public void setVerloop(Verloop verloop) {
    this.verloop = verloop;
  }

  /**
   * The date is kept as a plain string with no format check; getSelected_date returns it
   * unchanged.
   */
  public void setSelected_date(String selected_date) {
    this.selected_date = selected_date;
  }

  /**
   * The only writer of isFromSplash, which stays false on a new model until this runs.
   */
  public void setFromSplash(boolean isFromSplash) {
    this.isFromSplash = isFromSplash;
  }

  /**
   * Until this runs, getCompleteWidth returns 0.
   */
  public void setCompleteWidth(int completeWidth) {
    this.completeWidth = completeWidth;
  }

  /**
   * Stores the reference itself, so the caller and the model share one preferences object.
   */
  public void setPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Writes only selectedTabPos; tabPos keeps its own value.
   */
  public void setSelectedTabPos(int selectedTabPos) {
    this.selectedTabPos = selectedTabPos;
  }

  /**
   * Overwrites any earlier origin, and null clears it.
   */
  public void setFromSearchPageOrigin(String fromSearchPageOrigin) {
    this.fromSearchPageOrigin = fromSearchPageOrigin;
  }

  /**
   * Paired with getFromBookAgain, which returns exactly the string stored here.
   */
  public void setFromBookAgain(String fromBookAgain) {
    this.fromBookAgain = fromBookAgain;
  }

  /**
   * Paired with getFromBookReturn; null resets it to the not-set state.
   */
  public void setFromBookReturn(String fromBookReturn) {
    this.fromBookReturn = fromBookReturn;
  }
}
