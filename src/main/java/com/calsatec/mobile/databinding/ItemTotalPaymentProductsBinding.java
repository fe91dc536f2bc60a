/*
 * Holds typed references to the six text views of the item_total_payment_products layout, three
 * value fields paired with three title fields, under a LinearLayoutCompat root. inflate creates
 * the tree from the layout and passes it to bind. bind resolves each child by id and returns a
 * holder only if every one is found. The fields are final and set once in the private constructor,
 * so a holder always reflects the single view tree it was bound to.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMTextView;

public final class ItemTotalPaymentProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CMTextView textGrossTotal;

  @NonNull
  public final CMTextView textNetTotal;

  @NonNull
  public final CMTextView textTotalVAT;

  @NonNull
  public final CMTextView titleGrossTotal;

  @NonNull
  public final CMTextView titleNetTotal;

  @NonNull
  public final CMTextView titleVat;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemTotalPaymentProductsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CMTextView textGrossTotal, @NonNull CMTextView textNetTotal,
      @NonNull CMTextView textTotalVAT, @NonNull CMTextView titleGrossTotal,
      @NonNull CMTextView titleNetTotal, @NonNull CMTextView titleVat) {
    this.rootView = rootView;
    this.textGrossTotal = textGrossTotal;
    this.textNetTotal = textNetTotal;
    this.textTotalVAT = textTotalVAT;
    this.titleGrossTotal = titleGrossTotal;
    this.titleNetTotal = titleNetTotal;
    this.titleVat = titleVat;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false. When attachToParent is true, the view is added below, which
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_total_payment_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalPaymentProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in a fixed order, and the first null breaks out with id still naming that
    // view. For example, a layout missing both textNetTotal and titleVat reports only
    // textNetTotal.
    missingId: {
      id = R.id.textGrossTotal;
      CMTextView textGrossTotal = ViewBindings.findChildViewById(rootView, id);
      if (textGrossTotal == null) {
        break missingId;
      }

      id = R.id.textNetTotal;
      CMTextView textNetTotal = ViewBindings.findChildViewById(rootView, id);
      if (textNetTotal == null) {
        break missingId;
      }

      id = R.id.textTotalVAT;
      CMTextView textTotalVAT = ViewBindings.findChildViewById(rootView, id);
      if (textTotalVAT == null) {
        break missingId;
      }

      id = R.id.titleGrossTotal;
      CMTextView titleGrossTotal = ViewBindings.findChildViewById(rootView, id);
      if (titleGrossTotal == null) {
        break missingId;
      }

      id = R.id.titleNetTotal;
      CMTextView titleNetTotal = ViewBindings.findChildViewById(rootView, id);
      if (titleNetTotal == null) {
        break missingId;
      }

      id = R.id.titleVat;
      CMTextView titleVat = ViewBindings.findChildViewById(rootView, id);
      if (titleVat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayoutCompat, even
      // when all six children are found.
      return new ItemTotalPaymentProductsBinding((LinearLayoutCompat) rootView, textGrossTotal,
          textNetTotal, textTotalVAT, titleGrossTotal, titleNetTotal, titleVat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException rather than as a null return, so callers never
    // receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
