package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABRouletteFragment;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;
import com.orm.SugarRecord;
import com.scottyab.aescrypt.AESCrypt;

import in.juspay.services.HyperServices;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every instance method reads and writes the same default SharedPreferences file. Code elsewhere
 * that calls PreferenceManager.getDefaultSharedPreferences on the application context therefore
 * sees the same keys, and a few methods below use that call directly instead of getPreferences.
 */
public class AppPreferences {
    private static final String TAG;
    /**
     * Preference key names. Changing any of these strings orphans values already saved on devices
     * under the old key, so renaming one needs a step that copies the old entry across.
     */
    private static final String IV_KEY = "IVKey";
    private static final String USER_KEY = "User";
    private static final String FIREBASE_TOKEN = "firebaseToken";
    private static final String EMAIL = "email";
    private static final String MOBILENUMBER = "mobile";
    private static final String APP_INSTALLED = "installed";
    private static final String FIRST_SESSION = "is_first_session";
    private static final String BOARDING_ID = "BoardingId";
    private static final String DROPPING_ID = "DroppingId";
    private static final String OPERATORNAME = "OperatorName";
    private static final String JDATE = "JDate";
    private static final String RDATE = "RDate";
    private static final String IS_RATED = "isRated";
    private static final String UPGRADE_AFTER_V_2_6_66 = "Upgrade_After_V_2_6_66";
    private static final String PRIME_PREF_ENABLED = "primeEnabled";
    private static final String IS_PRIME_MEMEBER = "isPrimeMember";
    private static final String PRIME_ORIGIN = "prime_origin";
    private static final String PRIME_EXPIRY_DATE = "primeExpiryDate";
    /**
     * The stored key text differs from the constant name here: ONLINE_ID is saved as shop_id and
     * APP_ID as service_order_id. Search by the string, not the constant name, when tracing stored
     * data.
     */
    private static final String ONLINE_ID = "shop_id";
    private static final String APP_ID = "service_order_id";
    private static final String REGISTER_DATE = "createdDate";
    private static final String IS_FIRST_BOOKING_INSTALLATION = "FirstBookingInstallation";
    private static final String TRIPSUPGRADE = "TripsUpgrade";

    /**
     * Base of the directions link built by navigateToMaps; the coordinates are appended as
     * latitude,longitude right after destination=.
     */
    private static final String GOOGLE_URL_PREFIX_STUB = "https://www.google.com/maps/dir/?api=1&destination=";
    /**
     * Package of the Google Maps app. It is set on the intent so that only that app is asked to
     * handle it.
     */
    private static final String GOOGLE_URL_PREFIX = "com.google.android.apps.maps";
    /**
     * Activity inside the Maps package. setClassName pins the intent to it, so resolveActivity
     * returns null when the app or that activity is absent, and navigateToMaps then takes its
     * fallback path.
     */
    private static final String GOOGLE_MAPS_ACTIVITY = "com.google.android.maps.MapsActivity";

    /**
     * One SecureRandom shared by every generateSecret call.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * The singleton. It is created on the first getInstance call and never replaced afterwards.
     */
    private static AppPreferences instance;
    /**
     * Default SharedPreferences of the application context. getPreferences opens it lazily, and
     * every read and write in this class shares it.
     */
    private static SharedPreferences prefs;
    /**
     * The one progress dialog currently tracked. showProgressDialog dismisses a showing one before
     * it creates a new one, and the dialog's back handler reaches it through getProgressDialog.
     */
    private static Dialog progressDialog;
    /**
     * Dialog opened by showInfoDialog. While it is non-null, further showInfoDialog calls do
     * nothing; the dismiss button handler and the dismiss listener set it back to null.
     */
    private static Dialog alertDialog;
    /**
     * A new logger is assigned on every getInstance call, and logFacebookEvent uses whichever one
     * was created last.
     */
    private static AppEventsLogger facebookLogger;

    /**
     * Filled by applyTypefaces once the background font load finishes. Until then these stay null
     * and each public getter loads its own font from assets.
     */
    private Typeface boldTypeface;
    private Typeface lightTypeface;
    private Typeface regularTypeface;
    private Typeface semiBoldTypeface;
    private Typeface mediumTypeface;
    /**
     * True while the trace at index 0 of traces has been started and not yet stopped. It keeps
     * startFirstTrace from starting that trace a second time.
     */
    private boolean traceStarted;
    /**
     * Random 10-character HMAC key produced by generateSecret. It is separate from the SecretKey
     * preference that getSecretKey returns and the email and mobile helpers use.
     */
    private String secretKey;
    /**
     * Lowercase hex HMAC-SHA256 written by buildSignature, 64 characters long.
     * generateAuthentication splices secretKey into it.
     */
    private String signature;
    /**
     * Buffer that generateSecret rebuilds on each call to collect the random characters.
     */
    private StringBuilder tokenBuilder;
    /**
     * Result kept by shouldRefreshCities. It keeps its previous value when the file exists, a hit
     * date is stored and the refresh-days setting is empty.
     */
    private boolean refreshNeeded = false;
    Set<String> trackedKeys = new HashSet<>(4);
    /**
     * Queue of performance traces. Only index 0 is ever started, and stopPerfTrace starts the next
     * entry after removing the head.
     */
    private ArrayList<Trace> traces = new ArrayList<>();

    static {
        TAG = "m";
    }

    /**
     * The fields are still null while the constructor runs, so this check always passes and each
     * construction starts a background font load. Since getInstance constructs only once, this
     * happens once per process.
     */
    private AppPreferences() {
        if (lightTypeface == null || regularTypeface == null || semiBoldTypeface == null || mediumTypeface == null || boldTypeface == null) {
            loadFontsInBackground();
        }
    }

    /**
     * Creates the singleton on first use. On every call it then makes sure the preferences are
     * open and creates a new Facebook logger, so callers can chain getInstance().something()
     * without any other setup.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        getPreferences();
        facebookLogger = AppEventsLogger.newLogger(AbhiBus.getAppContext());
        return instance;
    }

    /**
     * Unpacks the list by position. The order light, regular, bold, semi-bold, medium must match
     * the order in which loadTypefaces adds the fonts, or each getter returns the wrong weight.
     */
    private void applyTypefaces(List<Typeface> typefaces) {
        lightTypeface = typefaces.get(0);
        regularTypeface = typefaces.get(1);
        boldTypeface = typefaces.get(2);
        semiBoldTypeface = typefaces.get(3);
        mediumTypeface = typefaces.get(4);
    }

    /**
     * Runs on the executor thread. It reads all five font files from assets, then posts the
     * assignment to the handler so the fields are written on the main thread.
     */
    private void loadTypefaces(Handler handler) {
        List<Typeface> typefaces = new ArrayList<>();
        typefaces.add(Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Light.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Regular.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf"));
        typefaces.add(Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Medium.ttf"));
        // hand the loaded fonts back to the main thread
        handler.post(() -> applyTypefaces(typefaces));
    }

    /**
     * Dismiss-button handler for showInfoDialog. The field is already null by the time the dismiss
     * listener runs, so the listener's identity check fails and it changes nothing further.
     */
    private static void dismissAlertDialog(View v) {
        alertDialog.dismiss();
        alertDialog = null;
    }

    /**
     * Runs when an AES transform throws and logs the user out locally. It clears the stored user
     * and user data with a null context, so Google sign-out is skipped, then resets the prime
     * flag, prime expiry and notify flag. An exception at any step stops the remaining steps and
     * is only printed.
     */
    private void clearSession() {
        try {
            setUser(null);
            clearUserData(null);
            trackEventName("Android_Sign_Out");
            trackScreenName("Logout");
            setPrimeMember("0");
            setPrimeExpiryDate(null);
            setNotifyMe(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out of Google with options built like those for sign-in, including the web client id.
     * The context must be an Activity because the completion listener is bound to it, and that
     * listener does nothing with the result.
     */
    private void signOutGoogle(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        GoogleSignIn.getClient(context, gso).signOut()
                .addOnCompleteListener(((Activity) context), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    /**
     * Click handler for the copy row in showCopyRrnDialog. It passes the RRN and a fixed
     * confirmation text to the view model, which does the copying.
     */
    private static void copyRrnToClipboard(ABTripsDetailsViewModel viewModel, String rrnNumber, View view) {
        viewModel.copyToClipboard(rrnNumber, "RRN number has been copied");
    }

    /**
     * Opens directions to the given coordinates. It tries the Maps app first; when that app cannot
     * take the intent, it sends the same link as a plain view intent that any handler, such as a
     * browser, may take. A null activity does nothing.
     */
    public static void navigateToMaps(String latitude, String longitude, Activity activity) {
        String uri = GOOGLE_URL_PREFIX_STUB + latitude + "," + longitude;
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(GOOGLE_URL_PREFIX);
        intent.setClassName(GOOGLE_URL_PREFIX, GOOGLE_MAPS_ACTIVITY);

        // resolveActivity returns null when no installed component matches the pinned package and
        // class. That is how a missing Maps app is detected before startActivity is called.
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            // The fallback has no package or class, so the system picks any app that can view the
            // link. If none exists, the ActivityNotFoundException is caught and nothing opens.
            final String url = GOOGLE_URL_PREFIX_STUB + latitude + "," + longitude;
            Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            externalIntent.putExtra("url", url);
            if (activity != null) {
                try {
                    activity.startActivity(externalIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing and swallows any exception. It can be called with
     * null, or with a dialog whose window has already been torn down.
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the payment-summary layout with one row per payment source. It follows the same
     * colour, format and visibility rules as addFareRows and adds a payment-mode label.
     */
    private void addFarePaymentRows(ArrayList<FarePaymentSourcesResponse> fareList, LinearLayout layout, Context context) {
        layout.removeAllViews();
        for (int i = 0; i < fareList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.row_fare_item_layout, null, false);
            v.setId(i);
            TextView fareTypeTextView = v.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = v.findViewById(R.id.amountTextView);
            TextView pgModeTextView = v.findViewById(R.id.pgModeTextView);
            fareTypeTextView.setText(fareList.get(i).getTitle());
            // The mode label is made visible only for a non-null, non-empty mode; otherwise it
            // keeps the visibility set in the row layout.
            if (fareList.get(i).getPgMode() != null)
                if (!fareList.get(i).getPgMode().isEmpty()) {
                    pgModeTextView.setVisibility(View.VISIBLE);
                    pgModeTextView.setText(fareList.get(i).getPgMode());
                }
            if (fareList.get(i).getType().equalsIgnoreCase("1") || fareList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    amountTextView.setText(fareList.get(i).getAmount());
                } else {
                    amountTextView.setTextColor(context.getResources().getColor(R.color.grey_text));
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
                }
            } else {
                if (fareList.get(i).getAmount() != null && fareList.get(i).getAmount().length() > 0) {
                    amountTextView.setText(context.getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
                }
            }

            // Same row-visibility rule as addFareRows. A null amount or FREE is always added; any
            // other amount must be non-empty and parse above zero.
            if (fareList.get(i).getAmount() != null) {
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    layout.addView(v);
                } else {
                    if (fareList.get(i).getAmount().length() > 0) {
                        // Grouping commas are stripped first because Double.parseDouble does not
                        // accept them. An amount holding other text, such as a currency sign,
                        // throws out of this method.
                        double amount = Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", ""));

                        if (amount > 0) {
                            layout.addView(v);
                        }
                    }
                }
            } else {
                layout.addView(v);
            }
        }
    }

    /**
     * Clears the layout and inflates one row per fare, using the list index as the row's view id.
     * Entries of type 1 or 2 start green, but any amount other than FREE switches them to grey
     * with the rupee format, so green stays only on FREE. Other types get the rupee format only
     * when an amount is present.
     */
    private void addFareRows(ArrayList<ABFareInfoResponse> fareList, LinearLayout layout, Context context) {
        layout.removeAllViews();
        for (int i = 0; i < fareList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.row_fare_item_layout, null, false);
            v.setId(i);
            TextView fareTypeTextView = v.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = v.findViewById(R.id.amountTextView);
            fareTypeTextView.setText(fareList.get(i).getTitle());
            if (fareList.get(i).getType().equalsIgnoreCase("1") || fareList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    amountTextView.setText(fareList.get(i).getAmount());
                } else {
                    amountTextView.setTextColor(context.getResources().getColor(R.color.grey_text));
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
                }
            } else {
                if (fareList.get(i).getAmount() != null && fareList.get(i).getAmount().length() > 0) {
                    amountTextView.setText(context.getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
                }
            }

            // A null amount or FREE is always added. Otherwise the amount, with commas stripped,
            // must parse above zero: 1,250.00 parses to 1250.0 and its row is shown, while 0.00 or
            // an empty string leaves the row out.
            if (fareList.get(i).getAmount() != null) {
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    layout.addView(v);
                } else {
                    if (fareList.get(i).getAmount().length() > 0) {
                        double amount = Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", ""));

                        if (amount > 0) {
                            layout.addView(v);
                        }
                    }
                }
            } else {
                layout.addView(v);
            }
        }
    }

    /**
     * Same as addFareRows, except that type 1 and 2 amounts other than FREE stay green and use the
     * minus rupee format. showFareBreakupDialog uses this variant for cancellation charges.
     */
    private void addFareRowsWithMinus(ArrayList<ABFareInfoResponse> fareList, LinearLayout layout, Context context) {
        layout.removeAllViews();
        for (int i = 0; i < fareList.size(); i++) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.row_fare_item_layout, null, false);
            v.setId(i);
            TextView fareTypeTextView = v.findViewById(R.id.fareTypeTextView);
            TextView amountTextView = v.findViewById(R.id.amountTextView);
            fareTypeTextView.setText(fareList.get(i).getTitle());
            if (fareList.get(i).getType().equalsIgnoreCase("1") || fareList.get(i).getType().equalsIgnoreCase("2")) {
                amountTextView.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    amountTextView.setText(fareList.get(i).getAmount());
                } else {
                    amountTextView.setText(context.getResources().getString(R.string.rupee_string_with_minus, fareList.get(i).getAmount()));
                }
            } else {
                if (fareList.get(i).getAmount() != null && fareList.get(i).getAmount().length() > 0) {
                    amountTextView.setText(context.getString(R.string.rupee_string_with_value, fareList.get(i).getAmount()));
                }
            }

            if (fareList.get(i).getAmount() != null) {
                if (fareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    layout.addView(v);
                } else {
                    if (fareList.get(i).getAmount().length() > 0) {
                        double amount = Double.parseDouble(fareList.get(i).getAmount().replaceAll(",", ""));

                        if (amount > 0) {
                            layout.addView(v);
                        }
                    }
                }
            } else {
                layout.addView(v);
            }
        }
    }

    /**
     * Casts the context to Activity, so only an Activity context works. A null context or a
     * finishing activity skips creation and returns the dialog tracked before, which may be null.
     * A dialog that is already showing is dismissed first, so only one is on screen.
     */
    public static Dialog showProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Overriding onBackPressed lets back dismiss the dialog even though
            // setCancelable(false) below blocks the default cancel. The handler goes through the
            // static getter, so it reaches whichever dialog is tracked when back is pressed.
            progressDialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    AppPreferences.getProgressDialog().dismiss();
                }
            };
            progressDialog.setContentView(R.layout.progress_dialog);

            // Copies the window's current attributes and then changes only width and height, so
            // the dialog spans the screen width while keeping its other window settings.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

            Window window = progressDialog.getWindow();

            wmlp.copyFrom(window.getAttributes());

            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wmlp);

            progressDialog.setCancelable(false);

            // A transparent window background, so only what the progress layout draws is visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Starts the head trace only when none is running. traceStarted stays true until stopPerfTrace
     * stops that trace.
     */
    private void startFirstTrace() {
        if (!traceStarted && traces != null && traces.size() > 0 && traces.get(0) != null) {
            traces.get(0).start();
            traceStarted = true;
        }
    }

    /**
     * Builds an Adjust event from the fixed event string, with revenue in INR read from the amount
     * parameter and the order id added as a callback parameter.
     */
    private static void trackAdjustRevenue(HashMap<String, Object> params) {
        AdjustEvent adjustEvent = new AdjustEvent("cukuuk");
        String revenue;

        try {
            // The amount must be a Float. A Double, a String or a missing entry fails the cast,
            // and the catch then sets revenue to an empty string.
            revenue = String.valueOf(((Float) params.get("amount")).floatValue());
        } catch (Exception ignored) {
            ignored.printStackTrace();
            revenue = "";
        }

        adjustEvent.setRevenue(Double.parseDouble(revenue), "INR");
        adjustEvent.addCallbackParameter("OrderId", String.valueOf(params.get("order_id")));
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Opens the default preferences of the application context once and caches them in the static
     * field. Every accessor in this class goes through here.
     */
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
        }
        return prefs;
    }

    /**
     * Sends a Branch complete-registration event with each entry of params as a custom data
     * string. Its only caller passes the map filtered in trackEventWithUser, which holds no null
     * values.
     */
    private void sendRegistrationEvent(HashMap<String, Object> params) {
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        branchEvent.l("User created an account");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        logBranchParams(params, "Complete Registration");
        branchEvent.logEvent(AbhiBus.getAppContext());
    }

    /**
     * Splits the stored inaugural offer on hyphens and returns the part at index. Nothing stored,
     * or an index past the end, gives an empty string: for a stored A-B-C, index 1 gives B and
     * index 3 gives an empty string.
     */
    public String getInauguralOfferPart(int index) {
        if (getInauguralOffer() != null) {
            String[] parts = getInauguralOffer().split("-");
            if (parts.length > index) {
                return parts[index];
            }
        }
        return "";
    }

    /**
     * Looks up a drawable id by reflection, from a field named am_ plus imageName in the given
     * resource class. The field is static, so the object passed to getInt is ignored. A missing
     * field or any other failure returns -1.
     */
    public int getAmenityResId(String imageName, Class<?> drawableClass) {
        try {
            Field field = drawableClass.getDeclaredField("am_" + imageName);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Reads the stored user JSON. A missing key gives null. The text null, which setUser(null)
     * writes, also gives null because Gson parses it to null.
     */
    public User getUser() {
        User user = null;
        Gson gson = new Gson();

        String value = getPreferences().getString(USER_KEY, null);

        if (value != null) {
            user = gson.fromJson(value, User.class);
        }

        return user;
    }

    public void setAppBarHeight(int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("appBarHeight", value);
        editor.apply();
    }

    public void setHireBusLocalOnwardTime(String localOnwardTime) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusLocalOnwardTime", localOnwardTime);
        editor.apply();
    }

    public void setPriceFilterData(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("PriceFilterData", json);
        editor.apply();
    }

    public void setTravelsTutorialVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("TravelsTutorialVisited", true);
        editor.apply();
    }

