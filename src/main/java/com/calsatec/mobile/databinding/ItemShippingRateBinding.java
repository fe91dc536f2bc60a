/*
 * Binds the item_shipping_rate layout to typed view references. Either inflate overload builds the
 * view tree and hands it to bind, and bind can also wrap a tree that already exists. bind looks up
 * each required child by id and builds an immutable holder. A missing child stops binding with an
 * exception naming that id, so a holder exists only when all three children are found and the root
 * is a LinearLayoutCompat.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ItemShippingRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final ImageView logoService;

  @NonNull
  public final TextView priceText;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking it up, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView serviceName;

  private ItemShippingRateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull ImageView logoService,
      @NonNull TextView priceText, @NonNull LinearLayoutCompat root,
      @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.logoService = logoService;
    this.priceText = priceText;
    this.root = root;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is always
    // false here and the view is added explicitly below.
    View root = inflater.inflate(R.layout.item_shipping_rate, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id holding the first missing view's id
    // for the message below; lookups run in field order and stop at the first null.
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.logoService;
      ImageView logoService = ViewBindings.findChildViewById(rootView, id);
      if (logoService == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Cast with no lookup. It throws ClassCastException if rootView is not a LinearLayoutCompat,
      // but only after the first three children have been found.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.serviceName;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      return new ItemShippingRateBinding((LinearLayoutCompat) rootView, buttonConfirm, logoService,
          priceText, root, serviceName);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/priceText, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
