/*
 * Binds the item-view layout's content container, its line view and two text views. Unlike a
 * self-contained layout, its root is the caller's parent: inflate adds the layout's views into
 * parent and then binds against parent, so getRoot returns that parent.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class LayoutItemViewBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind makes no cast and accepts any view that holds the four ids.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final CMTextView textContent;

  @NonNull
  public final CMTextView textTitle;

  private LayoutItemViewBinding(@NonNull View rootView, @NonNull LinearLayoutCompat contentLayout,
      @NonNull View lineView, @NonNull CMTextView textContent, @NonNull CMTextView textTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lineView = lineView;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the inflated views to parent; the
    // returned view is not used.
    inflater.inflate(R.layout.layout_item_view, parent);
    // The lookups cover everything under parent, including any children it held beforehand, and
    // the first view found with each id is the one bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.textContent;
      CMTextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      CMTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // No cast is made, so the root's only requirement is that it contains all four ids.
      return new LayoutItemViewBinding(rootView, contentLayout, lineView, textContent, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
