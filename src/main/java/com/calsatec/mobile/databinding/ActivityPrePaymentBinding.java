/*
 * Binds the pre-payment screen and gives callers typed access to its card selection button,
 * payment button, note and header texts, list and toolbar. inflate creates the tree from the
 * activity_pre_payment layout and passes its root to bind. bind resolves eight ids in a fixed
 * order and wraps the toolbar include in its own binding. It builds the object only when all of
 * them are found, and otherwise throws a NullPointerException naming the first id it could not
 * find.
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
import com.calsatec.mobile.views.CMSelectButton;

public final class ActivityPrePaymentBinding implements ViewBinding {
  /**
   * The root is exposed through getRoot. bind casts it to LinearLayoutCompat, so the layout's top
   * element must be that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMSelectButton btnSelectCreditCard;

  @NonNull
  public final CMButton makePaymenButton;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView titleBalanceText;

  @NonNull
  public final TextView titleSelectPaymentText;

  /**
   * The toolbar is kept as a nested binding, so its inner views are reached through this field
   * rather than looked up again.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so only bind creates instances, and bind has already confirmed that no argument is
   * null.
   */
  private ActivityPrePaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMSelectButton btnSelectCreditCard, @NonNull CMButton makePaymenButton,
      @NonNull TextView noteText, @NonNull RecyclerView recyclerView, @NonNull TextView textHeader,
      @NonNull TextView titleBalanceText, @NonNull TextView titleSelectPaymentText,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnSelectCreditCard = btnSelectCreditCard;
    this.makePaymenButton = makePaymenButton;
    this.noteText = noteText;
    this.recyclerView = recyclerView;
    this.textHeader = textHeader;
    this.titleBalanceText = titleBalanceText;
    this.titleSelectPaymentText = titleSelectPaymentText;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and its layout_* attributes are not applied, because there is
    // no parent to build LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root. Attaching, when asked,
    // is done separately just below.
    View root = inflater.inflate(R.layout.activity_pre_payment, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrePaymentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // id is updated before every search, so a break leaves it naming the missing view. The
    // trailing return means the code after the block is reached only through a break.
    missingId: {
      id = R.id.btnSelectCreditCard;
      // The result type is inferred from the declaration, so a view with this id but a different
      // class throws ClassCastException instead of reaching the missing-view error.
      CMSelectButton btnSelectCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCreditCard == null) {
        break missingId;
      }

      id = R.id.makePaymenButton;
      CMButton makePaymenButton = ViewBindings.findChildViewById(rootView, id);
      if (makePaymenButton == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.titleBalanceText;
      TextView titleBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (titleBalanceText == null) {
        break missingId;
      }

      id = R.id.titleSelectPaymentText;
      TextView titleSelectPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectPaymentText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped only after its null check, so the nested bind never receives
      // null.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      return new ActivityPrePaymentBinding((LinearLayoutCompat) rootView, btnSelectCreditCard,
          makePaymenButton, noteText, recyclerView, textHeader, titleBalanceText,
          titleSelectPaymentText, binding_toolbarLayout);
    }
    // For a missing noteText the message ends in "com.calsatec.mobile:id/noteText". Only the first
    // absent id is named, because later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
