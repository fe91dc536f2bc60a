/*
 * Binds the account-creation layout. Its root must be a LinearLayoutCompat, and the binding
 * exposes two CMButton fields, two TextView links, two CMEditText inputs and the nested toolbar
 * binding. Inflation always goes through bind, which finds each child by id in declaration order
 * and stops at the first one that is absent. Only when all seven are present does the private
 * constructor run, so a returned object never holds a null field. The first absent id is turned
 * into its resource name and thrown in a NullPointerException.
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

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonLogin;

  @NonNull
  public final TextView buttonPrivacy;

  @NonNull
  public final CMButton buttonSubmit;

  @NonNull
  public final TextView buttonTerm;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final CMEditText textInputPassword;

  /**
   * A nested binding for the included toolbar view, built by LayoutToolbarDefaultBinding.bind
   * rather than found as a plain view.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Only bind calls this, passing the root together with the seven children it has already checked
   * for null.
   */
  private ActivityCreateAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonLogin, @NonNull TextView buttonPrivacy, @NonNull CMButton buttonSubmit,
      @NonNull TextView buttonTerm, @NonNull CMEditText textInputNewEmail,
      @NonNull CMEditText textInputPassword, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonPrivacy = buttonPrivacy;
    this.buttonSubmit = buttonSubmit;
    this.buttonTerm = buttonTerm;
    this.textInputNewEmail = textInputNewEmail;
    this.textInputPassword = textInputPassword;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false hands back the layout's own root, which bind needs, and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, after inflation; a true flag with a null parent fails on
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      // If textInputNewEmail were the first absent view, the five lookups before it would pass and
      // id would be R.id.textInputNewEmail when the block is left.
      CMButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonPrivacy;
      TextView buttonPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacy == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      CMButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.buttonTerm;
      TextView buttonTerm = ViewBindings.findChildViewById(rootView, id);
      if (buttonTerm == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.textInputPassword;
      CMEditText textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to exist; what the nested bind checks inside the
      // toolbar is up to that class.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Casting the untyped root to LinearLayoutCompat is what lets getRoot return that type; a
      // root of any other class throws ClassCastException here.
      return new ActivityCreateAccountBinding((LinearLayoutCompat) rootView, buttonLogin,
          buttonPrivacy, buttonSubmit, buttonTerm, textInputNewEmail, textInputPassword,
          binding_toolbarLayout);
    }
    // The id holds the value from the last assignment before the break, so the name always matches
    // the view that was missing, such as ".../id/buttonTerm".
    String missingId = rootView.getResources().getResourceName(id);
    // Code that catches this gets the resource name in the message, not a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
