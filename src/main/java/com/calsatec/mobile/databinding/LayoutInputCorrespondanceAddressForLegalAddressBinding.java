/*
 * Binds the correspondence address layout, whose root is an InputCorrespondaceAddressLayout
 * holding two CMSelectButton views, nine CMEditText fields and one CMTextView title. inflate
 * builds the layout without attaching it, adds it to a parent only when asked, and passes it to
 * bind. bind finds the twelve children in a fixed order and throws on the first one missing,
 * naming its id. Otherwise it returns a binding whose public fields are all non-null, with the
 * root cast to its custom type.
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
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.InputCorrespondaceAddressLayout;

public final class LayoutInputCorrespondanceAddressForLegalAddressBinding implements ViewBinding {
  /**
   * Typed as InputCorrespondaceAddressLayout, so getRoot returns the custom root directly.
   */
  @NonNull
  private final InputCorrespondaceAddressLayout rootView;

  @NonNull
  public final CMSelectButton buttonCountry;

  /**
   * bind requires this view and textInputState alike, so a layout holding only one of the two
   * cannot be bound.
   */
  @NonNull
  public final CMSelectButton buttonState;

  @NonNull
  public final CMEditText textInputAddressLine1;

  @NonNull
  public final CMEditText textInputAddressLine2;

  @NonNull
  public final CMEditText textInputCity;

  @NonNull
  public final CMEditText textInputEmail;

  @NonNull
  public final CMEditText textInputFirstName;

  @NonNull
  public final CMEditText textInputLastName;

  @NonNull
  public final CMEditText textInputPhone;

  @NonNull
  public final CMEditText textInputState;

  @NonNull
  public final CMEditText textInputZip;

  @NonNull
  public final CMTextView textTitleCorrespondaceAddress;

  /**
   * Private, so instances come only from bind once all twelve children were found.
   */
  private LayoutInputCorrespondanceAddressForLegalAddressBinding(
      @NonNull InputCorrespondaceAddressLayout rootView, @NonNull CMSelectButton buttonCountry,
      @NonNull CMSelectButton buttonState, @NonNull CMEditText textInputAddressLine1,
      @NonNull CMEditText textInputAddressLine2, @NonNull CMEditText textInputCity,
      @NonNull CMEditText textInputEmail, @NonNull CMEditText textInputFirstName,
      @NonNull CMEditText textInputLastName, @NonNull CMEditText textInputPhone,
      @NonNull CMEditText textInputState, @NonNull CMEditText textInputZip,
      @NonNull CMTextView textTitleCorrespondaceAddress) {
    this.rootView = rootView;
    this.buttonCountry = buttonCountry;
    this.buttonState = buttonState;
    this.textInputAddressLine1 = textInputAddressLine1;
    this.textInputAddressLine2 = textInputAddressLine2;
    this.textInputCity = textInputCity;
    this.textInputEmail = textInputEmail;
    this.textInputFirstName = textInputFirstName;
    this.textInputLastName = textInputLastName;
    this.textInputPhone = textInputPhone;
    this.textInputState = textInputState;
    this.textInputZip = textInputZip;
    this.textTitleCorrespondaceAddress = textTitleCorrespondaceAddress;
  }

  @Override
  @NonNull
  public InputCorrespondaceAddressLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false; the root then gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_input_correspondance_address_for_legal_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputCorrespondanceAddressForLegalAddressBinding bind(
      @NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.buttonCountry;
      // findChildViewById searches the root's descendants and returns null when none matches,
      // which sends control to the error path below.
      CMSelectButton buttonCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountry == null) {
        break missingId;
      }

      id = R.id.buttonState;
      CMSelectButton buttonState = ViewBindings.findChildViewById(rootView, id);
      if (buttonState == null) {
        break missingId;
      }

      id = R.id.textInputAddressLine1;
      CMEditText textInputAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddressLine1 == null) {
        break missingId;
      }

      id = R.id.textInputAddressLine2;
      CMEditText textInputAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputAddressLine2 == null) {
        break missingId;
      }

      id = R.id.textInputCity;
      CMEditText textInputCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputCity == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      CMEditText textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.textInputFirstName;
      CMEditText textInputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textInputFirstName == null) {
        break missingId;
      }

      id = R.id.textInputLastName;
      CMEditText textInputLastName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLastName == null) {
        break missingId;
      }

      id = R.id.textInputPhone;
      CMEditText textInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (textInputPhone == null) {
        break missingId;
      }

      id = R.id.textInputState;
      CMEditText textInputState = ViewBindings.findChildViewById(rootView, id);
      if (textInputState == null) {
        break missingId;
      }

      id = R.id.textInputZip;
      CMEditText textInputZip = ViewBindings.findChildViewById(rootView, id);
      if (textInputZip == null) {
        break missingId;
      }

      id = R.id.textTitleCorrespondaceAddress;
      // The last of the twelve lookups; reaching the return below means every field is non-null.
      CMTextView textTitleCorrespondaceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCorrespondaceAddress == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type that has all
      // children present throws ClassCastException rather than the missing-view exception.
      return new LayoutInputCorrespondanceAddressForLegalAddressBinding(
          (InputCorrespondaceAddressLayout) rootView, buttonCountry, buttonState,
          textInputAddressLine1, textInputAddressLine2, textInputCity, textInputEmail,
          textInputFirstName, textInputLastName, textInputPhone, textInputState, textInputZip,
          textTitleCorrespondaceAddress);
    }
    // For example, if textInputEmail is absent, the block is left at the sixth lookup and the
    // message names textInputEmail; the six lookups after it are never run, so other missing views
    // go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
