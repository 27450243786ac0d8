/*
 * Holds typed references to the six views of a card item: a CardView, a content LinearLayout, an
 * icon and three text views. A subclass locates the views and passes them to the constructor,
 * which stores each in a final field.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;

public abstract class ItemCardBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final ABCustomTextView valueTextView;

  /**
   * The three text views arrive in title, subtitle, value order. They share a type, so swapped
   * arguments would compile but fill the wrong fields.
   */
  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout contentLayout, ImageView iconImageView,
      ABCustomTextView titleTextView, ABCustomTextView subtitleTextView,
      ABCustomTextView valueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.iconImageView = iconImageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.valueTextView = valueTextView;
  }
}
