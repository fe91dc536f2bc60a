/*
 * Binds the item_clevver_product layout, whose root is a LinearLayoutCompat, to one image view and
 * four CMTextView children held as final fields. Both inflate overloads lead into bind. bind looks
 * up every child in a fixed order and either returns a filled binding or throws a
 * NullPointerException naming the first missing id. The fields never change after construction.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemClevverProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final CMTextView textCountry;

  @NonNull
  public final CMTextView textLocation;

  @NonNull
  public final CMTextView textName;

  @NonNull
  public final CMTextView textProductId;

  /**
   * The constructor is private so that instances come only from bind, after every view has been
   * found non-null.
   */
  private ItemClevverProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageView, @NonNull CMTextView textCountry,
      @NonNull CMTextView textLocation, @NonNull CMTextView textName,
      @NonNull CMTextView textProductId) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textCountry = textCountry;
    this.textLocation = textLocation;
    this.textName = textName;
    this.textProductId = textProductId;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClevverProductBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for a view with no parent and no attachment; the caller must add getRoot
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClevverProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the addView below, so a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_clevver_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClevverProductBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the error path after the block reports exactly the
    // lookup that failed.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textCountry;
      CMTextView textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      id = R.id.textLocation;
      CMTextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.textName;
      CMTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textProductId;
      CMTextView textProductId = ViewBindings.findChildViewById(rootView, id);
      if (textProductId == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a view that is not a
      // LinearLayoutCompat. It runs only after all five lookups succeed.
      return new ItemClevverProductBinding((LinearLayoutCompat) rootView, imageView, textCountry,
          textLocation, textName, textProductId);
    }
    // For example, a layout lacking textLocation passes the imageView and textCountry checks,
    // breaks at textLocation, and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
