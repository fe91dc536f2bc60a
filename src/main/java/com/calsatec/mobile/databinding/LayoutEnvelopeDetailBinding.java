/*
 * Holds typed references to the views of the envelope detail layout, found by id under a root
 * view. inflate adds the layout's views into a parent the caller supplies and then binds that
 * parent, so the parent itself becomes the binding's root. bind can also be called directly on a
 * view that already holds the layout. bind looks up fourteen views in a fixed order and either
 * returns a binding with all of them set or throws, so every public field is non-null once an
 * instance exists.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

import java.util.Objects;

public final class LayoutEnvelopeDetailBinding implements ViewBinding {
  /**
   * The view the lookups searched under; after inflate this is the parent that was passed in, not
   * a view built from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout1;

  @NonNull
  public final LinearLayoutCompat contentLayout2;

  @NonNull
  public final LinearLayoutCompat dateLayout;

  @NonNull
  public final LinearLayoutCompat fromLayout;

  @NonNull
  public final TextView fromUserText;

  @NonNull
  public final TextView textCreatedDate;

  @NonNull
  public final TextView textEnvelopeType;

  @NonNull
  public final TextView textTitleWeight;

  @NonNull
  public final TextView textWeight;

  @NonNull
  public final TextView titleDateText;

  @NonNull
  public final TextView titleFromText;

  @NonNull
  public final TextView titleTypeText;

  @NonNull
  public final LinearLayoutCompat typeLayout;

  @NonNull
  public final LinearLayoutCompat weightLayout;

  /**
   * Private, so instances come only from bind, which checks each view for null before passing it
   * here.
   */
  private LayoutEnvelopeDetailBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat contentLayout1, @NonNull LinearLayoutCompat contentLayout2,
      @NonNull LinearLayoutCompat dateLayout, @NonNull LinearLayoutCompat fromLayout,
      @NonNull TextView fromUserText, @NonNull TextView textCreatedDate,
      @NonNull TextView textEnvelopeType, @NonNull TextView textTitleWeight,
      @NonNull TextView textWeight, @NonNull TextView titleDateText,
      @NonNull TextView titleFromText, @NonNull TextView titleTypeText,
      @NonNull LinearLayoutCompat typeLayout, @NonNull LinearLayoutCompat weightLayout) {
    this.rootView = rootView;
    this.contentLayout1 = contentLayout1;
    this.contentLayout2 = contentLayout2;
    this.dateLayout = dateLayout;
    this.fromLayout = fromLayout;
    this.fromUserText = fromUserText;
    this.textCreatedDate = textCreatedDate;
    this.textEnvelopeType = textEnvelopeType;
    this.textTitleWeight = textTitleWeight;
    this.textWeight = textWeight;
    this.titleDateText = titleDateText;
    this.titleFromText = titleFromText;
    this.titleTypeText = titleTypeText;
    this.typeLayout = typeLayout;
    this.weightLayout = weightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view bind was called with; the layout's views are its descendants rather than
    // the root itself.
    return rootView;
  }

  @NonNull
  public static LayoutEnvelopeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, because the layout's views go straight into it; a
    // null parent fails here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent because parent is non-null, so the
    // returned view is not needed and is dropped.
    inflater.inflate(R.layout.layout_envelope_detail, parent);
    // Binding the parent works because the ids are searched among its descendants, which now
    // include the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutEnvelopeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.contentLayout1;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view matches or the root is not a ViewGroup.
      LinearLayoutCompat contentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = R.id.contentLayout2;
      LinearLayoutCompat contentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayoutCompat dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.fromLayout;
      LinearLayoutCompat fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.fromUserText;
      TextView fromUserText = ViewBindings.findChildViewById(rootView, id);
      if (fromUserText == null) {
        break missingId;
      }

      id = R.id.textCreatedDate;
      TextView textCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textCreatedDate == null) {
        break missingId;
      }

      id = R.id.textEnvelopeType;
      TextView textEnvelopeType = ViewBindings.findChildViewById(rootView, id);
      if (textEnvelopeType == null) {
        break missingId;
      }

      id = R.id.textTitleWeight;
      TextView textTitleWeight = ViewBindings.findChildViewById(rootView, id);
      if (textTitleWeight == null) {
        break missingId;
      }

      id = R.id.textWeight;
      TextView textWeight = ViewBindings.findChildViewById(rootView, id);
      if (textWeight == null) {
        break missingId;
      }

      id = R.id.titleDateText;
      TextView titleDateText = ViewBindings.findChildViewById(rootView, id);
      if (titleDateText == null) {
        break missingId;
      }

      id = R.id.titleFromText;
      TextView titleFromText = ViewBindings.findChildViewById(rootView, id);
      if (titleFromText == null) {
        break missingId;
      }

      id = R.id.titleTypeText;
      TextView titleTypeText = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeText == null) {
        break missingId;
      }

      id = R.id.typeLayout;
      LinearLayoutCompat typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      LinearLayoutCompat weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so no null reaches the constructor.
      return new LayoutEnvelopeDetailBinding(rootView, contentLayout1, contentLayout2, dateLayout,
          fromLayout, fromUserText, textCreatedDate, textEnvelopeType, textTitleWeight, textWeight,
          titleDateText, titleFromText, titleTypeText, typeLayout, weightLayout);
    }
    // Turns the numeric id left in id into its resource name for the message; for example, if
    // fromLayout is absent the block is left at the fourth lookup, the message names fromLayout,
    // and the ten later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, not as a layout or resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
