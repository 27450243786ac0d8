/*
 * Holds typed references to a RelativeLayout root and 11 child views found by ID. The static bind
 * method is the only way to build an instance. It looks up each view in a fixed order and then
 * either returns the filled binding or throws on the first ID it cannot find. Every field is final
 * and set once in the private constructor, so an instance always refers to the views under the one
 * root it was built from.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Nothing here inflates a layout; callers pass a view that is already inflated to bind.
 */
public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout abhicashContainer;

  @NonNull
  public final FrameLayout abhicashshowcaseContainer;

  @NonNull
  public final ImageView centralMenuImageView;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final LinearLayout fullViewTransaparentLayout;

  @NonNull
  public final FrameLayout loginContainer;

  @NonNull
  public final LottieAnimationView lottieFullView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final TabLayout mainTabLayout;

  @NonNull
  public final FrameLayout primeContainer;

  @NonNull
  public final FrameLayout tripsContainer;

  /**
   * Private, so every instance has passed the lookups in bind.
   */
  private MainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout abhicashContainer,
      @NonNull FrameLayout abhicashshowcaseContainer, @NonNull ImageView centralMenuImageView,
      @NonNull FrameLayout chatContainer, @NonNull LinearLayout fullViewTransaparentLayout,
      @NonNull FrameLayout loginContainer, @NonNull LottieAnimationView lottieFullView,
      @NonNull FrameLayout mainContainer, @NonNull TabLayout mainTabLayout,
      @NonNull FrameLayout primeContainer, @NonNull FrameLayout tripsContainer) {
    this.rootView = rootView;
    this.abhicashContainer = abhicashContainer;
    this.abhicashshowcaseContainer = abhicashshowcaseContainer;
    this.centralMenuImageView = centralMenuImageView;
    this.chatContainer = chatContainer;
    this.fullViewTransaparentLayout = fullViewTransaparentLayout;
    this.loginContainer = loginContainer;
    this.lottieFullView = lottieFullView;
    this.mainContainer = mainContainer;
    this.mainTabLayout = mainTabLayout;
    this.primeContainer = primeContainer;
    this.tripsContainer = tripsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the ID of the view that
    // was not found.
    int id;
    // Each step sets id before the search, and a null result breaks out past the constructor call.
    // Example: if chat_container is absent, the first three lookups succeed, id is left at
    // R.id.chat_container, and the exception names that resource.
    missingId: {
      id = R.id.abhicash_container;
      FrameLayout abhicashContainer = ViewBindings.findChildViewById(rootView, id);
      if (abhicashContainer == null) {
        break missingId;
      }

      id = R.id.abhicashshowcase_container;
      FrameLayout abhicashshowcaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (abhicashshowcaseContainer == null) {
        break missingId;
      }

      id = R.id.centralMenuImageView;
      ImageView centralMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (centralMenuImageView == null) {
        break missingId;
      }

      id = R.id.chat_container;
      FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.fullViewTransaparentLayout;
      LinearLayout fullViewTransaparentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullViewTransaparentLayout == null) {
        break missingId;
      }

      id = R.id.login_container;
      FrameLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.lottieFullView;
      LottieAnimationView lottieFullView = ViewBindings.findChildViewById(rootView, id);
      if (lottieFullView == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      TabLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.prime_container;
      FrameLayout primeContainer = ViewBindings.findChildViewById(rootView, id);
      if (primeContainer == null) {
        break missingId;
      }

      id = R.id.trips_container;
      FrameLayout tripsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripsContainer == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeed. The cast throws ClassCastException if the root
      // passed in is not a RelativeLayout.
      return new MainLayoutBinding((RelativeLayout) rootView, abhicashContainer,
          abhicashshowcaseContainer, centralMenuImageView, chatContainer,
          fullViewTransaparentLayout, loginContainer, lottieFullView, mainContainer, mainTabLayout,
          primeContainer, tripsContainer);
    }
    // getResourceName turns the numeric ID into its readable name for the message. It throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
