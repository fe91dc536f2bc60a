/*
 * Binds the views of the postbox form layout: three select buttons, three text inputs, a ViewPager
 * for the postbox type, headers and titles, and the shared toolbar. inflate creates the tree from
 * R.layout.activity_postbox_form and passes the root to bind. bind looks up twenty required views
 * in a fixed order, nests the toolbar in a LayoutToolbarDefaultBinding, and returns them in one
 * object. The first id that cannot be found ends the lookups and is reported in a
 * NullPointerException. A binding that is returned always has every field filled.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMSelectButton;

/**
 * With a private constructor, instances come only from bind, after every view has been found.
 */
public final class ActivityPostboxFormBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  /**
   * Declared as TextView, as is buttonPrevious, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonPrevious;

  @NonNull
  public final CMSelectButton buttonSelectContractPeriod;

  @NonNull
  public final CMSelectButton buttonSelectLocation;

  @NonNull
  public final CMSelectButton buttonSelectPostboxType;

  @NonNull
  public final RelativeLayout contractTimeLayout;

  /**
   * Filled from R.id.location_layout, whose name differs from the field's. An error for this view
   * names location_layout.
   */
  @NonNull
  public final RelativeLayout locationLayout;

  /**
   * Holds the ViewPager itself; its adapter is not set here.
   */
  @NonNull
  public final ViewPager postBoxTypeViewPager;

  @NonNull
  public final LinearLayoutCompat registerLayout;

  /**
   * A NestedScrollView, unlike the plain ScrollView of the payment screen, so its methods differ.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textHeaderName;

  /**
   * This and the other two CMEditText fields are the form's text inputs, typed as the app's own
   * view class.
   */
  @NonNull
  public final CMEditText textInputCompanyName;

  @NonNull
  public final CMEditText textInputName;

  @NonNull
  public final CMEditText textInputPostboxName;

  @NonNull
  public final TextView textTitleContractPeriod;

  @NonNull
  public final TextView textTitlePostboxType;

  @NonNull
  public final TextView textTitleSelectPostbox;

  /**
   * A nested binding for the included toolbar, not the raw view.
   */
  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Parameter order must match the call in bind exactly. Many parameters share a type, such as
   * TextView and CMSelectButton, so a swap would still compile but bind the wrong views.
   */
  private ActivityPostboxFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull TextView buttonNext,
      @NonNull TextView buttonPrevious, @NonNull CMSelectButton buttonSelectContractPeriod,
      @NonNull CMSelectButton buttonSelectLocation, @NonNull CMSelectButton buttonSelectPostboxType,
      @NonNull RelativeLayout contractTimeLayout, @NonNull RelativeLayout locationLayout,
      @NonNull ViewPager postBoxTypeViewPager, @NonNull LinearLayoutCompat registerLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView textHeader,
      @NonNull TextView textHeaderName, @NonNull CMEditText textInputCompanyName,
      @NonNull CMEditText textInputName, @NonNull CMEditText textInputPostboxName,
      @NonNull TextView textTitleContractPeriod, @NonNull TextView textTitlePostboxType,
      @NonNull TextView textTitleSelectPostbox, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.buttonSelectContractPeriod = buttonSelectContractPeriod;
    this.buttonSelectLocation = buttonSelectLocation;
    this.buttonSelectPostboxType = buttonSelectPostboxType;
    this.contractTimeLayout = contractTimeLayout;
    this.locationLayout = locationLayout;
    this.postBoxTypeViewPager = postBoxTypeViewPager;
    this.registerLayout = registerLayout;
    this.scrollView = scrollView;
    this.textHeader = textHeader;
    this.textHeaderName = textHeaderName;
    this.textInputCompanyName = textInputCompanyName;
    this.textInputName = textInputName;
    this.textInputPostboxName = textInputPostboxName;
    this.textTitleContractPeriod = textTitleContractPeriod;
    this.textTitlePostboxType = textTitlePostboxType;
    this.textTitleSelectPostbox = textTitleSelectPostbox;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostboxFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostboxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make inflate return the parent, and bind would
    // then search the wrong tree. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_postbox_form, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only below rootView. Each local is an unchecked generic cast, so a view of another class
   * under a listed id throws ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivityPostboxFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both registerLayout and
      // textHeader are absent, only registerLayout is reported, since it is checked first.
      id = R.id.buttonContinue;
      CMButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      TextView buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.buttonSelectContractPeriod;
      CMSelectButton buttonSelectContractPeriod = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectContractPeriod == null) {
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

      id = R.id.contractTimeLayout;
      RelativeLayout contractTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contractTimeLayout == null) {
        break missingId;
      }

      // The id name and the field name differ here; the local keeps the field's name.
      id = R.id.location_layout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.postBoxTypeViewPager;
      ViewPager postBoxTypeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (postBoxTypeViewPager == null) {
        break missingId;
      }

      id = R.id.registerLayout;
      LinearLayoutCompat registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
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

      id = R.id.textInputName;
      CMEditText textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.textInputPostboxName;
      CMEditText textInputPostboxName = ViewBindings.findChildViewById(rootView, id);
      if (textInputPostboxName == null) {
        break missingId;
      }

      id = R.id.textTitleContractPeriod;
      TextView textTitleContractPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textTitleContractPeriod == null) {
        break missingId;
      }

      id = R.id.textTitlePostboxType;
      TextView textTitlePostboxType = ViewBindings.findChildViewById(rootView, id);
      if (textTitlePostboxType == null) {
        break missingId;
      }

      id = R.id.textTitleSelectPostbox;
      TextView textTitleSelectPostbox = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSelectPostbox == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // The toolbar is fetched as a plain View because the next line wraps it in its own binding.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // That bind checks the toolbar's children itself and can throw before this method returns.
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast requires the layout's root element to be a LinearLayoutCompat; another root type
      // throws ClassCastException.
      return new ActivityPostboxFormBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonNext, buttonPrevious, buttonSelectContractPeriod, buttonSelectLocation,
          buttonSelectPostboxType, contractTimeLayout, locationLayout, postBoxTypeViewPager,
          registerLayout, scrollView, textHeader, textHeaderName, textInputCompanyName, textInputName,
          textInputPostboxName, textTitleContractPeriod, textTitlePostboxType, textTitleSelectPostbox,
          binding_toolbarLayout);
    }
    // Reached only through a break, so id is the first missing view. getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
