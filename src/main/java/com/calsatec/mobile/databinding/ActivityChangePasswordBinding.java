/*
 * Wraps activity_change_password. inflate builds the layout and hands its root to bind, which
 * finds the submit button, the header, the three password inputs and the toolbar include. Each
 * found view is stored in a final field. Lookups follow the order written, and the first missing
 * id ends bind with a NullPointerException that names it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;

/**
 * Holds the required views of activity_change_password. bind either fills every field or throws.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMEditText textInputConfirmPassword;

  @NonNull
  public final CMEditText textInputNewPassword;

  @NonNull
  public final CMEditText textInputOldPassword;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityChangePasswordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull TextView textHeader,
      @NonNull CMEditText textInputConfirmPassword, @NonNull CMEditText textInputNewPassword,
      @NonNull CMEditText textInputOldPassword,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textHeader = textHeader;
    this.textInputConfirmPassword = textInputConfirmPassword;
    this.textInputNewPassword = textInputNewPassword;
    this.textInputOldPassword = textInputOldPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root; parent only supplies layout
    // params, and attaching happens next.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textInputConfirmPassword;
      // The confirm field is checked before the new-password field, so if both were missing the
      // exception would name textInputConfirmPassword.
      CMEditText textInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.textInputNewPassword;
      CMEditText textInputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputOldPassword;
      CMEditText textInputOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputOldPassword == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include becomes its own binding, so its views are reached through
      // toolbarLayout.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast requires the root to be a LinearLayoutCompat, or it throws ClassCastException.
      return new ActivityChangePasswordBinding((LinearLayoutCompat) rootView, buttonSubmit,
          textHeader, textInputConfirmPassword, textInputNewPassword, textInputOldPassword,
          binding_toolbarLayout);
    }
    // Reached only through a break, so id holds the first missing id; getResourceName gives it as
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
