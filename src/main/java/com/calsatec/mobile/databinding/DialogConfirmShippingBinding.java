/*
 * Binds the shipping confirmation layout, whose top view is a LinearLayoutCompat. It exposes two
 * CMButton confirm actions, the pickup and courier-calculation sections, the address and shipping
 * action texts, and several message and title texts. Every construction path goes through bind,
 * which requires all ten child ids to resolve before it builds the object. Callers choose one
 * inflate overload, or call bind directly on a view that is already inflated, and then read the
 * public fields.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class DialogConfirmShippingBinding implements ViewBinding {
  /**
   * Top view of the layout. Unlike the other views it is not looked up by id, so only its type is
   * checked, by the cast at construction.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final LinearLayoutCompat calculateCourierLayout;

  @NonNull
  public final TextView calculateShippingButton;

  @NonNull
  public final TextView changeAddressButton;

  @NonNull
  public final CMButton confirmPickupButton;

  @NonNull
  public final LinearLayoutCompat pickupLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessagePickup;

  @NonNull
  public final TextView textTitleAddress;

  @NonNull
  public final TextView titleStandard;

  private DialogConfirmShippingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull LinearLayoutCompat calculateCourierLayout,
      @NonNull TextView calculateShippingButton, @NonNull TextView changeAddressButton,
      @NonNull CMButton confirmPickupButton, @NonNull LinearLayoutCompat pickupLayout,
      @NonNull TextView textMessage, @NonNull TextView textMessagePickup,
      @NonNull TextView textTitleAddress, @NonNull TextView titleStandard) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.calculateCourierLayout = calculateCourierLayout;
    this.calculateShippingButton = calculateShippingButton;
    this.changeAddressButton = changeAddressButton;
    this.confirmPickupButton = confirmPickupButton;
    this.pickupLayout = pickupLayout;
    this.textMessage = textMessage;
    this.textMessagePickup = textMessagePickup;
    this.textTitleAddress = textTitleAddress;
    this.titleStandard = titleStandard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters in the XML are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is hard-coded to false so that root is always the inflated layout. Attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmShippingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // The ten lookups run in written order and id tracks the current one. If pickupLayout and
    // titleStandard are both missing, the break happens at pickupLayout with id equal to
    // R.id.pickupLayout, and titleStandard is never checked.
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.calculateCourierLayout;
      LinearLayoutCompat calculateCourierLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculateCourierLayout == null) {
        break missingId;
      }

      id = R.id.calculateShippingButton;
      TextView calculateShippingButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateShippingButton == null) {
        break missingId;
      }

      id = R.id.changeAddressButton;
      TextView changeAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressButton == null) {
        break missingId;
      }

      id = R.id.confirmPickupButton;
      CMButton confirmPickupButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPickupButton == null) {
        break missingId;
      }

      id = R.id.pickupLayout;
      LinearLayoutCompat pickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupLayout == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessagePickup;
      TextView textMessagePickup = ViewBindings.findChildViewById(rootView, id);
      if (textMessagePickup == null) {
        break missingId;
      }

      id = R.id.textTitleAddress;
      TextView textTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAddress == null) {
        break missingId;
      }

      id = R.id.titleStandard;
      TextView titleStandard = ViewBindings.findChildViewById(rootView, id);
      if (titleStandard == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a root that is not a
      // LinearLayoutCompat fails with ClassCastException and not with the missing-view exception.
      return new DialogConfirmShippingBinding((LinearLayoutCompat) rootView, buttonConfirm,
          calculateCourierLayout, calculateShippingButton, changeAddressButton, confirmPickupButton,
          pickupLayout, textMessage, textMessagePickup, textTitleAddress, titleStandard);
    }
    // The missing id is reported as its full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
