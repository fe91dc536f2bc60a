/*
 * Binds the address input layout, whose root is an InputAddressView holding a country select
 * button, seven CMEditText fields and a note text view. Either inflate overload builds the layout
 * without attaching it, adds it to a parent only when asked, and then calls bind. bind finds the
 * nine children in a fixed order and stops at the first missing one, throwing an exception that
 * names it. Otherwise it returns a binding whose public fields are all non-null.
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
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.InputAddressView;

public final class LayoutInputAddressBinding implements ViewBinding {
  /**
   * Typed as InputAddressView, so getRoot hands callers the custom root without a cast on their
   * side.
   */
  @NonNull
  private final InputAddressView rootView;

  @NonNull
  public final CMSelectButton buttonCountry;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final CMEditText textInputName;

  @NonNull
  public final CMEditText textInputPhone;

  @NonNull
  public final CMEditText textInputPostCode;

  @NonNull
  public final CMEditText textInputRegion;

  @NonNull
  public final CMEditText textInputStreet;

  @NonNull
  public final TextView textNoteMessage;

  /**
   * Private, so every instance comes from bind after all nine children were found.
   */
  private LayoutInputAddressBinding(@NonNull InputAddressView rootView,
      @NonNull CMSelectButton buttonCountry, @NonNull CMEditText textInputCity,
      @NonNull CMEditText textInputCompanyName, @NonNull CMEditText textInputName,
      @NonNull CMEditText textInputPhone, @NonNull CMEditText textInputPostCode,
      @NonNull CMEditText textInputRegion, @NonNull CMEditText textInputStreet,
      @NonNull TextView textNoteMessage) {
    this.rootView = rootView;
    this.buttonCountry = buttonCountry;
    this.textInputCity = textInputCity;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputName = textInputName;
    this.textInputPhone = textInputPhone;
    this.textInputPostCode = textInputPostCode;
    this.textInputRegion = textInputRegion;
    this.textInputStreet = textInputStreet;
    this.textNoteMessage = textNoteMessage;
  }

  @Override
  @NonNull
  public InputAddressView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToParent
    // true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_input_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. If both textInputPhone and
      // textNoteMessage were missing, only textInputPhone would be reported, because the block is
      // left at the first failure.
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

      id = R.id.textInputCompanyName;
      CMEditText textInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textInputName;
      CMEditText textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      CMEditText textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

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

      id = R.id.textNoteMessage;
      TextView textNoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (textNoteMessage == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root of another type with all
      // children present throws ClassCastException here rather than the missing-view exception.
      return new LayoutInputAddressBinding((InputAddressView) rootView, buttonCountry,
          textInputCity, textInputCompanyName, textInputName, textInputPhone, textInputPostCode,
          textInputRegion, textInputStreet, textNoteMessage);
    }
    // The message carries the resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
