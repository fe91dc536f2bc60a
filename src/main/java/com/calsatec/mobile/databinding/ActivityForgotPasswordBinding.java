/*
 * Binds the forgot-password layout: inflate builds R.layout.activity_forgot_password, and bind
 * checks for buttonForgot, textInputEmail and the included toolbar, in that order, before building
 * the binding. The toolbar is kept as its own binding object. If any of the three is absent, bind
 * throws a NullPointerException naming it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonForgot;

  @NonNull
  public final CMEditText textInputEmail;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityForgotPasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonForgot, @NonNull CMEditText textInputEmail,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonForgot = buttonForgot;
    this.textInputEmail = textInputEmail;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so inflate returns this layout's root rather than parent. Attaching, when asked
    // for, happens by hand below.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each break leaves this block with id still set to the lookup that failed.
    missingId: {
      id = R.id.buttonForgot;
      CMButton buttonForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = R.id.textInputEmail;
      CMEditText textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only once the toolbar view is found. The raw view is replaced by its binding.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityForgotPasswordBinding((LinearLayoutCompat) rootView, buttonForgot,
          textInputEmail, binding_toolbarLayout);
    }
    // With textInputEmail absent, the message reads "Missing required view with ID:
    // com.calsatec.mobile:id/textInputEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
