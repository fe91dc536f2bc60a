/*
 * Binds the activity_term_and_condition layout, exposing a button, a text view, a web view of a
 * custom type and the toolbar binding. inflate creates the tree from the layout resource, and bind
 * fills the fields from it. bind throws a NullPointerException naming the first required id it
 * cannot find.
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
import com.calsatec.mobile.views.ObservableWebView;

public final class ActivityTermAndConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton privacyButton;

  @NonNull
  public final TextView textEffectiveDate;

  /**
   * This is declared and filled before webView, matching the constructor's parameter order and the
   * order of lookups in bind.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final ObservableWebView webView;

  private ActivityTermAndConditionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton privacyButton, @NonNull TextView textEffectiveDate,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout, @NonNull ObservableWebView webView) {
    this.rootView = rootView;
    this.privacyButton = privacyButton;
    this.textEffectiveDate = textEffectiveDate;
    this.toolbarLayout = toolbarLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's top view; a non-null parent is required only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_term_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermAndConditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id first, so when a null result triggers a break, the throw below
    // reports exactly that view.
    missingId: {
      id = R.id.privacyButton;
      CMButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.textEffectiveDate;
      TextView textEffectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (textEffectiveDate == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar binding is built before webView is checked. So when webView is missing, this
      // work is discarded and the exception names webView's id, not the toolbar's.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.webView;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityTermAndConditionBinding((LinearLayoutCompat) rootView, privacyButton,
          textEffectiveDate, binding_toolbarLayout, webView);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
