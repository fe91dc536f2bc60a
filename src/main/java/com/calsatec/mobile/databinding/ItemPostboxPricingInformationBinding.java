/*
 * Binds the item_postbox_pricing_information layout, rooted at an ItemPrice, to a CMTextView
 * header and four CMItemView rows named lite, standard, professional and enterprise. The inflate
 * overloads create the tree and pass it to bind. bind checks the rows in alphabetical field order,
 * not in that tier order, and stops at the first missing id. A completed binding therefore holds a
 * non-null reference in every field.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.ItemPrice;

public final class ItemPostboxPricingInformationBinding implements ViewBinding {
  @NonNull
  private final ItemPrice rootView;

  @NonNull
  public final CMItemView enterpriseTypeView;

  @NonNull
  public final CMItemView liteTypeView;

  @NonNull
  public final CMItemView professionalTypeView;

  @NonNull
  public final ItemPrice root;

  @NonNull
  public final CMItemView standardTypeView;

  @NonNull
  public final CMTextView textHeader;

  /**
   * The four CMItemView parameters share a type, so the caller must keep their order exactly. Only
   * bind calls this constructor.
   */
  private ItemPostboxPricingInformationBinding(@NonNull ItemPrice rootView,
      @NonNull CMItemView enterpriseTypeView, @NonNull CMItemView liteTypeView,
      @NonNull CMItemView professionalTypeView, @NonNull ItemPrice root,
      @NonNull CMItemView standardTypeView, @NonNull CMTextView textHeader) {
    this.rootView = rootView;
    this.enterpriseTypeView = enterpriseTypeView;
    this.liteTypeView = liteTypeView;
    this.professionalTypeView = professionalTypeView;
    this.root = root;
    this.standardTypeView = standardTypeView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ItemPrice getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. With attachToParent true, the addView call below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_postbox_pricing_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxPricingInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.enterpriseTypeView;
      CMItemView enterpriseTypeView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseTypeView == null) {
        break missingId;
      }

      id = R.id.liteTypeView;
      CMItemView liteTypeView = ViewBindings.findChildViewById(rootView, id);
      if (liteTypeView == null) {
        break missingId;
      }

      id = R.id.professionalTypeView;
      CMItemView professionalTypeView = ViewBindings.findChildViewById(rootView, id);
      if (professionalTypeView == null) {
        break missingId;
      }

      // The cast runs after three lookups. A root that is not an ItemPrice throws
      // ClassCastException instead of the missing-view error.
      ItemPrice root = (ItemPrice) rootView;

      id = R.id.standardTypeView;
      CMItemView standardTypeView = ViewBindings.findChildViewById(rootView, id);
      if (standardTypeView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      CMTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // rootView is passed for both the rootView and root parameters, so getRoot() and the root
      // field return the same view.
      return new ItemPostboxPricingInformationBinding((ItemPrice) rootView, enterpriseTypeView,
          liteTypeView, professionalTypeView, root, standardTypeView, textHeader);
    }
    // For example, if professionalTypeView is absent, id was last set to
    // R.id.professionalTypeView, so the message names that entry rather than the later standard or
    // header views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
