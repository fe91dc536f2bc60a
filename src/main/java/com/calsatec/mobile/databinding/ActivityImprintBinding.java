/*
 * Binds R.layout.activity_imprint: bind looks up four TextViews and the included toolbar, and
 * builds the binding only when every one is present. Lookups run in alphabetical order of their
 * ids, so the toolbar's binding is made before visaButton is checked. A missing view ends bind
 * with a NullPointerException that carries its resource name.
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

public final class ActivityImprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView masterCardButton;

  @NonNull
  public final TextView paypalButton;

  @NonNull
  public final TextView textMessage;

  /**
   * Held as the included layout's binding, built by bind from the view with id toolbarLayout.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final TextView visaButton;

  private ActivityImprintBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView masterCardButton, @NonNull TextView paypalButton,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout,
      @NonNull TextView visaButton) {
    this.rootView = rootView;
    this.masterCardButton = masterCardButton;
    this.paypalButton = paypalButton;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
    this.visaButton = visaButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImprintBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break here skips the return, and id then names the failed lookup.
    missingId: {
      id = R.id.masterCardButton;
      TextView masterCardButton = ViewBindings.findChildViewById(rootView, id);
      if (masterCardButton == null) {
        break missingId;
      }

      id = R.id.paypalButton;
      TextView paypalButton = ViewBindings.findChildViewById(rootView, id);
      if (paypalButton == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs before visaButton is looked up, so if visaButton is missing this toolbar binding has
      // already been made and is simply dropped.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.visaButton;
      TextView visaButton = ViewBindings.findChildViewById(rootView, id);
      if (visaButton == null) {
        break missingId;
      }

      // The root cast happens only after the last lookup, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ActivityImprintBinding((LinearLayoutCompat) rootView, masterCardButton,
          paypalButton, textMessage, binding_toolbarLayout, visaButton);
    }
    // id holds the last view tried, and the message names it in full, such as
    // "com.calsatec.mobile:id/visaButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
