/*
 * Wraps the views of the item_register_clevver_product layout. Either inflate method builds the
 * view tree and hands its root to bind, which looks up two TextViews by ID and stores them with
 * the root for direct field access. The constructor is private, so instances come only from these
 * static methods.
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

public final class ItemRegisterClevverProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textProduct;

    private ItemRegisterClevverProductBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TextView textDescription, @NonNull TextView textProduct) {
        this.rootView = rootView;
        this.textDescription = textDescription;
        this.textProduct = textProduct;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRegisterClevverProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRegisterClevverProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // while passing parent still lets layout params be made from it. When attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_register_clevver_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegisterClevverProductBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below. Because
        // id always holds the ID last tried, the message names the first missing view.
        missingId: {
            id = R.id.textDescription;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.textProduct;
            TextView textProduct = ViewBindings.findChildViewById(rootView, id);
            if (textProduct == null) {
                break missingId;
            }

            return new ItemRegisterClevverProductBinding((LinearLayoutCompat) rootView, textDescription, textProduct);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
