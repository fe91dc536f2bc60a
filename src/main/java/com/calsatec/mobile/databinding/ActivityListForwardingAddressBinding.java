/*
 * Connects the activity_list_forwarding_address layout to an add button, a recycler list, a
 * no-item text view and a nested toolbar binding, all under a LinearLayoutCompat root. Callers
 * either inflate a new tree or pass an existing root to bind. Both paths end in bind, which finds
 * every child by id first and builds the binding only when all are present.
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

public final class ActivityListForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton addButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityListForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton addButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNoItem, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.textNoItem = textNoItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive layout params while attachToRoot stays false, so
    // root is the layout's own top view. Attaching happens below only on request, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_list_forwarding_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListForwardingAddressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting the last looked-up id.
    int id;
    // The order of lookups fixes which id the error reports. For example, if both recyclerView and
    // toolbarLayout were missing, the block stops at recyclerView and the message names only that
    // one.
    missingId: {
      id = R.id.addButton;
      CMButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNoItem;
      TextView textNoItem = ViewBindings.findChildViewById(rootView, id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The included toolbar is located as a generic View and turned into its own binding, so
      // callers reach its widgets through toolbarLayout rather than through fields here.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast to LinearLayoutCompat. A root of any other type throws ClassCastException
      // instead of producing a binding.
      return new ActivityListForwardingAddressBinding((LinearLayoutCompat) rootView, addButton,
          recyclerView, textNoItem, binding_toolbarLayout);
    }
    // This line is reached only by a break, with id holding the first absent child's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
