/*
 * Connects the activity_interface layout to typed fields under a LinearLayoutCompat root: a
 * button, a recycler list, a no-item text view and a nested toolbar binding. Both inflate
 * overloads end in bind. bind resolves every child by id before the private constructor runs, so
 * any instance it returns has all of its fields set.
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

public final class ActivityInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityInterfaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonAdd, @NonNull RecyclerView recyclerView,
      @NonNull TextView textNoItem, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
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
  public static ActivityInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached
    // until the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attachment is
    // done by hand below so that root stays the inflated layout, not the parent that an attaching
    // inflate would return. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterfaceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if textNoItem is absent,
    // buttonAdd and recyclerView are found first, the break fires with id equal to
    // R.id.textNoItem, and toolbarLayout is never searched.
    missingId: {
      id = R.id.buttonAdd;
      CMButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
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
      // The toolbar is an included layout, so its root is found as a plain View and wrapped by its
      // own binding class.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast assumes the inflated root is a LinearLayoutCompat. A bind call on another root
      // type fails here with ClassCastException, even after every child was found.
      return new ActivityInterfaceBinding((LinearLayoutCompat) rootView, buttonAdd, recyclerView,
          textNoItem, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
