/*
 * Wraps activity_change_email. inflate creates the view tree and passes its root to bind, which
 * resolves the submit button, the three text inputs and the toolbar include into final fields.
 * Lookups run in the order written, so the exception names the earliest missing view. A returned
 * instance has each looked-up view non-null.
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

/**
 * Holds the required views of activity_change_email. bind either fills every field or throws.
 */
public final class ActivityChangeEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final CMEditText textInputCurrentEmail;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final CMEditText textInputOldPassword;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityChangeEmailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull CMEditText textInputCurrentEmail,
      @NonNull CMEditText textInputNewEmail, @NonNull CMEditText textInputOldPassword,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.textInputCurrentEmail = textInputCurrentEmail;
    this.textInputNewEmail = textInputNewEmail;
    this.textInputOldPassword = textInputOldPassword;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the root with its concrete type, so callers need no cast; it is the same view that
   * bind received.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root, while a non-null
    // parent still lets the root's layout_ attributes become layout params for that parent.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      // addView runs after inflation, so attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.textInputCurrentEmail;
      CMEditText textInputCurrentEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputCurrentEmail == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewEmail == null) {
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
      // The toolbar include is wrapped in its own binding, so its views are reached through
      // toolbarLayout and not looked up here.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast requires the layout's root to be a LinearLayoutCompat, or it throws
      // ClassCastException.
      return new ActivityChangeEmailBinding((LinearLayoutCompat) rootView, buttonSubmit,
          textInputCurrentEmail, textInputNewEmail, textInputOldPassword, binding_toolbarLayout);
    }
    // id is converted to its resource name only on this failure path, so a successful bind never
    // reads Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
