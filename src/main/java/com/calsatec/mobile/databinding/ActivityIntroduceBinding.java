/*
 * Connects the activity_introduce layout to a view pager, a worm-style dot indicator and a start
 * button under a LinearLayout root. Both inflate overloads funnel into bind, which looks each
 * child up by id before calling the private constructor. The three public fields are therefore
 * either all set or the call throws.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class ActivityIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final CMButton startButton;

  @NonNull
  public final ViewPager viewPager;

  private ActivityIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull WormDotsIndicator indicator, @NonNull CMButton startButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.startButton = startButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that root is
    // the inflated layout, and a true attachToParent with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.activity_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroduceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting the last looked-up id.
    int id;
    // Every child here is a plain widget with no nested binding. The three lookups run in field
    // order, and the first null ends the block with id still naming that view.
    missingId: {
      id = R.id.indicator;
      WormDotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.startButton;
      CMButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than reaching the
      // missing-view error.
      return new ActivityIntroduceBinding((LinearLayout) rootView, indicator, startButton,
          viewPager);
    }
    // Only a break reaches this point. getResourceName turns the numeric id into its
    // package:type/name form so the message names the view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
