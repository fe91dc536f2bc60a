/*
 * Wraps the legal-address screen's inflated view tree in an object with a non-null public field
 * for each required child, including company-name input, selection buttons, price and title texts,
 * a list and two nested address-input sections. inflate inflates
 * R.layout.activity_save_legal_address and passes the result to bind; bind can also be called on
 * an existing tree. bind looks up twenty-seven children under the root in field order and stops at
 * the first missing one, throwing a NullPointerException that names its resource. Three of the
 * children are included layouts, and for those bind stores a nested binding built from the found
 * view instead of the view itself.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

public final class ActivitySaveLegalAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final CMSelectButton buttonSelectLegalAddress;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMSelectButton buttonSelectPostboxType;

  /**
   * Typed as a plain TextView rather than a CMButton, so the layout only has to supply a TextView
   * or subclass under this ID.
   */
  @NonNull
  public final TextView buttonViewDetails;

  @NonNull
  public final CMSelectButton contractPeriodButton;

  /**
   * A container found by ID like any other child; bind checks only that it exists, not what it
   * holds.
   */
  @NonNull
  public final LinearLayoutCompat contractTimeLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Nested binding for the correspondence-address section; its own child views are reached through
   * this object.
   */
  @NonNull
  public final LayoutInputCorrespondanceAddressForLegalAddressBinding layoutInputCorrespondanceAddress;

  /**
   * Nested binding for the domestic-address section, built the same way as the correspondence one.
   */
  @NonNull
  public final LayoutInputDomesticAddressForLegalAddressBinding layoutInputDomesticAddress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A NestedScrollView here, unlike the plain ScrollView of the email-interface screen; the
   * layout's view class under R.id.scrollView has to match this type.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textHeaderName;

  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final CMTextView textMessageUsAgentAddress;

  @NonNull
  public final TextView textPriceForLegalAddr;

  @NonNull
  public final TextView textPriceForPostbox;

  @NonNull
  public final CMTextView textTitleCompanyInfo;

  @NonNull
  public final TextView textTitleContractPeriod;

  @NonNull
  public final TextView textTitlePriceForLegalAddr;

  @NonNull
  public final TextView textTitlePriceForPostbox;

  @NonNull
  public final TextView textTitleSelectLegalAddrType;

  @NonNull
  public final TextView textTitleSelectPostbox;

  @NonNull
  public final TextView textUntouchableDeposit;

  /**
   * Nested binding for the shared toolbar layout, the same binding type the other screens in this
   * package use.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private; every argument comes from bind after its null check, so all fields are non-null once
   * the object exists.
   */
  private ActivitySaveLegalAddressBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull CMSelectButton buttonSelectLegalAddress,
      @NonNull CMSelectButton buttonSelectLocation,
      @NonNull CMSelectButton buttonSelectPostboxType, @NonNull TextView buttonViewDetails,
      @NonNull CMSelectButton contractPeriodButton,
      @NonNull LinearLayoutCompat contractTimeLayout, @NonNull ConstraintLayout infoLayout,
      @NonNull LayoutInputCorrespondanceAddressForLegalAddressBinding layoutInputCorrespondanceAddress,
      @NonNull LayoutInputDomesticAddressForLegalAddressBinding layoutInputDomesticAddress,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView textHeader, @NonNull TextView textHeaderName,
      @NonNull CMEditText textInputCompanyName, @NonNull TextView textMessage,
      @NonNull CMTextView textMessageUsAgentAddress, @NonNull TextView textPriceForLegalAddr,
      @NonNull TextView textPriceForPostbox, @NonNull CMTextView textTitleCompanyInfo,
      @NonNull TextView textTitleContractPeriod, @NonNull TextView textTitlePriceForLegalAddr,
      @NonNull TextView textTitlePriceForPostbox, @NonNull TextView textTitleSelectLegalAddrType,
      @NonNull TextView textTitleSelectPostbox, @NonNull TextView textUntouchableDeposit,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonSelectLegalAddress = buttonSelectLegalAddress;
    this.buttonSelectLocation = buttonSelectLocation;
    this.buttonSelectPostboxType = buttonSelectPostboxType;
    this.buttonViewDetails = buttonViewDetails;
    this.contractPeriodButton = contractPeriodButton;
    this.contractTimeLayout = contractTimeLayout;
    this.infoLayout = infoLayout;
    this.layoutInputCorrespondanceAddress = layoutInputCorrespondanceAddress;
    this.layoutInputDomesticAddress = layoutInputDomesticAddress;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textHeaderName = textHeaderName;
    this.textInputCompanyName = textInputCompanyName;
    this.textMessage = textMessage;
    this.textMessageUsAgentAddress = textMessageUsAgentAddress;
    this.textPriceForLegalAddr = textPriceForLegalAddr;
    this.textPriceForPostbox = textPriceForPostbox;
    this.textTitleCompanyInfo = textTitleCompanyInfo;
    this.textTitleContractPeriod = textTitleContractPeriod;
    this.textTitlePriceForLegalAddr = textTitlePriceForLegalAddr;
    this.textTitlePriceForPostbox = textTitlePriceForPostbox;
    this.textTitleSelectLegalAddrType = textTitleSelectLegalAddrType;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.textUntouchableDeposit = textUntouchableDeposit;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveLegalAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveLegalAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; attaching is then done by hand
    // only when asked.
    View root = inflater.inflate(R.layout.activity_save_legal_address, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveLegalAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw below; success always returns
    // from inside it.
    missingId: {
      id = R.id.buttonContinue;
      // findChildViewById is generic, so the assignment casts the found view; a view with the
      // right ID but an unrelated class throws ClassCastException here instead of the missing-view
      // error.
      CMButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSelectLegalAddress;
      CMSelectButton buttonSelectLegalAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectLegalAddress == null) {
        break missingId;
      }

      id = R.id.buttonSelectLocation;
      CMSelectButton buttonSelectLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectLocation == null) {
        break missingId;
      }

      id = R.id.buttonSelectPostboxType;
      CMSelectButton buttonSelectPostboxType = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPostboxType == null) {
        break missingId;
      }

      id = R.id.buttonViewDetails;
      TextView buttonViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewDetails == null) {
        break missingId;
      }

      id = R.id.contractPeriodButton;
      CMSelectButton contractPeriodButton = ViewBindings.findChildViewById(rootView, id);
      if (contractPeriodButton == null) {
        break missingId;
      }

      id = R.id.contractTimeLayout;
      LinearLayoutCompat contractTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractTimeLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The section is first found as an untyped View, since only the nested binding below needs
      // to know its inner structure.
      id = R.id.layoutInputCorrespondanceAddress;
      View layoutInputCorrespondanceAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCorrespondanceAddress == null) {
        break missingId;
      }
      // The nested bind runs right after its own lookup, before the later lookups, so anything it
      // throws is raised before the remaining children are checked.
      LayoutInputCorrespondanceAddressForLegalAddressBinding binding_layoutInputCorrespondanceAddress = LayoutInputCorrespondanceAddressForLegalAddressBinding.bind(layoutInputCorrespondanceAddress);

      id = R.id.layoutInputDomesticAddress;
      View layoutInputDomesticAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputDomesticAddress == null) {
        break missingId;
      }
      // Same pattern as the correspondence section: the raw view is found, checked, then wrapped,
      // and only the wrapper is kept.
      LayoutInputDomesticAddressForLegalAddressBinding binding_layoutInputDomesticAddress = LayoutInputDomesticAddressForLegalAddressBinding.bind(layoutInputDomesticAddress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.textHeaderName;
      TextView textHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderName == null) {
        break missingId;
      }

      id = R.id.textInputCompanyName;
      CMEditText textInputCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textInputCompanyName == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessageUsAgentAddress;
      CMTextView textMessageUsAgentAddress = ViewBindings.findChildViewById(rootView, id);
      if (textMessageUsAgentAddress == null) {
        break missingId;
      }

      id = R.id.textPriceForLegalAddr;
      TextView textPriceForLegalAddr = ViewBindings.findChildViewById(rootView, id);
      if (textPriceForLegalAddr == null) {
        break missingId;
      }

      id = R.id.textPriceForPostbox;
      TextView textPriceForPostbox = ViewBindings.findChildViewById(rootView, id);
      if (textPriceForPostbox == null) {
        break missingId;
      }

      id = R.id.textTitleCompanyInfo;
      CMTextView textTitleCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCompanyInfo == null) {
        break missingId;
      }

      id = R.id.textTitleContractPeriod;
      TextView textTitleContractPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textTitleContractPeriod == null) {
        break missingId;
      }

      id = R.id.textTitlePriceForLegalAddr;
      TextView textTitlePriceForLegalAddr = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePriceForLegalAddr == null) {
        break missingId;
      }

      id = R.id.textTitlePriceForPostbox;
      TextView textTitlePriceForPostbox = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePriceForPostbox == null) {
        break missingId;
      }

      id = R.id.textTitleSelectLegalAddrType;
      TextView textTitleSelectLegalAddrType = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSelectLegalAddrType == null) {
        break missingId;
      }

      id = R.id.textTitleSelectPostbox;
      TextView textTitleSelectPostbox = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.textUntouchableDeposit;
      TextView textUntouchableDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textUntouchableDeposit == null) {
        break missingId;
      }

      // Last lookup in the block; reaching past its check means every required child was found.
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its own binding, which is what the toolbarLayout field
      // holds.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The root is cast to LinearLayoutCompat only here, after all lookups; a differently typed
      // root fails with ClassCastException at this point.
      return new ActivitySaveLegalAddressBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonSelectLegalAddress, buttonSelectLocation, buttonSelectPostboxType, buttonViewDetails,
          contractPeriodButton, contractTimeLayout, infoLayout, binding_layoutInputCorrespondanceAddress,
          binding_layoutInputDomesticAddress, recyclerView, scrollView, textHeader, textHeaderName,
          textInputCompanyName, textMessage, textMessageUsAgentAddress, textPriceForLegalAddr,
          textPriceForPostbox, textTitleCompanyInfo, textTitleContractPeriod,
          textTitlePriceForLegalAddr, textTitlePriceForPostbox, textTitleSelectLegalAddrType,
          textTitleSelectPostbox, textUntouchableDeposit, binding_toolbarLayout);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null; for example a
    // missing continue button yields "Missing required view with ID:
    // com.calsatec.mobile:id/buttonContinue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
