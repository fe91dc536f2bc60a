/*
 * Binds the card-payment deposit layout: card and currency select buttons, a currency amount
 * field, header and note texts, links and a toolbar binding held under the name header. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child in
 * field order and builds the nested header binding as soon as that view is found, in the middle of
 * the checks. Only when all ten are present does the private constructor run with the root cast to
 * LinearLayoutCompat. The first id that is absent is named in a thrown NullPointerException.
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
import com.calsatec.mobile.views.CMCurrencyEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityDepositCardPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonAddCreditCard;

  @NonNull
  public final CMButton buttonAddDeposit;

  @NonNull
  public final CMSelectButton buttonSelectCcy;

  @NonNull
  public final CMSelectButton buttonSelectCreditCard;

  /**
   * Unlike the other screens' toolbarLayout, the toolbar binding here is looked up under the id
   * header; renaming either side breaks the lookup.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding header;

  @NonNull
  public final CMTextView textHeader;

  /**
   * Typed as CMCurrencyEditText, so the view with id textInputDeposit must be of that class.
   */
  @NonNull
  public final CMCurrencyEditText textInputDeposit;

  @NonNull
  public final CMTextView textNote;

  @NonNull
  public final TextView textOtherInvoice;

  @NonNull
  public final TextView titleTextShowOtherCcy;

  /**
   * The ten children come in field order; several share a type, so a swapped argument in bind
   * would still compile.
   */
  private ActivityDepositCardPaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonAddCreditCard, @NonNull CMButton buttonAddDeposit,
      @NonNull CMSelectButton buttonSelectCcy, @NonNull CMSelectButton buttonSelectCreditCard,
      @NonNull LayoutToolbarDefaultBinding header, @NonNull CMTextView textHeader,
      @NonNull CMCurrencyEditText textInputDeposit, @NonNull CMTextView textNote,
      @NonNull TextView textOtherInvoice, @NonNull TextView titleTextShowOtherCcy) {
    this.rootView = rootView;
    this.buttonAddCreditCard = buttonAddCreditCard;
    this.buttonAddDeposit = buttonAddDeposit;
    this.buttonSelectCcy = buttonSelectCcy;
    this.buttonSelectCreditCard = buttonSelectCreditCard;
    this.header = header;
    this.textHeader = textHeader;
    this.textInputDeposit = textInputDeposit;
    this.textNote = textNote;
    this.textOtherInvoice = textOtherInvoice;
    this.titleTextShowOtherCcy = titleTextShowOtherCcy;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root comes back for bind, while the parent can still supply
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_deposit_card_payment, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositCardPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonAddCreditCard;
      // The first four lookups run before the header; if buttonSelectCcy is absent, id is
      // R.id.buttonSelectCcy at the break and the header is never looked up.
      TextView buttonAddCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCreditCard == null) {
        break missingId;
      }

      id = R.id.buttonAddDeposit;
      CMButton buttonAddDeposit = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddDeposit == null) {
        break missingId;
      }

      id = R.id.buttonSelectCcy;
      CMSelectButton buttonSelectCcy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectCcy == null) {
        break missingId;
      }

      id = R.id.buttonSelectCreditCard;
      CMSelectButton buttonSelectCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectCreditCard == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is found the same way as the plain views, and only after it passes the null
      // check is it bound.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before textHeader and the later views are checked, so whatever the nested bind does
      // with the toolbar's own children happens first. If a later view is missing, this binding is
      // dropped with the exception.
      LayoutToolbarDefaultBinding binding_header = LayoutToolbarDefaultBinding.bind(header);

      id = R.id.textHeader;
      CMTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textInputDeposit;
      CMCurrencyEditText textInputDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textInputDeposit == null) {
        break missingId;
      }

      id = R.id.textNote;
      CMTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.textOtherInvoice;
      TextView textOtherInvoice = ViewBindings.findChildViewById(rootView, id);
      if (textOtherInvoice == null) {
        break missingId;
      }

      id = R.id.titleTextShowOtherCcy;
      TextView titleTextShowOtherCcy = ViewBindings.findChildViewById(rootView, id);
      if (titleTextShowOtherCcy == null) {
        break missingId;
      }

      // The cast happens only after all ten lookups; a root that is not a LinearLayoutCompat then
      // throws ClassCastException.
      return new ActivityDepositCardPaymentBinding((LinearLayoutCompat) rootView,
          buttonAddCreditCard, buttonAddDeposit, buttonSelectCcy, buttonSelectCreditCard,
          binding_header, textHeader, textInputDeposit, textNote, textOtherInvoice,
          titleTextShowOtherCcy);
    }
    // The message carries the full resource name, such as "com.calsatec.mobile:id/textNote".
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view, since id is not changed after the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
