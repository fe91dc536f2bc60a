/*
 * Binds the searchable list dialog layout. Its LinearLayoutCompat root doubles as dialogView, and
 * it holds a header text, a CMEditText search field, a ListView and a done button. bind requires
 * those four ids to resolve before the private constructor runs. Both inflate overloads lead to
 * bind.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;

public final class DialogListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat dialogView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final CMEditText inputSearchText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textHeader;

  private DialogListViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogView, @NonNull TextView doneButton,
      @NonNull CMEditText inputSearchText, @NonNull ListView listView,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.doneButton = doneButton;
    this.inputSearchText = inputSearchText;
    this.listView = listView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout itself. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException before any id is checked. dialogView and rootView end up as the same
      // object.
      LinearLayoutCompat dialogView = (LinearLayoutCompat) rootView;

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.inputSearchText;
      CMEditText inputSearchText = ViewBindings.findChildViewById(rootView, id);
      if (inputSearchText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textHeader;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      return new DialogListViewBinding((LinearLayoutCompat) rootView, dialogView, doneButton,
          inputSearchText, listView, textHeader);
    }
    // id still holds the lookup that failed, for example R.id.listView if the list is absent, and
    // it is reported as a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
