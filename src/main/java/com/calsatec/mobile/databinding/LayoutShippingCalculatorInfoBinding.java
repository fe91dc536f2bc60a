/*
 * Gives typed access to the views of the shipping calculator info layout, whose root is a
 * ShippingCalculatedLayout holding eleven TextViews. Both inflate overloads end in bind, which
 * finds each child by id and passes them all to the private constructor. If a child is missing,
 * bind throws NullPointerException naming that id's resource name instead of building a binding.
 * The root is exposed twice, through getRoot and the public infoView field, and both refer to the
 * same object.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.ShippingCalculatedLayout;

/**
 * Typed handles to the views of layout_shipping_calculator_info. The root carries the id infoView
 * and is exposed under that name too.
 */
public final class LayoutShippingCalculatorInfoBinding implements ViewBinding {
  /**
   * Private store for the root view; callers reach it only through getRoot, which returns it typed
   * as ShippingCalculatedLayout instead of a plain View.
   */
  @NonNull
  private final ShippingCalculatedLayout rootView;

  @NonNull
  public final TextView customsHandlingText;

  @NonNull
  public final TextView handlingChargeText;

  /**
   * Refers to the same instance as rootView, because bind passes the root cast to
   * ShippingCalculatedLayout for both arguments.
   */
  @NonNull
  public final ShippingCalculatedLayout infoView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView postalChargeText;

  @NonNull
  public final TextView titleCustomsHandlingText;

  @NonNull
  public final TextView titleHandlingChargeText;

  @NonNull
  public final TextView titlePostalChargeText;

  @NonNull
  public final TextView titleTotalChargeText;

  @NonNull
  public final TextView titleVATText;

  @NonNull
  public final TextView totalChargeText;

  @NonNull
  public final TextView vatText;

  private LayoutShippingCalculatorInfoBinding(@NonNull ShippingCalculatedLayout rootView,
      @NonNull TextView customsHandlingText, @NonNull TextView handlingChargeText,
      @NonNull ShippingCalculatedLayout infoView, @NonNull TextView noteText,
      @NonNull TextView postalChargeText, @NonNull TextView titleCustomsHandlingText,
      @NonNull TextView titleHandlingChargeText, @NonNull TextView titlePostalChargeText,
      @NonNull TextView titleTotalChargeText, @NonNull TextView titleVATText,
      @NonNull TextView totalChargeText, @NonNull TextView vatText) {
    // The constructor is private, so bind is the only way instances are made; by then every
    // argument has been checked as non-null.
    this.rootView = rootView;
    this.customsHandlingText = customsHandlingText;
    this.handlingChargeText = handlingChargeText;
    this.infoView = infoView;
    this.noteText = noteText;
    this.postalChargeText = postalChargeText;
    this.titleCustomsHandlingText = titleCustomsHandlingText;
    this.titleHandlingChargeText = titleHandlingChargeText;
    this.titlePostalChargeText = titlePostalChargeText;
    this.titleTotalChargeText = titleTotalChargeText;
    this.titleVATText = titleVATText;
    this.totalChargeText = totalChargeText;
    this.vatText = vatText;
  }

  @Override
  @NonNull
  public ShippingCalculatedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated without parent layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false so inflate returns the inflated root itself; with true it
    // would return the parent. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_info, parent, false);
    // Attaching needs a non-null parent, because the addView call below runs on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // The block ends normally only through the return inside it, so reaching the code after it
    // means some lookup failed.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.customsHandlingText;
      TextView customsHandlingText = ViewBindings.findChildViewById(rootView, id);
      if (customsHandlingText == null) {
        break missingId;
      }

      id = R.id.handlingChargeText;
      TextView handlingChargeText = ViewBindings.findChildViewById(rootView, id);
      if (handlingChargeText == null) {
        break missingId;
      }

      // infoView is the root itself, not a child, so it needs no lookup.
      ShippingCalculatedLayout infoView = (ShippingCalculatedLayout) rootView;

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.postalChargeText;
      TextView postalChargeText = ViewBindings.findChildViewById(rootView, id);
      if (postalChargeText == null) {
        break missingId;
      }

      id = R.id.titleCustomsHandlingText;
      TextView titleCustomsHandlingText = ViewBindings.findChildViewById(rootView, id);
      if (titleCustomsHandlingText == null) {
        break missingId;
      }

      id = R.id.titleHandlingChargeText;
      TextView titleHandlingChargeText = ViewBindings.findChildViewById(rootView, id);
      if (titleHandlingChargeText == null) {
        break missingId;
      }

      id = R.id.titlePostalChargeText;
      TextView titlePostalChargeText = ViewBindings.findChildViewById(rootView, id);
      if (titlePostalChargeText == null) {
        break missingId;
      }

      id = R.id.titleTotalChargeText;
      TextView titleTotalChargeText = ViewBindings.findChildViewById(rootView, id);
      if (titleTotalChargeText == null) {
        break missingId;
      }

      id = R.id.titleVATText;
      TextView titleVATText = ViewBindings.findChildViewById(rootView, id);
      if (titleVATText == null) {
        break missingId;
      }

      id = R.id.totalChargeText;
      TextView totalChargeText = ViewBindings.findChildViewById(rootView, id);
      if (totalChargeText == null) {
        break missingId;
      }

      id = R.id.vatText;
      TextView vatText = ViewBindings.findChildViewById(rootView, id);
      if (vatText == null) {
        break missingId;
      }

      // The root goes in both as rootView and as infoView, so getRoot() and infoView are the same
      // object.
      return new LayoutShippingCalculatorInfoBinding((ShippingCalculatedLayout) rootView,
          customsHandlingText, handlingChargeText, infoView, noteText, postalChargeText,
          titleCustomsHandlingText, titleHandlingChargeText, titlePostalChargeText,
          titleTotalChargeText, titleVATText, totalChargeText, vatText);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.calsatec.mobile:id/vatText", which makes the error message point to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
