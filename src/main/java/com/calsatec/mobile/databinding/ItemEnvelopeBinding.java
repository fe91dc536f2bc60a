/*
 * Binds the item_envelope layout, whose root is an ItemEnvelope, to its image buttons, two inner
 * LinearLayoutCompat groups and several AppCompatTextView children, all held as final fields.
 * Either inflate overload ends in bind, which walks the required ids in a fixed order and returns
 * a binding only when all of them resolve. The first missing id aborts with a NullPointerException
 * that names it. The root is stored twice, privately for getRoot and publicly as root, and both
 * hold the same ItemEnvelope.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.ItemEnvelope;

public final class ItemEnvelopeBinding implements ViewBinding {
  /**
   * This is the same object as the public root field.
   */
  @NonNull
  private final ItemEnvelope rootView;

  /**
   * This is the only ImageButton; the other button fields are AppCompatImageView. A view found
   * under each id must have the declared type, or the result of the generic lookup fails its cast
   * in bind.
   */
  @NonNull
  public final ImageButton buttonCheck;

  @NonNull
  public final AppCompatImageView buttonCollectForwarding;

  @NonNull
  public final AppCompatImageView buttonDirectForwarding;

  @NonNull
  public final AppCompatImageView buttonSaveCloud;

  @NonNull
  public final AppCompatImageView buttonScanEnvelope;

  @NonNull
  public final AppCompatImageView buttonScanItem;

  @NonNull
  public final AppCompatImageView buttonSendEmail;

  @NonNull
  public final AppCompatImageView buttonTenderCheck;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * This field is filled by casting the root view in bind, not by an id lookup.
   */
  @NonNull
  public final ItemEnvelope root;

  @NonNull
  public final LinearLayoutCompat statusLayout;

  @NonNull
  public final AppCompatTextView titleTrashText;

  @NonNull
  public final AppCompatTextView tvCreateDate;

  @NonNull
  public final AppCompatTextView tvEnvType;

  @NonNull
  public final AppCompatTextView tvEnvWeight;

  @NonNull
  public final AppCompatTextView tvFromName;

  /**
   * The constructor is private: only bind calls it, after each argument has been checked for null.
   */
  private ItemEnvelopeBinding(@NonNull ItemEnvelope rootView, @NonNull ImageButton buttonCheck,
      @NonNull AppCompatImageView buttonCollectForwarding,
      @NonNull AppCompatImageView buttonDirectForwarding,
      @NonNull AppCompatImageView buttonSaveCloud,
      @NonNull AppCompatImageView buttonScanEnvelope, @NonNull AppCompatImageView buttonScanItem,
      @NonNull AppCompatImageView buttonSendEmail, @NonNull AppCompatImageView buttonTenderCheck,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ItemEnvelope root,
      @NonNull LinearLayoutCompat statusLayout, @NonNull AppCompatTextView titleTrashText,
      @NonNull AppCompatTextView tvCreateDate, @NonNull AppCompatTextView tvEnvType,
      @NonNull AppCompatTextView tvEnvWeight, @NonNull AppCompatTextView tvFromName) {
    this.rootView = rootView;
    this.buttonCheck = buttonCheck;
    this.buttonCollectForwarding = buttonCollectForwarding;
    this.buttonDirectForwarding = buttonDirectForwarding;
    this.buttonSaveCloud = buttonSaveCloud;
    this.buttonScanEnvelope = buttonScanEnvelope;
    this.buttonScanItem = buttonScanItem;
    this.buttonSendEmail = buttonSendEmail;
    this.buttonTenderCheck = buttonTenderCheck;
    this.contentLayout = contentLayout;
    this.root = root;
    this.statusLayout = statusLayout;
    this.titleTrashText = titleTrashText;
    this.tvCreateDate = tvCreateDate;
    this.tvEnvType = tvEnvType;
    this.tvEnvWeight = tvEnvWeight;
    this.tvFromName = tvFromName;
  }

  @Override
  @NonNull
  public ItemEnvelope getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnvelopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnvelopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs the layout params here. Attaching happens through the
    // explicit addView, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_envelope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnvelopeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so after a break, id names the view that was missing.
    missingId: {
      id = R.id.buttonCheck;
      ImageButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheck == null) {
        break missingId;
      }

      id = R.id.buttonCollectForwarding;
      AppCompatImageView buttonCollectForwarding = ViewBindings.findChildViewById(rootView, id);
      if (buttonCollectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonDirectForwarding;
      AppCompatImageView buttonDirectForwarding = ViewBindings.findChildViewById(rootView, id);
      if (buttonDirectForwarding == null) {
        break missingId;
      }

      id = R.id.buttonSaveCloud;
      AppCompatImageView buttonSaveCloud = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveCloud == null) {
        break missingId;
      }

      id = R.id.buttonScanEnvelope;
      AppCompatImageView buttonScanEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanEnvelope == null) {
        break missingId;
      }

      id = R.id.buttonScanItem;
      AppCompatImageView buttonScanItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonScanItem == null) {
        break missingId;
      }

      id = R.id.buttonSendEmail;
      AppCompatImageView buttonSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.buttonTenderCheck;
      AppCompatImageView buttonTenderCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonTenderCheck == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root of the wrong type therefore throws
      // ClassCastException only after contentLayout has been found, and before statusLayout is
      // checked.
      ItemEnvelope root = (ItemEnvelope) rootView;

      id = R.id.statusLayout;
      LinearLayoutCompat statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.titleTrashText;
      AppCompatTextView titleTrashText = ViewBindings.findChildViewById(rootView, id);
      if (titleTrashText == null) {
        break missingId;
      }

      id = R.id.tvCreateDate;
      AppCompatTextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tvEnvType;
      AppCompatTextView tvEnvType = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvType == null) {
        break missingId;
      }

      id = R.id.tvEnvWeight;
      AppCompatTextView tvEnvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvWeight == null) {
        break missingId;
      }

      id = R.id.tvFromName;
      AppCompatTextView tvFromName = ViewBindings.findChildViewById(rootView, id);
      if (tvFromName == null) {
        break missingId;
      }

      // This is reached only if all fifteen lookups returned non-null. rootView is cast again here
      // and also passed as root, so the two fields share one object.
      return new ItemEnvelopeBinding((ItemEnvelope) rootView, buttonCheck, buttonCollectForwarding,
          buttonDirectForwarding, buttonSaveCloud, buttonScanEnvelope, buttonScanItem,
          buttonSendEmail, buttonTenderCheck, contentLayout, root, statusLayout, titleTrashText,
          tvCreateDate, tvEnvType, tvEnvWeight, tvFromName);
    }
    // For example, if the layout has every button but no statusLayout, the walk passes
    // contentLayout and the root cast, then breaks at statusLayout, and the exception text ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
