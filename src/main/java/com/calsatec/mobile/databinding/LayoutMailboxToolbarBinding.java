/*
 * Binds the layout_mailbox_toolbar layout, whose root is itself the app bar view, to typed fields
 * for a search field, a toolbar and a title. A tree comes either from inflate or from a caller
 * passing an existing view to bind; LayoutMailboxBinding does the latter for the toolbar part of
 * its own layout.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMNavigationBarView;

public final class LayoutMailboxToolbarBinding implements ViewBinding {
  @NonNull
  private final CMNavigationBarView rootView;

  /**
   * Refers to the same object as rootView, because bind takes both from the one root view.
   */
  @NonNull
  public final CMNavigationBarView appBarLayout;

  @NonNull
  public final CMEditText textInputSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutMailboxToolbarBinding(@NonNull CMNavigationBarView rootView,
      @NonNull CMNavigationBarView appBarLayout, @NonNull CMEditText textInputSearch,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.textInputSearch = textInputSearch;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CMNavigationBarView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailboxToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailboxToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attachToParent true needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_mailbox_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailboxToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The app bar is the root itself, not a child, so it is taken by a cast with no id lookup; a
      // root of another type throws ClassCastException.
      CMNavigationBarView appBarLayout = (CMNavigationBarView) rootView;

      id = R.id.textInputSearch;
      CMEditText textInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (textInputSearch == null) {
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

      return new LayoutMailboxToolbarBinding((CMNavigationBarView) rootView, appBarLayout,
          textInputSearch, toolbar, toolbarTitle);
    }
    // The name comes from the first absent child in check order, for example toolbar when both
    // toolbar and toolbarTitle are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
