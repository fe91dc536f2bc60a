/*
 * Binds the dashboard-messages screen: a list inside a swipe-to-refresh container, a tab strip, an
 * empty-state text and a nested toolbar binding, all under a LinearLayoutCompat root. Both inflate
 * overloads end in bind. bind finds five children by id in order and builds the binding only when
 * all are present. The first absent id is reported in a NullPointerException carrying its resource
 * name.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDashboardMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up on its own even though it may contain the list, since every search starts from the
   * root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textNoItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so only bind creates instances, and only with children it has already checked for
   * null.
   */
  private ActivityDashboardMessagesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView textNoItem,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.textNoItem = textNoItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind expects, instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_dashboard_messages, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, since addView is called on the parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // If the list and swipeRefreshLayout are found but tabLayout is not, id is R.id.tabLayout
      // when the block is left, and that is the name thrown.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textNoItem;
      TextView textNoItem = ViewBindings.findChildViewById(rootView, id);
      if (textNoItem == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Reached only after the toolbar view passed its null check.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root must be a LinearLayoutCompat; otherwise the cast throws ClassCastException even
      // though every child was found.
      return new ActivityDashboardMessagesBinding((LinearLayoutCompat) rootView, recyclerView,
          swipeRefreshLayout, tabLayout, textNoItem, binding_toolbarLayout);
    }
    // Turns the numeric id into its full name, for example ".../id/textNoItem", so the message
    // points to one layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException; callers that catch it read the missing name from
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
