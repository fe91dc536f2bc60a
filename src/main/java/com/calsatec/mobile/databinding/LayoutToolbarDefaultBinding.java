/*
 * Wraps the default toolbar layout, whose root is a CMNavigationBarView with a back button, a
 * Toolbar and a title text beneath it, in a binding with one non-null field per view. inflate
 * builds the hierarchy and defers to bind, which resolves the three children by ID or throws
 * naming the missing one.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMNavigationBarView;

public final class LayoutToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final CMNavigationBarView rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root into it.
   */
  @NonNull
  public final CMNavigationBarView appBarLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutToolbarDefaultBinding(@NonNull CMNavigationBarView rootView,
      @NonNull CMNavigationBarView appBarLayout, @NonNull ImageButton backButton,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CMNavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here lends layout parameters only; addView below attaches, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing child can be reported by name.
    int id;
    missingId: {
      // This cast runs before any ID is stored; reading id after the block still compiles because
      // every break follows an assignment to it. It throws ClassCastException if the root is not a
      // CMNavigationBarView.
      CMNavigationBarView appBarLayout = (CMNavigationBarView) rootView;

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarDefaultBinding((CMNavigationBarView) rootView, appBarLayout,
          backButton, toolbar, toolbarTitle);
    }
    // Converts the ID of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
