/*
 * Wraps the activity_select_product layout in an object whose final fields hold its views, so
 * callers reach them without repeated lookups. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id and wraps the
 * included toolbar in its own binding. It then either returns an instance with every field set or
 * throws a NullPointerException naming the first id it could not find. All fields are final and
 * are set once, in the private constructor.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

public final class ActivitySelectProductBinding implements ViewBinding {
  /**
   * Root view, kept private and exposed only through getRoot; bind casts the view it receives to
   * this type, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final ViewPager productViewPager;

  @NonNull
  public final LinearLayoutCompat registerLayout;

  @NonNull
  public final CMButton startButton;

  @NonNull
  public final TextView textTitlePostboxType;

  /**
   * A nested binding for the included toolbar layout rather than a plain view, so the toolbar's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivitySelectProductBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonNext, @NonNull TextView buttonPrevious,
      @NonNull RelativeLayout locationLayout, @NonNull ViewPager productViewPager,
      @NonNull LinearLayoutCompat registerLayout, @NonNull CMButton startButton,
      @NonNull TextView textTitlePostboxType, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.locationLayout = locationLayout;
    this.productViewPager = productViewPager;
    this.registerLayout = registerLayout;
    this.startButton = startButton;
    this.textTitlePostboxType = textTitlePostboxType;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root rather than the
    // parent. A given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_select_product, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that was
    // missing. A full pass returns from inside the block and never reaches the throw below.
    missingId: {
      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      TextView buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.productViewPager;
      ViewPager productViewPager = ViewBindings.findChildViewById(rootView, id);
      if (productViewPager == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      LinearLayoutCompat registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.startButton;
      CMButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textTitlePostboxType;
      TextView textTitlePostboxType = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePostboxType == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view found above is replaced by its own binding; only that binding is kept in
      // the instance.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivitySelectProductBinding((LinearLayoutCompat) rootView, buttonNext,
          buttonPrevious, locationLayout, productViewPager, registerLayout, startButton,
          textTitlePostboxType, binding_toolbarLayout);
    }
    // Example: if productViewPager is absent, the first four lookups succeed and the fifth returns
    // null. id is left as R.id.productViewPager, and the message ends with its full resource name
    // in the form package:id/productViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
