/*
 * Binds the item_dashboard_messages layout, a LinearLayoutCompat with two TextView children, to a
 * small read-only holder. bind checks textDate and then textMessage, and throws on the first one
 * that is missing.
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

public final class ItemDashboardMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  private ItemDashboardMessagesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textDate, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. The explicit addView then attaches
    // it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardMessagesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives a single error path: any break jumps past the return to the code
    // that names the id assigned last.
    missingId: {
      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // This is reached only when both lookups returned non-null. A root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ItemDashboardMessagesBinding((LinearLayoutCompat) rootView, textDate, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
