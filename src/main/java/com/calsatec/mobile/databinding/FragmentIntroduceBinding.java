/*
 * Binds the introduction screen layout, a LinearLayoutCompat root that also serves as the content
 * field. It exposes image views, a background container, a ConstraintLayout with a Guideline, and
 * title and message texts. bind checks the nine id-based children in written order and builds the
 * object only when all are present. The inflate overloads and direct calls to bind all reach the
 * same constructor.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class FragmentIntroduceBinding implements ViewBinding {
  /**
   * Top view of the layout; the content field refers to this same object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout backgroundIconLayout;

  @NonNull
  public final AppCompatImageView backgroundLayout;

  @NonNull
  public final LinearLayoutCompat content;

  /**
   * A Guideline is a ConstraintLayout positioning helper and draws nothing. It is still a required
   * child here, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView titleText;

  private FragmentIntroduceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout backgroundIconLayout, @NonNull AppCompatImageView backgroundLayout,
      @NonNull LinearLayoutCompat content, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull ConstraintLayout relativeLayout,
      @NonNull TextView textMessage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundIconLayout = backgroundIconLayout;
    this.backgroundLayout = backgroundLayout;
    this.content = content;
    this.guideline = guideline;
    this.iconImage = iconImage;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.textMessage = textMessage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at inflation, so root is the layout itself. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // id tracks the lookup in progress. If backgroundLayout is missing, the break leaves id at
    // R.id.backgroundLayout, and guideline and the later views are not checked.
    missingId: {
      id = R.id.backgroundIconLayout;
      RelativeLayout backgroundIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIconLayout == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      AppCompatImageView backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // content takes the root directly, with no id check. A root of another type throws
      // ClassCastException here, after the two lookups above have succeeded.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This lookup must find a ConstraintLayout. It is the view that contains guideline, since
      // Guideline only works inside a ConstraintLayout.
      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and content refer to the same
      // view.
      return new FragmentIntroduceBinding((LinearLayoutCompat) rootView, backgroundIconLayout,
          backgroundLayout, content, guideline, iconImage, imageView, linearLayout, relativeLayout,
          textMessage, titleText);
    }
    // Reports the failing id as a package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
