/*
 * Wraps layout_postbox_settings. inflate builds the layout, optionally attaches it, and passes the
 * root to bind. bind finds the list, the postbox selector and the three text views in a fixed
 * order and stores them in final fields. The first absent id ends the lookups with a
 * NullPointerException that names it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;
import com.calsatec.mobile.views.PostboxSettingsView;

/**
 * Binding for layout_postbox_settings, whose root must be a PostboxSettingsView. The view binds
 * itself in onFinishInflate.
 */
public final class LayoutPostboxSettingsBinding implements ViewBinding {
  @NonNull
  private final PostboxSettingsView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final TextView textMessageNextPayment;

  @NonNull
  public final TextView textNotePayment;

  @NonNull
  public final TextView timeTriggerText;

  private LayoutPostboxSettingsBinding(@NonNull PostboxSettingsView rootView,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectPostboxView,
      @NonNull TextView textMessageNextPayment, @NonNull TextView textNotePayment,
      @NonNull TextView timeTriggerText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectPostboxView = selectPostboxView;
    this.textMessageNextPayment = textMessageNextPayment;
    this.textNotePayment = textNotePayment;
    this.timeTriggerText = timeTriggerText;
  }

  @Override
  @NonNull
  public PostboxSettingsView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the PostboxSettingsView root itself, which bind
    // needs to cast and search.
    View root = inflater.inflate(R.layout.layout_postbox_settings, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostboxSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      // The result is checked as a CMSelectLayout, so a view with this id of another class throws
      // ClassCastException instead of breaking out.
      CMSelectLayout selectPostboxView = ViewBindings.findChildViewById(rootView, id);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.textMessageNextPayment;
      TextView textMessageNextPayment = ViewBindings.findChildViewById(rootView, id);
      if (textMessageNextPayment == null) {
        break missingId;
      }

      id = R.id.textNotePayment;
      TextView textNotePayment = ViewBindings.findChildViewById(rootView, id);
      if (textNotePayment == null) {
        break missingId;
      }

      id = R.id.timeTriggerText;
      TextView timeTriggerText = ViewBindings.findChildViewById(rootView, id);
      if (timeTriggerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a PostboxSettingsView; any other root throws
      // ClassCastException here, after all five lookups have succeeded.
      return new LayoutPostboxSettingsBinding((PostboxSettingsView) rootView, recyclerView,
          selectPostboxView, textMessageNextPayment, textNotePayment, timeTriggerText);
    }
    // Reached only through a break, so id is the missing one; for example, a missing
    // timeTriggerText is reported as package:id/timeTriggerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
