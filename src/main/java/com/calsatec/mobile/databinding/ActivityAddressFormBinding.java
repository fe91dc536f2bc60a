/*
 * Inflates or wraps activity_address_form and turns its required views into typed final fields, so
 * callers reach them without findViewById. inflate builds the view tree and passes its root to
 * bind. bind looks up each id in a fixed order and turns the two included layouts into their own
 * bindings. It then either returns a complete instance or throws, naming the first id it could not
 * find.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;

/**
 * Typed handles to the views of activity_address_form. The address fields themselves live in the
 * included layout_input_address, whose root is the InputAddressView.
 */
public final class ActivityAddressFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMButton buttonContinue;

  @NonNull
  public final TextView buttonUseForwardingAddress;

  @NonNull
  public final AppCompatImageView iconAddress;

  @NonNull
  public final LayoutInputAddressBinding inputAddressLayout;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  private ActivityAddressFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMButton buttonContinue, @NonNull TextView buttonUseForwardingAddress,
      @NonNull AppCompatImageView iconAddress,
      @NonNull LayoutInputAddressBinding inputAddressLayout, @NonNull TextView textHeader,
      @NonNull TextView textMessage, @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonUseForwardingAddress = buttonUseForwardingAddress;
    this.iconAddress = iconAddress;
    this.inputAddressLayout = inputAddressLayout;
    this.textHeader = textHeader;
    this.textMessage = textMessage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until something adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than parent, and
    // parent only supplies layout params. Attaching is done separately below so that bind receives
    // the root.
    View root = inflater.inflate(R.layout.activity_address_form, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      CMButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonUseForwardingAddress;
      TextView buttonUseForwardingAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonUseForwardingAddress == null) {
        break missingId;
      }

      id = R.id.iconAddress;
      AppCompatImageView iconAddress = ViewBindings.findChildViewById(rootView, id);
      if (iconAddress == null) {
        break missingId;
      }

      id = R.id.inputAddressLayout;
      View inputAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressLayout == null) {
        break missingId;
      }
      // The include's root is handed to that layout's binding, whose bind resolves the fields
      // inside it; inputAddressLayout then exposes those fields rather than a bare View.
      LayoutInputAddressBinding binding_inputAddressLayout = LayoutInputAddressBinding.bind(inputAddressLayout);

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

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with ClassCastException instead of as a missing id.
      return new ActivityAddressFormBinding((LinearLayoutCompat) rootView, buttonContinue,
          buttonUseForwardingAddress, iconAddress, binding_inputAddressLayout, textHeader,
          textMessage, binding_toolbarLayout);
    }
    // Reached only through a break, because the block ends in a return, so id still holds the id
    // whose lookup failed. getResourceName turns it into a name of the form package:id/entry, for
    // example ending in id/textHeader if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
