/*
 * Wraps the courier-service selection screen's inflated tree, exposing its list, address selector
 * and toolbar as non-null fields. inflate inflates R.layout.activity_select_courier_service and
 * calls bind, which checks three children by ID and throws on the first missing one. The root
 * layout is also exposed as activityShippingRate, so that field and getRoot() return the same
 * view.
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
import com.calsatec.mobile.views.CMSelectLayout;

public final class ActivitySelectCourierServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Never looked up by ID; bind fills it with the root layout itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayoutCompat activityShippingRate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectAddressView;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivitySelectCourierServiceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityShippingRate, @NonNull RecyclerView recyclerView,
      @NonNull CMSelectLayout selectAddressView, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityShippingRate = activityShippingRate;
    this.recyclerView = recyclerView;
    this.selectAddressView = selectAddressView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching is done by hand so the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_courier_service, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCourierServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
    int id;
    // The root is cast before this block, so a root that is not a LinearLayoutCompat fails with
    // ClassCastException before any child is looked up.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAddressView;
      CMSelectLayout selectAddressView = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Only the nested toolbar binding is kept, not the raw view found above.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // rootLayout is passed twice, once as the root and once as activityShippingRate.
      return new ActivitySelectCourierServiceBinding(rootLayout, rootLayout, recyclerView,
          selectAddressView, binding_toolbarLayout);
    }
    // Reached only through a break, with id naming the first child not found, such as "Missing
    // required view with ID: com.calsatec.mobile:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
