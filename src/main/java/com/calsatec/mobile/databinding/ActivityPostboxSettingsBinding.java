/*
 * Wraps the inflated postbox settings screen and gives callers typed, non-null references to its
 * views. Callers either inflate the layout through inflate, which then calls bind, or pass an
 * existing view tree straight to bind. bind looks up each required id in a fixed order and wraps
 * the four included sub-layouts (forwarding address, header, postbox settings and toolbar) in
 * their own binding objects. It stores every result in a final field, so none of them changes
 * after construction. A missing id ends binding with a NullPointerException that names that id.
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

public final class ActivityPostboxSettingsBinding implements ViewBinding {
  /**
   * This is the top of the tree and is returned by getRoot. bind casts it to LinearLayoutCompat,
   * so the layout's outermost element must be of that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton btnAddEnterprisePostbox;

  @NonNull
  public final TextView buttonAddAsYouGo;

  @NonNull
  public final TextView buttonAddBusiness;

  @NonNull
  public final TextView buttonAddPrivate;

  @NonNull
  public final CMButton buttonManageAddress;

  /**
   * Included sub-layouts are held as their own binding objects, not as raw views, so their inner
   * views are reached through this field.
   */
  @NonNull
  public final ItemAddressBinding forwardingAddress;

  @NonNull
  public final LayoutHeaderSelectBinding generalHeaderLayout;

  @NonNull
  public final LinearLayoutCompat normalNumPostboxLayout;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final LayoutPostboxSettingsBinding postboxSettingsView;

  @NonNull
  public final TextView textTitleLite;

  @NonNull
  public final TextView textTitleProfessional;

  @NonNull
  public final TextView textTitleStandard;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * The constructor is private, so instances come only from bind, and bind has already
   * null-checked every argument.
   */
  private ActivityPostboxSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton btnAddEnterprisePostbox, @NonNull TextView buttonAddAsYouGo,
      @NonNull TextView buttonAddBusiness, @NonNull TextView buttonAddPrivate,
      @NonNull CMButton buttonManageAddress, @NonNull ItemAddressBinding forwardingAddress,
      @NonNull LayoutHeaderSelectBinding generalHeaderLayout,
      @NonNull LinearLayoutCompat normalNumPostboxLayout, @NonNull TextView numberText,
      @NonNull LayoutPostboxSettingsBinding postboxSettingsView, @NonNull TextView textTitleLite,
      @NonNull TextView textTitleProfessional, @NonNull TextView textTitleStandard,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnAddEnterprisePostbox = btnAddEnterprisePostbox;
    this.buttonAddAsYouGo = buttonAddAsYouGo;
    this.buttonAddBusiness = buttonAddBusiness;
    this.buttonAddPrivate = buttonAddPrivate;
    this.buttonManageAddress = buttonManageAddress;
    this.forwardingAddress = forwardingAddress;
    this.generalHeaderLayout = generalHeaderLayout;
    this.normalNumPostboxLayout = normalNumPostboxLayout;
    this.numberText = numberText;
    this.postboxSettingsView = postboxSettingsView;
    this.textTitleLite = textTitleLite;
    this.textTitleProfessional = textTitleProfessional;
    this.textTitleStandard = textTitleStandard;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to build LayoutParams from,
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the inflated root rather than the parent. A
    // non-null parent here only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_postbox_settings, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostboxSettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each step sets id before searching, so when a break leaves this block, id still holds the
    // view that was not found. The block ends in a return, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.btnAddEnterprisePostbox;
      // findChildViewById returns null when nothing below rootView has this id. Its result type is
      // inferred from the variable, so a view with the right id but another class fails with
      // ClassCastException, not with the missing-view error.
      CMButton btnAddEnterprisePostbox = ViewBindings.findChildViewById(rootView, id);
      if (btnAddEnterprisePostbox == null) {
        break missingId;
      }

      id = R.id.buttonAddAsYouGo;
      TextView buttonAddAsYouGo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAsYouGo == null) {
        break missingId;
      }

      id = R.id.buttonAddBusiness;
      TextView buttonAddBusiness = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddBusiness == null) {
        break missingId;
      }

      id = R.id.buttonAddPrivate;
      TextView buttonAddPrivate = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPrivate == null) {
        break missingId;
      }

      id = R.id.buttonManageAddress;
      CMButton buttonManageAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageAddress == null) {
        break missingId;
      }

      id = R.id.forwardingAddress;
      View forwardingAddress = ViewBindings.findChildViewById(rootView, id);
      if (forwardingAddress == null) {
        break missingId;
      }
      // The include is found as a plain View and only then handed to its layout's own bind. The
      // null check above means that call never receives null.
      ItemAddressBinding binding_forwardingAddress = ItemAddressBinding.bind(forwardingAddress);

      id = R.id.generalHeaderLayout;
      View generalHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalHeaderLayout == null) {
        break missingId;
      }
      LayoutHeaderSelectBinding binding_generalHeaderLayout = LayoutHeaderSelectBinding.bind(generalHeaderLayout);

      id = R.id.normalNumPostboxLayout;
      LinearLayoutCompat normalNumPostboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalNumPostboxLayout == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.postboxSettingsView;
      View postboxSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (postboxSettingsView == null) {
        break missingId;
      }
      LayoutPostboxSettingsBinding binding_postboxSettingsView = LayoutPostboxSettingsBinding.bind(postboxSettingsView);

      id = R.id.textTitleLite;
      TextView textTitleLite = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLite == null) {
        break missingId;
      }

      id = R.id.textTitleProfessional;
      TextView textTitleProfessional = ViewBindings.findChildViewById(rootView, id);
      if (textTitleProfessional == null) {
        break missingId;
      }

      id = R.id.textTitleStandard;
      TextView textTitleStandard = ViewBindings.findChildViewById(rootView, id);
      if (textTitleStandard == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast only after every lookup has succeeded. A root of another class throws
      // ClassCastException at this point.
      return new ActivityPostboxSettingsBinding((LinearLayoutCompat) rootView,
          btnAddEnterprisePostbox, buttonAddAsYouGo, buttonAddBusiness, buttonAddPrivate,
          buttonManageAddress, binding_forwardingAddress, binding_generalHeaderLayout,
          normalNumPostboxLayout, numberText, binding_postboxSettingsView, textTitleLite,
          textTitleProfessional, textTitleStandard, binding_toolbarLayout);
    }
    // getResourceName returns the full name, for example "com.calsatec.mobile:id/numberText" when
    // numberText is absent. Only the first missing id in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
