/*
 * Wraps layout_shipping_calculator_address, whose root is a ShippingCalculatorAddressLayout.
 * inflate builds the layout and passes the root to bind. bind casts the root to obtain
 * addressView, then finds the country button and the four address inputs in a fixed order. It
 * returns a complete binding or throws naming the first missing id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.ShippingCalculatorAddressLayout;

/**
 * Typed handles to the views of layout_shipping_calculator_address. The root carries the id
 * addressView and is exposed under that name too.
 */
public final class LayoutShippingCalculatorAddressBinding implements ViewBinding {
  @NonNull
  private final ShippingCalculatorAddressLayout rootView;

  /**
   * Refers to the same object as rootView, so reading or changing either affects one view.
   */
  @NonNull
  public final ShippingCalculatorAddressLayout addressView;

  @NonNull
  public final CMSelectButton buttonCountry;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputPostCode;

  @NonNull
  public final CMEditText textInputRegion;

  @NonNull
  public final CMEditText textInputStreet;

  private LayoutShippingCalculatorAddressBinding(@NonNull ShippingCalculatorAddressLayout rootView,
      @NonNull ShippingCalculatorAddressLayout addressView, @NonNull CMSelectButton buttonCountry,
      @NonNull CMEditText textInputCity, @NonNull CMEditText textInputPostCode,
      @NonNull CMEditText textInputRegion, @NonNull CMEditText textInputStreet) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.buttonCountry = buttonCountry;
    this.textInputCity = textInputCity;
    this.textInputPostCode = textInputPostCode;
    this.textInputRegion = textInputRegion;
    this.textInputStreet = textInputStreet;
  }

  @Override
  @NonNull
  public ShippingCalculatorAddressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, which bind casts and searches.
    View root = inflater.inflate(R.layout.layout_shipping_calculator_address, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShippingCalculatorAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // addressView is the root itself, not a child, so it needs no lookup.
      ShippingCalculatorAddressLayout addressView = (ShippingCalculatorAddressLayout) rootView;

      // The root cast above runs first, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      id = R.id.buttonCountry;
      CMSelectButton buttonCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      CMEditText textInputCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputCity == null) {
        break missingId;
      }

      // The post code is looked up before the region, so if both were missing the exception would
      // name textInputPostCode.
      id = R.id.textInputPostCode;
      CMEditText textInputPostCode = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostCode == null) {
        break missingId;
      }

      id = R.id.textInputRegion;
      CMEditText textInputRegion = ViewBindings.findChildViewById(rootView, id);
      if (textInputRegion == null) {
        break missingId;
      }

      id = R.id.textInputStreet;
      CMEditText textInputStreet = ViewBindings.findChildViewById(rootView, id);
      if (textInputStreet == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as addressView, so getRoot and addressView
      // return one view.
      return new LayoutShippingCalculatorAddressBinding((ShippingCalculatorAddressLayout) rootView,
          addressView, buttonCountry, textInputCity, textInputPostCode, textInputRegion,
          textInputStreet);
    }
    // Reached only through a break, since the block ends in a return, so id holds the failed id;
    // getResourceName gives it as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
