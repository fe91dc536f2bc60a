/*
 * Wraps the inflated confirmation-products layout, whose root is a LinearLayoutCompat, and keeps
 * typed references to its buttons, texts, list and nested toolbar binding. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each required child by id in a fixed
 * order and only then calls the private constructor. Since instances come only from bind, every
 * public field is set once and is non-null. A missing view ends in a NullPointerException rather
 * than a partly filled binding.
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

public final class ActivityConfirmationProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonAddMoreProduct;

  @NonNull
  public final TextView buttonAddProduct;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final TextView noProductText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleMessage;

  /**
   * Holds the binding built from the view with id toolbarLayout, not that view itself, so toolbar
   * children are reached through this object.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so bind is the only caller; it stores what it is given as is, and the non-null
   * promise rests on bind's checks.
   */
  private ActivityConfirmationProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonAddMoreProduct, @NonNull TextView buttonAddProduct,
      @NonNull CMButton buttonConfirm, @NonNull TextView noProductText,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleMessage,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAddMoreProduct = buttonAddMoreProduct;
    this.buttonAddProduct = buttonAddProduct;
    this.buttonConfirm = buttonConfirm;
    this.noProductText = noProductText;
    this.recyclerView = recyclerView;
    this.titleMessage = titleMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmationProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmationProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is false, so the root can take layout parameters from the
    // parent while the add happens only below.
    View root = inflater.inflate(R.layout.activity_confirmation_products, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmationProductsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonAddMoreProduct;
      // Each lookup searches below the root and runs in field order. If buttonAddMoreProduct and
      // buttonAddProduct are found but buttonConfirm is not, id still holds R.id.buttonConfirm at
      // the break, and that name goes into the message.
      CMButton buttonAddMoreProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMoreProduct == null) {
        break missingId;
      }

      id = R.id.buttonAddProduct;
      TextView buttonAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddProduct == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.noProductText;
      TextView noProductText = ViewBindings.findChildViewById(rootView, id);
      if (noProductText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleMessage;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only after the toolbar view was found, so the nested bind never receives null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast needs the bound root to be a LinearLayoutCompat; any other root type fails here
      // with a ClassCastException, after every lookup has passed.
      return new ActivityConfirmationProductsBinding((LinearLayoutCompat) rootView,
          buttonAddMoreProduct, buttonAddProduct, buttonConfirm, noProductText, recyclerView,
          titleMessage, binding_toolbarLayout);
    }
    // Gives the full name, such as "com.calsatec.mobile:id/buttonConfirm", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message carries the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
