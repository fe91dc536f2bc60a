/*
 * Connects the envelope-details layout to typed references: inflate builds the tree from
 * R.layout.activity_envelope_details, and bind looks up each required child by id before passing
 * them all to the private constructor. The two included layouts, buttonLayout and toolbarLayout,
 * are kept as their own binding objects rather than raw views. A binding exists only if every
 * lookup succeeded, so its public fields need no null checks. Otherwise bind throws and no object
 * is built.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMButton;
import com.calsatec.mobile.views.CMEnvelopeDetailHeaderView;
import com.calsatec.mobile.views.CMSelectLayout;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Holds the root plus one reference per required child. The fields are final, so a view swapped
 * into the tree after bind is not seen here.
 */
public final class ActivityEnvelopeDetailsBinding implements ViewBinding {
  /**
   * The inflated layout's own root, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Stored as the included layout's binding object, not as the View that bind found under this id.
   */
  @NonNull
  public final LayoutEnvDetailButtonsBinding buttonLayout;

  @NonNull
  public final CMButton buttonViewEnvelope;

  @NonNull
  public final CMButton buttonViewItem;

  @NonNull
  public final TextView envNotExist;

  @NonNull
  public final CMEnvelopeDetailHeaderView envelopeDetailLayout;

  @NonNull
  public final ProgressBar envelopeProgress;

  @NonNull
  public final LinearLayoutCompat envelopeScanLayout;

  @NonNull
  public final PDFView envelopeScanView;

  @NonNull
  public final TextView itemNotExist;

  @NonNull
  public final ProgressBar itemProgress;

  @NonNull
  public final LinearLayoutCompat itemScanLayout;

  @NonNull
  public final PDFView itemScanView;

  @NonNull
  public final CMSelectLayout selectCategoryView;

  @NonNull
  public final TextView textTitleScannedEnv;

  @NonNull
  public final TextView titleScannedItem;

  @NonNull
  public final LayoutToolbarDefaultBinding toolbarLayout;

  /**
   * Private, so only bind creates instances, and every argument has passed a null check first. The
   * body only stores references.
   */
  private ActivityEnvelopeDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutEnvDetailButtonsBinding buttonLayout,
      @NonNull CMButton buttonViewEnvelope, @NonNull CMButton buttonViewItem,
      @NonNull TextView envNotExist, @NonNull CMEnvelopeDetailHeaderView envelopeDetailLayout,
      @NonNull ProgressBar envelopeProgress, @NonNull LinearLayoutCompat envelopeScanLayout,
      @NonNull PDFView envelopeScanView, @NonNull TextView itemNotExist,
      @NonNull ProgressBar itemProgress, @NonNull LinearLayoutCompat itemScanLayout,
      @NonNull PDFView itemScanView, @NonNull CMSelectLayout selectCategoryView,
      @NonNull TextView textTitleScannedEnv, @NonNull TextView titleScannedItem,
      @NonNull LayoutToolbarDefaultBinding toolbarLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonViewEnvelope = buttonViewEnvelope;
    this.buttonViewItem = buttonViewItem;
    this.envNotExist = envNotExist;
    this.envelopeDetailLayout = envelopeDetailLayout;
    this.envelopeProgress = envelopeProgress;
    this.envelopeScanLayout = envelopeScanLayout;
    this.envelopeScanView = envelopeScanView;
    this.itemNotExist = itemNotExist;
    this.itemProgress = itemProgress;
    this.itemScanLayout = itemScanLayout;
    this.itemScanView = itemScanView;
    this.selectCategoryView = selectCategoryView;
    this.textTitleScannedEnv = textTitleScannedEnv;
    this.titleScannedItem = titleScannedItem;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, so the
    // root's layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because passing true would make inflate return the parent
    // instead of this layout's root, which bind needs. A non-null parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.activity_envelope_details, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a child is missing the root has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityEnvelopeDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed check breaks out of this block, skipping the return and falling through to the
    // throw. id is reassigned before every lookup, so at that point it holds the id that failed.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById searches the views below rootView, so an id set on the root itself would
      // not match.
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // Bound at once, so the included layout's bind runs before any of the later lookups in this
      // method.
      LayoutEnvDetailButtonsBinding binding_buttonLayout = LayoutEnvDetailButtonsBinding.bind(buttonLayout);

      id = R.id.buttonViewEnvelope;
      // The lookup returns the type of the receiving variable. A child with this id but another
      // class fails with ClassCastException here, not with the missing-view message.
      CMButton buttonViewEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonViewItem;
      CMButton buttonViewItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewItem == null) {
        break missingId;
      }

      id = R.id.envNotExist;
      TextView envNotExist = ViewBindings.findChildViewById(rootView, id);
      if (envNotExist == null) {
        break missingId;
      }

      id = R.id.envelopeDetailLayout;
      CMEnvelopeDetailHeaderView envelopeDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeDetailLayout == null) {
        break missingId;
      }

      id = R.id.envelopeProgress;
      ProgressBar envelopeProgress = ViewBindings.findChildViewById(rootView, id);
      if (envelopeProgress == null) {
        break missingId;
      }

      id = R.id.envelopeScanLayout;
      LinearLayoutCompat envelopeScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (envelopeScanLayout == null) {
        break missingId;
      }

      id = R.id.envelopeScanView;
      PDFView envelopeScanView = ViewBindings.findChildViewById(rootView, id);
      if (envelopeScanView == null) {
        break missingId;
      }

      id = R.id.itemNotExist;
      TextView itemNotExist = ViewBindings.findChildViewById(rootView, id);
      if (itemNotExist == null) {
        break missingId;
      }

      id = R.id.itemProgress;
      ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.itemScanLayout;
      LinearLayoutCompat itemScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemScanLayout == null) {
        break missingId;
      }

      id = R.id.itemScanView;
      PDFView itemScanView = ViewBindings.findChildViewById(rootView, id);
      if (itemScanView == null) {
        break missingId;
      }

      id = R.id.selectCategoryView;
      CMSelectLayout selectCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryView == null) {
        break missingId;
      }

      id = R.id.textTitleScannedEnv;
      TextView textTitleScannedEnv = ViewBindings.findChildViewById(rootView, id);
      if (textTitleScannedEnv == null) {
        break missingId;
      }

      id = R.id.titleScannedItem;
      TextView titleScannedItem = ViewBindings.findChildViewById(rootView, id);
      if (titleScannedItem == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Found as a plain View because only the nested binding's bind uses it. The raw view is not
      // kept.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      LayoutToolbarDefaultBinding binding_toolbarLayout = LayoutToolbarDefaultBinding.bind(toolbarLayout);

      // The cast of rootView comes only after every lookup passes, so a root that is not a
      // LinearLayoutCompat fails here with ClassCastException rather than a missing-view message.
      return new ActivityEnvelopeDetailsBinding((LinearLayoutCompat) rootView, binding_buttonLayout,
          buttonViewEnvelope, buttonViewItem, envNotExist, envelopeDetailLayout, envelopeProgress,
          envelopeScanLayout, envelopeScanView, itemNotExist, itemProgress, itemScanLayout,
          itemScanView, selectCategoryView, textTitleScannedEnv, titleScannedItem,
          binding_toolbarLayout);
    }
    // getResourceName gives the full name. For example, "com.calsatec.mobile:id/buttonLayout"
    // produces "Missing required view with ID: com.calsatec.mobile:id/buttonLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException even though nothing was dereferenced, so
    // callers wanting to handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
