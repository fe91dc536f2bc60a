/*
 * Binds the item_menu_other_product layout, whose root is a HorizontalScrollView, to three
 * LinearLayoutCompat sections. These are a dashboard section with its title, and clevverNumber and
 * mail sections that each have an icon and a title. Inflation routes through bind, which looks up
 * eight children by id, stops at the first one missing and reports its resource name in a
 * NullPointerException. The scroll view appears twice, as the private rootView returned by getRoot
 * and as the public horizontalScrollView field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class ItemMenuOtherProductBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as horizontalScrollView.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ImageView clevverNumberIcon;

  @NonNull
  public final LinearLayoutCompat clevverNumberLayout;

  @NonNull
  public final TextView clevverNumberTitle;

  @NonNull
  public final LinearLayoutCompat dashboardLayout;

  /**
   * Filled from the root itself rather than found by id, so it can never trigger the missing-view
   * error.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final LinearLayoutCompat mailLayout;

  @NonNull
  public final TextView mailTitle;

  @NonNull
  public final TextView tvTitleDashboard;

  private ItemMenuOtherProductBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView clevverNumberIcon, @NonNull LinearLayoutCompat clevverNumberLayout,
      @NonNull TextView clevverNumberTitle, @NonNull LinearLayoutCompat dashboardLayout,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView mailIcon,
      @NonNull LinearLayoutCompat mailLayout, @NonNull TextView mailTitle,
      @NonNull TextView tvTitleDashboard) {
    this.rootView = rootView;
    this.clevverNumberIcon = clevverNumberIcon;
    this.clevverNumberLayout = clevverNumberLayout;
    this.clevverNumberTitle = clevverNumberTitle;
    this.dashboardLayout = dashboardLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.mailIcon = mailIcon;
    this.mailLayout = mailLayout;
    this.mailTitle = mailTitle;
    this.tvTitleDashboard = tvTitleDashboard;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuOtherProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuOtherProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true the view is added on
    // the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_other_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuOtherProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clevverNumberIcon;
      ImageView clevverNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (clevverNumberIcon == null) {
        break missingId;
      }

      id = R.id.clevverNumberLayout;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but another class fails here with ClassCastException.
      LinearLayoutCompat clevverNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (clevverNumberLayout == null) {
        break missingId;
      }

      id = R.id.clevverNumberTitle;
      TextView clevverNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (clevverNumberTitle == null) {
        break missingId;
      }

      id = R.id.dashboardLayout;
      LinearLayoutCompat dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      // The root cast sits between the dashboard and mail lookups. It does not touch id, so a
      // later missing mail view still reports its own id.
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView;

      id = R.id.mailIcon;
      ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.mailLayout;
      LinearLayoutCompat mailLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLayout == null) {
        break missingId;
      }

      id = R.id.mailTitle;
      TextView mailTitle = ViewBindings.findChildViewById(rootView, id);
      if (mailTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDashboard;
      TextView tvTitleDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDashboard == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing horizontalScrollView. Both give the same
      // reference, so the private root and the public field are the same view.
      return new ItemMenuOtherProductBinding((HorizontalScrollView) rootView, clevverNumberIcon,
          clevverNumberLayout, clevverNumberTitle, dashboardLayout, horizontalScrollView, mailIcon,
          mailLayout, mailTitle, tvTitleDashboard);
    }
    // For example, if only tvTitleDashboard is absent, seven lookups have passed and id equals
    // R.id.tvTitleDashboard, the last one tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
