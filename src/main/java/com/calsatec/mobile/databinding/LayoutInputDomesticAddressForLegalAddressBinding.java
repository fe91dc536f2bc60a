/*
 * Binds the views of the legal-address input layout to typed fields, so callers reach each control
 * without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves sixteen child views by id in a fixed order and builds the instance only when every
 * one is found. Otherwise it throws, naming the first id it could not find. The fields never
 * change after construction, and getRoot returns the LinearLayoutCompat the views were found
 * under.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutInputDomesticAddressForLegalAddressBinding implements ViewBinding {
  /**
   * Holds the view every lookup ran against. It is private and reached only through getRoot, which
   * narrows the return type to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton buttonCompanyDate;

  @NonNull
  public final CMSelectButton buttonDomesticCountry;

  @NonNull
  public final CMSelectButton buttonDomesticState;

  @NonNull
  public final CMSelectButton buttonEntityType;

  @NonNull
  public final CMSelectButton buttonFormationState;

  @NonNull
  public final CMButton buttonShowDomesticAddress;

  /**
   * A nested LinearLayoutCompat found by id under the root; it is a different object from
   * rootView.
   */
  @NonNull
  public final LinearLayoutCompat layoutDomesticAddress;

  @NonNull
  public final CMEditText textInputDomesticAddressLine1;

  @NonNull
  public final CMEditText textInputDomesticAddressLine2;

  @NonNull
  public final CMEditText textInputDomesticCity;

  @NonNull
  public final CMEditText textInputDomesticState;

  @NonNull
  public final CMEditText textInputDomesticZip;

  @NonNull
  public final CMTextView textTitleCompanyDate;

  @NonNull
  public final CMTextView textTitleCompanyDateFormation;

  @NonNull
  public final CMTextView textTitleDomesticState;

  @NonNull
  public final CMTextView textTitleEntityType;

  /**
   * The constructor is private, so instances come only from bind, and every field is non-null by
   * the time a caller sees it.
   */
  private LayoutInputDomesticAddressForLegalAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton buttonCompanyDate, @NonNull CMSelectButton buttonDomesticCountry,
      @NonNull CMSelectButton buttonDomesticState, @NonNull CMSelectButton buttonEntityType,
      @NonNull CMSelectButton buttonFormationState, @NonNull CMButton buttonShowDomesticAddress,
      @NonNull LinearLayoutCompat layoutDomesticAddress,
      @NonNull CMEditText textInputDomesticAddressLine1,
      @NonNull CMEditText textInputDomesticAddressLine2,
      @NonNull CMEditText textInputDomesticCity, @NonNull CMEditText textInputDomesticState,
      @NonNull CMEditText textInputDomesticZip, @NonNull CMTextView textTitleCompanyDate,
      @NonNull CMTextView textTitleCompanyDateFormation, @NonNull CMTextView textTitleDomesticState,
      @NonNull CMTextView textTitleEntityType) {
    this.rootView = rootView;
    this.buttonCompanyDate = buttonCompanyDate;
    this.buttonDomesticCountry = buttonDomesticCountry;
    this.buttonDomesticState = buttonDomesticState;
    this.buttonEntityType = buttonEntityType;
    this.buttonFormationState = buttonFormationState;
    this.buttonShowDomesticAddress = buttonShowDomesticAddress;
    this.layoutDomesticAddress = layoutDomesticAddress;
    this.textInputDomesticAddressLine1 = textInputDomesticAddressLine1;
    this.textInputDomesticAddressLine2 = textInputDomesticAddressLine2;
    this.textInputDomesticCity = textInputDomesticCity;
    this.textInputDomesticState = textInputDomesticState;
    this.textInputDomesticZip = textInputDomesticZip;
    this.textTitleCompanyDate = textTitleCompanyDate;
    this.textTitleCompanyDateFormation = textTitleCompanyDateFormation;
    this.textTitleDomesticState = textTitleDomesticState;
    this.textTitleEntityType = textTitleEntityType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent without attaching the view. Attaching is done explicitly below, so bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_input_domestic_address_for_legal_address, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The one-argument overload always passes
      // false, so there parent is never touched.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all sixteen ids, such as one inflated elsewhere. The view
   * must also be a LinearLayoutCompat, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static LayoutInputDomesticAddressForLegalAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one leaves the block with its id.
    int id;
    // Each step sets id before its lookup, so at the break id holds exactly the failing id. For
    // example, if buttonDomesticState is absent, buttonCompanyDate and buttonDomesticCountry were
    // found, id is R.id.buttonDomesticState, and the later lookups never run.
    missingId: {
      id = R.id.buttonCompanyDate;
      CMSelectButton buttonCompanyDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCompanyDate == null) {
        break missingId;
      }

      id = R.id.buttonDomesticCountry;
      CMSelectButton buttonDomesticCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonDomesticCountry == null) {
        break missingId;
      }

      id = R.id.buttonDomesticState;
      CMSelectButton buttonDomesticState = ViewBindings.findChildViewById(rootView, id);
      if (buttonDomesticState == null) {
        break missingId;
      }

      id = R.id.buttonEntityType;
      CMSelectButton buttonEntityType = ViewBindings.findChildViewById(rootView, id);
      if (buttonEntityType == null) {
        break missingId;
      }

      id = R.id.buttonFormationState;
      CMSelectButton buttonFormationState = ViewBindings.findChildViewById(rootView, id);
      if (buttonFormationState == null) {
        break missingId;
      }

      id = R.id.buttonShowDomesticAddress;
      CMButton buttonShowDomesticAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowDomesticAddress == null) {
        break missingId;
      }

      id = R.id.layoutDomesticAddress;
      LinearLayoutCompat layoutDomesticAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDomesticAddress == null) {
        break missingId;
      }

      id = R.id.textInputDomesticAddressLine1;
      CMEditText textInputDomesticAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputDomesticAddressLine1 == null) {
        break missingId;
      }

      id = R.id.textInputDomesticAddressLine2;
      CMEditText textInputDomesticAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputDomesticAddressLine2 == null) {
        break missingId;
      }

      id = R.id.textInputDomesticCity;
      CMEditText textInputDomesticCity = ViewBindings.findChildViewById(rootView, id);
      if (textInputDomesticCity == null) {
        break missingId;
      }

      id = R.id.textInputDomesticState;
      CMEditText textInputDomesticState = ViewBindings.findChildViewById(rootView, id);
      if (textInputDomesticState == null) {
        break missingId;
      }

      id = R.id.textInputDomesticZip;
      CMEditText textInputDomesticZip = ViewBindings.findChildViewById(rootView, id);
      if (textInputDomesticZip == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyDate;
      CMTextView textTitleCompanyDate = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCompanyDate == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyDateFormation;
      CMTextView textTitleCompanyDateFormation = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCompanyDateFormation == null) {
        break missingId;
      }

      id = R.id.textTitleDomesticState;
      CMTextView textTitleDomesticState = ViewBindings.findChildViewById(rootView, id);
      if (textTitleDomesticState == null) {
        break missingId;
      }

      id = R.id.textTitleEntityType;
      CMTextView textTitleEntityType = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEntityType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast comes after the lookups,
      // so a missing child is reported before a root of the wrong type.
      return new LayoutInputDomesticAddressForLegalAddressBinding((LinearLayoutCompat) rootView,
          buttonCompanyDate, buttonDomesticCountry, buttonDomesticState, buttonEntityType,
          buttonFormationState, buttonShowDomesticAddress, layoutDomesticAddress,
          textInputDomesticAddressLine1, textInputDomesticAddressLine2, textInputDomesticCity,
          textInputDomesticState, textInputDomesticZip, textTitleCompanyDate,
          textTitleCompanyDateFormation, textTitleDomesticState, textTitleEntityType);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view, for example ending in id/buttonDomesticState.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view yields an exception and never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
