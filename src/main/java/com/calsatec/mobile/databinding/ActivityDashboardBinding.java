/*
 * Binds the dashboard layout: account detail items, two select buttons, a language selector, a
 * search field, a list, a header, a messages link and a nested toolbar binding. Either inflate
 * overload inflates the layout and passes the root to bind. bind resolves the eleven children one
 * by one in a fixed order and constructs the binding only when every one is found. The root must
 * be a LinearLayoutCompat, and the resulting object's fields are final and non-null, so code that
 * uses it needs no null checks. If any child is absent, the first missing id is reported through a
 * NullPointerException that names the resource.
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
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMSelectLayout;
import com.calsatec.mobile.views.CMTextView;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMItemView accountBalanceView;

  @NonNull
  public final CMItemView accountIdView;

  @NonNull
  public final CMSelectButton buttonSelectCountry;

  @NonNull
  public final CMSelectButton buttonSelectProduct;

  @NonNull
  public final CMItemView emailView;

  /**
   * Typed as CMSelectLayout, so the view found under languageView must be of that class when the
   * binding is used.
   */
  @NonNull
  public final CMSelectLayout languageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CMTextView textGeneralHeader;

  @NonNull
  public final CMEditText textInputSearch;

  @NonNull
  public final TextView textViewMessages;

  /**
   * Holds the nested binding for the included toolbar, built from the found view, not the view
   * object.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Eleven checked children plus the root arrive here; the order of parameters follows the fields,
   * and swapping two of the same type would compile without error, so keep it matched to the call
   * in bind.
   */
  private ActivityDashboardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMItemView accountBalanceView, @NonNull CMItemView accountIdView,
      @NonNull CMSelectButton buttonSelectCountry, @NonNull CMSelectButton buttonSelectProduct,
      @NonNull CMItemView emailView, @NonNull CMSelectLayout languageView,
      @NonNull RecyclerView recyclerView, @NonNull CMTextView textGeneralHeader,
      @NonNull CMEditText textInputSearch, @NonNull TextView textViewMessages,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.accountBalanceView = accountBalanceView;
    this.accountIdView = accountIdView;
    this.buttonSelectCountry = buttonSelectCountry;
    this.buttonSelectProduct = buttonSelectProduct;
    this.emailView = emailView;
    this.languageView = languageView;
    this.recyclerView = recyclerView;
    this.textGeneralHeader = textGeneralHeader;
    this.textInputSearch = textInputSearch;
    this.textViewMessages = textViewMessages;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false, so the returned view is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // Adding by hand keeps bind working on the layout root; a null parent here throws, so a true
      // flag needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accountBalanceView;
      // Lookups go from accountBalanceView through toolbarLayout. If accountBalanceView,
      // accountIdView and the two select buttons are found but emailView is not, the block is left
      // with id equal to R.id.emailView and no binding is built.
      CMItemView accountBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceView == null) {
        break missingId;
      }

      id = R.id.accountIdView;
      CMItemView accountIdView = ViewBindings.findChildViewById(rootView, id);
      if (accountIdView == null) {
        break missingId;
      }

      id = R.id.buttonSelectCountry;
      CMSelectButton buttonSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectCountry == null) {
        break missingId;
      }

      id = R.id.buttonSelectProduct;
      CMSelectButton buttonSelectProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectProduct == null) {
        break missingId;
      }

      id = R.id.emailView;
      CMItemView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.languageView;
      CMSelectLayout languageView = ViewBindings.findChildViewById(rootView, id);
      if (languageView == null) {
        break missingId;
      }

      // The same recyclerView id appears in other layouts as well, but each search starts at this
      // root, so only this layout's list is found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textGeneralHeader;
      CMTextView textGeneralHeader = ViewBindings.findChildViewById(rootView, id);
      if (textGeneralHeader == null) {
        break missingId;
      }

      id = R.id.textInputSearch;
      CMEditText textInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (textInputSearch == null) {
        break missingId;
      }

      id = R.id.textViewMessages;
      TextView textViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessages == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind gets a real view.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast fixes the root type that getRoot returns; a root that is not a LinearLayoutCompat
      // fails here, after all eleven lookups.
      return new ActivityDashboardBinding((LinearLayoutCompat) rootView, accountBalanceView,
          accountIdView, buttonSelectCountry, buttonSelectProduct, emailView, languageView,
          recyclerView, textGeneralHeader, textInputSearch, textViewMessages,
          binding_toolbarLayout);
    }
    // The full resource name, for example "com.calsatec.mobile:id/emailView", makes the message
    // point at one layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the id is the one reached at the break, the message always names the first missing
    // view and never a later one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
