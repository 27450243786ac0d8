/*
 * Builds and holds typed references to the twenty child views of R.layout.activity_cross_sell,
 * plus its LinearLayout root. inflate creates the view tree, optionally attaches it to a parent,
 * and passes the root to bind. bind resolves every child by id in a fixed order and calls the
 * private constructor only when all of them are found. If any child is missing, bind throws
 * instead of returning a partial binding. After construction the references are final, so the
 * instance reflects the tree exactly as it was when bind ran.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * View binding of R.layout.activity_cross_sell: holds the views of the layout that the code uses.
 */
public final class ActivityCrossSellBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView alternateBusesRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView alternateDatesRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView alternateFlightsRecyclerView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView alternateLottieView;

  /**
   * Typed only as View, so callers get no subtype methods on this header without a cast.
   */
  @NonNull
  public final android.view.View alternativesListHeader;

  @NonNull
  public final android.widget.TextView appbarJourneyDateTextView;

  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.widget.TextView calendarHeaderTextView;

  @NonNull
  public final android.widget.TextView calendarSubHeaderTextView;

  @NonNull
  public final android.widget.TextView firstInfoTextView;

  @NonNull
  public final android.view.View flightComposeContainer;

  /**
   * A Compose host inside the view tree; code that sets its content works through this reference.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView flightComposeView;

  @NonNull
  public final android.widget.TextView fourthInfoTextView;

  @NonNull
  public final android.view.View nonFlightInfoView;

  @NonNull
  public final android.widget.TextView noResultJourneyDateTextView;

  @NonNull
  public final android.view.View placeholderView;

  @NonNull
  public final android.widget.TextView routeTextView;

  @NonNull
  public final android.widget.TextView secondInfoTextView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView shoutLottieView;

  @NonNull
  public final android.widget.TextView thirdInfoTextView;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null when
   * stored.
   */
  private ActivityCrossSellBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull androidx.recyclerview.widget.RecyclerView alternateBusesRecyclerView,
      @NonNull androidx.recyclerview.widget.RecyclerView alternateDatesRecyclerView,
      @NonNull androidx.recyclerview.widget.RecyclerView alternateFlightsRecyclerView,
      @NonNull com.airbnb.lottie.LottieAnimationView alternateLottieView,
      @NonNull android.view.View alternativesListHeader,
      @NonNull android.widget.TextView appbarJourneyDateTextView,
      @NonNull android.view.View backButton,
      @NonNull android.widget.TextView calendarHeaderTextView,
      @NonNull android.widget.TextView calendarSubHeaderTextView,
      @NonNull android.widget.TextView firstInfoTextView,
      @NonNull android.view.View flightComposeContainer,
      @NonNull androidx.compose.ui.platform.ComposeView flightComposeView,
      @NonNull android.widget.TextView fourthInfoTextView,
      @NonNull android.view.View nonFlightInfoView,
      @NonNull android.widget.TextView noResultJourneyDateTextView,
      @NonNull android.view.View placeholderView,
      @NonNull android.widget.TextView routeTextView,
      @NonNull android.widget.TextView secondInfoTextView,
      @NonNull com.airbnb.lottie.LottieAnimationView shoutLottieView,
      @NonNull android.widget.TextView thirdInfoTextView) {
    this.rootView = rootView;
    this.alternateBusesRecyclerView = alternateBusesRecyclerView;
    this.alternateDatesRecyclerView = alternateDatesRecyclerView;
    this.alternateFlightsRecyclerView = alternateFlightsRecyclerView;
    this.alternateLottieView = alternateLottieView;
    this.alternativesListHeader = alternativesListHeader;
    this.appbarJourneyDateTextView = appbarJourneyDateTextView;
    this.backButton = backButton;
    this.calendarHeaderTextView = calendarHeaderTextView;
    this.calendarSubHeaderTextView = calendarSubHeaderTextView;
    this.firstInfoTextView = firstInfoTextView;
    this.flightComposeContainer = flightComposeContainer;
    this.flightComposeView = flightComposeView;
    this.fourthInfoTextView = fourthInfoTextView;
    this.nonFlightInfoView = nonFlightInfoView;
    this.noResultJourneyDateTextView = noResultJourneyDateTextView;
    this.placeholderView = placeholderView;
    this.routeTextView = routeTextView;
    this.secondInfoTextView = secondInfoTextView;
    this.shoutLottieView = shoutLottieView;
    this.thirdInfoTextView = thirdInfoTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrossSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrossSellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and it makes
    // inflate return the layout's own root rather than the parent. Attaching is left to addView
    // below, so bind always sees that root.
    View root = inflater.inflate(R.layout.activity_cross_sell, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ActivityCrossSellBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below.
    // Reaching the return inside means all twenty views were found.
    missingId: {
      id = R.id.alternateBusesRecyclerView;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. Its generic result is cast to the declared type, so a view of another class throws
      // ClassCastException here rather than reaching the missing-view path.
      androidx.recyclerview.widget.RecyclerView alternateBusesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateBusesRecyclerView == null) {
        break missingId;
      }

      id = R.id.alternateDatesRecyclerView;
      androidx.recyclerview.widget.RecyclerView alternateDatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateDatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.alternateFlightsRecyclerView;
      androidx.recyclerview.widget.RecyclerView alternateFlightsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alternateFlightsRecyclerView == null) {
        break missingId;
      }

      id = R.id.alternateLottieView;
      com.airbnb.lottie.LottieAnimationView alternateLottieView = ViewBindings.findChildViewById(rootView, id);
      if (alternateLottieView == null) {
        break missingId;
      }

      id = R.id.alternativesListHeader;
      android.view.View alternativesListHeader = ViewBindings.findChildViewById(rootView, id);
      if (alternativesListHeader == null) {
        break missingId;
      }

      id = R.id.appbarJourneyDateTextView;
      android.widget.TextView appbarJourneyDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (appbarJourneyDateTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      android.view.View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.calendarHeaderTextView;
      android.widget.TextView calendarHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeaderTextView == null) {
        break missingId;
      }

      id = R.id.calendarSubHeaderTextView;
      android.widget.TextView calendarSubHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarSubHeaderTextView == null) {
        break missingId;
      }

      id = R.id.firstInfoTextView;
      android.widget.TextView firstInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstInfoTextView == null) {
        break missingId;
      }

      id = R.id.flightComposeContainer;
      android.view.View flightComposeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flightComposeContainer == null) {
        break missingId;
      }

      id = R.id.flightComposeView;
      androidx.compose.ui.platform.ComposeView flightComposeView = ViewBindings.findChildViewById(rootView, id);
      if (flightComposeView == null) {
        break missingId;
      }

      id = R.id.fourthInfoTextView;
      android.widget.TextView fourthInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthInfoTextView == null) {
        break missingId;
      }

      id = R.id.nonFlightInfoView;
      android.view.View nonFlightInfoView = ViewBindings.findChildViewById(rootView, id);
      if (nonFlightInfoView == null) {
        break missingId;
      }

      id = R.id.noResultJourneyDateTextView;
      android.widget.TextView noResultJourneyDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultJourneyDateTextView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      android.view.View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.routeTextView;
      android.widget.TextView routeTextView = ViewBindings.findChildViewById(rootView, id);
      if (routeTextView == null) {
        break missingId;
      }

      id = R.id.secondInfoTextView;
      android.widget.TextView secondInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoTextView == null) {
        break missingId;
      }

      id = R.id.shoutLottieView;
      com.airbnb.lottie.LottieAnimationView shoutLottieView = ViewBindings.findChildViewById(rootView, id);
      if (shoutLottieView == null) {
        break missingId;
      }

      id = R.id.thirdInfoTextView;
      android.widget.TextView thirdInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdInfoTextView == null) {
        // Example: if the first nineteen lookups succeed and thirdInfoTextView is absent, id
        // equals R.id.thirdInfoTextView when this break fires, and the message below ends with
        // that id's resource name.
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityCrossSellBinding((android.widget.LinearLayout) rootView, alternateBusesRecyclerView, alternateDatesRecyclerView, alternateFlightsRecyclerView, alternateLottieView, alternativesListHeader, appbarJourneyDateTextView, backButton, calendarHeaderTextView, calendarSubHeaderTextView, firstInfoTextView, flightComposeContainer, flightComposeView, fourthInfoTextView, nonFlightInfoView, noResultJourneyDateTextView, placeholderView, routeTextView, secondInfoTextView, shoutLottieView, thirdInfoTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a null result; the only return in bind
    // yields a fully built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
