/*
 * Binds the item_menu_left layout, rooted at a CMMenuItemView, to fields for a title, a badge
 * text, an icon inside its RelativeLayout, and a line view. The inflate overloads build the tree
 * and hand it to bind, which resolves the five children in alphabetical order of their field names
 * and stops at the first one that is absent. The root is held twice, as rootView for getRoot and
 * as the public root field, and both refer to the same view.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMMenuItemView;

public final class ItemMenuLeftBinding implements ViewBinding {
  @NonNull
  private final CMMenuItemView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed only as View, so callers can change its visibility or layout but get no subclass methods
   * without a cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final CMMenuItemView root;

  @NonNull
  public final TextView tvTitle;

  private ItemMenuLeftBinding(@NonNull CMMenuItemView rootView, @NonNull TextView badgeText,
      @NonNull RelativeLayout iconLayout, @NonNull ImageView ivIcon, @NonNull View lineView,
      @NonNull CMMenuItemView root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.iconLayout = iconLayout;
    this.ivIcon = ivIcon;
    this.lineView = lineView;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CMMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens on the next line, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // Placed between the lineView and tvTitle lookups, so a wrong root type throws
      // ClassCastException even when tvTitle would also be missing.
      CMMenuItemView root = (CMMenuItemView) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMenuLeftBinding((CMMenuItemView) rootView, badgeText, iconLayout, ivIcon,
          lineView, root, tvTitle);
    }
    // For example, with badgeText present but iconLayout absent, id was last set to
    // R.id.iconLayout, so getResourceName reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
