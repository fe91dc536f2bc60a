/*
 * Wraps the confirm dialog layout, whose top view is a RelativeLayout, and exposes its title,
 * message, cancel, confirm and close controls as fields. Both inflate overloads end in bind, and
 * so does wrapping an existing view. bind resolves every child by id and only then calls the
 * private constructor. A binding therefore exists only when all six id lookups succeeded, so its
 * fields can be read without null checks.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class DialogConfirmBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; dialogView refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonConfirm;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final RelativeLayout dialogView;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final AppCompatTextView textTitle;

  private DialogConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull AppCompatImageButton closeButton,
      @NonNull RelativeLayout dialogView, @NonNull AppCompatTextView textMessage,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.closeButton = closeButton;
    this.dialogView = dialogView;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false, so root is the inflated layout and not
    // the parent, while parent still supplies layout parameters. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. Lookups
    // run in written order and stop at the first gap: if buttonCancel and closeButton are both
    // absent, only buttonCancel is reported.
    missingId: {
      id = R.id.buttonCancel;
      AppCompatTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatTextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root itself serves as dialogView, so no id is checked here. This cast throws
      // ClassCastException if the bound view is not a RelativeLayout.
      RelativeLayout dialogView = (RelativeLayout) rootView;

      id = R.id.textMessage;
      AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogConfirmBinding((RelativeLayout) rootView, buttonCancel, buttonConfirm,
          buttonLayout, closeButton, dialogView, textMessage, textTitle);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry, so the
    // message shows a readable name such as one ending in id/closeButton instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
