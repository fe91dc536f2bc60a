/*
 * Gives typed handles to the views of the layout_mailbox layout, so callers never look views up by
 * id themselves. Either inflate overload builds the view tree and hands it to bind, or a caller
 * passes an existing tree to bind directly. bind looks up ten children in alphabetical order of
 * field name and wraps the toolbar child in its own LayoutMailboxToolbarBinding. The first absent
 * id ends the lookups with a NullPointerException naming it, so a returned binding has every field
 * set.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMSelectLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class LayoutMailboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionMenu floatingMenuButton;

  /**
   * Holds a nested binding rather than a view; the toolbar views are reached through its fields,
   * and its getRoot returns the view found under the mailboxToolbarLayout id.
   */
  @NonNull
  public final LayoutMailboxToolbarBinding mailboxToolbarLayout;

  @NonNull
  public final FloatingActionButton onlineSupportFab;

  @NonNull
  public final FloatingActionButton pickupFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMSelectLayout selectPostboxView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final FloatingActionButton triggerShipmentFab;

  @NonNull
  public final FloatingActionButton verificationFab;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; no argument is
   * checked here.
   */
  private LayoutMailboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionMenu floatingMenuButton,
      @NonNull LayoutMailboxToolbarBinding mailboxToolbarLayout,
      @NonNull FloatingActionButton onlineSupportFab, @NonNull FloatingActionButton pickupFab,
      @NonNull RecyclerView recyclerView, @NonNull CMSelectLayout selectPostboxView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textNoItem,
      @NonNull FloatingActionButton triggerShipmentFab,
      @NonNull FloatingActionButton verificationFab) {
    this.rootView = rootView;
    this.floatingMenuButton = floatingMenuButton;
    this.mailboxToolbarLayout = mailboxToolbarLayout;
    this.onlineSupportFab = onlineSupportFab;
    this.pickupFab = pickupFab;
    this.recyclerView = recyclerView;
    this.selectPostboxView = selectPostboxView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textNoItem = textNoItem;
    this.triggerShipmentFab = triggerShipmentFab;
    this.verificationFab = verificationFab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call, typed as RelativeLayout rather than the plain View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static LayoutMailboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters for
    // that parent's type while leaving the attach to the explicit addView below; attachToParent
    // true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_mailbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.floatingMenuButton;
      // findChildViewById searches the views below rootView and returns null when none has the id;
      // its generic result is cast on assignment, so a view of another class throws
      // ClassCastException instead of taking the null path.
      FloatingActionMenu floatingMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenuButton == null) {
        break missingId;
      }

      id = R.id.mailboxToolbarLayout;
      View mailboxToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailboxToolbarLayout == null) {
        break missingId;
      }
      // The toolbar part is bound by its own bind, which throws its own NullPointerException if
      // one of its three children is absent, before the remaining lookups here run.
      LayoutMailboxToolbarBinding binding_mailboxToolbarLayout = LayoutMailboxToolbarBinding.bind(mailboxToolbarLayout);

      id = R.id.onlineSupportFab;
      FloatingActionButton onlineSupportFab = ViewBindings.findChildViewById(rootView, id);
      if (onlineSupportFab == null) {
        break missingId;
      }

      id = R.id.pickupFab;
      FloatingActionButton pickupFab = ViewBindings.findChildViewById(rootView, id);
      if (pickupFab == null) {
        break missingId;
      }

      // The recyclerView id also appears in other layouts, but each lookup stays inside this
      // rootView, so those views do not collide.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectPostboxView;
      CMSelectLayout selectPostboxView = ViewBindings.findChildViewById(rootView, id);
      if (selectPostboxView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textNoItem;
      TextView textNoItem = ViewBindings.findChildViewById(rootView, id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.triggerShipmentFab;
      FloatingActionButton triggerShipmentFab = ViewBindings.findChildViewById(rootView, id);
      if (triggerShipmentFab == null) {
        break missingId;
      }

      id = R.id.verificationFab;
      FloatingActionButton verificationFab = ViewBindings.findChildViewById(rootView, id);
      if (verificationFab == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new LayoutMailboxBinding((RelativeLayout) rootView, floatingMenuButton,
          binding_mailboxToolbarLayout, onlineSupportFab, pickupFab, recyclerView,
          selectPostboxView, swipeRefreshLayout, textNoItem, triggerShipmentFab, verificationFab);
    }
    // Only the first missing id in check order is named, for example "Missing required view with
    // ID: com.calsatec.mobile:id/pickupFab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
