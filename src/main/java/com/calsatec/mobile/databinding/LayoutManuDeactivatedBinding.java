/*
 * Wraps the layout_manu_deactivated layout, rooted at a RelativeLayout, in typed fields for a
 * button and four text views. inflate creates the tree and attaches it only on request, then
 * passes it to bind. bind checks the five children in alphabetical order and throws a
 * NullPointerException naming the first missing id, so a returned binding has all five set.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

/**
 * A view binding class for the layout file R.layout.layout_manu_deactivated.
 */
public final class LayoutManuDeactivatedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CMButton buttonRecheckDeactivated;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView supportText;

  /**
   * Private, so only bind creates instances, and only after all five lookups have succeeded.
   */
  private LayoutManuDeactivatedBinding(@NonNull RelativeLayout rootView,
      @NonNull CMButton buttonRecheckDeactivated, @NonNull TextView messageText1,
      @NonNull TextView messageText2, @NonNull TextView numberText,
      @NonNull TextView supportText) {
    this.rootView = rootView;
    this.buttonRecheckDeactivated = buttonRecheckDeactivated;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.numberText = numberText;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManuDeactivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManuDeactivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_manu_deactivated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManuDeactivatedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonRecheckDeactivated;
      // The generic result is cast to CMButton on assignment, so a view of another class under
      // this id throws ClassCastException rather than taking the null path.
      CMButton buttonRecheckDeactivated = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecheckDeactivated == null) {
        break missingId;
      }

      id = R.id.messageText1;
      TextView messageText1 = ViewBindings.findChildViewById(rootView, id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.messageText2;
      TextView messageText2 = ViewBindings.findChildViewById(rootView, id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutManuDeactivatedBinding((RelativeLayout) rootView, buttonRecheckDeactivated,
          messageText1, messageText2, numberText, supportText);
    }
    // With messageText2 and supportText both absent, messageText2 is checked first, so the message
    // ends in id/messageText2 and supportText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
