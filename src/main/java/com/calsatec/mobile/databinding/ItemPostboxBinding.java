/*
 * Binds the item_postbox layout, rooted at an ItemPostbox, to a nested header binding, two
 * CMItemView rows for location and type, name and company CMTextView pairs, and two verify
 * TextViews. bind first resolves the header view and wraps it with LayoutHeaderSelectBinding.bind,
 * then checks the remaining eight children in field order. Each failed lookup jumps out of the
 * labelled block with id still set to that child. The code after the block turns that id into a
 * NullPointerException.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMItemView;
import com.calsatec.mobile.views.CMTextView;
import com.calsatec.mobile.views.ItemPostbox;

public final class ItemPostboxBinding implements ViewBinding {
  @NonNull
  private final ItemPostbox rootView;

  /**
   * Holds the header as its own binding, so its children are reached through that object's fields
   * rather than through lookups on this root.
   */
  @NonNull
  public final LayoutHeaderSelectBinding headerSelectLayout;

  @NonNull
  public final CMItemView postboxLocationView;

  @NonNull
  public final CMItemView postboxTypeView;

  @NonNull
  public final ItemPostbox root;

  @NonNull
  public final CMTextView textCompanyName;

  @NonNull
  public final CMTextView textName;

  @NonNull
  public final CMTextView titleCompanyText;

  @NonNull
  public final CMTextView titleNameText;

  @NonNull
  public final TextView verifyCompany;

  @NonNull
  public final TextView verifyName;

  private ItemPostboxBinding(@NonNull ItemPostbox rootView,
      @NonNull LayoutHeaderSelectBinding headerSelectLayout,
      @NonNull CMItemView postboxLocationView, @NonNull CMItemView postboxTypeView,
      @NonNull ItemPostbox root, @NonNull CMTextView textCompanyName,
      @NonNull CMTextView textName, @NonNull CMTextView titleCompanyText,
      @NonNull CMTextView titleNameText, @NonNull TextView verifyCompany,
      @NonNull TextView verifyName) {
    this.rootView = rootView;
    this.headerSelectLayout = headerSelectLayout;
    this.postboxLocationView = postboxLocationView;
    this.postboxTypeView = postboxTypeView;
    this.root = root;
    this.textCompanyName = textCompanyName;
    this.textName = textName;
    this.titleCompanyText = titleCompanyText;
    this.titleNameText = titleNameText;
    this.verifyCompany = verifyCompany;
    this.verifyName = verifyName;
  }

  @Override
  @NonNull
  public ItemPostbox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, the addView call below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_postbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.headerSelectLayout;
      // Typed as a plain View because it is only passed to the nested bind, not stored.
      View headerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerSelectLayout == null) {
        break missingId;
      }
      // Runs before any other child lookup, so an exception from the header binding propagates
      // first, ahead of the missing-view checks for the rest.
      LayoutHeaderSelectBinding binding_headerSelectLayout = LayoutHeaderSelectBinding.bind(headerSelectLayout);

      id = R.id.postboxLocationView;
      CMItemView postboxLocationView = ViewBindings.findChildViewById(rootView, id);
      if (postboxLocationView == null) {
        break missingId;
      }

      id = R.id.postboxTypeView;
      CMItemView postboxTypeView = ViewBindings.findChildViewById(rootView, id);
      if (postboxTypeView == null) {
        break missingId;
      }

      // The root cast sits between the postboxTypeView and textCompanyName lookups. It leaves id
      // unchanged, so later failures still name their own ids.
      ItemPostbox root = (ItemPostbox) rootView;

      id = R.id.textCompanyName;
      CMTextView textCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textCompanyName == null) {
        break missingId;
      }

      id = R.id.textName;
      CMTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.titleCompanyText;
      CMTextView titleCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (titleCompanyText == null) {
        break missingId;
      }

      id = R.id.titleNameText;
      CMTextView titleNameText = ViewBindings.findChildViewById(rootView, id);
      if (titleNameText == null) {
        break missingId;
      }

      id = R.id.verifyCompany;
      TextView verifyCompany = ViewBindings.findChildViewById(rootView, id);
      if (verifyCompany == null) {
        break missingId;
      }

      id = R.id.verifyName;
      TextView verifyName = ViewBindings.findChildViewById(rootView, id);
      if (verifyName == null) {
        break missingId;
      }

      // Argument order must match the private constructor. Swapping two of the CMTextView
      // arguments would still compile but would wire the wrong views to the fields.
      return new ItemPostboxBinding((ItemPostbox) rootView, binding_headerSelectLayout,
          postboxLocationView, postboxTypeView, root, textCompanyName, textName, titleCompanyText,
          titleNameText, verifyCompany, verifyName);
    }
    // For example, with every view present except verifyName, id equals R.id.verifyName from the
    // last assignment, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
