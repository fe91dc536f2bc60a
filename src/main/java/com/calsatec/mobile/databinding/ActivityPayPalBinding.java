/*
 * Connects the activity_pay_pal layout to typed fields under a LinearLayoutCompat root. The fields
 * cover two containers, a nested toolbar binding held as header, item views, paired balance and
 * deposit buttons, currency select buttons, a currency input and several text views. Callers
 * inflate the layout or pass an existing root to bind. Both paths end in bind, which performs
 * eighteen lookups in field order and constructs the binding only when every one succeeds. The
 * instance is immutable once built, since all fields are final.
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
import com.calsatec.mobile.views.CMCurrencyEditText;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityPayPalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * balanceLayout and contentLayout are containers located by id just like the widgets, so they
   * must also exist in the layout or bind throws.
   */
  @NonNull
  public final LinearLayoutCompat balanceLayout;

  @NonNull
  public final CMItemView balanceMonthView;

  @NonNull
  public final CMButton buttonPayPalBalance;

  @NonNull
  public final CMButton buttonPayPalDeposit;

  @NonNull
  public final CMSelectButton buttonSelectBalanceCcy;

  @NonNull
  public final CMSelectButton buttonSelectDepositCcy;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * The included toolbar here carries the id header. Its field holds the nested binding, not the
   * view.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding header;

  @NonNull
  public final CMItemView openBalanceView;

  @NonNull
  public final CMTextView textHeaderBalance;

  @NonNull
  public final CMTextView textHeaderDepositPayment;

  @NonNull
  public final CMCurrencyEditText textInputDeposit;

  @NonNull
  public final TextView textOtherBalCcy;

  @NonNull
  public final TextView textOtherDepositCcy;

  @NonNull
  public final TextView textPayPalNote;

  @NonNull
  public final TextView textTitleShowOtherCcy1;

  @NonNull
  public final TextView textTitleShowOtherCcy2;

  @NonNull
  public final CMItemView totalView;

  /**
   * The parameter order must match the argument order in bind. Many parameters share a type, such
   * as the TextViews, CMItemViews and CMButtons, so swapping two would still compile but would
   * wire fields to the wrong widgets.
   */
  private ActivityPayPalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat balanceLayout, @NonNull CMItemView balanceMonthView,
      @NonNull CMButton buttonPayPalBalance, @NonNull CMButton buttonPayPalDeposit,
      @NonNull CMSelectButton buttonSelectBalanceCcy,
      @NonNull CMSelectButton buttonSelectDepositCcy, @NonNull LinearLayoutCompat contentLayout,
      @NonNull LayoutToolbarDefaultBinding header, @NonNull CMItemView openBalanceView,
      @NonNull CMTextView textHeaderBalance, @NonNull CMTextView textHeaderDepositPayment,
      @NonNull CMCurrencyEditText textInputDeposit, @NonNull TextView textOtherBalCcy,
      @NonNull TextView textOtherDepositCcy, @NonNull TextView textPayPalNote,
      @NonNull TextView textTitleShowOtherCcy1, @NonNull TextView textTitleShowOtherCcy2,
      @NonNull CMItemView totalView) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.balanceMonthView = balanceMonthView;
    this.buttonPayPalBalance = buttonPayPalBalance;
    this.buttonPayPalDeposit = buttonPayPalDeposit;
    this.buttonSelectBalanceCcy = buttonSelectBalanceCcy;
    this.buttonSelectDepositCcy = buttonSelectDepositCcy;
    this.contentLayout = contentLayout;
    this.header = header;
    this.openBalanceView = openBalanceView;
    this.textHeaderBalance = textHeaderBalance;
    this.textHeaderDepositPayment = textHeaderDepositPayment;
    this.textInputDeposit = textInputDeposit;
    this.textOtherBalCcy = textOtherBalCcy;
    this.textOtherDepositCcy = textOtherDepositCcy;
    this.textPayPalNote = textPayPalNote;
    this.textTitleShowOtherCcy1 = textTitleShowOtherCcy1;
    this.textTitleShowOtherCcy2 = textTitleShowOtherCcy2;
    this.totalView = totalView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so root stays the inflated layout. addView runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_pal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting the last looked-up id.
    int id;
    // The lookups stop at the first miss. For example, if textInputDeposit is absent, the eleven
    // lookups before it succeed, the break fires with id equal to R.id.textInputDeposit, and the
    // six after it are never searched.
    missingId: {
      id = R.id.balanceLayout;
      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // but another class throws ClassCastException here instead of breaking to the error.
      LinearLayoutCompat balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceMonthView;
      CMItemView balanceMonthView = ViewBindings.findChildViewById(rootView, id);
      if (balanceMonthView == null) {
        break missingId;
      }

      id = R.id.buttonPayPalBalance;
      CMButton buttonPayPalBalance = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayPalBalance == null) {
        break missingId;
      }

      // The balance and deposit buttons have the same type, so only their distinct ids keep them
      // apart. Reusing one id in the layout would bind both fields to a single view.
      id = R.id.buttonPayPalDeposit;
      CMButton buttonPayPalDeposit = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayPalDeposit == null) {
        break missingId;
      }

      id = R.id.buttonSelectBalanceCcy;
      CMSelectButton buttonSelectBalanceCcy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectBalanceCcy == null) {
        break missingId;
      }

      id = R.id.buttonSelectDepositCcy;
      CMSelectButton buttonSelectDepositCcy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectDepositCcy == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // The header include is found as a plain View first, so a missing include is reported by id
      // before any nested binding is attempted.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested toolbar binding is built in the middle of the sequence, so it is created even
      // when a later lookup misses and the call then throws.
      LayoutToolbarDefaultBinding binding_header = LayoutToolbarDefaultBinding.bind(header);

      id = R.id.openBalanceView;
      CMItemView openBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (openBalanceView == null) {
        break missingId;
      }

      id = R.id.textHeaderBalance;
      CMTextView textHeaderBalance = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderBalance == null) {
        break missingId;
      }

      id = R.id.textHeaderDepositPayment;
      CMTextView textHeaderDepositPayment = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderDepositPayment == null) {
        break missingId;
      }

      id = R.id.textInputDeposit;
      CMCurrencyEditText textInputDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textInputDeposit == null) {
        break missingId;
      }

      id = R.id.textOtherBalCcy;
      TextView textOtherBalCcy = ViewBindings.findChildViewById(rootView, id);
      if (textOtherBalCcy == null) {
        break missingId;
      }

      id = R.id.textOtherDepositCcy;
      TextView textOtherDepositCcy = ViewBindings.findChildViewById(rootView, id);
      if (textOtherDepositCcy == null) {
        break missingId;
      }

      id = R.id.textPayPalNote;
      TextView textPayPalNote = ViewBindings.findChildViewById(rootView, id);
      if (textPayPalNote == null) {
        break missingId;
      }

      // textTitleShowOtherCcy1 and textTitleShowOtherCcy2 are separate ids, and both must be
      // present.
      id = R.id.textTitleShowOtherCcy1;
      TextView textTitleShowOtherCcy1 = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShowOtherCcy1 == null) {
        break missingId;
      }

      id = R.id.textTitleShowOtherCcy2;
      TextView textTitleShowOtherCcy2 = ViewBindings.findChildViewById(rootView, id);
      if (textTitleShowOtherCcy2 == null) {
        break missingId;
      }

      id = R.id.totalView;
      CMItemView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root, and the arguments follow the constructor's
      // parameter order exactly.
      return new ActivityPayPalBinding((LinearLayoutCompat) rootView, balanceLayout,
          balanceMonthView, buttonPayPalBalance, buttonPayPalDeposit, buttonSelectBalanceCcy,
          buttonSelectDepositCcy, contentLayout, binding_header, openBalanceView, textHeaderBalance,
          textHeaderDepositPayment, textInputDeposit, textOtherBalCcy, textOtherDepositCcy,
          textPayPalNote, textTitleShowOtherCcy1, textTitleShowOtherCcy2, totalView);
    }
    // Only a break reaches this point. getResourceName gives the readable name of the first
    // missing view's id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
