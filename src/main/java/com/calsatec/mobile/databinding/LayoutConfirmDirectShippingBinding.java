/*
 * Binds the layout_confirm_direct_shipping view tree to twenty view references, from action views
 * and text fields to title labels, all kept under a LinearLayoutCompat root. inflate produces the
 * tree and passes it to bind. bind looks up nineteen children by id in field order, treats the
 * root itself as contentLayout, and returns a holder only when every lookup succeeds. Any missing
 * id ends binding with an exception naming it. Every field is final and set once, so the holder
 * stays tied to the one tree it was built from.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutConfirmDirectShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each declared type must be a supertype of the class the layout inflates for that id, or the
   * assignment in bind throws ClassCastException. The cancel and confirm views are plain TextView,
   * while the two change actions are AppCompatTextView.
   */
  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonChangeAddress;

  @NonNull
  public final AppCompatTextView buttonChangeService;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  /**
   * Not looked up: bind fills this field with the root view itself, so contentLayout and getRoot()
   * return the same LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final CMTextView textAddress;

  @NonNull
  public final CMTextView textEstimateCharge;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMTextView textItemCode;

  @NonNull
  public final CMTextView textMessage;

  @NonNull
  public final CMTextView textShippingService;

  @NonNull
  public final CMTextView textTitleAddress;

  @NonNull
  public final CMTextView textTitleEstimateCharge;

  @NonNull
  public final CMTextView textTitleItem;

  @NonNull
  public final CMTextView textTitleShippingService;

  @NonNull
  public final CMTextView textTitleType;

  @NonNull
  public final CMTextView textTitleWeight;

  @NonNull
  public final CMTextView textType;

  @NonNull
  public final CMTextView textWeight;

  /**
   * Private, so a holder can only come out of bind with all twenty references non-null. The
   * arguments are positional and many share the type CMTextView, so swapping two in the call in
   * bind would still compile but wire the wrong views.
   */
  private LayoutConfirmDirectShippingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonCancel, @NonNull AppCompatTextView buttonChangeAddress,
      @NonNull AppCompatTextView buttonChangeService, @NonNull TextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull LinearLayoutCompat contentLayout,
      @NonNull CMTextView textAddress, @NonNull CMTextView textEstimateCharge,
      @NonNull TextView textHeader, @NonNull CMTextView textItemCode,
      @NonNull CMTextView textMessage, @NonNull CMTextView textShippingService,
      @NonNull CMTextView textTitleAddress, @NonNull CMTextView textTitleEstimateCharge,
      @NonNull CMTextView textTitleItem, @NonNull CMTextView textTitleShippingService,
      @NonNull CMTextView textTitleType, @NonNull CMTextView textTitleWeight,
      @NonNull CMTextView textType, @NonNull CMTextView textWeight) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonChangeAddress = buttonChangeAddress;
    this.buttonChangeService = buttonChangeService;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.textAddress = textAddress;
    this.textEstimateCharge = textEstimateCharge;
    this.textHeader = textHeader;
    this.textItemCode = textItemCode;
    this.textMessage = textMessage;
    this.textShippingService = textShippingService;
    this.textTitleAddress = textTitleAddress;
    this.textTitleEstimateCharge = textTitleEstimateCharge;
    this.textTitleItem = textTitleItem;
    this.textTitleShippingService = textTitleShippingService;
    this.textTitleType = textTitleType;
    this.textTitleWeight = textTitleWeight;
    this.textType = textType;
    this.textWeight = textWeight;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view detached, with no parent to build layout params from; the caller
    // must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false whatever the flag, then adds the view itself. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_confirm_direct_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmDirectShippingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so when a break leaves the block, id holds the view
    // that was missing. For example, if buttonLayout and textHeader are both absent, only
    // buttonLayout is reported, because lookups stop at the first null.
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonChangeAddress;
      AppCompatTextView buttonChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeAddress == null) {
        break missingId;
      }

      id = R.id.buttonChangeService;
      AppCompatTextView buttonChangeService = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeService == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a LinearLayoutCompat throws ClassCastException
      // here, after the five button lookups and before any text view is checked.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.textAddress;
      CMTextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textEstimateCharge;
      CMTextView textEstimateCharge = ViewBindings.findChildViewById(rootView, id);
      if (textEstimateCharge == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textItemCode;
      CMTextView textItemCode = ViewBindings.findChildViewById(rootView, id);
      if (textItemCode == null) {
        break missingId;
      }

      id = R.id.textMessage;
      CMTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textShippingService;
      CMTextView textShippingService = ViewBindings.findChildViewById(rootView, id);
      if (textShippingService == null) {
        break missingId;
      }

      id = R.id.textTitleAddress;
      CMTextView textTitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAddress == null) {
        break missingId;
      }

      id = R.id.textTitleEstimateCharge;
      CMTextView textTitleEstimateCharge = ViewBindings.findChildViewById(rootView, id);
      if (textTitleEstimateCharge == null) {
        break missingId;
      }

      id = R.id.textTitleItem;
      CMTextView textTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (textTitleItem == null) {
        break missingId;
      }

      id = R.id.textTitleShippingService;
      CMTextView textTitleShippingService = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShippingService == null) {
        break missingId;
      }

      id = R.id.textTitleType;
      CMTextView textTitleType = ViewBindings.findChildViewById(rootView, id);
      if (textTitleType == null) {
        break missingId;
      }

      id = R.id.textTitleWeight;
      CMTextView textTitleWeight = ViewBindings.findChildViewById(rootView, id);
      if (textTitleWeight == null) {
        break missingId;
      }

      id = R.id.textType;
      CMTextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      id = R.id.textWeight;
      CMTextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, which yields the same object as
      // contentLayout.
      return new LayoutConfirmDirectShippingBinding((LinearLayoutCompat) rootView, buttonCancel,
          buttonChangeAddress, buttonChangeService, buttonConfirm, buttonLayout, contentLayout,
          textAddress, textEstimateCharge, textHeader, textItemCode, textMessage,
          textShippingService, textTitleAddress, textTitleEstimateCharge, textTitleItem,
          textTitleShippingService, textTitleType, textTitleWeight, textType, textWeight);
    }
    // Resolves the numeric id to its resource name for the message. This runs only when a break
    // has skipped the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
