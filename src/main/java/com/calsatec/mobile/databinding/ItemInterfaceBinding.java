/*
 * Binds the item_interface layout, whose root is an ItemInterface, to fields for four CMItemView
 * rows and a nested LayoutHeaderSelectBinding for the header section. Inflation goes through bind,
 * which checks each id in field order and wraps the header view in its own binding. The root is
 * cast only after all of these lookups succeed. Any absent child stops bind with a
 * NullPointerException naming that id, so callers never receive a partly filled binding.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.adapters.ItemInterface;
import com.calsatec.mobile.views.CMItemView;

public final class ItemInterfaceBinding implements ViewBinding {
  @NonNull
  private final ItemInterface rootView;

  @NonNull
  public final CMItemView customerCodeView;

  /**
   * Holds a binding object rather than a raw view, so the header's own children are reached
   * through that object's fields.
   */
  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  @NonNull
  public final CMItemView interfaceAutoSaveView;

  @NonNull
  public final CMItemView interfaceEmailView;

  @NonNull
  public final CMItemView interfaceTypeView;

  @NonNull
  public final ItemInterface root;

  private ItemInterfaceBinding(@NonNull ItemInterface rootView,
      @NonNull CMItemView customerCodeView, @NonNull LayoutHeaderSelectBinding headerSelectLayout,
      @NonNull CMItemView interfaceAutoSaveView, @NonNull CMItemView interfaceEmailView,
      @NonNull CMItemView interfaceTypeView, @NonNull ItemInterface root) {
    this.rootView = rootView;
    this.customerCodeView = customerCodeView;
    this.headerSelectLayout = headerSelectLayout;
    this.interfaceAutoSaveView = interfaceAutoSaveView;
    this.interfaceEmailView = interfaceEmailView;
    this.interfaceTypeView = interfaceTypeView;
    this.root = root;
  }

  @Override
  @NonNull
  public ItemInterface getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true and a null parent, the
    // addView call below throws.
    View root = inflater.inflate(R.layout.item_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterfaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.customerCodeView;
      CMItemView customerCodeView = ViewBindings.findChildViewById(rootView, id);
      if (customerCodeView == null) {
        break missingId;
      }

      id = R.id.headerSelectLayout;
      // Looked up as a plain View because it is wrapped on the next step rather than stored
      // directly.
      View headerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by
      // LayoutHeaderSelectBinding.bind propagates from here, ahead of the later CMItemView checks.
      LayoutHeaderSelectBinding binding_headerSelectLayout = LayoutHeaderSelectBinding.bind(headerSelectLayout);

      id = R.id.interfaceAutoSaveView;
      CMItemView interfaceAutoSaveView = ViewBindings.findChildViewById(rootView, id);
      if (interfaceAutoSaveView == null) {
        break missingId;
      }

      id = R.id.interfaceEmailView;
      CMItemView interfaceEmailView = ViewBindings.findChildViewById(rootView, id);
      if (interfaceEmailView == null) {
        break missingId;
      }

      id = R.id.interfaceTypeView;
      CMItemView interfaceTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interfaceTypeView == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view error.
      ItemInterface root = (ItemInterface) rootView;

      return new ItemInterfaceBinding((ItemInterface) rootView, customerCodeView,
          binding_headerSelectLayout, interfaceAutoSaveView, interfaceEmailView, interfaceTypeView,
          root);
    }
    // For example, if interfaceEmailView is absent, the earlier checks have passed and id equals
    // R.id.interfaceEmailView, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
