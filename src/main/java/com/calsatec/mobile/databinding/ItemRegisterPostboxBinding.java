/*
 * Holds typed references to the root and eight child views of the item_register_postbox layout, so
 * callers can set the header, period, fee, discount and total texts without doing their own
 * lookups. Either inflate method builds the tree and passes its root to bind. bind finds each
 * child by ID in a fixed order and fails on the first one that is absent. The private constructor
 * only stores what bind found, and getRoot exposes the root as an ItemRegisterPostboxView.
 */
package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.adapters.ItemRegisterPostboxView;

public final class ItemRegisterPostboxBinding implements ViewBinding {
    @NonNull
    private final ItemRegisterPostboxView rootView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final TextView textAdditionalFee;

    @NonNull
    public final TextView textDiscount;

    @NonNull
    public final TextView textHeader;

    @NonNull
    public final TextView textPeriod;

    @NonNull
    public final TextView textPostboxFee;

    @NonNull
    public final TextView textSetupFee;

    @NonNull
    public final TextView textTotal;

    /**
     * bind has already checked every argument for null before calling this, and the constructor
     * only stores the references.
     */
    private ItemRegisterPostboxBinding(@NonNull ItemRegisterPostboxView rootView,
            @NonNull LinearLayoutCompat contentLayout, @NonNull TextView textAdditionalFee,
            @NonNull TextView textDiscount, @NonNull TextView textHeader, @NonNull TextView textPeriod,
            @NonNull TextView textPostboxFee, @NonNull TextView textSetupFee, @NonNull TextView textTotal) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.textAdditionalFee = textAdditionalFee;
        this.textDiscount = textDiscount;
        this.textHeader = textHeader;
        this.textPeriod = textPeriod;
        this.textPostboxFee = textPostboxFee;
        this.textSetupFee = textSetupFee;
        this.textTotal = textTotal;
    }

    /**
     * Narrows the ViewBinding return type so callers get the ItemRegisterPostboxView without a
     * cast.
     */
    @Override
    @NonNull
    public ItemRegisterPostboxView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRegisterPostboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the new layout root instead of parent, and
     * the root is then added by hand. If attachToParent is true and parent is null, addView throws
     * NullPointerException.
     */
    @NonNull
    public static ItemRegisterPostboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_register_postbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegisterPostboxBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on a break it still holds the failing ID. For
        // example, if contentLayout and textAdditionalFee are found but textDiscount is not, the
        // block exits with id set to R.id.textDiscount, and the remaining four lookups never run.
        missingId: {
            id = R.id.contentLayout;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.textAdditionalFee;
            TextView textAdditionalFee = ViewBindings.findChildViewById(rootView, id);
            if (textAdditionalFee == null) {
                break missingId;
            }

            id = R.id.textDiscount;
            TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
            if (textDiscount == null) {
                break missingId;
            }

            id = R.id.textHeader;
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) {
                break missingId;
            }

            id = R.id.textPeriod;
            TextView textPeriod = ViewBindings.findChildViewById(rootView, id);
            if (textPeriod == null) {
                break missingId;
            }

            id = R.id.textPostboxFee;
            TextView textPostboxFee = ViewBindings.findChildViewById(rootView, id);
            if (textPostboxFee == null) {
                break missingId;
            }

            id = R.id.textSetupFee;
            TextView textSetupFee = ViewBindings.findChildViewById(rootView, id);
            if (textSetupFee == null) {
                break missingId;
            }

            id = R.id.textTotal;
            TextView textTotal = ViewBindings.findChildViewById(rootView, id);
            if (textTotal == null) {
                break missingId;
            }

            // The cast happens only after all eight children are found. A root of another class
            // therefore fails here with ClassCastException instead of reaching the missing-view
            // error.
            return new ItemRegisterPostboxBinding((ItemRegisterPostboxView) rootView, contentLayout,
                    textAdditionalFee, textDiscount, textHeader, textPeriod, textPostboxFee, textSetupFee,
                    textTotal);
        }
        // getResourceName returns the full package:id/name form, so the message is "Missing
        // required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
