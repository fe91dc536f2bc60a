/*
 * Binds the signature layout from R.layout.activity_get_signature: bind finds two TextViews, their
 * LinearLayoutCompat container, a SignaturePad and the included toolbar, and builds the binding
 * only when all five are present. buttonLayout here is an ordinary view in this layout and is
 * stored as found, while the toolbar is wrapped in its own binding. The first absent view ends
 * bind with a NullPointerException.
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
import com.github.gcacace.signaturepad.views.SignaturePad;

public final class ActivityGetSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView buttonClear;

  @NonNull
  public final TextView buttonConfirm;

  /**
   * Unlike toolbarLayout, this is not an included layout, so no nested binding is made for it.
   */
  @NonNull
  public final LinearLayoutCompat buttonLayout;

  /**
   * Only the reference is held. bind configures nothing on the pad.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityGetSignatureBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView buttonClear, @NonNull TextView buttonConfirm,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull SignaturePad signaturePad,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.buttonConfirm = buttonConfirm;
    this.buttonLayout = buttonLayout;
    this.signaturePad = signaturePad;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_signature, parent, false);
    // A null parent with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any break lands at the getResourceName call below, with id naming the lookup that failed.
    missingId: {
      id = R.id.buttonClear;
      TextView buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      // A child with this id that is not a LinearLayoutCompat throws ClassCastException here
      // instead of being reported as missing.
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.signaturePad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // rootView is cast only after all five lookups pass, so a root of another type fails here
      // with ClassCastException.
      return new ActivityGetSignatureBinding((LinearLayoutCompat) rootView, buttonClear,
          buttonConfirm, buttonLayout, signaturePad, binding_toolbarLayout);
    }
    // The thrown message ends with the full resource name, such as
    // "com.calsatec.mobile:id/signaturePad".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
