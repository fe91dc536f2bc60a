/*
 * Binds the activity_shipping_calculator layout: inflate builds the view tree, and bind fills
 * final fields for the root, the list and the toolbar binding. If the list or the toolbar is
 * missing, bind throws a NullPointerException naming that id instead of returning a partly filled
 * object.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class ActivityShippingCalculatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView. The layout's root carries this id, so bind assigns it
   * directly instead of searching for it.
   */
  @NonNull
  public final LinearLayoutCompat activityShippingCalculator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityShippingCalculatorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityShippingCalculator,
      @NonNull RecyclerView recyclerView, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityShippingCalculator = activityShippingCalculator;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShippingCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShippingCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not the parent, is returned;
    // attaching, when asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_shipping_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShippingCalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup or null check here: the root is only cast, so a root of another type
      // fails with ClassCastException rather than with the missing-view message.
      LinearLayoutCompat activityShippingCalculator = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityShippingCalculatorBinding((LinearLayoutCompat) rootView,
          activityShippingCalculator, recyclerView, binding_toolbarLayout);
    }
    // Reached only through a break; id then holds whichever of recyclerView or toolbarLayout was
    // searched first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
