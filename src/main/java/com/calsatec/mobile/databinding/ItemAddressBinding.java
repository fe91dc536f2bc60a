/*
 * Wraps an address item layout whose root is an ItemAddress and exposes its child views, plus a
 * nested header binding, as final fields, so callers avoid repeated id lookups. Callers can
 * inflate the layout through either inflate overload, both of which end in bind, or they can pass
 * an already inflated view straight to bind. bind resolves each required child once, in a fixed
 * order. It then either builds the read-only binding or throws, naming the first id it could not
 * find. The header row is held as another binding created from the header child, not as a plain
 * view.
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
import com.calsatec.mobile.views.ItemAddress;

public final class ItemAddressBinding implements ViewBinding {
  /**
   * This is the same object as itemAddressLayout. It stays private and is exposed only through
   * getRoot.
   */
  @NonNull
  private final ItemAddress rootView;

  @NonNull
  public final CMItemView cityView;

  @NonNull
  public final CMItemView companyView;

  @NonNull
  public final CMItemView countryView;

  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  /**
   * This field is not looked up by id: bind casts the root view itself into it, so this field and
   * getRoot return the same ItemAddress.
   */
  @NonNull
  public final ItemAddress itemAddressLayout;

  @NonNull
  public final CMItemView nameView;

  @NonNull
  public final CMItemView phoneView;

  @NonNull
  public final CMItemView postcodeView;

  @NonNull
  public final CMItemView regionView;

  @NonNull
  public final CMItemView streetView;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private ItemAddressBinding(@NonNull ItemAddress rootView, @NonNull CMItemView cityView,
      @NonNull CMItemView companyView, @NonNull CMItemView countryView,
      @NonNull LayoutHeaderSelectBinding headerSelectLayout, @NonNull ItemAddress itemAddressLayout,
      @NonNull CMItemView nameView, @NonNull CMItemView phoneView,
      @NonNull CMItemView postcodeView, @NonNull CMItemView regionView,
      @NonNull CMItemView streetView) {
    this.rootView = rootView;
    this.cityView = cityView;
    this.companyView = companyView;
    this.countryView = countryView;
    this.headerSelectLayout = headerSelectLayout;
    this.itemAddressLayout = itemAddressLayout;
    this.nameView = nameView;
    this.phoneView = phoneView;
    this.postcodeView = postcodeView;
    this.regionView = regionView;
    this.streetView = streetView;
  }

  @Override
  @NonNull
  public ItemAddress getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be resolved against it, but attaching
    // is always left to the explicit addView below. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. When a lookup returns null and the block is left,
    // id still holds the missing id for the error message after the block.
    missingId: {
      id = R.id.cityView;
      CMItemView cityView = ViewBindings.findChildViewById(rootView, id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.companyView;
      CMItemView companyView = ViewBindings.findChildViewById(rootView, id);
      if (companyView == null) {
        break missingId;
      }

      id = R.id.countryView;
      CMItemView countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.headerSelectLayout;
      View headerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      // This delegates to the header binding's own bind, which can throw for a view missing inside
      // the header even when the header itself was found.
      LayoutHeaderSelectBinding binding_headerSelectLayout = LayoutHeaderSelectBinding.bind(headerSelectLayout);

      // The cast throws ClassCastException if bind is given a root that is not an ItemAddress. It
      // runs only after the header has been found.
      ItemAddress itemAddressLayout = (ItemAddress) rootView;

      id = R.id.nameView;
      CMItemView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      CMItemView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.postcodeView;
      CMItemView postcodeView = ViewBindings.findChildViewById(rootView, id);
      if (postcodeView == null) {
        break missingId;
      }

      id = R.id.regionView;
      CMItemView regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      id = R.id.streetView;
      CMItemView streetView = ViewBindings.findChildViewById(rootView, id);
      if (streetView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemAddressLayout, so both fields
      // refer to one object.
      return new ItemAddressBinding((ItemAddress) rootView, cityView, companyView, countryView,
          binding_headerSelectLayout, itemAddressLayout, nameView, phoneView, postcodeView,
          regionView, streetView);
    }
    // For example, if cityView is found but companyView is not, the break leaves id at
    // R.id.companyView, and the exception carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
