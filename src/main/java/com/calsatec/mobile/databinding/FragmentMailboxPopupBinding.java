/*
 * Binds the mailbox popup layout, a FrameLayout root holding two included sub-layouts. Each
 * sub-layout is found by id as a plain View and wrapped in its own binding class, so the popup's
 * fields are nested bindings, not widgets. bind succeeds only when both included views exist and
 * both nested binds succeed.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

public final class FragmentMailboxPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included deactivated-state layout; its own children are reached through
   * its fields.
   */
  @NonNull
  public final LayoutManuDeactivatedBinding manuDeactivatedLayout;

  @NonNull
  public final LayoutSetupAccountStatusBinding setupLayout;

  private FragmentMailboxPopupBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutManuDeactivatedBinding manuDeactivatedLayout,
      @NonNull LayoutSetupAccountStatusBinding setupLayout) {
    this.rootView = rootView;
    this.manuDeactivatedLayout = manuDeactivatedLayout;
    this.setupLayout = setupLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailboxPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMailboxPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; addView below needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_mailbox_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailboxPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.manuDeactivatedLayout;
      // Looked up as a plain View because LayoutManuDeactivatedBinding.bind checks and casts its
      // own root.
      View manuDeactivatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (manuDeactivatedLayout == null) {
        break missingId;
      }
      // The nested bind checks its own children first. If one is missing, it throws from inside
      // this call with that child's id, and the outer missingId handling below is skipped.
      LayoutManuDeactivatedBinding binding_manuDeactivatedLayout = LayoutManuDeactivatedBinding.bind(manuDeactivatedLayout);

      id = R.id.setupLayout;
      View setupLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupLayout == null) {
        break missingId;
      }
      // Wrapped the same way as above. It runs only after the deactivated-state layout has bound
      // completely.
      LayoutSetupAccountStatusBinding binding_setupLayout = LayoutSetupAccountStatusBinding.bind(setupLayout);

      return new FragmentMailboxPopupBinding((FrameLayout) rootView, binding_manuDeactivatedLayout,
          binding_setupLayout);
    }
    // Reached only when one of the two included roots is absent; id then names that root as a
    // package:id/entry resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
