/*
 * Holds the three text views of the item_customs layout together with its LinearLayoutCompat root.
 * bind builds the holder, reached from either inflate path or called directly on an existing view.
 * It fails with a NullPointerException naming the first absent id.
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

public final class ItemCustomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the root view again under a public name, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView textCost;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textQuantity;

  private ItemCustomsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat root, @NonNull TextView textCost, @NonNull TextView textName,
      @NonNull TextView textQuantity) {
    this.rootView = rootView;
    this.root = root;
    this.textCost = textCost;
    this.textName = textName;
    this.textQuantity = textQuantity;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_customs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomsBinding bind(@NonNull View rootView) {
    int id;
    // If the block is left early, id holds the id of the lookup that returned null.
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when all the text views exist.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;
      id = R.id.textCost;
      TextView textCost = ViewBindings.findChildViewById(rootView, id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textQuantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      return new ItemCustomsBinding((LinearLayoutCompat) rootView, root, textCost, textName,
          textQuantity);
    }
    // getResourceName turns the numeric id into its readable resource name. For example, it yields
    // textQuantity's name when only textCost and textName were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
