/*
 * Binds R.layout.activity_input_parcels_info, whose root is itself exposed as the field
 * activityInputParcelsInfo. Alongside it are three CMButtons, a RecyclerView, a header TextView
 * and the included toolbar. bind casts the root first, then looks up the six children in
 * alphabetical order of id and passes them to the private constructor. Because the root is taken
 * directly rather than looked up, it can never be the missing view. A root of the wrong type fails
 * with ClassCastException before any child is checked.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ActivityInputParcelsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The same object as rootView and getRoot(). The layout's root is exposed under both names.
   */
  @NonNull
  public final LinearLayoutCompat activityInputParcelsInfo;

  @NonNull
  public final CMButton applyButton;

  @NonNull
  public final CMButton deleteButton;

  @NonNull
  public final CMButton newButton;

  /**
   * bind sets no adapter or layout manager on it. Only the reference is stored.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityInputParcelsInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityInputParcelsInfo, @NonNull CMButton applyButton,
      @NonNull CMButton deleteButton, @NonNull CMButton newButton,
      @NonNull RecyclerView recyclerView, @NonNull TextView textHeader,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityInputParcelsInfo = activityInputParcelsInfo;
    this.applyButton = applyButton;
    this.deleteButton = deleteButton;
    this.newButton = newButton;
    this.recyclerView = recyclerView;
    this.textHeader = textHeader;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_input_parcels_info, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputParcelsInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The root needs no lookup, and casting it first means a root of another type throws
      // ClassCastException before any child id is checked.
      LinearLayoutCompat activityInputParcelsInfo = (LinearLayoutCompat) rootView;

      id = R.id.applyButton;
      CMButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      CMButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.newButton;
      CMButton newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView fails with ClassCastException, not the
      // missing-view message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // rootView is cast again here, so the first two arguments are the same object.
      return new ActivityInputParcelsInfoBinding((LinearLayoutCompat) rootView,
          activityInputParcelsInfo, applyButton, deleteButton, newButton, recyclerView, textHeader,
          binding_toolbarLayout);
    }
    // The message names the first missing view in lookup order. For example,
    // "com.calsatec.mobile:id/applyButton" is reported when applyButton is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
