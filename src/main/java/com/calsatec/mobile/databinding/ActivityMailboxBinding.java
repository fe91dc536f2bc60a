/*
 * Connects the activity_mailbox layout, whose root is a custom drawer layout, to two
 * NavigationView panels and to a content area that has its own nested binding. Both inflate
 * overloads feed bind. bind resolves the content area and both panels by id, and takes the drawer
 * from the root itself. The rootView and drawerLayout fields therefore end up referring to the
 * same object.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.AllowChildInterceptTouchEventDrawerLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMailboxBinding implements ViewBinding {
  @NonNull
  private final AllowChildInterceptTouchEventDrawerLayout rootView;

  @NonNull
  public final LayoutMailboxBinding contentLayout;

  /**
   * This is the same object as rootView, taken from the cast root in bind rather than found by a
   * lookup.
   */
  @NonNull
  public final AllowChildInterceptTouchEventDrawerLayout drawerLayout;

  @NonNull
  public final NavigationView leftMenuLayout;

  @NonNull
  public final NavigationView rightMenuLayout;

  private ActivityMailboxBinding(@NonNull AllowChildInterceptTouchEventDrawerLayout rootView,
      @NonNull LayoutMailboxBinding contentLayout,
      @NonNull AllowChildInterceptTouchEventDrawerLayout drawerLayout,
      @NonNull NavigationView leftMenuLayout, @NonNull NavigationView rightMenuLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.leftMenuLayout = leftMenuLayout;
    this.rightMenuLayout = rightMenuLayout;
  }

  @Override
  @NonNull
  public AllowChildInterceptTouchEventDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, so the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The view is added manually so that root stays
    // the inflated drawer, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailboxBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches only beneath the root. That is why the drawer is obtained by
      // casting the root rather than by looking it up.
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The content area is an included layout, so its top view is handed to LayoutMailboxBinding,
      // which exposes its inner views.
      LayoutMailboxBinding binding_contentLayout = LayoutMailboxBinding.bind(contentLayout);

      // The root view itself is the drawer layout.
      AllowChildInterceptTouchEventDrawerLayout drawerLayout = (AllowChildInterceptTouchEventDrawerLayout) rootView;

      // The drawer cast above runs before the two panels are checked. A root of the wrong type
      // therefore throws ClassCastException even when a panel is missing.
      id = R.id.leftMenuLayout;
      NavigationView leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.rightMenuLayout;
      NavigationView rightMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuLayout == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same instance, so changes made through either field
      // affect one view.
      return new ActivityMailboxBinding((AllowChildInterceptTouchEventDrawerLayout) rootView,
          binding_contentLayout, drawerLayout, leftMenuLayout, rightMenuLayout);
    }
    // id still holds the first child that was not found. For example, if only rightMenuLayout is
    // absent, it holds R.id.rightMenuLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
