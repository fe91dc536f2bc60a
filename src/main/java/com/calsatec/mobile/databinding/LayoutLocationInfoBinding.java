/*
 * Binds the location-info layout, whose root is an ItemLocationInfoView, to fields for
 * buttonAddPostbox, a photo and five address text views. Inflation ends in bind, which resolves
 * all seven ids and either builds the binding or throws with the resource name of the first
 * missing id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.adapters.ItemLocationInfoView;

public final class LayoutLocationInfoBinding implements ViewBinding {
  /**
   * Typed as ItemLocationInfoView, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final ItemLocationInfoView rootView;

  @NonNull
  public final TextView buttonAddPostbox;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textCountry;

  @NonNull
  public final TextView textPostCode;

  @NonNull
  public final TextView textRegion;

  @NonNull
  public final TextView textStreet;

  private LayoutLocationInfoBinding(@NonNull ItemLocationInfoView rootView,
      @NonNull TextView buttonAddPostbox, @NonNull ImageView photo, @NonNull TextView textCity,
      @NonNull TextView textCountry, @NonNull TextView textPostCode, @NonNull TextView textRegion,
      @NonNull TextView textStreet) {
    this.rootView = rootView;
    this.buttonAddPostbox = buttonAddPostbox;
    this.photo = photo;
    this.textCity = textCity;
    this.textCountry = textCountry;
    this.textPostCode = textPostCode;
    this.textRegion = textRegion;
    this.textStreet = textStreet;
  }

  @Override
  @NonNull
  public ItemLocationInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching happens explicitly below, so bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.layout_location_info, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the one-argument overload never
      // attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an ItemLocationInfoView. A root of another type that holds all seven ids
   * passes every lookup and then fails the cast at construction.
   */
  @NonNull
  public static LayoutLocationInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.buttonAddPostbox;
      TextView buttonAddPostbox = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPostbox == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.textCity;
      TextView textCity = ViewBindings.findChildViewById(rootView, id);
      if (textCity == null) {
        break missingId;
      }

      id = R.id.textCountry;
      TextView textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textPostCode;
      TextView textPostCode = ViewBindings.findChildViewById(rootView, id);
      if (textPostCode == null) {
        break missingId;
      }

      id = R.id.textRegion;
      TextView textRegion = ViewBindings.findChildViewById(rootView, id);
      if (textRegion == null) {
        break missingId;
      }

      id = R.id.textStreet;
      TextView textStreet = ViewBindings.findChildViewById(rootView, id);
      if (textStreet == null) {
        break missingId;
      }

      // Reached only when buttonAddPostbox, photo and all five text views were found.
      return new LayoutLocationInfoBinding((ItemLocationInfoView) rootView, buttonAddPostbox, photo,
          textCity, textCountry, textPostCode, textRegion, textStreet);
    }
    // id still holds the id of the lookup that failed, and the message is built from its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
