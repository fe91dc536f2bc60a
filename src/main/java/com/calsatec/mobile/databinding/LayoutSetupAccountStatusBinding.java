/*
 * Wraps layout_setup_account_status. inflate builds the layout and passes its root to bind, which
 * finds the close and recheck buttons, the list and the two text views. Each found view is stored
 * in a final field. The first id that is not found ends bind with a NullPointerException naming
 * it.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.SetupProcessView;

/**
 * Binding for layout_setup_account_status, whose root must be a SetupProcessView. All five child
 * views are required.
 */
public final class LayoutSetupAccountStatusBinding implements ViewBinding {
  @NonNull
  private final SetupProcessView rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final CMButton buttonRecheck;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView statusHeaderText;

  @NonNull
  public final TextView textMessage;

  private LayoutSetupAccountStatusBinding(@NonNull SetupProcessView rootView,
      @NonNull ImageButton buttonClose, @NonNull CMButton buttonRecheck, @NonNull ListView listView,
      @NonNull TextView statusHeaderText, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRecheck = buttonRecheck;
    this.listView = listView;
    this.statusHeaderText = statusHeaderText;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public SetupProcessView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's SetupProcessView root, which
    // bind casts.
    View root = inflater.inflate(R.layout.layout_setup_account_status, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSetupAccountStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonRecheck;
      CMButton buttonRecheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecheck == null) {
        break missingId;
      }

      id = R.id.listView;
      // The assignment checks that the found view is a ListView; a view of another class with this
      // id throws ClassCastException.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.statusHeaderText;
      TextView statusHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (statusHeaderText == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root must be a SetupProcessView, or this cast throws ClassCastException even though
      // every child was found.
      return new LayoutSetupAccountStatusBinding((SetupProcessView) rootView, buttonClose,
          buttonRecheck, listView, statusHeaderText, textMessage);
    }
    // Reached only through a break, so id is the first missing id; a missing textMessage is
    // reported as package:id/textMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
