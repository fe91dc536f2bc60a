/*
 * Binds the activity_signin layout, which holds two text inputs, several buttons and text views, a
 * social-login area and the included toolbar. inflate builds the tree from the layout resource and
 * hands its root to bind. bind looks up the eleven required children in field order and wraps the
 * toolbar in its own binding. Each view is then exposed through a final field. If any id is
 * absent, bind throws before an instance exists, so callers never receive a partly filled binding.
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
import com.facebook.login.widget.LoginButton;

public final class ActivitySigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as the library's LoginButton; the lookup result is assigned to this type in bind, so a
   * view of another type under this id fails with ClassCastException there.
   */
  @NonNull
  public final LoginButton buttonFacebook;

  @NonNull
  public final CMButton createButton;

  /**
   * This is separate from buttonFacebook: a plain TextView under its own id, looked up and
   * null-checked independently.
   */
  @NonNull
  public final TextView facebookButton;

  @NonNull
  public final TextView forgotButton;

  @NonNull
  public final TextView googleSignin;

  @NonNull
  public final CMButton loginButton;

  @NonNull
  public final CMEditText passwordText;

  @NonNull
  public final LinearLayoutCompat socialLayout;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final TextView titleCreateAccountText;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Parameters follow the order in which bind finds the views; only bind calls this, once every
   * view is non-null.
   */
  private ActivitySigninBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LoginButton buttonFacebook, @NonNull CMButton createButton,
      @NonNull TextView facebookButton, @NonNull TextView forgotButton,
      @NonNull TextView googleSignin, @NonNull CMButton loginButton,
      @NonNull CMEditText passwordText, @NonNull LinearLayoutCompat socialLayout,
      @NonNull CMEditText textInputNewEmail, @NonNull TextView titleCreateAccountText,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonFacebook = buttonFacebook;
    this.createButton = createButton;
    this.facebookButton = facebookButton;
    this.forgotButton = forgotButton;
    this.googleSignin = googleSignin;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.socialLayout = socialLayout;
    this.textInputNewEmail = textInputNewEmail;
    this.titleCreateAccountText = titleCreateAccountText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so root is the layout's own top view,
    // which is what bind expects to cast.
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySigninBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits either by returning on success or by breaking at the first null lookup. id
    // is assigned before each search, so it always names the failing view.
    missingId: {
      id = R.id.buttonFacebook;
      LoginButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.createButton;
      CMButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      TextView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      TextView forgotButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.googleSignin;
      TextView googleSignin = ViewBindings.findChildViewById(rootView, id);
      if (googleSignin == null) {
        break missingId;
      }

      id = R.id.loginButton;
      CMButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordText;
      CMEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.socialLayout;
      LinearLayoutCompat socialLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLayout == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      id = R.id.titleCreateAccountText;
      TextView titleCreateAccountText = ViewBindings.findChildViewById(rootView, id);
      if (titleCreateAccountText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view found above becomes its own binding; the instance keeps that binding, not
      // the raw view.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivitySigninBinding((LinearLayoutCompat) rootView, buttonFacebook, createButton,
          facebookButton, forgotButton, googleSignin, loginButton, passwordText, socialLayout,
          textInputNewEmail, titleCreateAccountText, binding_toolbarLayout);
    }
    // Example: if passwordText is missing, the six lookups before it succeed and id stays
    // R.id.passwordText. getResourceName then turns that number into its full name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
