/*
 * Exposes a layout with a header, two message texts, two text inputs and a submit button as
 * non-null fields of one binding object. The inflate methods build the view hierarchy and hand it
 * to bind, which resolves each child by ID and either returns a complete binding or throws, naming
 * the first view it could not find. The root view is held privately for getRoot and also published
 * as contentLayout.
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
import com.calsatec.mobile.views.CMTextView;

public final class LayoutTenderCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonSubmit;

  /**
   * The root itself, cast in bind, not a separate child found by ID.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final CMEditText textInputBankName;

  @NonNull
  public final CMEditText textInputBankNumber;

  @NonNull
  public final CMTextView textMessage1;

  @NonNull
  public final CMTextView textMessage2;

  private LayoutTenderCheckBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonSubmit, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView textHeader, @NonNull CMEditText textInputBankName,
      @NonNull CMEditText textInputBankNumber, @NonNull CMTextView textMessage1,
      @NonNull CMTextView textMessage2) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.contentLayout = contentLayout;
    this.textHeader = textHeader;
    this.textInputBankName = textInputBankName;
    this.textInputBankNumber = textInputBankNumber;
    this.textMessage1 = textMessage1;
    this.textMessage2 = textMessage2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTenderCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTenderCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout parameters; attaching happens through addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tender_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTenderCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing child can be reported by name.
    int id;
    // Each null lookup breaks to the lines after this block with id set to the missing view's ID,
    // so the exception can name it; a successful pass returns before reaching them.
    missingId: {
      id = R.id.buttonSubmit;
      CMButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // This cast sits between lookups while id still holds the submit button's ID, which is
      // harmless because no break follows it; it throws ClassCastException if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textInputBankName;
      CMEditText textInputBankName = ViewBindings.findChildViewById(rootView, id);
      if (textInputBankName == null) {
        break missingId;
      }

      id = R.id.textInputBankNumber;
      CMEditText textInputBankNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputBankNumber == null) {
        break missingId;
      }

      id = R.id.textMessage1;
      CMTextView textMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage1 == null) {
        break missingId;
      }

      id = R.id.textMessage2;
      CMTextView textMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage2 == null) {
        break missingId;
      }

      return new LayoutTenderCheckBinding((LinearLayoutCompat) rootView, buttonSubmit,
          contentLayout, textHeader, textInputBankName, textInputBankNumber, textMessage1,
          textMessage2);
    }
    // Resolves the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
