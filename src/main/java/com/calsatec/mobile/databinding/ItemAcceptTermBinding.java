/*
 * Binds a small row layout for accepting terms: a LinearLayoutCompat root with one text that views
 * the terms and one that accepts them. bind checks both ids and only then builds the object,
 * exposing the root a second time as the public root field. Both inflate overloads end in bind.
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

public final class ItemAcceptTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonAcceptTerm;

  @NonNull
  public final TextView buttonViewTerm;

  /**
   * Public alias of the top view, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat root;

  private ItemAcceptTermBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonAcceptTerm, @NonNull TextView buttonViewTerm,
      @NonNull LinearLayoutCompat root) {
    this.rootView = rootView;
    this.buttonAcceptTerm = buttonAcceptTerm;
    this.buttonViewTerm = buttonViewTerm;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcceptTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcceptTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation, so root is the row itself. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_accept_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcceptTermBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // id holds the current lookup, so a missing buttonViewTerm leaves id at R.id.buttonViewTerm
    // when the block breaks.
    missingId: {
      id = R.id.buttonAcceptTerm;
      TextView buttonAcceptTerm = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptTerm == null) {
        break missingId;
      }

      id = R.id.buttonViewTerm;
      TextView buttonViewTerm = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewTerm == null) {
        break missingId;
      }

      // The root is cast directly with no id check. A root that is not a LinearLayoutCompat throws
      // ClassCastException here, after both texts were found.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      return new ItemAcceptTermBinding((LinearLayoutCompat) rootView, buttonAcceptTerm,
          buttonViewTerm, root);
    }
    // Names the missing text by its package:id/entry resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
