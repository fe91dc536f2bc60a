/*
 * Wraps the item_forwarding_address layout in an object whose fields give typed access to its two
 * text views, check icon and LinearLayoutCompat root. Either inflate overload builds the view tree
 * and hands it to bind, which looks up each required child by id before constructing the binding.
 * bind can also be called directly on a tree inflated elsewhere. A missing child makes bind throw,
 * so a binding that exists has every field filled.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemForwardingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMTextView contentText;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final CMTextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ItemForwardingAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMTextView contentText, @NonNull ImageView iconCheck,
      @NonNull LinearLayoutCompat root, @NonNull CMTextView titleText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.iconCheck = iconCheck;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attach stays false.
    // When attachToParent is true the view is added on the next line instead, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_forwarding_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardingAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.contentText;
      CMTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.iconCheck;
      ImageView iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      // This is the same object as rootView, cast once more. A root that is not a
      // LinearLayoutCompat fails with ClassCastException before titleText is looked up.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.titleText;
      CMTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemForwardingAddressBinding((LinearLayoutCompat) rootView, contentText, iconCheck,
          root, titleText);
    }
    // id still holds the last id tried, so if titleText was absent the message ends with a name of
    // the form package:id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