    /**
     * Builds a CleverTap profile from the user's non-null fields. When CleverTap is enabled and
     * its client exists, the profile goes to i0 if isPushProfile is true and to b0 otherwise. A
     * null user does nothing, and any exception is swallowed.
     */
    public void updateUserProfile(User user, boolean isPushProfile) {
        try {
            if (AbhiBus.cleverTapApi != null && user != null) {
                HashMap<String, Object> profile = new HashMap<String, Object>();
                if (user.getName() != null) {
                    profile.put("firstname", user.getName());
                }
                if (user.getLastName() != null) {
                    profile.put("lastname", user.getLastName());
                }
                if (user.getName() != null) {
                    profile.put("name", user.getName());
                }
                if (user.getAccountId() != null) {
                    profile.put("Identity", user.getAccountId());
                }
                if (user.getEmail() != null) {
                    profile.put("email", user.getEmail());
                }
                if (user.getMobileNumber() != null) {
                    // Mobile numbers are stored without a country code, so +91 is prefixed under
                    // both profile keys.
                    profile.put("mobile_number", "+91" + user.getMobileNumber());
                    profile.put("Phone", "+91" + user.getMobileNumber());
                }
                // Gender becomes Male or Female from M, F, male or female in any case. Any other
                // value is left out of the profile.
                if (user.getGender() != null) {
                    if (user.getGender().equalsIgnoreCase("M") || user.getGender().equalsIgnoreCase("male")) {
                        profile.put("gender", "Male");
                    } else if (user.getGender().equalsIgnoreCase("F") || user.getGender().equalsIgnoreCase("female")) {
                        profile.put("gender", "Female");
                    }
                }
                // DOB is rewritten from dd-MM-yyyy to dd MMM yyyy. When it does not parse, the raw
                // stored text is sent unchanged.
                if (user.getDob() != null) {
                    try {
                        DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy");
                        String stringDate = user.getDob();
                        try {
                            Date date = originalFormat.parse(stringDate);
                            stringDate = targetFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        profile.put("DOB", stringDate);
                    } catch (Exception e) {
                        profile.put("DOB", user.getDob());
                    }
                }
                if (user.getUpiId() != null) {
                    profile.put("upiid", user.getUpiId());
                }
                if (isPrimeMember()) {
                    profile.put("prime_user", "Prime");
                }
                // The Android ID is added for every user, alongside whichever of the fields above
                // were present.
                profile.put("android_id", getAndroidId());

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    if (isPushProfile) {
                        logCleverTapEvent(profile, "PUSH PROFILE");
                        AbhiBus.cleverTapApi.i0(profile);
                    } else {
                        logCleverTapEvent(profile, "ON USER LOGIN");
                        AbhiBus.cleverTapApi.b0(profile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current local time as text shaped like Weekday, dd MMM,yyyy hh:mm AM. It parses
     * now back at minute precision, formats it with hyphens as yyyy-MMM-dd-hh-mm-aa, then splits
     * and rearranges the pieces.
     */
    public String getFormattedCurrentDate() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String time = hour + ":" + minute;
        // Hour and minute are joined without zero padding, so hour 9 and minute 5 give 9:5. The
        // numeric fields of the yyyy-MM-dd HH:mm parse still accept single digits.
        String date = year + "-" + month + "-" + day + " " + time;
        String day_of_week = "";
        String output_date = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        Date d = null;

        try {
            d = sdf.parse(date);
            calendar.setTime(d);

            sdf = new SimpleDateFormat("yyyy-MMM-dd-hh-mm-aa", Locale.US);

            /* Date object equivalent */
            Date todayDate = calendar.getTime();
            Date todayDateFormatOutput = sdf.parse(sdf.format(todayDate));

            /* complete date */
            String in = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("EEEE", Locale.US);

            /* Day */
            day_of_week = sdf.format(todayDateFormatOutput);
            output_date = in;

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        String date_string = "";

        // Splitting yyyy-MMM-dd-hh-mm-aa on hyphens gives six parts: year, month name, day, hour,
        // minute and the AM/PM marker, read below as arr[0] to arr[5].
        String arr[] = output_date.split("-");

        if (arr != null && arr.length > 0) {
            date_string = arr[3] + ":" + arr[4] + " " + arr[5];
            date_string = day_of_week + ", " + arr[2] + " " + arr[1] + "," + arr[0] + " " + date_string;
            return date_string;
        }
        return date_string;
    }

    /**
     * Parses the stored resume-booking config. A missing key gives null because Gson returns null
     * for null input, and malformed JSON also gives null.
     */
    public ABResumeBookingConfig getResumeBookingConfig() {
        try {
            String value = getPreferences().getString("ResumeBookingConfig", null);
            Gson gson = new Gson();
            return gson.fromJson(value, ABResumeBookingConfig.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    public boolean isValidEmail(String email) {

        if (email.isEmpty() || !Character.isLetterOrDigit(email.charAt(0))) {
            return false;
        }
        boolean isEmailIdValid = false;
        if (email != null && email.length() > 0) {
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@ [A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher matcher = pattern.matcher(email);
            if (matcher.matches()) {
                isEmailIdValid = matcher.matches();
            } else {

                pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                matcher = pattern.matcher(email);
                isEmailIdValid = matcher.matches();
            }
        }
        return isEmailIdValid;
    }

    public void setAssuredFcBgColor(String color) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("assured_fc_bg_color", color);
        editor.apply();
    }

    public void setHireBusLocalReturnTime(String localReturnTime) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusLocalReturnTime", localReturnTime);
        editor.apply();
    }

    public void setPrimeExpiryDate(String date) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PRIME_EXPIRY_DATE, date);
        editor.apply();
    }

    public void setTripShowTimeForPast(String past) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("tripShowTimeForPast", past);
        editor.apply();
    }

    /**
     * For a guest only, registers the device through b0 with the Android ID as both Identity and
     * android_id. Nothing happens when a user is stored, the CleverTap client is missing or
     * CleverTap is turned off.
     */
    public void trackAnonymousUser() {
        try {
            if (AbhiBus.cleverTapApi != null && getUser() == null) {
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("Identity", getAndroidId());
                profile.put("android_id", getAndroidId());
                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    logCleverTapEvent(profile, "ON USER LOGIN");
                    AbhiBus.cleverTapApi.b0(profile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the current time with the caller's pattern in the US locale, so month and day names
     * are always in English.
     */
    public String formatCurrentDate(String targetFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(targetFormat, Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Returns the raw stored config JSON only when it is longer than one character. A missing or
     * one-character value gives an empty string.
     */
    public String getResumeBookingConfigString() {
        try {
            String value = getPreferences().getString("ResumeBookingConfig", "");
            if (value.length() > 1) {
                return value;
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Builds a Firebase parameter bundle from prime status plus either the logged-in user's name,
     * mobile and email or, for a guest, the separately stored and decrypted mobile and email.
     */
    public Bundle buildAnalyticsBundle() {
        Bundle bundle = new Bundle();
        if (isPrimeMember())
            bundle.putString("isprime_member", "yes");
        else
            bundle.putString("isprime_member", "no");

        User u = AppPreferences.getInstance().getUser();
        if (u != null) {
            bundle.putString("name", u.getName());
            bundle.putString("mobile_number", u.getMobileNumber());
            bundle.putString("email", u.getEmail());
            bundle.putString("is_loggedin_user", "yes");
        } else {
            bundle.putString("is_loggedin_user", "no");
            if (getMobile() != null)
                bundle.putString("mobile_number", getMobile());
            if (getEmail() != null)
                bundle.putString("email", getEmail());
        }
        return bundle;
    }

    public boolean isValidEmailShort(String email) {

        if (email.isEmpty() || !Character.isLetterOrDigit(email.charAt(0))) {
            return false;
        }
        boolean isEmailIdValid = false;
        if (email != null && email.length() > 0) {
            Pattern pattern = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
            Matcher matcher = pattern.matcher(email);

            if (matcher.matches()) {
                isEmailIdValid = matcher.matches();
            } else {

                pattern = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
                matcher = pattern.matcher(email);
                isEmailIdValid = matcher.matches();
            }
        }
        return isEmailIdValid;
    }

    public void setBannerHeight(int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("bannerHeight", value);
        editor.apply();
    }

    public void setHireBusMaxWayPoints(int wayPoints) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("hireBusMaxWayPoints", wayPoints);
        editor.apply();
    }

    public void setPrimeId(String primeID) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("primeId", primeID);
        editor.apply();
    }

    public void setTripShowTimeForUpComing(String time) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("tripShowTimeForUpComing", time);
        editor.apply();
    }

    /**
     * Returns true when any character of the input is in the listed punctuation set. A space is
     * not in the set, so "ab c" gives false, while "a_b" gives true.
     */
    public boolean containsSpecialChars(String input) {

        String noSpecial = "[!@#$%^&*()_+\\-=\\[\\]{};':\",.<>?\\\\/]";

        Pattern pSpecial = Pattern.compile(noSpecial);
        Matcher mSpecial = pSpecial.matcher(input);

        return mSpecial.find();
    }

    /**
     * Passes end as the earlier date and start as the later one, so the result counts whole days
     * from end to start; both must be yyyy-MM-dd. When start is 5 days after end the result is
     * "5". A negative count, the -1 that getDaysBetween returns on a parse failure, or a null or
     * empty date all give an empty string.
     */
    public String getDaysBetweenString(String start, String end) {
        if (start != null && !start.isEmpty() && end != null && !end.isEmpty()) {
            long val = getDaysBetween(end, start);
            if (val >= 0) {
                return String.valueOf(val);
            }
        }
        return "";
    }

    /**
     * A missing key gives null, a value of one character or less gives a new empty data object,
     * and malformed JSON gives null.
     */
    public ABResumeBookingData getResumeBookingData() {
        String value = getPreferences().getString("resumeBookingData", null);
        ABResumeBookingData data = new ABResumeBookingData();

        if (value != null) {
            try {
                Gson gson = new Gson();
                return value.length() > 1 ? gson.fromJson(value, ABResumeBookingData.class) : data;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Collects the user's names, mobile and email for event maps, skipping null values. Gender is
     * put even when it is null, which HashMap accepts. No stored user gives an empty map.
     */
    public Map<String, String> getUserParams() {
        Map<String, String> map = new HashMap<String, String>();
        User u = getUser();
        if (u != null) {
            if (u.getFirstName() != null)
                map.put("firstname", u.getFirstName());
            if (u.getLastName() != null)
                map.put("lastname", u.getLastName());
            if (u.getName() != null)
                map.put("fullname", u.getName());
            map.put("gender", u.getGender());
            if (u.getMobileNumber() != null)
                map.put("mobile_number", u.getMobileNumber());
            if (u.getEmail() != null)
                map.put("email", u.getEmail());
        }
        return map;
    }

    /**
     * Keeps a most-recent-first list of boarding point names, at most 4 long. The new name always
     * goes to the front; when the list already holds 4, its last entry is dropped first, so adding
     * to a, b, c, d gives new, a, b, c. Failures are printed and nothing is saved.
     */
    public void addBoardingFilter(String id) {
        try {
            ArrayList<FilterModel> filterList = getBoardingList();

            FilterModel m = new FilterModel();
            m.setFilterName(id);
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getFilterName().equalsIgnoreCase(id)) {
                    filterList.remove(m);
                }
            }

            if (filterList.size() >= 4) {
                int s = (filterList.size() - 1);
                filterList.remove(s);
            }

            filterList.add(0, m);
            SharedPreferences.Editor editor = getPreferences().edit();
            Gson gson = new Gson();
            String idList = gson.toJson(filterList);
            editor.putString(BOARDING_ID, idList);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHireBusOffRouteValue(float value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat("hireBusoffRouteValue", value);
        editor.apply();
    }

    public void setPrimeOrigin(String origin) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PRIME_ORIGIN, origin);
        editor.apply();
    }

    public void setTripsShownInHomePage(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("isTripsShownInHomePage", status);
        editor.apply();
    }

    /**
     * Decodes standard Base64 and reads the bytes as UTF-8. Malformed input makes Base64.decode
     * throw IllegalArgumentException to the caller.
     */
    public String base64Decode(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads the default display size in pixels. This is the area available to the app, which can
     * be smaller than the physical panel.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Same length rule as getResumeBookingConfigString: only a stored value longer than one
     * character is returned, otherwise an empty string.
     */
    public String getResumeBookingDataString() {
        String value = getPreferences().getString("resumeBookingData", "");
        try {
            if (value.length() > 1) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void setBoardingMapData(String msg) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("BoardingMapData", msg);
        editor.apply();
    }

    public void setHireBusReturnJDate(String localReturnJDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusReturnJDate", localReturnJDate);
        editor.apply();
    }

    /**
     * Runs onUserChanged and the profile update, then stores the account id. trackEvent and
     * trackEventWithUser send that stored id as account_id in place of the Android ID.
     */
    public void onUserLoggedIn(User user, boolean isPushProfile) {
        try {
            onUserChanged(user);
            updateUserProfile(user, isPushProfile);
            if (user.getAccountId() != null) {
                setCleverTapAccountId(user.getAccountId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTtdMinAge(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("ttdMinAge", status);
        editor.apply();
    }

    /**
     * Base64.DEFAULT breaks the output into lines of 76 characters; removing the line breaks gives
     * a single-line value that fits in a header.
     */
    public String base64Encode(String string) {
        return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
    }

    /** Today as yyyy-MM-dd, the format getDaysBetween reads. */
    public String getCurrentDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Parses both dates as yyyy-MM-dd in the default time zone and divides the millisecond gap by
     * 86,400,000, truncating toward zero, so the result is boardingDate minus sysDate in days. A
     * parse failure returns -1, which is the same value as boardingDate one day before sysDate.
     */
    public long getDaysBetween(String sysDate, String boardingDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date firstDate = formatter.parse(sysDate);
            Date secondDate = formatter.parse(boardingDate);

            return (secondDate.getTime() - firstDate.getTime()) / (24 * 60 * 60 * 1000L);
        } catch (Exception e) {
            return -1;
        }
    }

    public void setBusOfferTicker(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("busOfferTicker", value);
        editor.apply();
    }

    public void setRoundTripEnable(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("roundTripEnable", status);
        editor.apply();
    }

    public void setupiId(String upiId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("UPIID", upiId);
        editor.apply();
    }

    /**
     * Uses the older text-only clipboard call, so the text is copied without a label.
     */
    public void copyToClipboard(String string) {
        ClipboardManager clipboard = (ClipboardManager) AbhiBus.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(string);
    }

    public void setBusinessMode(String businessMode) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("Business Mode", businessMode);
        editor.apply();
    }

    public void setHireBusJDate(String hireJDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusJDate", hireJDate);
        editor.apply();
    }

    public void setDoUpdateProfile(boolean doUpdate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("doUpdateProfile", doUpdate);
        editor.apply();
    }

    public void setUpiUserName(String upiUserName) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("UPIUserName", upiUserName);
        editor.apply();
    }

    /**
     * Counts exact matches of target. Null or empty text gives 0; "a-b-c" with '-' gives 2.
     */
    public int countOccurrences(String text, char target) {
        int i = 0;
        if (text != null && text.length() != 0) {
            int count = 0;
            for (; i < text.length(); i++) {
                if (text.charAt(i) == target) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Reads a yyyy-MM-dd date by splitting on hyphens and sets only year, month and day, so the
     * target keeps the current time of day and the gap is close to whole days. Because of the
     * absolute value, past and future dates both give positive counts: 3 days ahead and 3 days
     * back both return 3. Bad input returns 0.
     */
    public long getDaysUntilDate(String inputDate) {
        try {
            String[] arr = inputDate.split("-");
            Calendar newDate = Calendar.getInstance();
            newDate.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
            Calendar today = Calendar.getInstance();

            long diff = Math.abs(newDate.getTimeInMillis() - today.getTimeInMillis());

            logDebugMessage("Days in Future", "Difference: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Loads the light font from assets on every call and applies it across the whole message. The
     * inclusive flags extend the span over text later inserted at either end.
     */
    public SpannableString getLightSpannable(String message) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Roboto-Light.ttf");
        SpannableString string = new SpannableString(message);
        string.setSpan(new CustomTypefaceSpan("", typeface), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    public void setCallCancellation(Boolean callCancellation) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("CallCancellation", callCancellation);
        editor.apply();
    }

    public void setHireBusOnwardTime(String localOnwardTime) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusOnwardTime", localOnwardTime);
        editor.apply();
    }

    /**
     * Stores the object as JSON. Any serialisation failure is dropped silently, and the previous
     * value stays.
     */
    public void setQuickBooking(ABQuickBooking inputFaresList) {
        try {
            Gson gson = new Gson();

            String value = gson.toJson(inputFaresList);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("QuickBooking", value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    public void setUpdateStateValue(String s) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("updateStateValue", s);
        editor.apply();
    }

    // AES transform of text with the given password; a failure ends the session
    public String aesTransform(String password, String text) {
        // Null or empty text returns null without calling the library, and a null library result
        // becomes an empty string. So null here means either no input or a failure.
        if (text != null && text.length() > 0) {
            try {
                String result = AESCrypt.encrypt(password, text);
                return result == null ? "" : result;
            } catch (Exception e) {
                e.printStackTrace();
                // Because the session is cleared on failure, callers see both a null result and a
                // signed-out state.
                clearSession();
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike most readers here, this parse is not wrapped in a try, so malformed stored JSON
     * throws to the caller; a missing key gives null.
     */
    public ABInitiateAppResponse getInitiateAppResponse() {
        String value = getPreferences().getString("SSinitiateData", null);
        ABInitiateAppResponse data = new ABInitiateAppResponse();

        if (value != null) {
            Gson gson = new Gson();
            return gson.fromJson(value, ABInitiateAppResponse.class);
        } else {
            return null;
        }
    }

    /**
     * Same hyphen-split rule as getInauguralOfferPart, applied to the stored WhatsApp value.
     */
    public String getWhatsAppObjectPart(int index) {
        if (getWhatsAppObject() != null) {
            String[] parts = getWhatsAppObject().split("-");
            if (parts.length > index) {
                return parts[index];
            }
        }
        return "";
    }

    public void setCancellationPolicyHeaders(String cancellationPolicyHeaders) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("CancellationPolicyHeaders", cancellationPolicyHeaders);
        editor.apply();
    }

    public void setHireBusReturnTime(String localReturnTime) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusReturnTime", localReturnTime);
        editor.apply();
    }

    public void setRtcTutorialVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("RTCTutorialVisited", true);
        editor.apply();
    }

    public void setUpdateValue(String s) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("updateValue", s);
        editor.apply();
    }

    /**
     * A missing key gives null, a value of one character or less gives a new empty config, and
     * malformed JSON gives null.
     */
    public ElasticSearchConfig getElasticSearchConfig() {
        String elasticSearch = getPreferences().getString("elasticSearchConfig", null);
        ElasticSearchConfig elasticConfig = new ElasticSearchConfig();

        if (elasticSearch != null) {
            try {
                Gson gson = new Gson();
                return elasticSearch.length() > 1 ? gson.fromJson(elasticSearch, ElasticSearchConfig.class) : elasticConfig;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the saved recent boarding filters, or a new empty list when nothing is stored. Each
     * call returns a fresh list, so changes must go back through addBoardingFilter to be kept;
     * malformed JSON throws to the caller.
     */
    public ArrayList<FilterModel> getBoardingList() {
        ArrayList<FilterModel> retVal = null;
        Gson gson = new Gson();
        String value = getPreferences().getString(BOARDING_ID, "");
        if (value != null && !value.equalsIgnoreCase("")) {
            retVal = gson.fromJson(value, new TypeToken<ArrayList<FilterModel>>() {
            }.getType());
        } else {
            retVal = new ArrayList<FilterModel>();
        }

        return retVal;
    }

    public void setChatConfig(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("chatConfig", json);
        editor.apply();
    }

    public void setHomePageActions(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("homePageActions", json);
        editor.apply();
    }

    public void setHomePageBanner(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("homePageBanner", json);
        editor.apply();
    }

    public void setUpdateSsInitiate(String s) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("update_ssinitiate", s);
        editor.apply();
    }

    /**
     * Same rules as getBoardingList, applied to the dropping-point list kept by addDroppingFilter.
     */
    public ArrayList<FilterModel> getDroppingList() {
        ArrayList<FilterModel> retVal = null;
        Gson gson = new Gson();
        String value = getPreferences().getString(DROPPING_ID, "");
        if (value != null && !value.equalsIgnoreCase("")) {
            retVal = gson.fromJson(value, new TypeToken<ArrayList<FilterModel>>() {
            }.getType());
        } else {
            retVal = new ArrayList<FilterModel>();
        }
        return retVal;
    }

    /**
     * isCleverTapEnabled reads this flag. When it is false, the profile, anonymous-user and event
     * calls skip CleverTap.
     */
    public void setEnableCleverTap(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableCleverTap", status);
        editor.apply();
    }

    public void setHomePageFullLottieBanner(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("homePageFullLottieBanner", json);
        editor.apply();
    }

    public void setReferralConfig(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("referralConfig", json);
        editor.apply();
    }

    public void setVerloopInitial(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("verloopInitial", status);
        editor.apply();
    }

    /**
     * Decides whether the cached rental-stations file should be fetched again. No file gives
     * false, and a file with no recorded hit date gives true. Otherwise the days from the hit date
     * to today are compared with the refresh setting, default 2: a hit 2 days ago returns true and
     * one from yesterday returns false.
     */
    public boolean shouldRefreshCities(Context context) {
        boolean exists = hasRentalStationsFile(context);
        if (exists) {
            if (getApiCallHitDate().isEmpty()) {
                refreshNeeded = true;
            } else if (getCityRefreshDays() != null && !getCityRefreshDays().isEmpty()) {
                // The setting is stored as text and parsed here. Both dates are date-only
                // yyyy-MM-dd values, so daysBetweenDates gives whole days.
                int refreshDays = Integer.valueOf(getCityRefreshDays());
                Date hitDate = parseDate("yyyy-MM-dd", getApiCallHitDate());
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
                refreshNeeded = daysBetweenDates(hitDate, parseDate("yyyy-MM-dd", currentDate)) >= refreshDays;
            }
        } else {
            refreshNeeded = false;
        }

        return refreshNeeded;
    }

    /**
     * Same rules as getBoardingList, applied to the operator-name list; addOperatorFilter keeps up
     * to 6 names.
     */
    public ArrayList<FilterModel> getOperatorList() {
        ArrayList<FilterModel> retVal = null;
        Gson gson = new Gson();
        String value = getPreferences().getString(OPERATORNAME, "");
        if (value != null && !value.equalsIgnoreCase("")) {
            retVal = gson.fromJson(value, new TypeToken<ArrayList<FilterModel>>() {
            }.getType());
        } else {
            retVal = new ArrayList<FilterModel>();
        }
        return retVal;
    }

    public void setCollectGstInfo(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("CollectgstInfo", status);
        editor.apply();
    }

    public void setHomePageLottieBanner(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("HomePageLottieBanner", json);
        editor.apply();
    }

    public void setReferringLink(String referringLink) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("referring_link", referringLink);
        editor.apply();
    }

    public void setWalletCheck(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("WalletCheck", value);
        editor.apply();
    }

    // inverse of aesTransform; a failure ends the session
    public String aesInverseTransform(String password, String text) {
        // Same contract as aesTransform: null or empty input gives null, a null library result
        // gives an empty string, and an exception clears the session and returns null.
        if (text != null && text.length() > 0) {
            try {
                String result = AESCrypt.decrypt(password, text);
                return result == null ? "" : result;
            } catch (Exception e) {
                e.printStackTrace();
                clearSession();
                return null;
            }
        }
        return null;
    }

    /**
     * A missing key gives an empty list. The parse is not wrapped, so malformed JSON throws to the
     * caller.
     */
    public ArrayList<ABSelectedFilterModel> getRecentFilters() {
        String value = getPreferences().getString("RecentFilters", null);
        if (value != null) {
            return new Gson().fromJson(value, new TypeToken<ArrayList<ABSelectedFilterModel>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    /**
     * Each call creates a new single-thread executor and a handler on the main looper.
     * loadTypefaces runs on the executor and posts its result back through that handler.
     */
    public void loadFontsInBackground() {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadTypefaces(handler));
    }

    /**
     * Stores the whole flags model as JSON under contactAddress; getContactAddress reads it back.
     */
    public void setContactAddress(ABInitialFlagsModel map) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        String object = gson.toJson(map);
        editor.putString("contactAddress", object);
        editor.apply();
    }

    public void setHotelFutureBooking(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hotelFutureBooking", val);
        editor.apply();
    }

    public void setEnableRental(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableRental", status);
        editor.apply();
    }

    /**
     * Converts an input written as dd MMM yy, HH to yyyy-MM-dd before storing it. Input that does
     * not parse is stored as an empty string, because formatDate returns one.
     */
    public void setWayPointsReachedDate(String date) {
        String formatted = formatDate("dd MMM yy, HH", "yyyy-MM-dd", date);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("WATPOINTS_REACHEDDATE", formatted);
        editor.apply();
    }

    /**
     * Missing data gives null, one character or less gives a new empty banner, and malformed JSON
     * gives null. The banner getters call this twice, once to test the value and once to return
     * it.
     */
    public HomePageFullBanner parseHomePageFullBanner(String bannerData) {
        HomePageFullBanner banner = new HomePageFullBanner();

        if (bannerData != null) {
            try {
                Gson gson = new Gson();
                return bannerData.length() > 1 ? gson.fromJson(bannerData, HomePageFullBanner.class) : banner;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Rebuilds the last sync record from two keys. With nothing stored, the date is null and the
     * status is false.
     */
    public LoadDetails getAbhicashLoadDetails() {
        LoadDetails data = new LoadDetails();
        data.setSyncDate(getPreferences().getString("load_abhicash_date", null));
        data.setSyncStatus(getPreferences().getBoolean("load_abhicash_status", false));
        return data;
    }

    public void setControlGroup(String group) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("ControlGroup", group);
        editor.apply();
    }

    /**
     * The IV stored here is read by getIvKey and passed to UtilAES by the email and mobile
     * helpers, together with the SecretKey preference.
     */
    public void setIvKey(String ivKey) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(IV_KEY, ivKey);
        editor.apply();
    }

    public void setFirstTimeRentals(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isFirstTimeRentals", status);
        editor.apply();
    }

    public void setWhatsAppObject(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("whatsAppObject", value);
        editor.apply();
    }

    /**
     * Same rules as parseHomePageFullBanner, applied to the smaller banner model.
     */
    public HomePageBanner parseHomePageBanner(String bannerData) {
        HomePageBanner banner = new HomePageBanner();

        if (bannerData != null) {
            try {
                Gson gson = new Gson();
                return bannerData.length() > 1 ? gson.fromJson(bannerData, HomePageBanner.class) : banner;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Scans the station list for a name equal to stationName, ignoring case; the last match wins.
     * A null or empty name, or no match, gives a new empty model rather than null.
     */
    public PlaceAutoCompleteModel getPlaceByStationName(String stationName) {
        PlaceAutoCompleteModel place = new PlaceAutoCompleteModel();
        for (PlaceAutoCompleteModel candidate : AbhiBus.getInstance().stationList) {
            if (stationName != null && !stationName.isEmpty() && candidate.getStationName().equalsIgnoreCase(stationName)) {
                place = candidate;
            }
        }
        return place;
    }

    /**
     * Trip counterpart of the load-details getter above; it reads the keys written by
     * setTripsLoadDetails.
     */
    public LoadDetails getTripsLoadDetails() {
        LoadDetails data = new LoadDetails();
        data.setSyncDate(getPreferences().getString("load_trips_date", null));
        data.setSyncStatus(getPreferences().getBoolean("load_trips_status", false));
        return data;
    }

    public void logError(String tag, Throwable throwable) {
        logDetail(tag, "===============ERROR======================================");
        logDetail(tag, throwable.getMessage());
        logDetail(tag, throwable.getStackTrace().toString());
    }

    public void setCreatedDate(String date) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(REGISTER_DATE, date);
        editor.apply();
    }

    public void setInauguralOffer(String offer) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("inauguralOffer", offer);
        editor.apply();
    }

    /**
     * Stores the config JSON and turns the feature flag on only when enable is 1 in any case. A
     * null config or a failure turns the flag off, which through setResumeBookingEnabled also
     * clears the notifier's booking state. A null config leaves any earlier stored JSON in place.
     */
    public void setResumeBookingConfig(ABResumeBookingConfig data) {
        try {
            Gson gson = new Gson();
            if (data != null) {
                String config = gson.toJson(data);
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putString("ResumeBookingConfig", config);
                editor.apply();

                if (data.getEnable() != null && data.getEnable().equalsIgnoreCase("1")) {
                    setResumeBookingEnabled(true);
                } else {
                    setResumeBookingEnabled(false);
                }
            } else {
                setResumeBookingEnabled(false);
            }
        } catch (Exception ignored) {
            setResumeBookingEnabled(false);
        }
    }

    public void setAbhicashImage(String image) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("abhicashImage", image);
        editor.apply();
    }

    /**
     * Checks the app-private files directory for the cached rental-stations file that
     * writeRentalStationsFile writes.
     */
    public boolean hasRentalStationsFile(Context context) {
        return context.getFileStreamPath("rental_stations.json").exists();
    }

    /**
     * Generic string write for keys without a dedicated setter. getPrefString and getStringValue
     * read such keys back, defaulting to null and to an empty string respectively.
     */
    public void setPreference(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Only 0 and 1 change the stored flag. Any other text leaves it as it was, because apply then
     * commits an empty edit, and a null status throws.
     */
    public void setMultipleInsuranceCheck(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (status.equalsIgnoreCase("0"))
            editor.putBoolean("isMultipleInsuranceCheck", false);
        else if (status.equalsIgnoreCase("1"))
            editor.putBoolean("isMultipleInsuranceCheck", true);
        editor.apply();
    }

    /**
     * Parses raw JSON and passes it to setResumeBookingConfig. Malformed JSON turns the feature
     * off without storing anything.
     */
    public void setResumeBookingConfigJson(String jsonString) {
        try {
            ABResumeBookingConfig config = new Gson().fromJson(jsonString, ABResumeBookingConfig.class);
            setResumeBookingConfig(config);
        } catch (Exception ignored) {
            setResumeBookingEnabled(false);
        }
    }

    public void setAbhicashTutorialVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("abhicashTutorialVisited", true);
        editor.apply();
    }

    /**
     * Snaps a fare to a value ending in 9. The fare is truncated to an int; dec is the multiple of
     * 10 at or below it and dec1 the one above. With round false the result is always dec1 - 1, so
     * 123.4 gives 129. With round true the nearer ten decides: 123 gives 119, 127 gives 129, a tie
     * at 125 goes up to 129, and an exact 120 gives 119.
     */
    public int roundFare(double fare, boolean round) {
        // BigDecimal.intValue drops the fraction, so 129.99 becomes 129 before any rounding.
        int fr = new BigDecimal(fare).intValue();
        int quotient = fr / 10;
        int dec = quotient * 10;
        int dec1 = dec + 10;
        int diff = fr - dec;
        int diff1 = dec1 - fr;
        if (round) {
            if (diff == diff1) {
                return dec1 - 1;
            }
            if (diff > diff1) {
                return dec1 - 1;
            } else {
                return dec - 1;
            }
        } else {
            return dec1 - 1;
        }
    }

    /**
     * Writes the name to the debug log and sends the event with no parameters.
     */
    public void logAnalyticsEventName(String eventName) {
        logDebugMessage("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
        logAnalyticsEvent(eventName, null);
    }

    public void setCurrentLat(String lat) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("CurrentLat", lat);
        editor.apply();
    }

    public void setFirstSession(boolean firstSession) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(FIRST_SESSION, firstSession);
        editor.apply();
    }

    /**
     * Stores the data as JSON. A null argument writes a null string, which SharedPreferences
     * treats as removing the key, so getResumeBookingData then returns null.
     */
    public void setResumeBookingData(ABResumeBookingData data) {
        try {
            String value = null;
            if (data != null) {
                Gson gson = new Gson();
                value = gson.toJson(data, ABResumeBookingData.class);
            }

            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("resumeBookingData", value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFutureBooking(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("futureBooking", val);
        editor.apply();
    }

    /**
     * Builds a "key - value" text of the parameters for the debug log, then hands the event to
     * Firebase Analytics. A null bundle is allowed, and any exception is swallowed.
     */
    public void logAnalyticsEvent(String eventName, Bundle params) {
        try {
            StringBuilder bundleBuilder = new StringBuilder();
            if (params != null && params.keySet() != null) {
                for (String key : params.keySet()) {
                    bundleBuilder.append(key + " - " + params.get(key) + " \n");
                }
            }

            logDebugMessage("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
            logDebugMessage("FIREBASE ANALYTICS", "FIREBASE ANALYTICS KEY " + bundleBuilder);

            FirebaseAnalytics.getInstance(AbhiBus.getAppContext()).logEvent(eventName, params);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void setCurrentLon(String lon) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("CurrentLon", lon);
        editor.apply();
    }

    public void setFromResumeQuickBookingNotification(boolean fromResumeQuickBookingNotification) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("fromResumeQuickBookingNotification", fromResumeQuickBookingNotification);
        editor.apply();
    }

    /**
     * A null response is written as the text null, which getInitiateAppResponse parses back to
     * null.
     */
    public void setSsInitiateData(ABInitiateAppResponse response) {
        Gson gson = new Gson();
        String value = gson.toJson(response);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("SSinitiateData", value);
        editor.apply();
    }

    public void setLocRequired(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("isLocRequired", value);
        editor.apply();
    }

    /**
     * Prepares the accommodation list for display across a date range. Both dates are dd/MM/yyyy,
     * and a parse failure leaves the current date in place for that end. The list is sorted by
     * duration text, each entry is stamped with the start date, and expandTtdSlots then adds a
     * copy of each entry for every following day up to the end date.
     */
    public TTDDarshanSlotInfo prepareTtdAccommodation(TTDDarshanSlotInfo info) {
        Date endDate = new Date();
        Date startDate = new Date();
        ArrayList<TTDDarshanSlotInfo> slots = new ArrayList<>();
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            try {
                endDate = format.parse(info.getTtdAccEndDate());
                startDate = format.parse(info.getTtdAccStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole days between the two dates, truncated toward zero; a start and end 2 days
            // apart give 2.
            Long dayCount = (endDate.getTime() - startDate.getTime()) / 86400000L;
            // Durations are compared as text ignoring case, so 10 sorts before 2.
            Collections.sort(info.getTtdAccommodationList(), new Comparator<TTDDarshanSlotInfo>() {
                @Override
                public int compare(TTDDarshanSlotInfo first, TTDDarshanSlotInfo second) {
                    return first.getDuration().compareToIgnoreCase(second.getDuration());
                }
            });
            for (int i = 0; i < info.getTtdAccommodationList().size(); i++) {
                slots.add((TTDDarshanSlotInfo) info.getTtdAccommodationList().get(i));
                // Every original entry gets the start date itself, which is parsed again on each
                // pass. The copies for later days get their dates in expandTtdSlots.
                String ttdAccStartDate = info.getTtdAccStartDate();
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(format.parse(ttdAccStartDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String slotDate = format.format(calendar.getTime());
                slots.get(i).setTtdSlotDate(slotDate);
            }
            info.setTtdAccommodationList(slots);
            // Passes on the list just stamped. expandTtdSlots appends to that same list and
            // returns it.
            info.setTtdAccommodationList(getInstance().expandTtdSlots(info.getTtdAccommodationList(), startDate, endDate, dayCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Passes the user's mobile number to the Crashlytics instance's d call; a guest, or a user
     * without a mobile number, gives the Android ID instead. Failures go to logException.
     */
    public void setCrashlyticsUserId() {
        try {
            String userId = getUser() != null && getUser().getMobileNumber() != null ? getUser().getMobileNumber() : getAndroidId();
            FirebaseCrashlytics.getInstance().d(userId);
        } catch (Exception e) {
            logException(e);
        }
    }

    public void setCustomIrctcPage(boolean b) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isCustomIRCTCPage", b);
        editor.apply();
    }

    /**
     * Only 0 and 1 change the stored prime flag. Other values keep the earlier one, and null
     * throws.
     */
    public void setPrimeMember(String isMemeber) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (isMemeber.equalsIgnoreCase("0")) {
            editor.putBoolean(IS_PRIME_MEMEBER, false);
        } else if (isMemeber.equalsIgnoreCase("1")) {
            editor.putBoolean(IS_PRIME_MEMEBER, true);
        }
        editor.apply();
    }

    /**
     * getEmail, getMobile, setEmail and setMobile all pass this stored key and the stored IV to
     * UtilAES. Both must be stored before those calls can work.
     */
    public void setSecretKey(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("SecretKey", key);
        editor.apply();
    }

    /**
     * Writes the sync date and status under the two keys that the matching load-details getter
     * reads.
     */
    public void setAbhicashLoadDetails(LoadDetails data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("load_abhicash_date", data.getSyncDate());
        editor.putBoolean("load_abhicash_status", data.getSyncStatus());
        editor.apply();
    }

    /**
     * Adds a status of YES or NO, depending on whether a user is stored, to the user fields and
     * passes the map to logEventMap.
     */
    public void sendLoginStatusEvent() {
        try {
            Map<String, String> map = getUserParams();
            if (getUser() != null)
                map.put("status", "YES");
            else
                map.put("status", "NO");
            logEventMap("Android_IsLoggedin", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key gives null, since Gson returns null for null input. The stored JSON is read as
     * a list of help configs.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
        Gson gson = new Gson();
        String errorHelpConfig = getPreferences().getString("ErrorHelpConfigObj", null);
        ArrayList<ErrorHelpConfigModel> helpConfigData = null;

        helpConfigData = gson.fromJson(errorHelpConfig, new TypeToken<List<ErrorHelpConfigModel>>() {
        }.getType());

        return helpConfigData;
    }

    /**
     * The context must be an Activity so the focused view can be found. With no focused view,
     * nothing is hidden.
     */
    public void hideKeyboard(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void logRequest(String tag, String message) {
        logMessage(tag, "===============REQUEST======================================");
        logMessage(tag, message);
    }

    public void setRefine(Boolean isRefine) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isRefine", isRefine);
        editor.apply();
    }

    public void setSelectFromTravelListEnable(@NonNull String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("isSelectFromTravelListEnable", status);
        editor.apply();
    }

    public void setTripsLoadDetails(LoadDetails data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("load_trips_date", data.getSyncDate());
        editor.putBoolean("load_trips_status", data.getSyncStatus());
        editor.apply();
    }

    /**
     * Adds success, renewal, origin and a yes/no login flag to the user fields, then passes the
     * map to logEventMap.
     */
    public void sendPrimeConfirmation(String isSuccess, String isprimeRenew) {
        try {
            Map<String, String> map = getUserParams();
            map.put("success", isSuccess);
            map.put("isprimerenew", isprimeRenew);
            map.put("origin", getPrimeOrigin());
            if (getUser() != null)
                map.put("isloggedin", "yes");
            else
                map.put("isloggedin", "no");
            logEventMap("android_prime_confirmation", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a screen's error name, ignoring case, to its drawable. A name not listed gives 0, which
     * is not a valid resource id, so callers must treat 0 as no image.
     */
    public int getErrorDrawable(String msg) {
        int image = 0;
        if (msg.equalsIgnoreCase("Network")) {
            image = R.drawable.error_network;
        } else if (msg.equalsIgnoreCase("Retrofit Error")) {
            image = R.drawable.error_retrofit;
        } else if (msg.equalsIgnoreCase("Buses Time")) {
            image = R.drawable.error_return_bus_time;
        } else if (msg.equalsIgnoreCase("Buses")) {
            image = R.drawable.error_buses;
        } else if (msg.equalsIgnoreCase("Buses Filter")) {
            image = R.drawable.error_filter_buses;
        } else if (msg.equalsIgnoreCase("No Seats")) {
            image = R.drawable.error_seats;
        } else if (msg.equalsIgnoreCase("Transactions")) {
            image = R.drawable.error_abhicash;
        } else if (msg.equalsIgnoreCase("Trips") || msg.equalsIgnoreCase("Upcoming Trips")) {
            image = R.drawable.error_trips;
        } else if (msg.equalsIgnoreCase("Past Trips")) {
            image = R.drawable.error_past_trips;
        } else if (msg.equalsIgnoreCase("Cancelled Trips")) {
            image = R.drawable.error_cancel_trips;
        } else if (msg.equalsIgnoreCase("Unsuccessful Trips")) {
            image = R.drawable.error_failed_trips;
        } else if (msg.equalsIgnoreCase("Profile Error") || msg.equalsIgnoreCase("Profile Signout Error")) {
            image = R.drawable.error_profile;
        } else if (msg.equalsIgnoreCase("Hotel Error")) {
            image = R.drawable.error_hotel;
        } else if (msg.equalsIgnoreCase("Hotel Filter Error")) {
            image = R.drawable.error_hotel_filter;
        } else if (msg.equalsIgnoreCase("Rental Filter Error")) {
            image = R.drawable.ic_rental_filter;
        } else if (msg.equalsIgnoreCase("Notification Error")) {
            image = R.drawable.error_notification;
        } else if (msg.equalsIgnoreCase("Bus Confirmation Error") || msg.equalsIgnoreCase("Hotel Confirmation Error")) {
            image = R.drawable.error_confirmation;
        } else if (msg.equalsIgnoreCase("Bus Transaction error")) {
            image = R.drawable.error_bus_transaction;
        }
        return image;
    }

    /**
     * Missing, blank or malformed values give an empty list.
     */
    public ArrayList<String> getNotificationTags() {
        String value = getPreferences().getString("notificationTags", null);
        ArrayList<String> tags = new ArrayList<>();
        if (value != null && value.trim().length() > 0) {
            try {
                tags = new Gson().fromJson(value, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tags;
    }

    /**
     * Falls back to today's device date as yyyy-MM-dd when no server date is stored. This format
     * uses the device's default locale, unlike most formats in this class, which use the US
     * locale.
     */
    public String getServerDate() {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String date = getPreferences().getString("serverDate", currentDate);
        return date != null ? date : currentDate;
    }

    public void logResponse(String tag, String message) {
        logMessage(tag, "===============RESPONSE======================================");
        logMessage(tag, message);
    }

    /**
     * Same rule as addBoardingFilter, applied to dropping points: newest first, at most 4 entries.
     */
    public void addDroppingFilter(String id) {
        try {
            ArrayList<FilterModel> filterList = getDroppingList();

            FilterModel m = new FilterModel();
            m.setFilterName(id);
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getFilterName().equalsIgnoreCase(id)) {
                    filterList.remove(m);
                }
            }

            if (filterList.size() >= 4) {
                int s = (filterList.size() - 1);
                filterList.remove(s);
            }

            filterList.add(0, m);
            SharedPreferences.Editor editor = getPreferences().edit();
            Gson gson = new Gson();
            String idList = gson.toJson(filterList);
            editor.putString(DROPPING_ID, idList);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning the feature off also clears the notifier's stored booking state before the flag is
     * written. Turning it on leaves that state alone.
     */
    public void setResumeBookingEnabled(boolean enabled) {
        if (!enabled) {
            ResumeBookingNotifier.clearBookingState();
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("IsResumeBookingFeatureEnable", enabled);
        editor.apply();
    }

    public void setJDate(String JDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(JDATE, JDate);
        editor.apply();
    }

    public void setMyAccountTutorialVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("myaccountTutorialVisited", true);
        editor.apply();
    }

    /**
     * Signs ANDR plus the Android ID with HMAC-SHA256, keyed by the current secretKey field, and
     * stores the lowercase hex result in signature. generateSecret must run first. The two checked
     * failures are rethrown as SignatureException.
     */
    public void buildSignature() throws SignatureException {
        String text = "ANDR" + getAndroidId();
        logDebugMessage(TAG, "Text: " + text);

        try {
            // getBytes without a charset uses the platform default. The key is made only of ASCII
            // letters and digits, which encode the same in any common charset.
            SecretKeySpec key = new SecretKeySpec((secretKey).getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);

            byte[] rawHmac = mac.doFinal(text.getBytes());
            signature = bytesToHex(rawHmac);

        } catch (NoSuchAlgorithmException e1) {
            throw new SignatureException(
                    "error building signature, no such algorithm in device "
                            + "HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException(
                    "error building signature, invalid key " + "HmacSHA256");
        }
    }

    public void logUrl(String tag, String message) {
        logMessage(tag, "===============URL======================================");
        logMessage(tag, message);
    }

    public void setSplashImageBaseForm(String splashImageBaseForm) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("splashImageBaseForm", splashImageBaseForm);
        editor.apply();
    }

    public void setJalronoAuthKey(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("JalronoAuthKey", key);
        editor.apply();
    }

    public void setEnableJuspayToken(String flag) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enable_juspay_token", flag);
        editor.apply();
    }

    public void setSelectedPaymentKey(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("selectedPaymentKey", key);
        editor.apply();
    }

    public void setOnwardMapTutorialsVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("onwardMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * Draws 10 characters uniformly from the 36 upper-case letters and digits, giving 36^10
     * possible keys, stores them in secretKey and rebuilds signature from them. A failure is
     * printed and leaves the fields as they were at that point.
     */
    public void generateSecret() {
        try {
            final String charSource = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            tokenBuilder = new StringBuilder();
            int i = 10;
            while (i != 0) {
                int character = SECURE_RANDOM.nextInt(charSource.length());
                tokenBuilder.append(charSource.charAt(character));
                i--;
            }
            secretKey = tokenBuilder.toString();
            if (secretKey != null && !TextUtils.isEmpty(secretKey)) {
                try {
                    buildSignature();
                } catch (SignatureException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Facebook search bundle: the content id is sourceId-destinationId and the content
     * name is sourceName-destinationName. The travel end is added only when there is a return
     * date.
     */
    public Bundle buildFacebookSearchBundle(ABSearchData data) {
        Bundle bundle = new Bundle();
        String contentId = data.getSourceId() + "-" + data.getDestinationId();
        String contentName = data.getSourceName() + "-" + data.getDestinationName();
        bundle.putString("fb_content_id", contentId);
        bundle.putString("fb_content_type", "destination");
        bundle.putString("fb_content_name", contentName);
        bundle.putString("fb_currency", "INR");
        bundle.putString("fb_travel_start", data.getJDate());
        if (data.getRdate() != null) {
            bundle.putString("fb_travel_end", data.getRdate());
        }
        bundle.putString("fb_city", data.getDestinationName());
        bundle.putString("fb_region", "India");
        bundle.putString("fb_country", "India");
        return bundle;
    }

    /**
     * Uses the logger created by the most recent getInstance call; any exception is swallowed.
     */
    public void logFacebookEvent(String eventName, Bundle params) {
        try {
            facebookLogger.logEvent(eventName, params);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void setDynamicImageUrl(String url) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("dynamicImageUrl", url);
        editor.apply();
    }

    public void setPreviousDate(String lastSelected) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("PreviousDate", lastSelected);
        editor.apply();
    }

    public void setOnwardReturnMapTutorialsVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("onwardReturnMapTutorialsVisited", true);
        editor.apply();
    }

    /**
     * Missing, blank or malformed values give an empty list.
     */
    public ArrayList<ABAmenities> getAmenities() {
        String value = getPreferences().getString("ABAmenities", null);
        ArrayList<ABAmenities> amenities = new ArrayList<>();
        if (value != null && value.trim().length() > 0) {
            try {
                amenities = new Gson().fromJson(value, new TypeToken<List<ABAmenities>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amenities;
    }

    public void setElasticSearchConfig(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("elasticSearchConfig", json);
        editor.apply();
    }

    public void setRDate(String rDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(RDATE, rDate);
        editor.apply();
    }

    public void setTripsTutorialVisited() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("tripsTutorialVisited", true);
        editor.apply();
    }

    /**
     * Null gives null. Malformed JSON throws to the caller.
     */
    public ABChatConfig parseChatConfig(String json) {
        if (json != null) {
            return new Gson().fromJson(json, ABChatConfig.class);
        }
        return null;
    }

    /**
     * Parses the stored optional banner twice when it is valid, once for the check and once for
     * the result. The help-center, actions, home and Lottie banner getters work the same way.
     */
    public HomePageBanner getOptionalLottieBanner() {
        String optionalLottie = getPreferences().getString("optionalHomePageLottieBanner", null);
        if (parseHomePageBanner(optionalLottie) != null) {
            return parseHomePageBanner(optionalLottie);
        } else
            return null;
    }

    /**
     * Writes the user as JSON. Null is written as the text null, which getUser reads back as no
     * user.
     */
    public void setUser(User user) {
        Gson gson = new Gson();
        String userData = gson.toJson(user);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(USER_KEY, userData);
        editor.apply();
    }

    public void setEnableBillingAddress(@NonNull String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableBillingAddress", status);
        editor.apply();
    }

    /**
     * getServerDate returns this text unchanged once it is stored.
     */
    public void setServerDate(String date) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("serverDate", date);
        editor.apply();
    }

    /**
     * Reads and parses the stored options list. Missing or malformed data gives an empty list.
     */
    public ArrayList<OtherBusinessOptions> getOtherBusinessOptions() {
        return parseOtherBusinessOptions(getPreferences().getString("otherBusinessOptions", null));
    }

    /**
     * Calls ABKUtil.getSignature with the package name and the app context. Any exception gives
     * the marker NO_DATA.
     */
    public String getAppSignature() {
        String appsignature;
        try {
            appsignature = ABKUtil.getSignature("com.app.abhibus", AbhiBus.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
            appsignature = "NO_DATA";
        }
        return appsignature;
    }

    public void setEnableCredTitle(String enableCredTitle) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableCredTitle", enableCredTitle);
        editor.apply();
    }

    public void setSerpSimplCall(String serpSimplCall) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("SerpSimplCall", serpSimplCall);
        editor.apply();
    }

    /**
     * Only one info dialog at a time, tracked in a static field. The field is cleared when the
     * dialog is dismissed, whether by the dismiss button, back, or a tap outside.
     */
    public void showInfoDialog(Context context, String title, String[] messages) {
        // only one info dialog at a time
        if (alertDialog == null) {
            alertDialog = new Dialog(context);
            alertDialog.setContentView(R.layout.custom_alert_dialog_layout);
            TextView titleTextView = alertDialog.findViewById(R.id.titleTextView);
            LinearLayout messageView = alertDialog.findViewById(R.id.messageView);
            CardView dismissButton = alertDialog.findViewById(R.id.dismissButton);
            titleTextView.setText(title);

            LayoutInflater inflater = LayoutInflater.from(context);
            messageView.removeAllViews();

            // Each message gets its own row. The row is inflated with the container as parent so
            // its layout params apply, then added by hand because attachToRoot is false.
            for (String item : messages) {
                View descriptionView = inflater.inflate(R.layout.row_info_description, messageView, false);

                TextView descriptionTextView = descriptionView.findViewById(R.id.textView);
                descriptionTextView.setText(item);
                messageView.addView(descriptionView);
            }

            dismissButton.setOnClickListener((v) -> dismissAlertDialog(v));
            // The identity check stops a late dismiss event from an older dialog from clearing the
            // field once it tracks a newer one.
            alertDialog.setOnDismissListener(dialogInterface -> {
                if (alertDialog == dialogInterface) {
                    alertDialog = null;
                }
            });
            alertDialog.show();
        }
    }

    public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String options) {
        ArrayList<OtherBusinessOptions> retList = new ArrayList<>();
        if (options != null && options.trim().length() > 0) {
            try {
                retList = new Gson().fromJson(options, new TypeToken<List<OtherBusinessOptions>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retList;
    }

    public void setEnableDefaultIrctcBtns(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableDefaultIRCTCBtns", status);
        editor.apply();
    }

    /**
     * Reads the same default preferences file that getPreferences opens, so isLoggedInPassenger
     * sees this value.
     */
    public void setLoggedInPassenger(boolean flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isLoggedInPassenger", flag);
        editor.apply();
    }

    public void setSerpSimplCallSession(Boolean isSerpSimplCallSession) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("SerpSimplCallSession", isSerpSimplCallSession);
        editor.apply();
    }

    /**
     * Shows the fare breakup popup. Entries of fare type 2 and 3 with an amount other than 0.00 go
     * into the cancellation and discount lists. Cancellation rows, shown with minus amounts, fill
     * the main area in both modes; only in Cancelled mode are the discount and payment-summary
     * sections filled or hidden and the total label changed.
     */
    public void showFareBreakupDialog(final Context context, String farePopUpTitle, String farePopUpSubTitle, String businessMode, String totalFareAmount, ArrayList<ABFareInfoResponse> fareList, ArrayList<FarePaymentSourcesResponse> fareList_paymentSummary) {

        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.fare_breakup_popup);
        // setCancelable(false) blocks cancel by the back key, but outside taps still close the
        // dialog through setCanceledOnTouchOutside(true), and the key listener below dismisses it
        // on back.
        dialog.setCanceledOnTouchOutside(true);
        ImageView closePopUp = dialog.findViewById(R.id.close_popup);

        TextView farePopupTitleTextView = dialog.findViewById(R.id.farePopUpTitle);
        TextView farePopUpTotalFareTextView = dialog.findViewById(R.id.totalFareAmount);
        TextView farePopupSubTitleTextView = dialog.findViewById(R.id.farePopUpSubTitle);
        LinearLayout allFaresLayout = dialog.findViewById(R.id.faresViewLayout);
        LinearLayout discountFareLayout = dialog.findViewById(R.id.discountFareLayout);
        LinearLayout discountFaresViewLayout = dialog.findViewById(R.id.discountFaresViewLayout);
        LinearLayout paymentDetailslayout = dialog.findViewById(R.id.bottomPaymentDetailsLayout);
        LinearLayout paymentDetailsFaresViewLayout = dialog.findViewById(R.id.paymentDetailsFaresViewLayout);
        TextView totalFareAmountTextView = dialog.findViewById(R.id.cancelRefundAmountAndPaidTextView);

        farePopupTitleTextView.setText(farePopUpTitle);
        farePopupSubTitleTextView.setText(farePopUpSubTitle);
        farePopUpTotalFareTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, totalFareAmount));

        if (businessMode.equals("Cancelled")) {
            totalFareAmountTextView.setText("Total Amount Paid");
        } else {
            totalFareAmountTextView.setText("Total Fare");
        }

        // The key listener returns true for every key, so the dialog consumes all key events and
        // only back dismisses it.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onDialogKey(dialogInterface, keyCode, event));
        ArrayList<ABFareInfoResponse> discountFaresList = new ArrayList<>();
        ArrayList<ABFareInfoResponse> cancellationFaresList = new ArrayList<>();
        ArrayList<ABFareInfoResponse> fareBreakUp = new ArrayList<ABFareInfoResponse>();
        if (fareList != null) {
            for (int i = 0; i < fareList.size(); i++) {
                if (fareList.get(i).getFareType() != null && (fareList.get(i).getFareType().equals("1"))) {
                    fareBreakUp.add(fareList.get(i));
                } else if (fareList.get(i).getFareType() != null && (fareList.get(i).getFareType().equals("2") && fareList.get(i).getAmount() != null && !fareList.get(i).getAmount().equals("0.00"))) {
                    cancellationFaresList.add(fareList.get(i));
                } else if (fareList.get(i).getFareType() != null && (fareList.get(i).getFareType().equals("3") && fareList.get(i).getAmount() != null && !fareList.get(i).getAmount().equals("0.00"))) {
                    discountFaresList.add(fareList.get(i));
                }
            }
        }

        // Cancelled bookings also get the discount and payment-summary sections; other modes list
        // only the cancellation rows.
        if (businessMode.equals("Cancelled")) {
            if (cancellationFaresList.size() > 0) {
                addFareRowsWithMinus(cancellationFaresList, allFaresLayout, context);
            }
            if (discountFaresList.size() > 0) {
                addFareRows(discountFaresList, discountFaresViewLayout, context);
                discountFareLayout.setVisibility(View.VISIBLE);
            } else {
                discountFareLayout.setVisibility(View.GONE);
            }
            if (fareList_paymentSummary != null && fareList_paymentSummary.size() > 0) {
                addFarePaymentRows(fareList_paymentSummary, paymentDetailsFaresViewLayout, context);
                paymentDetailslayout.setVisibility(View.VISIBLE);
            } else {
                paymentDetailslayout.setVisibility(View.GONE);
            }

        } else {
            if (cancellationFaresList.size() > 0) {
                addFareRowsWithMinus(cancellationFaresList, allFaresLayout, context);
            }
        }

        closePopUp.setOnClickListener((v -> dismissDialogOnClick(dialog, v)));
        dialog.show();
    }

    /**
     * A missing key gives null. Malformed JSON throws to the caller.
     */
    public ABInitialFlagsModel getAbhiWin() {
        Gson gson = new Gson();
        String value = getPreferences().getString("abhiWin", null);
        return value != null ? gson.fromJson(value, ABInitialFlagsModel.class) : null;
    }

    /**
     * Reads the device token from the same default preferences file. It is empty when none is
     * stored.
     */
    public String getDeviceToken() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getString("deviceToken", "");
    }

    public void setEnableDirectOtp(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("EnableDirectOtp", status);
        editor.apply();
    }

    public void setServiceOrderId(String id) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(APP_ID, id);
        editor.apply();
    }

    /**
     * Keeps notifications that fit a page and offer type, then sorts them by priority. An offer
     * matches when its type equals offerType or is 2. On page 0 an entry also needs isHome 1; a
     * non-prime user then needs isPrime 0, and a prime user needs an empty banner type and a
     * non-empty image URL. On other pages a non-prime user needs isPrime 0 and no banner type, and
     * a prime user needs only no banner type. Null entries are skipped.
     */
    public ArrayList<ABNotification> filterNotifications(ArrayList<ABNotification> notifications, String pageType, String offerType) {
        String primeFlag;
        if (isPrimeMember()) {
            primeFlag = "1";
        } else {
            primeFlag = "0";
        }
        ArrayList<ABNotification> filtered = new ArrayList<>();
        for (ABNotification notification : notifications) {
            if (notification != null) {
                boolean noBannerType = notification.getBannerType() == null || notification.getBannerType().length() == 0;
                boolean offerMatches = notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(offerType)
                        || notification.getOfferType().equalsIgnoreCase("2"));
                if (pageType.equalsIgnoreCase("0")) {
                    boolean isHome = notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1");
                    if (primeFlag.equalsIgnoreCase("0")) {
                        if (isHome && notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(primeFlag)
                                && offerMatches) {
                            filtered.add(notification);
                        }
                    } else if (isHome && noBannerType && offerMatches && notification.getImageUrl() != null
                            && notification.getImageUrl().length() > 0) {
                        filtered.add(notification);
                    }
                } else if (primeFlag.equalsIgnoreCase("0")) {
                    if (notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(primeFlag)
                            && noBannerType && offerMatches) {
                        filtered.add(notification);
                    }
                } else if (noBannerType && offerMatches) {
                    filtered.add(notification);
                }
            }
        }
        // Priority is read as an integer, with null counting as 0, and a non-numeric priority
        // makes Integer.valueOf throw out of the sort. Priorities 3, null and 1 sort as null, 1,
        // 3.
        Collections.sort(filtered, new Comparator<ABNotification>() {
            int firstPriority;
            int secondPriority;
            final String sortOrder = "asc";

            @Override
            public int compare(ABNotification first, ABNotification second) {
                int intValue;
                if (first.getPriority() != null) {
                    intValue = Integer.valueOf(first.getPriority());
                } else {
                    intValue = 0;
                }
                if (intValue > 0) {
                    firstPriority = intValue;
                } else if (first.getPriority() != null) {
                    firstPriority = Integer.valueOf(first.getPriority());
                } else {
                    firstPriority = 0;
                }
                int intValue1;
                if (second.getPriority() != null) {
                    intValue1 = Integer.valueOf(second.getPriority());
                } else {
                    intValue1 = 0;
                }
                if (intValue1 > 0) {
                    secondPriority = intValue1;
                } else if (second.getPriority() != null) {
                    secondPriority = Integer.valueOf(second.getPriority());
                } else {
                    secondPriority = 0;
                }
                return Integer.compare(firstPriority, secondPriority);
            }
        });
        return filtered;
    }

    /**
     * The stored email is encrypted. It is decrypted with UtilAES using the stored SecretKey and
     * IV preferences, not the secretKey field used for request signing.
     */
    public String getEmail() {
        String temp = getPreferences().getString(EMAIL, null);
        if (temp != null) {
            return UtilAES.decrypt(temp, getSecretKey(), getIvKey());
        }
        return null;
    }

    /**
     * Counts only Wi-Fi and mobile networks as online. An active network of another type, such as
     * Ethernet or a VPN, gives false, and so does having no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) AbhiBus.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else
                return netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * Builds a bus's amenity list from the bundled amenities.json, read through the seat-list
     * model, plus any extra amenities. It keeps those whose id matches a selected amenity,
     * ignoring case, gives each the selected entry's sequence number, and sorts by that number. A
     * missing or unreadable asset leaves just the extras.
     */
    public ArrayList<ABAmenities> mergeAmenities(Context context, ArrayList<ABAmenities> extraAmenities, ArrayList<ABAmenities> selectedAmenities) {
        ArrayList<ABAmenities> allAmenities = new ArrayList<>();
        try {
            InputStream stream = context.getAssets().open("amenities.json");
            if (stream != null) {
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                String json = new String(buffer, StandardCharsets.UTF_8);
                ArrayList<ABAmenities> amenities = new Gson().fromJson(json, ABSeatListResponse.class).getAmenities();
                if (amenities != null) {
                    allAmenities.addAll(amenities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extraAmenities != null) {
            allAmenities.addAll(extraAmenities);
        }
        ArrayList<ABAmenities> result = new ArrayList<>();
        if (selectedAmenities != null && selectedAmenities.size() > 0) {
            for (int i = 0; i < allAmenities.size(); i++) {
                for (int j = 0; j < selectedAmenities.size(); j++) {
                    // An id found in both the asset list and the extras yields two results. The
                    // kept object is the list's own instance, and its seqNo is overwritten.
                    if (selectedAmenities.get(j).getAminity_id().equalsIgnoreCase(allAmenities.get(i).getAminity_id())) {
                        ABAmenities amenity = allAmenities.get(i);
                        amenity.setSeqNo(selectedAmenities.get(j).getSeqNo());
                        result.add(amenity);
                    }
                }
            }
        }
        // Sequence numbers must parse as integers and are compared as numbers, so 2 sorts before
        // 10.
        Collections.sort(result, new Comparator<ABAmenities>() {
            @Override
            public int compare(ABAmenities first, ABAmenities second) {
                return Integer.parseInt(first.getSeqNo()) < Integer.parseInt(second.getSeqNo()) ? -1
                        : Integer.parseInt(first.getSeqNo()) > Integer.parseInt(second.getSeqNo()) ? 1 : 0;
            }
        });
        return result;
    }

    public void setEnableFaceBook(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableFaceBook", status);
        editor.apply();
    }

    public void setMlConfig(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("mlConfig", status);
        editor.apply();
    }

    public void setServiceStatus(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("service_status", status);
        editor.apply();
    }

    /**
     * Same decryption as getEmail, applied to the stored mobile number.
     */
    public String getMobile() {
        String temp = getPreferences().getString(MOBILENUMBER, null);
        if (temp != null) {
            return UtilAES.decrypt(temp, getSecretKey(), getIvKey());
        }
        return null;
    }

    /**
     * Does nothing for a finishing activity. The message uses the light font, and the single OK
     * button only dismisses the dialog.
     */
    public void showAlert(final Activity activity, String msg) {
        if (!activity.isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setMessage(getLightSpannable(msg));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.alert_ok), (dialogInterface, which) -> onAlertOkClick(dialogInterface, which));
            dialog.show();
        }
    }

    public void setFailedBookingsFlag(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("failedBookingsFlag", status);
        editor.apply();
    }

    public void setManualRetryCount(String msg) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("manualRetryPaymentStatusCount", msg);
        editor.apply();
    }

    public void setShopId(String shopId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(ONLINE_ID, shopId);
        editor.apply();
    }

    /**
     * Popup with a copy row and a close icon. It uses the same cancel settings as the fare breakup
     * popup: back cannot cancel it, but an outside tap can.
     */
    public void showCopyRrnDialog(final Context context, final ABTripsDetailsViewModel viewModel, final String rrnNumber) {

        final Dialog dialog = new Dialog(context, R.style.MyAlertDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.copy_rrn_popup);
        dialog.setCanceledOnTouchOutside(true);
        ImageView closePopUp = dialog.findViewById(R.id.close_popup);

        LinearLayout copyRrnLayout = dialog.findViewById(R.id.copyRRNLayout);
        copyRrnLayout.setOnClickListener((v) -> copyRrnToClipboard(viewModel, rrnNumber, v));

        closePopUp.setOnClickListener((v -> dismissCopyDialog(dialog, v)));

        dialog.show();
    }

    /**
     * True once setSyncPassengerFlag has run. The key text must stay exactly as written so that
     * existing installs keep their saved flag.
     */
    public Boolean isPassengerSyncDone() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getBoolean("Sync Passenger v.2.5.1", false);
    }

    /**
     * Adds source and destination, each with its id, only when the name is non-empty. The id is
     * copied even when it is null.
     */
    public Map<String, String> buildSearchParams(ABSearchData savedSearch) {
        Map<String, String> baseParams = new HashMap<String, String>();
        if (savedSearch != null) {
            if (savedSearch.getSourceName() != null && savedSearch.getSourceName().length() > 0) {
                baseParams.put("source", savedSearch.getSourceName());
                baseParams.put("source_id", savedSearch.getSourceId());
            }
            if (savedSearch.getDestinationName() != null && savedSearch.getDestinationName().length() > 0) {
                baseParams.put("destination", savedSearch.getDestinationName());
                baseParams.put("destination_id", savedSearch.getDestinationId());
            }
        }
        return baseParams;
    }

    /**
     * Reads the cached file line by line and joins the lines without separators, which leaves JSON
     * intact. A missing file or a read error gives an empty string.
     */
    public String readRentalStationsFile(Context context) {
        String ret = "";

        try {
            if (hasRentalStationsFile(context)) {
                InputStream inputStream = context.openFileInput("rental_stations.json");

                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String receiveString = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }

                    inputStream.close();
                    return stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException e) {
            logDebugMessage("File not found: ", e.toString());
        } catch (IOException e) {
            logDebugMessage("Can not read file: ", e.toString());
        }

        return ret;
    }

    public void setEnableInAppReview(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableInAppReview", status);
        editor.apply();
    }

    public void setEnableNotificationIcon(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableNotificationIcon", status);
        editor.apply();
    }

    public void setShowHelpCenterFlag(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("showHelpCenterFlag", val);
        editor.apply();
    }

    /**
     * Signs the user out locally. After removing the user and related keys, it checks that the
     * user key is gone; apply makes that visible in memory at once, so the check passes. It then
     * deletes login-scoped rows and all accounts, passengers and top operators, resets the auth
     * key and booking state, signs out of Google when a context is given, marks both load syncs as
     * not done and re-registers the device as anonymous. Returns true when that path runs.
     */
    public boolean clearUserData(Context context) {
        // Runs before anything else, so the cancellation flag is on after sign-out.
        setCallCancellation(Boolean.TRUE);
        getPreferences().edit().remove(USER_KEY).apply();
        getPreferences().edit().remove(USER_KEY).apply();
        getPreferences().edit().remove("cleverTapAccountId").apply();
        getPreferences().edit().remove("topOperatorFreqUpdate").apply();
        getPreferences().edit().remove("SimplConsolidatedEligibilityCallConfig").apply();

        if (getPreferences().getString(USER_KEY, null) == null) {
            try {
                // Rows marked islogin=1 belong to the signed-in user. Each table has its own try,
                // so a failure on one does not stop the others.
                if (SugarRecord.listAll(ABTrip.class).size() != 0) {
                    String[] args = new String[]{"1"};
                    for (ABTrip trip : SugarRecord.find(ABTrip.class, "islogin=?", args)) {
                        trip.delete();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            try {
                if (SugarRecord.listAll(ABHireBusFareInfoResponse.class).size() != 0) {
                    String[] args = new String[]{"1"};
                    for (ABHireBusFareInfoResponse response : SugarRecord.find(ABHireBusFareInfoResponse.class, "islogin=?", args)) {
                        response.delete();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            try {
                if (SugarRecord.listAll(ABHireOnWayPoints.class).size() != 0) {
                    String[] args = new String[]{"1"};
                    for (ABHireOnWayPoints points : SugarRecord.find(ABHireOnWayPoints.class, "islogin=?", args)) {
                        points.delete();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            try {
                if (SugarRecord.listAll(ABConditions.class).size() != 0) {
                    String[] args = new String[]{"1"};
                    for (ABConditions conditions : SugarRecord.find(ABConditions.class, "islogin=?", args)) {
                        conditions.delete();
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            try {
                List<ABAccount> accounts = SugarRecord.listAll(ABAccount.class);
                if (accounts != null && accounts.size() > 0) {
                    for (ABAccount account : accounts) {
                        account.delete();
                    }
                }
            } catch (Exception e) {
            }
            try {
                List<ABPassengerInfo> abPassengers = SugarRecord.listAll(ABPassengerInfo.class);
                if (abPassengers != null && abPassengers.size() > 0) {
                    for (ABPassengerInfo passenger : abPassengers) {
                        passenger.delete();
                    }
                }
            } catch (Exception e) {
            }
            try {
                List<ABPassengerInfo> abPassengers = SugarRecord.listAll(ABPassengerInfo.class);
                if (abPassengers != null && abPassengers.size() > 0) {
                    for (ABPassengerInfo passenger : abPassengers) {
                        passenger.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                SugarRecord.deleteAll(ABTopOperatorResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ABTransactionsInsertAsync().execute(new String[0]);

            JalronoSDKUtil.shutdown();
            getInstance().setJalronoAuthKey("");
            ResumeBookingNotifier.clearBookingState();
            if (context != null) {
                signOutGoogle(context);
            }
            // Both load-detail records get the current formatted time and a false status, so their
            // getters report them as not synced.
            LoadDetails syncData = new LoadDetails();
            syncData.setSyncDate(getFormattedCurrentDate());
            syncData.setSyncStatus(Boolean.FALSE);
            setAbhicashLoadDetails(syncData);
            setTripsLoadDetails(syncData);

            setCrashlyticsUserId();
            // Runs after the user key has been removed, so trackAnonymousUser's null-user check
            // passes and the device is sent with its Android ID as identity.
            trackAnonymousUser();
            return true;
        }
        return false;
    }

    /**
     * Missing, blank or malformed values give an empty list.
     */
    public ArrayList<String> getHaltEvents() {
        String value = getPreferences().getString("HaltEvents", null);
        ArrayList<String> events = new ArrayList<>();
        if (value != null && value.trim().length() > 0) {
            try {
                events = new Gson().fromJson(value, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return events;
    }

    /**
     * A missing key gives null, since Gson returns null for null input.
     */
    public ArrayList<PaymentErrorMessageModel> getPaymentErrorMessages() {
        Gson gson = new Gson();
        String paymentErrorMessages = getPreferences().getString("PaymentErrorMessageModel", null);
        ArrayList<PaymentErrorMessageModel> paymentErrorMessagesModelData = null;

        paymentErrorMessagesModelData = gson.fromJson(paymentErrorMessages, new TypeToken<List<PaymentErrorMessageModel>>() {
        }.getType());

        return paymentErrorMessagesModelData;
    }

    /**
     * Appends one copy of each original slot for every day from startDate+1 to startDate+dayCount.
     * size is read before the loop, so appended copies are not copied again: 2 slots with a
     * dayCount of 3 give 6 copies dated start+1, start+2 and start+3, and the returned list holds
     * 8 entries. The input list is changed in place and returned.
     */
    public ArrayList<TTDDarshanSlotInfo> expandTtdSlots(ArrayList<TTDDarshanSlotInfo> slots, Date startDate, Date endDate, long dayCount) {
        List<TTDSlotDataObj> slotData = new ArrayList<>();
        int size = slots.size();
        for (int day = 0; day < dayCount; day++) {
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    TTDDarshanSlotInfo slot = slots.get(i);
                    // Each copy passes through TTDSlotDataObj and back. Only the fields listed
                    // here and the new date are carried over.
                    TTDSlotDataObj obj = new TTDSlotDataObj();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DATE, day + 1);
                    Date time = calendar.getTime();
                    obj.setTtdSlotDate(new SimpleDateFormat("dd/MM/yyyy").format(time));
                    obj.setCountQry(slot.getCountQry());
                    obj.setId(slot.getId());
                    obj.setNext20Page(slot.getNext20Page());
                    obj.setPageSize(slot.getPageSize());
                    obj.setPrevious20Page(slot.getPrevious20Page());
                    obj.setStartIndex(slot.getStartIndex());
                    obj.setAccomodationName(slot.getAccomodationName());
                    obj.setAddress(slot.getAddress());
                    obj.setAllowedCapacity(slot.getAllowedCapacity());
                    obj.setDuration(slot.getDuration());
                    obj.setMinGuestLimit(slot.getMinGuestLimit());
                    obj.setNonAcPrice(slot.getNonAcPrice());
                    obj.setAcPrice(slot.getAcPrice());
                    obj.setServiceId(slot.getServiceId());
                    obj.setTmlUpDownCharges(slot.getTmlUpDownCharges());
                    slotData.add(obj);
                }
            }
        }
        for (int i = 0; i < slotData.size(); i++) {
            TTDDarshanSlotInfo info = new TTDDarshanSlotInfo();
            TTDSlotDataObj obj = slotData.get(i);
            info.setTmlUpDownCharges(obj.getTmlUpDownCharges());
            info.setServiceId(obj.getServiceId());
            info.setNonAcPrice(obj.getNonAcPrice());
            info.setMinGuestLimit(obj.getMinGuestLimit());
            info.setDuration(obj.getDuration());
            info.setAllowedCapacity(obj.getAllowedCapacity());
            info.setAddress(obj.getAddress());
            info.setAccomodationName(obj.getAccomodationName());
            info.setAcPrice(obj.getAcPrice());
            info.setStartIndex(obj.getStartIndex());
            info.setPageSize(obj.getPageSize());
            info.setNext20Page(obj.getNext20Page());
            info.setId(obj.getId());
            info.setCountQry(obj.getCountQry());
            info.setTtdSlotDate(obj.getTtdSlotDate());
            slots.add(info);
        }
        return slots;
    }

    public void setEnableIsReadyToPay(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableIsReadyToPay", status);
        editor.apply();
    }

    /**
     * Copies the tags into a plain list before serialising; a null list throws from addAll.
     */
    public void setNotificationTags(ArrayList<String> tags) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        List<String> tagList = new ArrayList<>();
        tagList.addAll(tags);
        editor.putString("notificationTags", gson.toJson(tagList));
        editor.apply();
    }

    public void setShowRefferLink(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isShowRefferLink", status);
        editor.apply();
    }

    /**
     * Creates a named Firebase trace and queues it. It starts at once only when no other trace is
     * running.
     */
    public void startPerfTrace(String name) {
        try {
            Trace trace = FirebasePerformance.getInstance().newTrace(name);
            if (traces == null) {
                traces = new ArrayList<>();
            }
            traces.add(trace);
            startFirstTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomePageBanner getHelpCenterBanner() {
        String helpCenterBanner = getPreferences().getString("helpCenter", null);
        if (parseHomePageBanner(helpCenterBanner) != null) {
            return parseHomePageBanner(helpCenterBanner);
        } else
            return null;
    }

    /**
     * Always returns an object: missing, short or malformed data gives a new empty config.
     */
    public PaymentUiConfigResponse getPaymentUiConfig() {
        String value = getPreferences().getString("paymentUiConfigData", null);
        PaymentUiConfigResponse response = new PaymentUiConfigResponse();

        if (value != null) {
            try {
                Gson gson = new Gson();
                response = value.length() > 1 ? gson.fromJson(value, PaymentUiConfigResponse.class) : new PaymentUiConfigResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * A missing key gives null, one character or less gives a new empty filter, and malformed JSON
     * gives null.
     */
    public SrpExpFilterResponse getSrpExpFilter() {
        String value = getPreferences().getString("srpExpFilter", null);
        SrpExpFilterResponse response = new SrpExpFilterResponse();
        if (value != null) {
            try {
                Gson gson = new Gson();
                return value.length() > 1 ? gson.fromJson(value, SrpExpFilterResponse.class) : response;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void setUpgradeAfterV266(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(UPGRADE_AFTER_V_2_6_66, status);
        editor.apply();
    }

    public void setBlacklistUrls(String blacklisturls) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("blacklist_urls", blacklisturls);
        editor.apply();
    }

    public void setEnableNotification(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableNotification", status);
        editor.apply();
    }

    public void setNotificationViewStatus(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("notification_viewstatus", status);
        editor.apply();
    }

    public void setShowUpiApps(String showUpiApps) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("showUpiApps", showUpiApps);
        editor.apply();
    }

    public void setChargedEvent(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("chargedEvent", status);
        editor.apply();
    }

    public void setEnableRefferMenu(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableRefferMenu", status);
        editor.apply();
    }

    public void setNotifyMe(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("notifyme", status);
        editor.apply();
    }

    public void setSourceOfSelection(String source) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("sourceOfSelection", source);
        editor.apply();
    }

    /**
     * Stops the running head trace whatever name is passed, removes it and starts the next queued
     * trace. With A running and B queued, one stop ends A and starts B, and a second stop ends B.
     * Nothing happens when no trace is running.
     */
    public void stopPerfTrace(String name) {
        try {
            if (traceStarted && traces != null && traces.size() > 0) {
                traces.get(0).stop();
                traceStarted = false;
                traces.remove(traces.get(0));
                if (traces.size() > 0) {
                    startFirstTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the authentication header. A new secret and signature are generated, the secret is
     * spliced into the signature after its first 5 hex characters, and the 74-character result is
     * Base64-encoded on one line. With a 64-character signature s, the plain text is s[0..5), then
     * the secret, then s[5..64).
     */
    public String generateAuthentication() {
        generateSecret();
        String headerValue = "";

        logDebugMessage(TAG, "HASH: " + signature);
        logDebugMessage(TAG, "SECRET: " + secretKey);
        StringBuilder str = new StringBuilder();
        str.append(signature.substring(0, 5))
                .append(secretKey)
                .append(signature.substring(5));

        logDebugMessage(TAG, "Authentication: " + str);
        headerValue = base64Encode(str.toString());

        return headerValue;
    }

    /**
     * True only when the option with id 1 has isSDKFlow equal to 1, ignoring case.
     */
    public boolean hasSdkFlow() {
        ArrayList<OtherBusinessOptions> businessOptions = getOtherBusinessOptions();
        for (int i = 0; i < businessOptions.size(); i++) {
            if (businessOptions.get(i).getId() == 1 && businessOptions.get(i).getIsSDKFlow() != null
                    && businessOptions.get(i).getIsSDKFlow().equalsIgnoreCase("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same default preferences file as getPreferences. clearUserData removes this key.
     */
    public void setCleverTapAccountId(String accountId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cleverTapAccountId", accountId);
        editor.apply();
    }

    public void setEnableSocialLogin(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableSocialLogin", status);
        editor.apply();
    }

    public void setOfferPosition(String position) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("offerPosition", position);
        editor.apply();
    }

    public void setSrpExpFilter(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("srpExpFilter", json);
        editor.apply();
    }

    /**
     * The calendar exists before the parse, so unparseable or null input returns a calendar set to
     * the current time, not null. Only an invalid pattern, which fails before the calendar is
     * made, returns null.
     */
    public Calendar parseCalendar(String inputDate, String format) {
        Calendar calendar = null;
        try {
            DateFormat formatter = new SimpleDateFormat(format, Locale.US);
            calendar = Calendar.getInstance();
            calendar.setTime(formatter.parse(inputDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public void setEnableGames(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableGames", status);
        editor.apply();
    }

    public void setEnableTimerForOnlineTickets(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("enableTimerForOnlineTickets", status);
        editor.apply();
    }

    public void setOfferToolTipShow(Boolean val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("OfferToolTipShow", val);
        editor.apply();
    }

    public void setStateCode(String code) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("StateCode", code);
        editor.apply();
    }

    /**
     * Returns null for unparseable or null input.
     */
    public Date parseDate(String format, String inputDate) {
        Date date;
        try {
            date = new SimpleDateFormat(format, Locale.US).parse(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /** A date written in [fromFormat] rewritten in [toFormat]; null when it does not parse. */
    public String parseDate(String fromFormat, String toFormat, String inputDate) {
        Date date = parseDate(fromFormat, inputDate);
        return date == null ? null : new SimpleDateFormat(toFormat, Locale.US).format(date);
    }

    /** Whether the notification/location permission prompt was already shown once. */
    public boolean isPermissionPromptShown() {
        return getPreferences().getBoolean("permissionPromptShown", false);
    }

    public void setPermissionPromptShown(boolean shown) {
        getPreferences().edit().putBoolean("permissionPromptShown", shown).apply();
    }

    /**
     * Adds days to a yyyy-MM-dd date with calendar rollover: the last day of a month plus 1 gives
     * the first of the next month, and negative days move back. Bad input gives an empty string.
     */
    public String addDays(String inputDate, int days) {
        String output;
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(inputDate));
            calendar.add(Calendar.DATE, days);
            output = format.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }

    /**
     * Starts from buildAnalyticsBundle and adds route fields. Route needs both names to be
     * non-null, while source and destination each need a non-empty name.
     */
    public Bundle buildAnalyticsSearchBundle(ABSearchData savedSearch) {
        Bundle bundle = new Bundle();
        bundle = buildAnalyticsBundle();
        if (savedSearch != null) {
            if (savedSearch.getSourceName() != null && savedSearch.getSourceName().length() > 0) {
                bundle.putString("source_id", savedSearch.getSourceId());
                bundle.putString("source", savedSearch.getSourceName());
            }
            if (savedSearch.getDestinationName() != null && savedSearch.getDestinationName().length() > 0) {
                bundle.putString("destination_id", savedSearch.getDestinationId());
                bundle.putString("destination", savedSearch.getDestinationName());
            }
            if (savedSearch.getSourceName() != null && savedSearch.getDestinationName() != null) {
                bundle.putString("Route", savedSearch.getSourceName() + " - " + savedSearch.getDestinationName());
            }
            if (savedSearch.getJDate() != null) {
                bundle.putString("onward_journey_date", savedSearch.getJDate());
            }
            if (savedSearch.getRdate() != null) {
                bundle.putString("return_date", savedSearch.getRdate());
            }
        }
        return bundle;
    }

    /**
     * A missing key gives null, a short value gives a new empty config, and malformed JSON gives
     * null.
     */
    public PlanConfig getPlanConfig() {
        String value = getPreferences().getString("planConfig", null);
        PlanConfig config = new PlanConfig();
        if (value != null) {
            try {
                Gson gson = new Gson();
                return value.length() > 1 ? gson.fromJson(value, PlanConfig.class) : config;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Counts location as enabled when either the GPS or the network provider is on.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null
                && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void setLocationData(String data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("locationData", data);
        editor.apply();
    }

    /**
     * Any value except 0, null included, is stored as true, so the menu stays on unless it is
     * turned off with 0.
     */
    public void setEnableTopMenu(String status) {
        if (status == null || !status.equalsIgnoreCase("0"))
            status = "1";
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enableTopMenu", status.equalsIgnoreCase("1"));
        editor.apply();
    }

    public void setOlderVersionEncrypted(boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("olderVersionEncrypted", value);
        editor.apply();
    }

    public void setStatusRetryCount(String minute) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("StatusRetryCount", minute);
        editor.apply();
    }

    /**
     * Every entry is added to the Adjust event as a partner parameter in text form. A null value
     * throws before the event is sent.
     */
    public void trackAdjustEvent(String event, HashMap<String, Object> params) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            adjustEvent.addPartnerParameter(entry.getKey().toString(), entry.getValue().toString());
        }
        logAdjustParams(params, event);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Always returns an object: missing, short or malformed data gives a new empty response.
     */
    public BoardingMapResponse getBoardingMap() {
        BoardingMapResponse map = new BoardingMapResponse();
        String pushNotfn = getPreferences().getString("BoardingMapData", null);
        if (pushNotfn != null) {
            try {
                Gson gson = new Gson();
                map = pushNotfn.length() > 1 ? gson.fromJson(pushNotfn, BoardingMapResponse.class) : new BoardingMapResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return new BoardingMapResponse();
            }
        }

        return map;
    }

    public void setLocationPermissionFlag(boolean flag) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("LocationPermissionFlag", flag);
        editor.apply();
    }

    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errorConfigModel) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        String errorHelpConfigModel = gson.toJson(errorConfigModel);
        editor.putString("ErrorHelpConfigObj", errorHelpConfigModel);
        editor.apply();
    }

    /**
     * Same most-recent-first rule as addBoardingFilter, keeping up to 6 operator names.
     */
    public void addOperatorFilter(String id) {
        try {
            ArrayList<FilterModel> filterList = getOperatorList();

            FilterModel m = new FilterModel();
            m.setFilterName(id);
            for (int i = 0; i < filterList.size(); i++) {
                if (filterList.get(i).getFilterName().equalsIgnoreCase(id)) {
                    filterList.remove(m);
                }
            }

            if (filterList.size() >= 6) {
                int s = (filterList.size() - 1);
                filterList.remove(s);
            }

            filterList.add(0, m);
            SharedPreferences.Editor editor = getPreferences().edit();
            Gson gson = new Gson();
            String idList = gson.toJson(filterList);
            editor.putString(OPERATORNAME, idList);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusRetryMinTime(String seconds) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("StatusRetryMinTime", seconds);
        editor.apply();
    }

    /**
     * Always returns an object: missing, short or malformed data gives a new empty response.
     */
    public PriceFilterResponse getPriceFilterData() {
        String value = getPreferences().getString("PriceFilterData", null);
        PriceFilterResponse response = new PriceFilterResponse();
        if (value != null) {
            try {
                Gson gson = new Gson();
                return value.length() > 1 ? gson.fromJson(value, PriceFilterResponse.class) : response;
            } catch (Exception e) {
                e.printStackTrace();
                return response;
            }
        }
        return response;
    }

    public void setOneSignalUserId(String uid) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("oneSignalUserId", uid);
        editor.apply();
    }

    public void setIsBranchEvent(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("is_branch_event", status);
        editor.apply();
    }

    public void setOptionalLottieBanner(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("optionalHomePageLottieBanner", json);
        editor.apply();
    }

    public void setAllowBooking(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("allowBooking", val);
        editor.apply();
    }

    /**
     * Upper-cases the first character and each character after a space, and lower-cases all
     * others, so "hello WORLD" becomes "Hello World". Only spaces count as word breaks, so
     * "ANNE-MARIE" becomes "Anne-marie".
     */
    public String capitalizeWords(String str) {
        String retStr = "";
        if (str == null || str.length() == 0)
            return retStr;
        retStr = retStr + Character.toUpperCase(str.charAt(0));
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i - 1) == ' ')
                retStr = retStr + Character.toUpperCase(str.charAt(i));
            else
                retStr = retStr + Character.toLowerCase(str.charAt(i));
        }
        return retStr;
    }

    /**
     * Sends a Google Analytics event built from Category, Action and Label. Value, when present,
     * must parse as a long; otherwise the exception is caught and nothing is sent.
     */
    public void trackGaEvent(String type, HashMap<String, String> params) {
        String category = params.get("Category");
        String action = params.get("Action");
        String label = params.get("Label");
        String value = params.get("Value");
        try {
            if (value == null) {
                AbhiBus.getTracker().send(new HitBuilders.EventBuilder().setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
            } else {
                AbhiBus.getTracker().send(new HitBuilders.EventBuilder().setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(Long.parseLong(value))
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns end minus start in milliseconds. A null date gives 0.
     */
    public long diffMillis(Date startDate, Date endDate) {
        long endTime;
        long startTime;
        try {
            endTime = endDate.getTime();
            startTime = startDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return endTime - startTime;
    }

    public boolean isLoggedInPassenger() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getBoolean("isLoggedInPassenger", false);
    }

    public void setRecentFilterSavedDate(String date) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("RecentFilterSavedDate", date);
        editor.apply();
    }

    public void setFilterHeight(int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("filterHeight", value);
        editor.apply();
    }

    public void setOtherBusinessOptions(String config) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("otherBusinessOptions", config);
        editor.apply();
    }

    public void setTicketDetailsRetryCount(String sec) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("TicketDetailsRetryCount", sec);
        editor.apply();
    }

    /**
     * Writes each byte as two lowercase hex digits. Formatter treats a negative byte as unsigned,
     * so -1 gives ff, and the output is always twice as long as the byte count.
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder str = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(str);
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return str.toString();
    }

    /**
     * True only when the stored text is 1, ignoring case; the default is 0.
     */
    public boolean isMlConfigEnabled() {
        String value = getPreferences().getString("mlConfig", "0");
        return value != null && value.equalsIgnoreCase("1");
    }

    public void setRecentFilters(ArrayList<ABSelectedFilterModel> filters) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        String value = gson.toJson(filters);
        editor.putString("RecentFilters", value);
        editor.apply();
    }

    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(FIREBASE_TOKEN, token);
        editor.apply();
    }

    /**
     * Encrypts the email with UtilAES using the stored key and IV before storing it. If encryption
     * throws, including for a null email, an empty edit is applied and the old value stays.
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = getPreferences().edit();
        try {
            editor.putString(EMAIL, UtilAES.encrypt(email.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public void setTicketDetailsRetryMinTime(String min) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("TicketDetailsRetryMinTime", min);
        editor.apply();
    }

    /**
     * Lower-cases each character one at a time; for ASCII text this gives the same result as
     * String.toLowerCase.
     */
    public String toLowerCaseAll(String input) {
        String data = "";
        for (int i = 0; i < input.length(); i++) {
            data += Character.toLowerCase(input.charAt(i));
        }
        return data;
    }

    /**
     * The first pattern reads the input and the second writes the output, both in the US locale.
     * Null or unparseable input gives an empty string.
     */
    public String formatDate(String targetFormat, String requiredFormat, String inputDate) {
        String output = "";
        SimpleDateFormat sdf = new SimpleDateFormat(targetFormat, Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (inputDate != null) {
            try {
                calendar.setTime(sdf.parse(inputDate));
                output = new SimpleDateFormat(requiredFormat, Locale.US).format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    public void setSwitchToOldSerp(String status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("switchToOldSerp", status);
        editor.apply();
    }

    public void setFirstBookingInstallation(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(IS_FIRST_BOOKING_INSTALLATION, status);
        editor.apply();
    }

    /**
     * Same encryption and failure handling as setEmail, applied to the mobile number.
     */
    public void setMobile(String mobile) {
        SharedPreferences.Editor editor = getPreferences().edit();
        try {
            editor.putString(MOBILENUMBER, UtilAES.encrypt(mobile.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public void setTimerCountForPayment(String timer) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("TimerCountForPaymentPage", timer);
        editor.apply();
    }

    /**
     * Sets the screen name on the Google Analytics tracker and sends a screen view;
     * trackScreenView does exactly the same.
     */
    public void trackScreenName(String screenName) {
        AbhiBus.getTracker().setScreenName(screenName);
        AbhiBus.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * When resetting, applies the splash top colour; otherwise applies the standard status-bar
     * colour. From API 23 the theme-aware getColor is used. If the first attempt throws, the
     * standard colour is tried once more.
     */
    public void setStatusBarColor(boolean IsReset, Activity context) {
        if (context != null) {
            try {
                if (IsReset) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.new_splash_theme_top_color, context.getTheme()));
                    } else {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.new_splash_theme_top_color));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.status_bar_color, context.getTheme()));
                    } else {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.status_bar_color));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {// in case the previous one fails, use the default one
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.status_bar_color, context.getTheme()));
                    } else {
                        context.getWindow().setStatusBarColor(context.getResources().getColor(R.color.status_bar_color));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts from a built-in list of card brands, each with a number regex and an icon, and
     * replaces it with the card regex list from the stored initial flags when that list is
     * non-empty. A parse failure keeps whichever list was set last.
     */
    public ArrayList<CardDetailsModel> getCardDetailsList() {
        ArrayList<CardDetailsModel> cards = new ArrayList<>();
        try {
            Gson gson = new Gson();
            cards = gson.fromJson("[\n  {\"name\":\"Amex\",\"regex\":\"^3[47][0-9]{5,}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/amex-72.png\"},\n  {\"name\":\"Visa\",\"regex\":\"^4[0-9]{6,}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/visa-72.png\"},\n  {\"name\":\"MasterCard\",\"regex\":\"^5[1-5][0-9]{5,}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/master-64.png\"},\n  {\"name\":\"Maestro\",\"regex\":\"^(5018|5020|5038|6304|6759|6761|6763|62[0-9][0-9]|66[0-9][0-9]|61[0-9][0-9]|69[0-9][0-9]|56[0-9][0-9]|59[0-9][0-9]|63[0-9][0-9])[0-9]{8,15}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/Maestro-64.png\"},\n  {\"name\":\"Diners\",\"regex\":\"^3(?:0[0-5]|[68][0-9])[0-9]{4,}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/diners-club-3.png\"},\n  {\"name\":\"JCB\",\"regex\":\"^(?:2131|1800|35[0-9]{3})[0-9]{3,}$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/jcb-72.png\"},\n  {\"name\":\"Discover\",\"regex\":\"^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/discover-72.png\"},\n  {\"name\":\"Rupay\",\"regex\":\"^(6[0-9]{15}|818028[0-9]{10})$\",\"imageUrl\":\"https://static.example/img/app/icons/cards/rupay-72.png\"}\n]\n",
                    new TypeToken<ArrayList<CardDetailsModel>>() {
                    }.getType());
            String flags = getAbInitialFlagsJson();
            if (flags != null && !flags.isEmpty()) {
                ABInitialFlagsModel model = gson.fromJson(flags, ABInitialFlagsModel.class);
                if (model.getCardRegx() != null && !model.getCardRegx().isEmpty()) {
                    cards = model.getCardRegx();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cards;
    }

    /**
     * Gives the same yyyy-MM-dd text as getCurrentDateString.
     */
    public String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.getTime());
    }

    public void setTimer(long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("timer", value);
        editor.apply();
    }

    public void setFirstPurchase(boolean isFirst) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("first_purchase", isFirst);
        editor.apply();
    }

    public void setSyncPassengerFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Sync Passenger v.2.5.1", true);
        editor.apply();
    }

    public void setTopOperatorFreqUpdate(Long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("topOperatorFreqUpdate", value);
        editor.apply();
    }

    /**
     * Null when nothing is stored.
     */
    public ABChatConfig getChatConfig() {
        ABChatConfig config = parseChatConfig(getPreferences().getString("chatConfig", null));
        if (config != null) {
            return config;
        }
        return null;
    }

    /**
     * Decodes the query part of a URL into a map. Pairs are split on & and then on =, and only the
     * first two pieces are used; a key without a value maps to an empty string, and a later
     * duplicate key replaces an earlier one. For x?a=1&b=&c the map holds a=1, with b and c empty.
     */
    public HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (url != null && url.contains("?")) {
            String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
            for (String pair : pairs) {
                String[] keyValue = pair.split("=");
                try {
                    params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                            keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public SpannableString getRegularSpannable(String message) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Roboto-Regular.ttf");
        SpannableString string = new SpannableString(message);
        string.setSpan(new CustomTypefaceSpan("", typeface), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    public void setAmenities(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("ABAmenities", json);
        editor.apply();
    }

    public void setInstalled() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(APP_INSTALLED, true);
        editor.apply();
    }

    public void setPaymentErrorMessages(ArrayList<PaymentErrorMessageModel> errorMessages) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        String errorMessageModel = gson.toJson(errorMessages);
        editor.putString("PaymentErrorMessageModel", errorMessageModel);
        editor.apply();
    }

    public void setTrainConProbBooking(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainConProbBooking", value);
        editor.apply();
    }

    /**
     * Sends a Branch event with every entry as a custom data string. A null value throws before
     * the event is sent.
     */
    public void trackAnalyticsEvent(String event, HashMap<String, Object> params) {
        BranchEvent branchEvent = new BranchEvent(event);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        logBranchParams(params, event);
        branchEvent.logEvent(AbhiBus.getAppContext());
    }

    /**
     * A missing key gives null, since Gson returns null for null input, and malformed JSON also
     * gives null.
     */
    public ABQuickBooking getQuickBooking() {
        Gson gson = new Gson();
        String value = "";
        try {
            value = getPreferences().getString("QuickBooking", null);
            return gson.fromJson(value, ABQuickBooking.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Stores the flags model as JSON. getAbInitialFlagsJson, getCardDetailsList and the
     * support-number getters read it back.
     */
    public void setAbInitialFlags(ABInitialFlagsModel map) {
        try {
            Gson gson = new Gson();
            String object = gson.toJson(map);
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("abInitialFlagsModel", object);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFirstTimeLogin(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("FirstTimeLogin", status);
        editor.apply();
    }

    public void setPaymentRetryEnable(int status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("paymentRetryEnable", status);
        editor.apply();
    }

    public void setTrainConProbConfirmPage(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainConProbConfirmPage", value);
        editor.apply();
    }

    /**
     * Same two tracker calls as trackScreenName.
     */
    public void trackScreenView(String screenName) {
        AbhiBus.getTracker().setScreenName(screenName);
        AbhiBus.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Null when no account id is stored; the event trackers then send the Android ID instead.
     */
    public String getCleverTapAccountId() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).getString("cleverTapAccountId", null);
    }

    public HomePageBanner getHomePageActionsBanner() {
        String homePageActionsBanner = getPreferences().getString("homePageActions", null);
        if (parseHomePageBanner(homePageActionsBanner) != null) {
            return parseHomePageBanner(homePageActionsBanner);
        } else
            return null;
    }

    public void setPrimeEnabled(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(PRIME_PREF_ENABLED, val);
        editor.apply();
    }

    public void setFromJalronoLoginActivityTab(int tab) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("fromJalronoLoginActivityTab", tab);
        editor.apply();
    }

    /**
     * Null or empty config is ignored, so the config stored before stays.
     */
    public void setPaymentUiConfig(String uiConfig) {
        if (uiConfig != null && !uiConfig.isEmpty()) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putString("paymentUiConfigData", uiConfig);
            editor.apply();
        }
    }

    public void setTrainConProbPnr(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainConProbPnr", value);
        editor.apply();
    }

    /**
     * Overwrites the cached file in app-private storage. A write failure is only logged.
     */
    public void writeRentalStationsFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("rental_stations.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            logDebugMessage("Exception", "File write failed: " + e);
        }
    }

    /**
     * Builds a calendar from a yyyy-MM-dd date and an HH:mm time, moves it forward by a value
     * derived from duration, and formats the result. Date.toString output is used as the
     * go-between, with the zone name removed so that EEE MMM dd HH:mm:ss yyyy can read it. Format
     * codes 0, 2 and 3 pick three date-time layouts; any other value gives dd.MM.yyyy.
     */
    public String formatJourneyTime(Float duration, String date, String time, int format) {
        Calendar calendar = Calendar.getInstance();
        String arrDate[] = date.split("-");
        String arrTime[] = time.split(":");
        int hrs = Math.round(duration) / 60;
        int year = Integer.valueOf(arrDate[0]);
        int month = Integer.valueOf(arrDate[1]);
        int day = Integer.valueOf(arrDate[2]);
        int hours = Integer.valueOf(arrTime[0]);
        int min = Integer.valueOf(arrTime[1]);
        calendar.set(year, month - 1, day, hours, min);
        calendar.add(Calendar.MINUTE, hrs);
        String timeStamp = calendar.getTime().toString();
        if (timeStamp.contains("IST")) {
            timeStamp = timeStamp.replace("IST", "");
        } else if (timeStamp.contains("GMT")) {
            timeStamp = timeStamp.replace("GMT+05:30", "");
            logDebugMessage("time", "" + timeStamp);
        }

        if (format == 0) {
            timeStamp = formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM, yyyy, HH:mm", timeStamp);
        } else if (format == 2) {
            timeStamp = formatDate("EEE MMM dd HH:mm:ss yyyy", "yyyy-MM-dd.HH:mm", timeStamp);
        } else if (format == 3) {
            timeStamp = formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM yyyy, HH:mm", timeStamp);
        } else {
            timeStamp = formatDate("EEE MMM dd HH:mm:ss yyyy", "dd.MM.yyyy", timeStamp);
        }
        return timeStamp;
    }

    public HomePageFullBanner getHomePageFullLottieBanner() {
        String homePageBanner = getPreferences().getString("homePageFullLottieBanner", null);
        if (parseHomePageFullBanner(homePageBanner) != null) {
            return parseHomePageFullBanner(homePageBanner);
        } else
            return null;
    }

    public void setAirportLogin(Boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isAirportLogin", status);
        editor.apply();
    }

    public void setMapsApiKey(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("mapsApiKey", key);
        editor.apply();
    }

    public void setPhonePeEnableStatus(String phonePeEnableStatus) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("phonePeEnableStatus", phonePeEnableStatus);
        editor.apply();
    }

    public void setTrainConProbSerp(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainConProbSerp", value);
        editor.apply();
    }

    /**
     * Finds the title view by its text, centres it, stretches it to the toolbar width and adds a
     * 120-pixel right margin. A toolbar with no view matching the title text is left unchanged.
     */
    public void centerToolbarTitle(@NonNull Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        ArrayList<View> views = new ArrayList<>(1);
        toolbar.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        if (!views.isEmpty()) {
            TextView titleView = (TextView) views.get(0);
            titleView.setGravity(Gravity.CENTER);
            ViewGroup.MarginLayoutParams layoutParams = (Toolbar.LayoutParams) titleView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 120, 0);
            toolbar.requestLayout();
        }
    }

    /**
     * Adds the user's details to the caller's map and returns that same map, so the caller's map
     * is changed too. A guest gets only isloggedin=false.
     */
    public HashMap<String, Object> addUserParams(HashMap<String, Object> params) {
        final User u = getUser();
        if (u != null) {
            params.put("isloggedin", true);
            if (u.getName() != null)
                params.put("fullname", u.getName());
            if (u.getFirstName() != null)
                params.put("firstname", u.getFirstName());
            if (u.getLastName() != null)
                params.put("lastname", u.getLastName());
            if (u.getEmail() != null)
                params.put("email", u.getEmail());
            if (u.getReferralCode() != null)
                params.put("referral_code", u.getReferralCode());
            if (u.getMobileNumber() != null)
                params.put("mobile_number", "+91" + u.getMobileNumber());
            if (u.getGender() != null) {
                if (u.getGender().equalsIgnoreCase("M") || u.getGender().equalsIgnoreCase("male")) {
                    params.put("gender", "Male");
                } else if (u.getGender().equalsIgnoreCase("F") || u.getGender().equalsIgnoreCase("female")) {
                    params.put("gender", "Female");
                }
            }
            if (isPrimeMember())
                params.put("is_prime", "Prime");

        } else {
            params.put("isloggedin", false);
        }
        return params;
    }

    /**
     * With nothing stored, the built-in default JSON is parsed instead, so this returns a banner
     * even on a fresh install.
     */
    public HomePageBanner getHomePageLottieBanner() {
        String homePageLottie = getPreferences().getString("HomePageLottieBanner", "{   \"enable\": \"true\", \"image\": \"https://static.example/app/lottie/assrued-v3.json\",   \"redirectUrl\": \"travelapp://main?redirectUrl=https://www.example/assured?app=1\" }");
        if (parseHomePageBanner(homePageLottie) != null) {
            return parseHomePageBanner(homePageLottie);
        } else
            return null;
    }

    public void setAirportTrips(Boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isAirportTrips", status);
        editor.apply();
    }

    public void setGstRegex(String regex) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("GstRegex", regex);
        editor.apply();
    }

    public void setPhonePeFailureString(String phonePeFailureString) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("PhonePeFailureString", phonePeFailureString);
        editor.apply();
    }

    public void setTrainFreqCallCheckPrediction(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("TrainFreqCallCheckPrediction", value);
        editor.apply();
    }

    /**
     * Decodes the resource, crops one pixel from the right and bottom edges, and returns it as a
     * drawable with the colour applied in multiply mode.
     */
    public Drawable getTintedDrawable(int drawableRes, int colorRes, Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(AbhiBus.getAppContext().getResources(), drawableRes);
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
        Paint paint = new Paint();
        new Canvas(cropped).drawBitmap(cropped, 0.0F, 0.0F, paint);
        Drawable drawable = new BitmapDrawable(AbhiBus.getAppContext().getResources(), cropped);
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(AbhiBus.getAppContext(), colorRes),
                PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    /**
     * Prefetches the Juspay payment SDK with a request holding the hyper API service name, a
     * payload and a random request id.
     */
    public void preFetchJuspay(Context context) {
        JSONObject hyperServicesObject = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            payload.put("clientId", "YOUR_JUSPAY_CLIENT_ID");
            hyperServicesObject.put("payload", payload);
            hyperServicesObject.put("service", "in.juspay.hyperapi");
            hyperServicesObject.put("requestId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HyperServices.preFetch(context, hyperServicesObject);
    }

    public HomePageBanner getHomePageBanner() {
        String homePageBanner = getPreferences().getString("homePageBanner", null);
        if (parseHomePageBanner(homePageBanner) != null) {
            return parseHomePageBanner(homePageBanner);
        } else
            return null;
    }

    public void setAirportViewQr(Boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("isAirportViewQR", status);
        editor.apply();
    }

    public void setHaltEvents(ArrayList<String> events) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Gson gson = new Gson();
        List<String> eventList = new ArrayList<>();
        eventList.addAll(events);
        editor.putString("HaltEvents", gson.toJson(eventList));
        editor.apply();
    }

    public void setPhonePeSuccessString(String phonePeSuccessString) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("PhonePeSuccessString", phonePeSuccessString);
        editor.apply();
    }

    public void setTrainLiveTrackFreq(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainLiveTrackFreq", value);
        editor.apply();
    }

    /**
     * Removes every key that starts with cred_, using a separate editor and apply for each key.
     */
    public void clearCredPreferences() {
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            if (entry.getKey().startsWith("cred_")) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.remove(entry.getKey());
                editor.apply();
            }
        }
    }

    /**
     * An empty or missing value gives null. Malformed JSON throws to the caller.
     */
    public ABInitialFlagsModel getContactAddress() {
        Gson gson = new Gson();
        ABInitialFlagsModel contactAddress = null;
        String value = getPreferences().getString("contactAddress", "");
        if (value != null && !value.equalsIgnoreCase("")) {
            contactAddress = gson.fromJson(value, ABInitialFlagsModel.class);
        }
        return contactAddress;
    }

    /**
     * Returns null for missing, one-character or malformed data.
     */
    public ReferralConfigDataModel getReferralConfig() {
        String value = getPreferences().getString("referralConfig", null);
        if (value != null) {
            try {
                Gson gson = new Gson();
                if (value.length() > 1) {
                    return gson.fromJson(value, ReferralConfigDataModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A guest is never eligible. For a logged-in user the flag decides: 1, the default, and 3 give
     * true, while 0, 2 and any other value give false.
     */
    public Boolean getBookingEligibility() {
        Boolean status = false;
        if (getUser() == null)
            return false;
        String enabled = getFailedBookingsFlag();
        switch (enabled) {
            case "0":
                status = false;
                break;
            case "1":
                status = !(getUser() == null);
                break;
            case "2":
                status = !(getUser() != null);
                break;
            case "3":
                status = true;
                break;
            default:
                status = false;
        }

        return status;
    }

    public void setAmenityCallTime(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("AmenityCallTime", val);
        editor.apply();
    }

    public void setHelpCenter(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("helpCenter", json);
        editor.apply();
    }

    public void setPlacesSession(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("enablePlacesSession", status);
        editor.apply();
    }

    public void setTrainsOffers(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainsOffers", value);
        editor.apply();
    }

    /**
     * Sends a CleverTap event holding only the non-null, non-empty values as text, plus platform,
     * Android ID, business mode and account id. The account id falls back to the Android ID when
     * none is stored. Nothing is sent for a null event or null params, or when CleverTap is off.
     */
    public void trackEvent(String event, Map<String, Object> params) {
        try {
            if (AbhiBus.cleverTapApi != null && event != null && params != null) {

                HashMap<String, Object> newParams = new HashMap<>();

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                        newParams.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }

                newParams.put("platform", "android app");
                newParams.put("android_id", getAndroidId());
                newParams.put("business", getBusinessMode());
                if (getCleverTapAccountId() != null)
                    newParams.put("account_id", getCleverTapAccountId());
                else
                    newParams.put("account_id", getAndroidId());

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    AbhiBus.cleverTapApi.pushEvent(event, newParams);
                    logCleverTapEvent(newParams, event);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAmenityFreqUpdate(String val) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("AmenityFreqUpdate", val);
        editor.apply();
    }

    public void setHireBusLocalReturnJDate(String localReturnJDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusLocalReturnJDate", localReturnJDate);
        editor.apply();
    }

    public void setPlanConfig(String json) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("planConfig", json);
        editor.apply();
    }

    public void setTrainRunningStatusFreq(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trainRunningStatusFreq", value);
        editor.apply();
    }

    /**
     * Like trackEvent, but first adds the user fields to params, which changes the caller's map,
     * and keeps values as objects. Signup also goes to Branch as a registration and as a custom
     * event, and charged as a custom event. In bus mode, srp_landing goes to Adjust as an event
     * and charged goes to Adjust as revenue.
     */
    public void trackEventWithUser(String event, HashMap<String, Object> params) {
        try {
            if (AbhiBus.cleverTapApi != null && event != null && params != null) {

                HashMap<String, Object> newParams = addUserParams(params);

                HashMap<String, Object> newParam = new HashMap<>();
                for (Map.Entry<String, Object> entry : newParams.entrySet()) {
                    if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString())) {
                        newParam.put(entry.getKey().toString(), entry.getValue());
                    }
                }
                newParam.put("platform", "android app");
                newParam.put("android_id", getAndroidId());
                newParam.put("business", getBusinessMode());

                if (getCleverTapAccountId() != null)
                    newParam.put("account_id", getCleverTapAccountId());
                else
                    newParam.put("account_id", getAndroidId());

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    AbhiBus.cleverTapApi.pushEvent(event, newParam);
                    logCleverTapEvent(newParam, event);
                }

                if (event.equalsIgnoreCase("signup")) {
                    sendRegistrationEvent(newParam);
                }
                if (event.equalsIgnoreCase("signup") || event.equalsIgnoreCase("charged")) {
                    trackAnalyticsEvent(event, newParam);
                }

                try {
                    if (getBusinessMode() != null && getBusinessMode().equalsIgnoreCase("bus")) {
                        if (event.equalsIgnoreCase("srp_landing")) {
                            trackAdjustEvent("8zitsi", newParam);
                        }
                        if (event.equalsIgnoreCase("charged")) {
                            // Revenue is read from the merged map, so amount must be a Float there
                            // for its value to be used.
                            trackAdjustRevenue(newParams);
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setApiCallHitDate(String date) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("apiCallHitDate", date);
        editor.apply();
    }

    public void setHireBusLocalJDate(String localJDate) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("hireBusLocalJDate", localJDate);
        editor.apply();
    }

    public void setRated() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(IS_RATED, true);
        editor.apply();
    }

    public void setTrainsHomeBanner(String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("trains_home_baanner", value);
        editor.apply();
    }

    private static void onAlertOkClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Back dismisses the dialog. Returning true for every key keeps any key from being passed on.
     */
    private static boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        return true;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissCopyDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The progress dialog's back handler uses this to find whichever dialog is tracked at that
     * moment.
     */
    static Dialog getProgressDialog() {
        return progressDialog;
    }

    private void onUserChanged(User user) {
    }

    private void logAdjustParams(Map<String, Object> params, String event) {
    }

    /**
     * Default of 2 days, used by shouldRefreshCities when nothing is stored.
     */
    private String getCityRefreshDays() {
        return getPreferences().getString("cityRefreshDays", "2");
    }

    private void logBranchParams(Map<String, Object> params, String event) {
    }

    public void logCleverTapEvent(Map<String, Object> params, String event) {
    }

    /**
     * Null when nothing is stored under key; getStringValue gives an empty string instead.
     */
    public String getPrefString(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * The error picture for a result state, by its name: "Buses" gives R.drawable.error_buses,
     * "Buses Time" error_buses_time if there is one; error_buses when no picture has that name.
     */
    public int getImageResId(String name) {
        Context context = AbhiBus.getAppContext();
        // For Past Trips this builds error_past_trips. getIdentifier returns 0 when no drawable
        // has that name.
        String resName = "error_" + name.trim().toLowerCase(Locale.US).replace(' ', '_');
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.error_buses;
    }

    /** Whether the search results show the filter banners (stored flag, on unless turned off). */
    public boolean isFilterBannerEnabled() {
        return getPreferences().getBoolean("filterBannerEnabled", true);
    }

    /** The stored text under key, "" when none is stored. */
    public String getStringValue(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * Reads the value that setUpdateValue writes under updateValue; empty when unset.
     */
    public String getUpgradeValue() {
        return getPreferences().getString("updateValue", "");
    }

    public String getUpdateSsInitiate() {
        return getPreferences().getString("update_ssinitiate", "0");
    }

    public String getInsuranceSubText() {
        return getPreferences().getString("insuranceSubText", "Insurance details will be sent on the contact email ID provided in the booking");
    }

    public boolean isFirstBookingInstallation() {
        return getPreferences().getBoolean(IS_FIRST_BOOKING_INSTALLATION, false);
    }

    public boolean isVerloopInitial() {
        return getPreferences().getBoolean("verloopInitial", false);
    }

    public boolean isFirstSession() {
        return getPreferences().getBoolean(FIRST_SESSION, false);
    }

    public String getVersionCode() {
        return "76";
    }

    public boolean isInstalled() {
        return getPreferences().getBoolean(APP_INSTALLED, false);
    }

    public String getReverseGeocodingUrl() {
        // When no URL is stored, the default is the public Nominatim reverse-geocoding endpoint.
        return getPreferences().getString("reverseGeoCodingUrl", "https://nominatim.openstreetmap.org/reverse");
    }

    public String getWalletCheck() {
        return getPreferences().getString("WalletCheck", null);
    }

    public void forwardToOneSignal(String first, String second) {
        // Forwards both strings unchanged to OneSignal's x1 call.
        OneSignal.x1(first, second);
    }

    /**
     * Same arithmetic as getDaysBetween, applied to Date objects; a null date gives -1.
     */
    public long daysBetweenDates(Date startDate, Date endDate) {
        try {
            return (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000L);
        } catch (Exception e) {
            return -1;
        }
    }

    public boolean isFirstTimeLogin() {
        return getPreferences().getBoolean("FirstTimeLogin", false);
    }

    /**
     * Same typeface as getRegularTypeface.
     */
    public Typeface getDefaultTypeface() {
        return getRegularTypeface();
    }

    public String getWayPointsReachedDate() {
        // The default is a single space, not an empty string.
        return getPreferences().getString("WATPOINTS_REACHEDDATE", " ");
    }

    public boolean isFromResumeQuickBookingNotification() {
        return getPreferences().getBoolean("fromResumeQuickBookingNotification", false);
    }

    public String getWhatsAppObject() {
        return getPreferences().getString("whatsAppObject", null);
    }

    public String getSplashImageBaseForm() {
        return getPreferences().getString("splashImageBaseForm", null);
    }

    public boolean isRated() {
        return getPreferences().getBoolean(IS_RATED, false);
    }

    public boolean isPrimeMember() {
        return getPreferences().getBoolean(IS_PRIME_MEMEBER, false);
    }

    public String getAbhicashImage() {
        return getPreferences().getString("abhicashImage", "");
    }

    public String getEnableCredTitle() {
        return getPreferences().getString("enableCredTitle", "0");
    }

    public boolean isResumeBookingEnabled() {
        // Needs both a stored user and the flag, so a guest always gets false.
        return getUser() != null && getPreferences().getBoolean("IsResumeBookingFeatureEnable", false);
    }

    public boolean isAbhicashTutorialVisited() {
        return getPreferences().getBoolean("abhicashTutorialVisited", false);
    }

    public String getEnableDirectOtp() {
        return getPreferences().getString("EnableDirectOtp", "1");
    }

    public String getJalronoAuthKey() {
        return getPreferences().getString("JalronoAuthKey", "");
    }

    public String getFutureBooking() {
        return getPreferences().getString("futureBooking", "60");
    }

    public String getEnableFaceBook() {
        return getPreferences().getString("enableFaceBook", null);
    }

    public Typeface getLightTypeface() {
        // Until the background load has finished, each call loads a fresh copy from assets.
        return lightTypeface != null ? lightTypeface : Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Light.ttf");
    }

    public String getLocRequired() {
        return getPreferences().getString("isLocRequired", null);
    }

    public String getFailedBookingsFlag() {
        return getPreferences().getString("failedBookingsFlag", "1");
    }

    public Double getLocationDistance() {
        // Stored as text and parsed here, so a non-numeric value throws NumberFormatException; the
        // default is 0.
        return Double.parseDouble(getPreferences().getString("locationDistance", "0"));
    }

    public String getSecretKey() {
        return getPreferences().getString("SecretKey", null);
    }

    public void logMessage(String tag, String message) {
    }

    public String getEnableInAppReview() {
        return getPreferences().getString("enableInAppReview", null);
    }

    public int getLocationPollingTime() {
        return getPreferences().getInt("locationPollingTime", 2);
    }

    public String getEnableIsReadyToPay() {
        return getPreferences().getString("enableIsReadyToPay", "");
    }

    public String getLoginOrigin() {
        return getPreferences().getString("loginOrigin", "");
    }

    public String getJDate() {
        return getPreferences().getString(JDATE, null);
    }

    public boolean isMyAccountTutorialVisited() {
        return getPreferences().getBoolean("myaccountTutorialVisited", false);
    }

    public void logException(Exception e) {
    }

    public String getEnableNotification() {
        return getPreferences().getString("enableNotification", null);
    }

    public String getManualRetryCount() {
        return getPreferences().getString("manualRetryPaymentStatusCount", "1");
    }

    /**
     * southLat and southLng form the south-west corner and northLat and northLng the north-east
     * corner. LatLngBounds rejects a southern latitude above the northern one.
     */
    public LatLngBounds buildLatLngBounds(Double southLat, Double southLng, Double northLat, Double northLng) {
        return new LatLngBounds(new LatLng(southLat, southLng), new LatLng(northLat, northLng));
    }

    public boolean isOnwardMapTutorialsVisited() {
        return getPreferences().getBoolean("onwardMapTutorialsVisited", false);
    }

    public void trackEventName(String eventName) {
    }

    public String getEnableRefferMenu() {
        return getPreferences().getString("enableRefferMenu", null);
    }

    public Typeface getMediumTypeface() {
        return mediumTypeface != null ? mediumTypeface : Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Medium.ttf");
    }

    public String getSelectedPaymentKey() {
        return getPreferences().getString("selectedPaymentKey", "10");
    }

    public boolean isOnwardReturnMapTutorialsVisited() {
        return getPreferences().getBoolean("onwardReturnMapTutorialsVisited", false);
    }

    public void logEventMap(String tag, Map<String, String> map) {
    }

    public String getEnableTimerForOnlineTickets() {
        return getPreferences().getString("enableTimerForOnlineTickets", "0");
    }

    public String getPreviousDate() {
        return getPreferences().getString("PreviousDate", null);
    }

    public boolean isTripsTutorialVisited() {
        return getPreferences().getBoolean("tripsTutorialVisited", false);
    }

    public String getRDate() {
        return getPreferences().getString(RDATE, null);
    }

    public void logDebug(String tag, String msg) {
    }

    public boolean isBranchEvent() {
        return getPreferences().getBoolean("is_branch_event", false);
    }

    public boolean isNotificationViewed() {
        return getPreferences().getBoolean("notification_viewstatus", false);
    }

    public Typeface getSemiBoldTypeface() {
        return semiBoldTypeface != null ? semiBoldTypeface : Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf");
    }

    public void logIntEvent(String tag, int message) {
    }

    public String getOfferPosition() {
        return getPreferences().getString("offerPosition", "payment_screen");
    }

    public String getSerpSimplCall() {
        return getPreferences().getString("SerpSimplCall", null);
    }

    public boolean isAfter(Date sDate, Date cComDate) {
        // Compares the two dates after DateHelper.normalizeDate, so only what that normalisation
        // keeps affects the result.
        return DateHelper.normalizeDate(sDate).after(DateHelper.normalizeDate(cComDate));
    }

    public int getFilterHeight() {
        return getPreferences().getInt("filterHeight", 0);
    }

    public String getOneSignalUserId() {
        return getPreferences().getString("oneSignalUserId", null);
    }

    public Boolean getSerpSimplCallSession() {
        return getPreferences().getBoolean("SerpSimplCallSession", false);
    }

    public Boolean isAirportLogin() {
        return getPreferences().getBoolean("isAirportLogin", false);
    }

    public void logDetail(String tag, String message) {
    }

    public void setLocationDistance(Double value) {
        // Stored as text; getLocationDistance parses it back.
        getPreferences().edit().putString("locationDistance", value.toString()).apply();
    }

    public String getFirebaseToken() {
        return getPreferences().getString(FIREBASE_TOKEN, null);
    }

    public String getServiceOrderId() {
        return getPreferences().getString(APP_ID, "");
    }

    public Boolean isAirportTrips() {
        return getPreferences().getBoolean("isAirportTrips", false);
    }

    public void setLocationPollingTime(int time) {
        getPreferences().edit().putInt("locationPollingTime", time).apply();
    }

    public void showToast(Context context, String message) {
        // Short toast. It must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public String getAbInitialFlagsJson() {
        // An empty string when nothing is stored; the flag readers treat that as absent.
        return getPreferences().getString("abInitialFlagsModel", "");
    }

    /** The support number of the stored initial flags; "" until the flags have been stored. */
    public String supportContactNumber() {
        // Gson returns null for an empty string, so the empty default leads to flags being null
        // here.
        ABInitialFlagsModel flags = new Gson().fromJson(getAbInitialFlagsJson(), ABInitialFlagsModel.class);
        return flags == null || flags.getSupportContactNumber() == null ? "" : flags.getSupportContactNumber();
    }

    /**
     * Same parsing as supportContactNumber, applied to the alternate number.
     */
    public String alternateSupportContactNumber() {
        ABInitialFlagsModel flags = new Gson().fromJson(getAbInitialFlagsJson(), ABInitialFlagsModel.class);
        return flags == null || flags.getAlternateSupportContactNumber() == null ? "" : flags.getAlternateSupportContactNumber();
    }

    /** Keeps the search of a pending return journey; null drops it (a new booking starts onward). */
    public void setReturnJourneyData(ABSearchData data) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (data == null) editor.remove("returnJourneyData");
        else editor.putString("returnJourneyData", new Gson().toJson(data));
        editor.apply();
    }

    public boolean isFirstPurchase() {
        return getPreferences().getBoolean("first_purchase", false);
    }

    public Boolean isAirportViewQr() {
        return getPreferences().getBoolean("isAirportViewQR", false);
    }

    public void logDebugMessage(String tag, String msg) {
    }

    public String getPrimeEnabled() {
        return getPreferences().getString(PRIME_PREF_ENABLED, "0");
    }

    public boolean isTripsUpgrade() {
        return getPreferences().getBoolean(TRIPSUPGRADE, false);
    }

    public String getShopId() {
        return getPreferences().getString(ONLINE_ID, "");
    }

    public boolean isCallCancellation() {
        return getPreferences().getBoolean("CallCancellation", false);
    }

    public boolean isUpgradeAfterV266() {
        return getPreferences().getBoolean(UPGRADE_AFTER_V_2_6_66, false);
    }

    public String getShowHelpCenterFlag() {
        return getPreferences().getString("showHelpCenterFlag", "0");
    }

    public boolean isChargedEvent() {
        return getPreferences().getBoolean("chargedEvent", false);
    }

    public void setLoginOrigin(String origin) {
        getPreferences().edit().putString("loginOrigin", origin).apply();
    }

    /**
     * Maps amenity ids 1 to 23 to drawables, and any other id gives 0. A null id throws, because a
     * switch on a null string throws.
     */
    public int getAmenityDrawable(String amenityId) {
        int resId = 0;
        switch (amenityId) {
            case "1":
                resId = R.drawable.am_bottle;
                break;
            case "2":
                resId = R.drawable.am_blanket;
                break;
            case "3":
                resId = R.drawable.ic_ameniti_tv;
                break;
            case "4":
                resId = R.drawable.ic_ameniti_ac;
                break;
            case "5":
                resId = R.drawable.ic_ameniti_snacks;
                break;
            case "6":
                resId = R.drawable.am_charging;
                break;
            case "7":
                resId = R.drawable.ic_amenitie_cctv;
                break;
            case "8":
                resId = R.drawable.ic_amenitie_exit;
                break;
            case "9":
                resId = R.drawable.ic_individual_tv;
                break;
            case "10":
                resId = R.drawable.ic_amenities_hammer;
                break;
            case "11":
                resId = R.drawable.ic_amenities_face_tissue;
                break;
            case "12":
                resId = R.drawable.ic_amenities_pillows;
                break;
            case "13":
                resId = R.drawable.ic_ameniti_fire;
                break;
            case "14":
                resId = R.drawable.ic_amenities_read_light;
                break;
            case "15":
                resId = R.drawable.ic_gps;
                break;
            case "16":
                resId = R.drawable.ic_amenities_first_aid_box;
                break;
            case "17":
                resId = R.drawable.ic_ameniti_wifi;
                break;
            case "18":
                resId = R.drawable.ic_hand_sanitizer;
                break;
            case "19":
                resId = R.drawable.ic_temp_checks;
                break;
            case "20":
                resId = R.drawable.ic_social_distancing;
                break;
            case "21":
                resId = R.drawable.ic_dc_mask;
                break;
            case "22":
                resId = R.drawable.ic_fumigation;
                break;
            case "23":
                resId = R.drawable.ic_staff_amenity;
                break;
            default:
                break;
        }
        return resId;
    }

    public int getFromJalronoLoginActivityTab() {
        // -1 when no tab is stored.
        return getPreferences().getInt("fromJalronoLoginActivityTab", -1);
    }

    public boolean isShowRefferLink() {
        return getPreferences().getBoolean("isShowRefferLink", false);
    }

    public String getAmenityCallTime() {
        return getPreferences().getString("AmenityCallTime", null);
    }

    public String getMapsApiKey() {
        // Falls back to the key in the string resources when none is stored.
        return getPreferences().getString("mapsApiKey", AbhiBus.getAppContext().getString(R.string.google_maps_key));
    }

    public String getShowUpiApps() {
        return getPreferences().getString("showUpiApps", null);
    }

    public boolean isCustomIrctcPage() {
        return getPreferences().getBoolean("isCustomIRCTCPage", true);
    }

    public String getAmenityFreqUpdate() {
        return getPreferences().getString("AmenityFreqUpdate", "0");
    }

    public String getGstRegex() {
        return getPreferences().getString("GstRegex", "0");
    }

    @NonNull
    public String getEnableBillingAddress() {
        return getPreferences().getString("enableBillingAddress", "1");
    }

    public String getApiCallHitDate() {
        return getPreferences().getString("apiCallHitDate", "");
    }

    public String getSourceOfSelection() {
        // The default comes from Constants.DEFAULT_SOURCE_OF_SELECTION.
        return getPreferences().getString("sourceOfSelection", Constants.DEFAULT_SOURCE_OF_SELECTION);
    }

    public boolean isTopMenuEnabled() {
        // On unless false has been stored; see setEnableTopMenu.
        return getPreferences().getBoolean("enableTopMenu", true);
    }

    public int getAppBarHeight() {
        return getPreferences().getInt("appBarHeight", 0);
    }

    public String getAssuredFcBgColor() {
        return getPreferences().getString("assured_fc_bg_color", "#FFFFFF");
    }

    public int getHireBusCoolingPeriod() {
        return getPreferences().getInt("hireBusCoolingPeriod", 2);
    }

    public String getPhonePeEnableStatus() {
        return getPreferences().getString("phonePeEnableStatus", "");
    }

    public String getStateCode() {
        return getPreferences().getString("StateCode", "Default");
    }

    public boolean isGamesEnabled() {
        return getPreferences().getBoolean("enableGames", false);
    }

    public String getHireBusLocalReturnJDate() {
        return getPreferences().getString("hireBusLocalReturnJDate", null);
    }

    public String getPhonePeFailureString() {
        return getPreferences().getString("PhonePeFailureString", "");
    }

    public String getStatusRetryCount() {
        return getPreferences().getString("StatusRetryCount", "1");
    }

    public int getBannerHeight() {
        return getPreferences().getInt("bannerHeight", 0);
    }

    public String getHireBusLocalJDate() {
        return getPreferences().getString("hireBusLocalJDate", null);
    }

    public String getPhonePeSuccessString() {
        return getPreferences().getString("PhonePeSuccessString", "");
    }

    public String getStatusRetryMinTime() {
        return getPreferences().getString("StatusRetryMinTime", "1");
    }

    public String getEnableJuspayToken() {
        return getPreferences().getString("enable_juspay_token", "1");
    }

    public String getHireBusLocalOnwardTime() {
        return getPreferences().getString("hireBusLocalOnwardTime", null);
    }

    public String getAllowBooking() {
        return getPreferences().getString("allowBooking", "15");
    }

    public String getHireBusLocalReturnTime() {
        return getPreferences().getString("hireBusLocalReturnTime", null);
    }

    public String getTicketDetailsRetryCount() {
        return getPreferences().getString("TicketDetailsRetryCount", "1");
    }

    public boolean getLocationPermissionFlag() {
        return getPreferences().getBoolean("LocationPermissionFlag", false);
    }

    public String echo(String input) {
        return input;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface != null ? boldTypeface : Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Bold.ttf");
    }

    public int getHireBusMaxWayPoints() {
        return getPreferences().getInt("hireBusMaxWayPoints", 10);
    }

    public String getTicketDetailsRetryMinTime() {
        return getPreferences().getString("TicketDetailsRetryMinTime", "1");
    }

    public boolean isUserLoggedIn() {
        return getUser() != null;
    }

    public String getBusOfferTicker() {
        return getPreferences().getString("busOfferTicker", null);
    }

    public float getHireBusOffRouteValue() {
        return getPreferences().getFloat("hireBusoffRouteValue", 500f);
    }

    public String getPrimeExpiryDate() {
        return getPreferences().getString(PRIME_EXPIRY_DATE, null);
    }

    public void setViews(View src, int max) {
    }

    public String getBusinessMode() {
        return getPreferences().getString("Business Mode", "bus");
    }

    public String getHireBusReturnJDate() {
        return getPreferences().getString("hireBusReturnJDate", null);
    }

    public String getPrimeId() {
        return getPreferences().getString("primeId", "1");
    }

    public String getTimerCountForPayment() {
        return getPreferences().getString("TimerCountForPaymentPage", "10");
    }

    public String getCancellationPolicyHeaders() {
        return getPreferences().getString("CancellationPolicyHeaders", null);
    }

    public String getRoundTripEnable() {
        return getPreferences().getString("roundTripEnable", "1");
    }

    public String getPrimeOrigin() {
        return getPreferences().getString(PRIME_ORIGIN, null);
    }

    public Long getTimer() {
        return getPreferences().getLong("timer", 0L);
    }

    public boolean isNotifyMe() {
        return getPreferences().getBoolean("notifyme", false);
    }

    public String getHireBusJDate() {
        return getPreferences().getString("hireBusJDate", null);
    }

    public boolean isDoUpdateProfile() {
        return getPreferences().getBoolean("doUpdateProfile", false);
    }

    public Boolean getOfferToolTipShow() {
        return getPreferences().getBoolean("OfferToolTipShow", false);
    }

    public void logScreenEvent(String tag, Map<String, String> params) {
    }

    public String getHireBusOnwardTime() {
        return getPreferences().getString("hireBusOnwardTime", null);
    }

    public Boolean isOlderVersionEncrypted() {
        return getPreferences().getBoolean("olderVersionEncrypted", false);
    }

    public void logTimedEvent(String tag, Map<String, String> params, int time) {
    }

    public String getHireBusReturnTime() {
        return getPreferences().getString("hireBusReturnTime", null);
    }

    public Long getTopOperatorFreqUpdate() {
        return getPreferences().getLong("topOperatorFreqUpdate", 0L);
    }

    public boolean isPlacesSession() {
        return getPreferences().getBoolean("enablePlacesSession", false);
    }

    public boolean isRtcTutorialVisited() {
        return getPreferences().getBoolean("RTCTutorialVisited", false);
    }

    public boolean isTravelsTutorialVisited() {
        return getPreferences().getBoolean("TravelsTutorialVisited", false);
    }

    public boolean isRefine() {
        return getPreferences().getBoolean("isRefine", false);
    }

    public boolean isCleverTapEnabled() {
        // CleverTap counts as enabled when nothing is stored.
        return getPreferences().getBoolean("enableCleverTap", true);
    }

    public int randomInRange(int min, int max) {
        Random rand = new Random();
        // Inclusive at both ends, so 1 and 6 give values from 1 to 6. A new Random is made on each
        // call.
        return rand.nextInt((max - min) + 1) + min;
    }

    public String getTripShowTimeForPast() {
        return getPreferences().getString("tripShowTimeForPast", "48");
    }

    public boolean isRentalEnabled() {
        return getPreferences().getBoolean("enableRental", false);
    }

    public String getRecentFilterSavedDate() {
        return getPreferences().getString("RecentFilterSavedDate", null);
    }

    public String getTripShowTimeForUpComing() {
        return getPreferences().getString("tripShowTimeForUpComing", "24");
    }

    @NonNull
    public String getSelectFromTravelListEnable() {
        return getPreferences().getString("isSelectFromTravelListEnable", "1");
    }

    public String getCollectGstInfo() {
        return getPreferences().getString("CollectgstInfo", null);
    }

    public String getTtdMinAge() {
        return getPreferences().getString("ttdMinAge", "0");
    }

    public String getServiceStatus() {
        return getPreferences().getString("service_status", "ended");
    }

    public String getAndroidId() {
        // Read from secure settings on each call. It serves as the guest identity in events and as
        // part of the signed text in buildSignature.
        return Settings.Secure.getString(AbhiBus.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getupiId() {
        return getPreferences().getString("UPIID", "");
    }

    public String getControlGroup() {
        return getPreferences().getString("ControlGroup", null);
    }

    public String getIvKey() {
        return getPreferences().getString(IV_KEY, null);
    }

    public String getReferringLink() {
        return getPreferences().getString("referring_link", "");
    }

    public String getUpiUserName() {
        return getPreferences().getString("UPIUserName", null);
    }

    public String getSwitchToOldSerp() {
        return getPreferences().getString("switchToOldSerp", "0");
    }

    public String getCreatedDate() {
        return getPreferences().getString(REGISTER_DATE, "2019-12-11 12:22:29");
    }

    public String getInauguralOffer() {
        return getPreferences().getString("inauguralOffer", null);
    }

    public Typeface getRegularTypeface() {
        return regularTypeface != null ? regularTypeface : Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Regular.ttf");
    }

    public String getUpgradeStateValue() {
        return getPreferences().getString("updateStateValue", "");
    }

    public String getTripsShownInHomePage() {
        return getPreferences().getString("isTripsShownInHomePage", "0");
    }

    // Main screen state (ABMainActivity)
    public void setOnHomeScreen(boolean onHomeScreen, Activity activity) {
        // Also sends the activity's simple class name and the value to logDebug.
        getPreferences().edit().putBoolean("onHomeScreen", onHomeScreen).apply();
        logDebug("onHomeScreen", activity.getClass().getSimpleName() + ":" + onHomeScreen);
    }

    public void setHomeTabSelected(boolean selected) {
        getPreferences().edit().putBoolean("homeTabSelected", selected).apply();
    }

    public void setBookingInProgress(boolean inProgress) {
        getPreferences().edit().putBoolean("bookingInProgress", inProgress).apply();
    }

    public void setPaymentInProgress(boolean inProgress) {
        getPreferences().edit().putBoolean("paymentInProgress", inProgress).apply();
    }

    // One id per app process; the main screen stores it as the last session on launch.
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * Returns the same value for the life of the process, because the field is set once when the
     * class loads.
     */
    public String getSessionId() {
        return SESSION_ID;
    }

    /**
     * Stores the given id as the last session; getSessionId supplies the current process's id.
     */
    public void setLastSessionId(String sessionId) {
        getPreferences().edit().putString("lastSessionId", sessionId).apply();
    }

    public void setAppLaunched(boolean launched) {
        getPreferences().edit().putBoolean("appLaunched", launched).apply();
    }

    public String getPendingLanding() {
        return getPreferences().getString("pendingLanding", null);
    }

    public void setPendingLanding(String landing) {
        getPreferences().edit().putString("pendingLanding", landing).apply();
    }

    public void setFromReferral(boolean fromReferral) {
        getPreferences().edit().putBoolean("fromReferral", fromReferral).apply();
    }

    // The first home screen offers the login sheet once; the main screen clears this after showing it.
    public boolean isHomePageLoginPending() {
        // Defaults to true, so a fresh install counts as pending until
        // setHomePageLoginPending(false) is called.
        return getPreferences().getBoolean("homePageLoginPending", true);
    }

    public void setHomePageLoginPending(boolean pending) {
        getPreferences().edit().putBoolean("homePageLoginPending", pending).apply();
    }

    public void setPaymentAlertMessages(ArrayList<PaymentErrorMessageModel> messages) {
        // Null removes the key, because putString with a null value acts as a remove.
        getPreferences().edit().putString("paymentAlertMessages", messages == null ? null : new Gson().toJson(messages)).apply();
    }

    public void setBusHireRoundTrip(String value) {
        getPreferences().edit().putString("busHireRoundTrip", value).apply();
    }

    public String getBusHireRoundTrip() {
        return getPreferences().getString("busHireRoundTrip", "0");
    }

    // The stored business mode stays only while an enabled business option still names it; else bus.
    public void applyBusinessModeFromSupportedList(ABInitialFlagsModel flags) {
        String mode = getBusinessMode();
        // Bus, or no stored mode, needs no check and is kept as it is.
        if (mode == null || mode.equalsIgnoreCase("bus")) return;
        ArrayList<OtherBusinessOptions> options = getOtherBusinessOptions();
        if (options != null) {
            for (OtherBusinessOptions option : options) {
                // Only an enabled option whose title equals the mode, ignoring case, keeps the
                // mode; otherwise the loop ends and the mode falls back to bus.
                if (option != null && option.isEnable() && mode.equalsIgnoreCase(option.getTitle())) return;
            }
        }
        setBusinessMode("bus");
    }
}
