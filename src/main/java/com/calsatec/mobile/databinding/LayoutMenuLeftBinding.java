/*
 * Binds the layout_menu_left layout, rooted at a CMLeftMenuView, to a header container, a logo
 * image and a RecyclerView. inflate builds the tree and hands it to bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first missing id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMLeftMenuView;

/**
 * A view binding class for the layout file R.layout.layout_menu_left.
 */
public final class LayoutMenuLeftBinding implements ViewBinding {
  @NonNull
  private final CMLeftMenuView rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private LayoutMenuLeftBinding(@NonNull CMLeftMenuView rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView logo,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.logo = logo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CMLeftMenuView getRoot() {
    // Returns the same view on every call, typed as CMLeftMenuView.
    return rootView;
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.headerLayout;
      // The lookup searches below rootView; the result is cast to RelativeLayout on assignment, so
      // a view of another class throws ClassCastException.
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a CMLeftMenuView, or this cast throws ClassCastException.
      return new LayoutMenuLeftBinding((CMLeftMenuView) rootView, headerLayout, logo, recyclerView);
    }
    // If both logo and recyclerView are missing, only logo is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
