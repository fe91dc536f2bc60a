/*
 * Binds the activity_trigger_shipment layout: three buttons, two CMSelectLayout pickers, a list, a
 * message text and the toolbar. inflate builds the tree and passes its root to bind. bind searches
 * for each child in turn, wraps the toolbar in its own binding and builds the instance only when
 * all eight are found. The first missing id stops the search and becomes the text of the thrown
 * NullPointerException.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectLayout;

public final class ActivityTriggerShipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMButton buttonSelectAllItems;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Two fields share the CMSelectLayout type, and each is bound only by its own id, so the ids
   * alone decide which view lands in which field.
   */
  @NonNull
  public final CMSelectLayout selectAddressView;

  @NonNull
  public final CMButton selectCourierButton;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private: instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityTriggerShipmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull CMButton buttonSelectAllItems,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectAddressView,
      @NonNull CMButton selectCourierButton, @NonNull CMSelectLayout selectPostboxView,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonSelectAllItems = buttonSelectAllItems;
    this.recyclerView = recyclerView;
    this.selectAddressView = selectAddressView;
    this.selectCourierButton = selectCourierButton;
    this.selectPostboxView = selectPostboxView;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTriggerShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTriggerShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned; when attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_trigger_shipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTriggerShipmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each writes id first, so after a break, id identifies the
    // view that was not found. A full pass returns from inside the block.
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.buttonSelectAllItems;
      CMButton buttonSelectAllItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAllItems == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAddressView;
      CMSelectLayout selectAddressView = ViewBindings.findChildViewById(rootView, id);
      if (selectAddressView == null) {
        break missingId;
      }

      id = R.id.selectCourierButton;
      CMButton selectCourierButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCourierButton == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      CMSelectLayout selectPostboxView = ViewBindings.findChildViewById(rootView, id);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The raw toolbar view is replaced by its own binding, which is what the constructor stores.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityTriggerShipmentBinding((LinearLayoutCompat) rootView, buttonConfirm,
          buttonSelectAllItems, recyclerView, selectAddressView, selectCourierButton,
          selectPostboxView, textMessage, binding_toolbarLayout);
    }
    // Example: if selectCourierButton is absent, the first four lookups pass and the fifth returns
    // null. The message then ends with the resource name of R.id.selectCourierButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
