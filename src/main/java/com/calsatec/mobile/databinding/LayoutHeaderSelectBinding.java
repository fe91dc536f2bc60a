/*
 * Binds the header select layout, whose root is a CMHeaderView containing an edit button view and
 * a header text view. inflate builds the layout, optionally adds it to a parent and passes it to
 * bind. bind finds the two children in order, throws on the first one missing, and otherwise
 * returns a binding whose fields are all non-null.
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
import com.calsatec.mobile.views.CMHeaderView;

public final class LayoutHeaderSelectBinding implements ViewBinding {
  /**
   * This and the public rootView field always hold the same object, since bind passes the same
   * cast root for both.
   */
  @NonNull
  private final CMHeaderView root;

  @NonNull
  public final TextView buttonEdit;

  @NonNull
  public final CMHeaderView rootView;

  @NonNull
  public final TextView textHeader;

  private LayoutHeaderSelectBinding(@NonNull CMHeaderView root, @NonNull TextView buttonEdit,
      @NonNull CMHeaderView rootView, @NonNull TextView textHeader) {
    this.root = root;
    this.buttonEdit = buttonEdit;
    this.rootView = rootView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public CMHeaderView getRoot() {
    // Returns the private copy of the root; callers may equally read the public rootView field.
    return root;
  }

  @NonNull
  public static LayoutHeaderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_header_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.buttonEdit;
      TextView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      // The cast comes after buttonEdit is found, so a root missing buttonEdit reports that id
      // even if it is not a CMHeaderView, while a root that has buttonEdit but is another type
      // fails here with ClassCastException.
      CMHeaderView rootView_ = (CMHeaderView) rootView;

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new LayoutHeaderSelectBinding((CMHeaderView) rootView, buttonEdit, rootView_,
          textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
