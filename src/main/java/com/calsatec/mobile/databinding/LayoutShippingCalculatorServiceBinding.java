/*
 * Binds the views of the shipping-calculator service layout to typed, final fields, so callers
 * reach each input and button without their own findViewById calls. A caller either inflates the
 * layout through one of the inflate methods, both of which end in bind, or passes an already
 * inflated root straight to bind. bind looks up every required child by ID and either returns a
 * fully populated binding or throws, so no field of a returned binding is ever null.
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
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.ShippingCalculatorServiceLayout;

public final class LayoutShippingCalculatorServiceBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind puts this same object in serviceView as well.
   */
  @NonNull
  private final ShippingCalculatorServiceLayout rootView;

  @NonNull
  public final CMButton calculateButton;

  @NonNull
  public final CMSelectButton currencyButton;

  @NonNull
  public final CMEditText customsInsValText;

  @NonNull
  public final CMEditText heightText;

  @NonNull
  public final CMEditText lengthText;

  @NonNull
  public final CMEditText parcelsText;

  @NonNull
  public final TextView serviceDes;

  /**
   * Not a looked-up child: bind casts the root itself into this field, so serviceView and rootView
   * refer to one object.
   */
  @NonNull
  public final ShippingCalculatorServiceLayout serviceView;

  @NonNull
  public final CMSelectButton shippingServiceButton;

  @NonNull
  public final CMSelectButton shippingTypeButton;

  @NonNull
  public final CMEditText weightText;

  @NonNull
  public final CMEditText widthText;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private LayoutShippingCalculatorServiceBinding(@NonNull ShippingCalculatorServiceLayout rootView,
      @NonNull CMButton calculateButton, @NonNull CMSelectButton currencyButton,
      @NonNull CMEditText customsInsValText, @NonNull CMEditText heightText,
      @NonNull CMEditText lengthText, @NonNull CMEditText parcelsText,
      @NonNull TextView serviceDes, @NonNull ShippingCalculatorServiceLayout serviceView,
      @NonNull CMSelectButton shippingServiceButton, @NonNull CMSelectButton shippingTypeButton,
      @NonNull CMEditText weightText, @NonNull CMEditText widthText) {
    this.rootView = rootView;
    this.calculateButton = calculateButton;
    this.currencyButton = currencyButton;
    this.customsInsValText = customsInsValText;
    this.heightText = heightText;
    this.lengthText = lengthText;
    this.parcelsText = parcelsText;
    this.serviceDes = serviceDes;
    this.serviceView = serviceView;
    this.shippingServiceButton = shippingServiceButton;
    this.shippingTypeButton = shippingTypeButton;
    this.weightText = weightText;
    this.widthText = widthText;
  }

  @Override
  @NonNull
  public ShippingCalculatorServiceLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static LayoutShippingCalculatorServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching apart from inflation, while a
    // non-null parent still supplies layout parameters for the root; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing child can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error path with id still holding the ID that was not found; lookups run in field order, so
    // if several views are missing only the first in that order is named.
    missingId: {
      id = R.id.calculateButton;
      CMButton calculateButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateButton == null) {
        break missingId;
      }

      id = R.id.currencyButton;
      CMSelectButton currencyButton = ViewBindings.findChildViewById(rootView, id);
      if (currencyButton == null) {
        break missingId;
      }

      id = R.id.customsInsValText;
      CMEditText customsInsValText = ViewBindings.findChildViewById(rootView, id);
      if (customsInsValText == null) {
        break missingId;
      }

      id = R.id.heightText;
      CMEditText heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.lengthText;
      CMEditText lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.parcelsText;
      CMEditText parcelsText = ViewBindings.findChildViewById(rootView, id);
      if (parcelsText == null) {
        break missingId;
      }

      id = R.id.serviceDes;
      TextView serviceDes = ViewBindings.findChildViewById(rootView, id);
      if (serviceDes == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing; this cast throws ClassCastException if the
      // layout's root element is some other view type.
      ShippingCalculatorServiceLayout serviceView = (ShippingCalculatorServiceLayout) rootView;

      id = R.id.shippingServiceButton;
      CMSelectButton shippingServiceButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingServiceButton == null) {
        break missingId;
      }

      id = R.id.shippingTypeButton;
      CMSelectButton shippingTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingTypeButton == null) {
        break missingId;
      }

      id = R.id.weightText;
      CMEditText weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.widthText;
      CMEditText widthText = ViewBindings.findChildViewById(rootView, id);
      if (widthText == null) {
        break missingId;
      }

      return new LayoutShippingCalculatorServiceBinding((ShippingCalculatorServiceLayout) rootView,
          calculateButton, currencyButton, customsInsValText, heightText, lengthText, parcelsText,
          serviceDes, serviceView, shippingServiceButton, shippingTypeButton, weightText, widthText);
    }
    // getResourceName turns the numeric ID into its readable resource name, e.g. one ending in
    // id/weightText when the weight field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
