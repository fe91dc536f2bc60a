/*
 * Wraps activity_change_forwarding_address. inflate builds the layout and passes its root to bind,
 * which finds the confirm and manage buttons, the list, the message and the toolbar include. Each
 * found view is stored in a final field. The first id that is absent stops the lookups and is
 * reported by name in a NullPointerException.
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

/**
 * Typed handles to the views of activity_change_forwarding_address: the address list, its message
 * and the two buttons.
 */
public final class ActivityChangeForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final TextView buttonManageAddress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityChangeForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull TextView buttonManageAddress,
      @NonNull RecyclerView recyclerView, @NonNull TextView textMessage,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonManageAddress = buttonManageAddress;
    this.recyclerView = recyclerView;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which is what bind needs to
    // search.
    View root = inflater.inflate(R.layout.activity_change_forwarding_address, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeForwardingAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonManageAddress;
      TextView buttonManageAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageAddress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The assignment to RecyclerView checks the found view's type, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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
      // The include's root is handed to the toolbar's own binding, which resolves the views inside
      // it.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ActivityChangeForwardingAddressBinding((LinearLayoutCompat) rootView,
          buttonConfirm, buttonManageAddress, recyclerView, textMessage, binding_toolbarLayout);
    }
    // Reached only through a break, so id is the first one not found. Its resource name has the
    // form package:id/entry, for example ending in id/textMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
