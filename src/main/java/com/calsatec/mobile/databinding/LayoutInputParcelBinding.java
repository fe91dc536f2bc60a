/*
 * Binds the views of the parcel input layout to typed fields: five CMEditText inputs, a TextView,
 * an ImageView and the root itself. Both inflate methods end in bind, which finds each child by id
 * and either builds the instance or throws, naming the first missing id.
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
import com.calsatec.mobile.views.CMEditText;

public final class LayoutInputParcelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMEditText heightText;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final CMEditText lengthText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final CMEditText quantityText;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return the same view.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMEditText weightText;

  @NonNull
  public final CMEditText widthText;

  private LayoutInputParcelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMEditText heightText, @NonNull ImageView iconCheck,
      @NonNull CMEditText lengthText, @NonNull TextView numberText,
      @NonNull CMEditText quantityText, @NonNull LinearLayoutCompat root,
      @NonNull CMEditText weightText, @NonNull CMEditText widthText) {
    this.rootView = rootView;
    this.heightText = heightText;
    this.iconCheck = iconCheck;
    this.lengthText = lengthText;
    this.numberText = numberText;
    this.quantityText = quantityText;
    this.root = root;
    this.weightText = weightText;
    this.widthText = widthText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputParcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching, if requested, happens explicitly
    // below.
    View root = inflater.inflate(R.layout.layout_input_parcel, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputParcelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.heightText;
      CMEditText heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.lengthText;
      CMEditText lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      CMEditText quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // This value is the passed view cast, not the result of a lookup by id. A root of another
      // type fails here with ClassCastException, after the first five lookups and before the one
      // for weightText, so a missing heightText is reported before a wrong root type.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.weightText;
      CMEditText weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.widthText;
      CMEditText widthText = ViewBindings.findChildViewById(rootView, id);
      if (widthText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the same root view fills both rootView and
      // the root field.
      return new LayoutInputParcelBinding((LinearLayoutCompat) rootView, heightText, iconCheck,
          lengthText, numberText, quantityText, root, weightText, widthText);
    }
    // Builds the error message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
