/*
 * Gives typed access to the views of the pickup layout: a confirm button, two select buttons, a
 * select-all text, a list, three messages and the shared toolbar. inflate builds the tree from
 * R.layout.activity_pickup and hands the root to bind. bind looks up each child by id, stopping at
 * the first one missing. It binds the toolbar through LayoutToolbarDefaultBinding and returns an
 * instance with every field set, or throws a NullPointerException naming the missing id.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectButton;

/**
 * Only bind creates instances, through the private constructor, so no field is ever null.
 */
public final class ActivityPickupBinding implements ViewBinding {
  /**
   * Layout root, exposed by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonConfirm;

  @NonNull
  public final CMSelectButton buttonLocation;

  @NonNull
  public final CMSelectButton buttonPostbox;

  @NonNull
  public final AppCompatTextView buttonSelectAllItems;

  /**
   * The list view only; adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessage2;

  @NonNull
  public final TextView textMessage3;

  /**
   * Nested binding for the included toolbar, not a plain view.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityPickupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonConfirm, @NonNull CMSelectButton buttonLocation,
      @NonNull CMSelectButton buttonPostbox, @NonNull AppCompatTextView buttonSelectAllItems,
      @NonNull RecyclerView recyclerView, @NonNull TextView textMessage,
      @NonNull TextView textMessage2, @NonNull TextView textMessage3,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonLocation = buttonLocation;
    this.buttonPostbox = buttonPostbox;
    this.buttonSelectAllItems = buttonSelectAllItems;
    this.recyclerView = recyclerView;
    this.textMessage = textMessage;
    this.textMessage2 = textMessage2;
    this.textMessage3 = textMessage3;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, not the new root, so attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_pickup, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout. Each typed local is an unchecked cast, so a
   * view of another class under a required id throws ClassCastException.
   */
  @NonNull
  public static ActivityPickupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.buttonConfirm;
      CMButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      // If buttonConfirm was found but buttonLocation is missing, the break leaves id as
      // R.id.buttonLocation. The message then names that view, and nothing after it is looked up.
      id = R.id.buttonLocation;
      CMSelectButton buttonLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = R.id.buttonPostbox;
      CMSelectButton buttonPostbox = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostbox == null) {
        break missingId;
      }

      id = R.id.buttonSelectAllItems;
      AppCompatTextView buttonSelectAllItems = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectAllItems == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessage2;
      TextView textMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage2 == null) {
        break missingId;
      }

      id = R.id.textMessage3;
      TextView textMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage3 == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any missing view inside the toolbar is reported by LayoutToolbarDefaultBinding.bind, not
      // by this method.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // Casting rootView requires the layout's top element to be a LinearLayoutCompat.
      return new ActivityPickupBinding((LinearLayoutCompat) rootView, buttonConfirm, buttonLocation,
          buttonPostbox, buttonSelectAllItems, recyclerView, textMessage, textMessage2, textMessage3,
          binding_toolbarLayout);
    }
    // Only reachable through a break, so id holds the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
