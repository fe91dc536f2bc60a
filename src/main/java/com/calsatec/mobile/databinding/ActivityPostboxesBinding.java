/*
 * Binds the postboxes screen: inflate builds the view tree and bind collects typed references to
 * its two buttons, location layout, view pager, list, scroll view and toolbar. The activityAddress
 * field is not looked up by id. It is the root view cast to LinearLayoutCompat, so activityAddress
 * and getRoot hand out the same object. The other ids are checked in a fixed order, and the first
 * absent one ends binding with a NullPointerException that names it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CustomLocationViewPager;

public final class ActivityPostboxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as rootView. bind assigns it from the root without any id lookup.
   */
  @NonNull
  public final LinearLayoutCompat activityAddress;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final CustomLocationViewPager postBoxTypeViewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so the only way to get an instance is bind, which passes the root twice, once as
   * rootView and once as activityAddress.
   */
  private ActivityPostboxesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat activityAddress, @NonNull TextView buttonNext,
      @NonNull TextView buttonPrevious, @NonNull RelativeLayout locationLayout,
      @NonNull CustomLocationViewPager postBoxTypeViewPager, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.activityAddress = activityAddress;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.locationLayout = locationLayout;
    this.postBoxTypeViewPager = postBoxTypeViewPager;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only provides LayoutParams, and the root is
    // added below by hand so that bind receives it and not the parent.
    View root = inflater.inflate(R.layout.activity_postboxes, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostboxesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of another class fails at once with
      // ClassCastException and never reaches the missing-view message.
      LinearLayoutCompat activityAddress = (LinearLayoutCompat) rootView;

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

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.postBoxTypeViewPager;
      CustomLocationViewPager postBoxTypeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (postBoxTypeViewPager == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include is found as a plain View and wrapped in its own binding only after the
      // null check, so that bind never sees null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityPostboxesBinding((LinearLayoutCompat) rootView, activityAddress,
          buttonNext, buttonPrevious, locationLayout, postBoxTypeViewPager, recyclerView,
          scrollView, binding_toolbarLayout);
    }
    // The message carries the full resource name of the first id not found, for example
    // "com.calsatec.mobile:id/scrollView". Later ids are not checked once one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
