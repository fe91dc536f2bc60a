/*
 * Holds typed references to the views of the payment-method layout, so callers skip repeated id
 * lookups. Both inflate overloads build the tree from R.layout.activity_payment_method and pass
 * its root to bind. bind can also be called alone on a tree that was already inflated. It finds
 * each required child by id, wraps the toolbar in its own LayoutToolbarDefaultBinding, and only
 * then builds the instance. A missing view stops construction with a NullPointerException naming
 * that id, so a returned binding never has a null field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.card.CardView;
import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMSelectButton;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field comes
 * from a view that was found.
 */
public final class ActivityPaymentMethodBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot as the view to display.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton buttonBankTransfer;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final ImageButton buttonPayPal;

  @NonNull
  public final CMSelectButton buttonPaymentMethod;

  /**
   * A CardView from the Adyen checkout card package, not the AndroidX CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayoutCompat invoiceLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessageInvoice;

  /**
   * A nested binding rather than a raw view; the toolbar's own children are reached through it.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityPaymentMethodBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageButton buttonBankTransfer, @NonNull CMButton buttonContinue,
      @NonNull ImageButton buttonPayPal, @NonNull CMSelectButton buttonPaymentMethod,
      @NonNull CardView cardView, @NonNull LinearLayoutCompat invoiceLayout,
      @NonNull ScrollView scrollView, @NonNull TextView textHeader, @NonNull TextView textMessage,
      @NonNull TextView textMessageInvoice, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonBankTransfer = buttonBankTransfer;
    this.buttonContinue = buttonContinue;
    this.buttonPayPal = buttonPayPal;
    this.buttonPaymentMethod = buttonPaymentMethod;
    this.cardView = cardView;
    this.invoiceLayout = invoiceLayout;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textMessage = textMessage;
    this.textMessageInvoice = textMessageInvoice;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToRoot true the inflater would
    // return the parent instead of the inflated root, and bind would then run on the wrong view.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below rootView, not rootView itself. findChildViewById is generic, so a
   * view with the right id but an unexpected class fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      id = R.id.buttonBankTransfer;
      ImageButton buttonBankTransfer = ViewBindings.findChildViewById(rootView, id);
      if (buttonBankTransfer == null) {
        break missingId;
      }

      // Checks run in this order and stop at the first miss. If buttonContinue is absent, the
      // block exits here with id equal to R.id.buttonContinue, and later views are never looked
      // up.
      id = R.id.buttonContinue;
      CMButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonPayPal;
      ImageButton buttonPayPal = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayPal == null) {
        break missingId;
      }

      id = R.id.buttonPaymentMethod;
      CMSelectButton buttonPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentMethod == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.invoiceLayout;
      LinearLayoutCompat invoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessageInvoice;
      TextView textMessageInvoice = ViewBindings.findChildViewById(rootView, id);
      if (textMessageInvoice == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's children are checked by that class's bind, which can fail on its own.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast assumes the layout's top element is a LinearLayoutCompat; any other root throws
      // ClassCastException.
      return new ActivityPaymentMethodBinding((LinearLayoutCompat) rootView, buttonBankTransfer,
          buttonContinue, buttonPayPal, buttonPaymentMethod, cardView, invoiceLayout, scrollView,
          textHeader, textMessage, textMessageInvoice, binding_toolbarLayout);
    }
    // This line is reached only through a break, so id is the first missing view. getResourceName
    // turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
