/*
 * Binds the layout_menu_right layout, rooted at a CMRightMenuView, to twenty typed children. These
 * are six button containers, six labels and six plain indicator views, plus a badge text and a
 * RecyclerView. Either inflate overload builds the tree and passes it to bind, which looks up the
 * children in alphabetical order of field name. The first absent id stops the lookups with a
 * NullPointerException naming it, so no partly filled binding is ever returned.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMRightMenuView;

public final class LayoutMenuRightBinding implements ViewBinding {
  @NonNull
  private final CMRightMenuView rootView;

  /**
   * Typed as plain View, so only View methods such as setVisibility are reachable without a cast;
   * the same holds for the other five indicator fields.
   */
  @NonNull
  public final View allSelectedIndicator;

  @NonNull
  public final View archiveSelectedIndicator;

  @NonNull
  public final TextView badgeNewText;

  @NonNull
  public final LinearLayoutCompat buttonAll;

  @NonNull
  public final LinearLayoutCompat buttonArchive;

  @NonNull
  public final LinearLayoutCompat buttonNew;

  @NonNull
  public final LinearLayoutCompat buttonScan;

  @NonNull
  public final LinearLayoutCompat buttonStorage;

  @NonNull
  public final LinearLayoutCompat buttonTrash;

  @NonNull
  public final View newSelectedIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View scanSelectedIndicator;

  @NonNull
  public final View storageSelectedIndicator;

  /**
   * Declared as TextView while the other five labels are AppCompatTextView; each declared type
   * must fit the view in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView textAll;

  @NonNull
  public final AppCompatTextView textArchive;

  @NonNull
  public final AppCompatTextView textNew;

  @NonNull
  public final AppCompatTextView textScans;

  @NonNull
  public final AppCompatTextView textStorage;

  @NonNull
  public final AppCompatTextView textTrash;

  @NonNull
  public final View trashSelectedIndicator;

  /**
   * Private and unchecked; bind is the only caller and passes it only non-null views.
   */
  private LayoutMenuRightBinding(@NonNull CMRightMenuView rootView,
      @NonNull View allSelectedIndicator, @NonNull View archiveSelectedIndicator,
      @NonNull TextView badgeNewText, @NonNull LinearLayoutCompat buttonAll,
      @NonNull LinearLayoutCompat buttonArchive, @NonNull LinearLayoutCompat buttonNew,
      @NonNull LinearLayoutCompat buttonScan, @NonNull LinearLayoutCompat buttonStorage,
      @NonNull LinearLayoutCompat buttonTrash, @NonNull View newSelectedIndicator,
      @NonNull RecyclerView recyclerView, @NonNull View scanSelectedIndicator,
      @NonNull View storageSelectedIndicator, @NonNull TextView textAll,
      @NonNull AppCompatTextView textArchive, @NonNull AppCompatTextView textNew,
      @NonNull AppCompatTextView textScans, @NonNull AppCompatTextView textStorage,
      @NonNull AppCompatTextView textTrash, @NonNull View trashSelectedIndicator) {
    this.rootView = rootView;
    this.allSelectedIndicator = allSelectedIndicator;
    this.archiveSelectedIndicator = archiveSelectedIndicator;
    this.badgeNewText = badgeNewText;
    this.buttonAll = buttonAll;
    this.buttonArchive = buttonArchive;
    this.buttonNew = buttonNew;
    this.buttonScan = buttonScan;
    this.buttonStorage = buttonStorage;
    this.buttonTrash = buttonTrash;
    this.newSelectedIndicator = newSelectedIndicator;
    this.recyclerView = recyclerView;
    this.scanSelectedIndicator = scanSelectedIndicator;
    this.storageSelectedIndicator = storageSelectedIndicator;
    this.textAll = textAll;
    this.textArchive = textArchive;
    this.textNew = textNew;
    this.textScans = textScans;
    this.textStorage = textStorage;
    this.textTrash = textTrash;
    this.trashSelectedIndicator = trashSelectedIndicator;
  }

  @Override
  @NonNull
  public CMRightMenuView getRoot() {
    // Returns the same root on every call, typed as CMRightMenuView rather than the plain View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static LayoutMenuRightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_menu_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null when nothing has the id; its
      // generic result is cast to the declared type on assignment, so a view of another class
      // throws ClassCastException instead of taking the null path.
      id = R.id.allSelectedIndicator;
      View allSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.archiveSelectedIndicator;
      View archiveSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (archiveSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.badgeNewText;
      TextView badgeNewText = ViewBindings.findChildViewById(rootView, id);
      if (badgeNewText == null) {
        break missingId;
      }

      id = R.id.buttonAll;
      LinearLayoutCompat buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.buttonArchive;
      LinearLayoutCompat buttonArchive = ViewBindings.findChildViewById(rootView, id);
      if (buttonArchive == null) {
        break missingId;
      }

      id = R.id.buttonNew;
      LinearLayoutCompat buttonNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonNew == null) {
        break missingId;
      }

      id = R.id.buttonScan;
      LinearLayoutCompat buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.buttonStorage;
      LinearLayoutCompat buttonStorage = ViewBindings.findChildViewById(rootView, id);
      if (buttonStorage == null) {
        break missingId;
      }

      id = R.id.buttonTrash;
      LinearLayoutCompat buttonTrash = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrash == null) {
        break missingId;
      }

      id = R.id.newSelectedIndicator;
      View newSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newSelectedIndicator == null) {
        break missingId;
      }

      // The lookup is scoped to this rootView, so the recyclerView id shared with other layouts
      // does not pick up their views.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanSelectedIndicator;
      View scanSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scanSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.storageSelectedIndicator;
      View storageSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storageSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.textAll;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.textArchive;
      AppCompatTextView textArchive = ViewBindings.findChildViewById(rootView, id);
      if (textArchive == null) {
        break missingId;
      }

      id = R.id.textNew;
      AppCompatTextView textNew = ViewBindings.findChildViewById(rootView, id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textScans;
      AppCompatTextView textScans = ViewBindings.findChildViewById(rootView, id);
      if (textScans == null) {
        break missingId;
      }

      id = R.id.textStorage;
      AppCompatTextView textStorage = ViewBindings.findChildViewById(rootView, id);
      if (textStorage == null) {
        break missingId;
      }

      id = R.id.textTrash;
      AppCompatTextView textTrash = ViewBindings.findChildViewById(rootView, id);
      if (textTrash == null) {
        break missingId;
      }

      id = R.id.trashSelectedIndicator;
      View trashSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (trashSelectedIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CMRightMenuView and throws ClassCastException
      // otherwise.
      return new LayoutMenuRightBinding((CMRightMenuView) rootView, allSelectedIndicator,
          archiveSelectedIndicator, badgeNewText, buttonAll, buttonArchive, buttonNew, buttonScan,
          buttonStorage, buttonTrash, newSelectedIndicator, recyclerView, scanSelectedIndicator,
          storageSelectedIndicator, textAll, textArchive, textNew, textScans, textStorage,
          textTrash, trashSelectedIndicator);
    }
    // The message reads, for example, "Missing required view with ID:
    // com.calsatec.mobile:id/buttonNew".
    String missingId = rootView.getResources().getResourceName(id);
    // The order of checks decides the name: with buttonNew and textTrash both absent, buttonNew is
    // checked first, so textTrash goes unreported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
