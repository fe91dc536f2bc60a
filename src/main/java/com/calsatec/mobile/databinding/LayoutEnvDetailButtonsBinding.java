/*
 * Binds the layout_env_detail_buttons tree, eight AppCompatTextView action views under a
 * LinearLayoutCompat root. Either inflate overload creates the tree and hands it to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks up all eight views by id and returns a
 * holder only when each one is present; otherwise it throws with the missing id's name. The holder
 * does no work itself and exposes the views as public final fields that are set once.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class LayoutEnvDetailButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * All eight fields share the type AppCompatTextView, so each view with these ids in the layout
   * must be that class or a subclass for bind to assign it.
   */
  @NonNull
  public final AppCompatTextView buttonCollectForwarding;

  @NonNull
  public final AppCompatTextView buttonDirectForwarding;

  @NonNull
  public final AppCompatTextView buttonSaveCloud;

  @NonNull
  public final AppCompatTextView buttonScanEnvelope;

  @NonNull
  public final AppCompatTextView buttonScanItem;

  @NonNull
  public final AppCompatTextView buttonSendEmail;

  @NonNull
  public final AppCompatTextView buttonTenderCheck;

  @NonNull
  public final AppCompatTextView buttonTrash;

  /**
   * Private, so bind is the only path to an instance and no field can hold null. The eight
   * same-typed parameters follow a fixed order that the call in bind must match exactly, since the
   * compiler cannot catch a swap.
   */
  private LayoutEnvDetailButtonsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buttonCollectForwarding,
      @NonNull AppCompatTextView buttonDirectForwarding,
      @NonNull AppCompatTextView buttonSaveCloud, @NonNull AppCompatTextView buttonScanEnvelope,
      @NonNull AppCompatTextView buttonScanItem, @NonNull AppCompatTextView buttonSendEmail,
      @NonNull AppCompatTextView buttonTenderCheck, @NonNull AppCompatTextView buttonTrash) {
    this.rootView = rootView;
    this.buttonCollectForwarding = buttonCollectForwarding;
    this.buttonDirectForwarding = buttonDirectForwarding;
    this.buttonSaveCloud = buttonSaveCloud;
    this.buttonScanEnvelope = buttonScanEnvelope;
    this.buttonScanItem = buttonScanItem;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonTenderCheck = buttonTenderCheck;
    this.buttonTrash = buttonTrash;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree, and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attach is always false here; adding happens on
    // the next lines, so inflating and attaching stay separate steps.
    View root = inflater.inflate(R.layout.layout_env_detail_buttons, parent, false);
    // parent must be non-null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvDetailButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup. On a null result, the break skips the constructor call and
    // leaves id on the view that failed. For example, a layout lacking buttonScanItem stops there
    // without checking buttonSendEmail, buttonTenderCheck or buttonTrash.
    missingId: {
      id = R.id.buttonCollectForwarding;
      AppCompatTextView buttonCollectForwarding = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonDirectForwarding;
      AppCompatTextView buttonDirectForwarding = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonSaveCloud;
      AppCompatTextView buttonSaveCloud = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCloud == null) {
        break missingId;
      }

      id = R.id.buttonScanEnvelope;
      AppCompatTextView buttonScanEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonScanItem;
      AppCompatTextView buttonScanItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanItem == null) {
        break missingId;
      }

      id = R.id.buttonSendEmail;
      AppCompatTextView buttonSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.buttonTenderCheck;
      AppCompatTextView buttonTenderCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonTenderCheck == null) {
        break missingId;
      }

      id = R.id.buttonTrash;
      AppCompatTextView buttonTrash = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrash == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new LayoutEnvDetailButtonsBinding((LinearLayoutCompat) rootView,
          buttonCollectForwarding, buttonDirectForwarding, buttonSaveCloud, buttonScanEnvelope,
          buttonScanItem, buttonSendEmail, buttonTenderCheck, buttonTrash);
    }
    // getResourceName gives the full name of the failing id, so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
