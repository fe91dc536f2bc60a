/*
 * Wraps the email-interface screen's inflated view tree in an object whose public final fields
 * point straight at its children. Callers get one either from inflate, which inflates
 * R.layout.activity_save_email_interface and then calls bind, or from bind on a tree that already
 * exists. bind looks up each required child by ID in field order and throws on the first one it
 * cannot find, so a returned binding never has a null field. The included toolbar is kept as its
 * own LayoutToolbarDefaultBinding rather than as a raw view.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivitySaveEmailInterfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchCompat buttonAuto;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMEditText interfaceIdText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CMEditText textInputNewEmail;

  @NonNull
  public final CMTextView textTitleSelectPostbox;

  /**
   * Holds the nested binding for the included toolbar, so the toolbar's children are reached
   * through this field rather than by a second lookup.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so bind is the only way to build one, and bind has already checked every argument is
   * non-null.
   */
  private ActivitySaveEmailInterfaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchCompat buttonAuto, @NonNull CMButton buttonConfirm,
      @NonNull CMSelectButton buttonSelectLocation, @NonNull CMEditText interfaceIdText,
      @NonNull ScrollView scrollView, @NonNull CMEditText textInputNewEmail,
      @NonNull CMTextView textTitleSelectPostbox, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonAuto = buttonAuto;
    this.buttonConfirm = buttonConfirm;
    this.buttonSelectLocation = buttonSelectLocation;
    this.interfaceIdText = interfaceIdText;
    this.scrollView = scrollView;
    this.textInputNewEmail = textInputNewEmail;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent; the
    // parent is still passed so its layout params apply, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_save_email_interface, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveEmailInterfaceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labelled block either returns a finished binding or is left by break as soon as a lookup
    // comes back null; code after the block runs only on failure, with id still holding the
    // failing ID.
    missingId: {
      id = R.id.buttonAuto;
      SwitchCompat buttonAuto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuto == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonSelectLocation;
      CMSelectButton buttonSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.interfaceIdText;
      CMEditText interfaceIdText = ViewBindings.findChildViewById(rootView, id);
      if (interfaceIdText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textInputNewEmail;
      CMEditText textInputNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputNewEmail == null) {
        break missingId;
      }

      // This ID is spelled in snake case while the field is camel case, so a rename on either side
      // must keep R.id.text_title_select_postbox in step.
      id = R.id.text_title_select_postbox;
      CMTextView textTitleSelectPostbox = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and handed to LayoutToolbarDefaultBinding.bind; the
      // nested binding, not the raw view, is what gets stored.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast only after every lookup has passed; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ActivitySaveEmailInterfaceBinding((LinearLayoutCompat) rootView, buttonAuto,
          buttonConfirm, buttonSelectLocation, interfaceIdText, scrollView, textInputNewEmail,
          textTitleSelectPostbox, binding_toolbarLayout);
    }
    // getResourceName turns the numeric ID into its full name, so a missing confirm button is
    // reported as "Missing required view with ID: com.calsatec.mobile:id/buttonConfirm"; only the
    // first missing view in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
