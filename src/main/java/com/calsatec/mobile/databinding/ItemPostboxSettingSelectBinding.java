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
import com.calsatec.mobile.views.CMSelectButton;
import com.calsatec.mobile.views.CMTextView;

/**
 * A view binding class for the item_postbox_setting_select.xml layout file.
 * This class helps in accessing views and inflating the layout file within the app using View Binding.
 */
public final class ItemPostboxSettingSelectBinding implements ViewBinding {

    // The root view for the layout file
    @NonNull
    private final LinearLayoutCompat rootView;

    // Reference to CMSelectButton views within the layout
    @NonNull
    public final CMSelectButton buttonSelect1;
    @NonNull
    public final CMSelectButton buttonSelect2;

    // Reference to the root LinearLayout
    @NonNull
    public final LinearLayoutCompat root;

    // Reference to a CMTextView element in the layout
    @NonNull
    public final CMTextView titleText;

    /**
     * Private constructor for the ItemPostboxSettingSelectBinding class.
     * This constructor initializes the binding class with references to the view elements.
     */
    private ItemPostboxSettingSelectBinding(@NonNull final LinearLayoutCompat rootView,
                                            @NonNull final CMSelectButton buttonSelect1,
                                            @NonNull final CMSelectButton buttonSelect2,
                                            @NonNull final LinearLayoutCompat root,
                                            @NonNull final CMTextView titleText) {
        // rootView and root are given the same object by bind(), so both fields refer to one
        // LinearLayoutCompat.
        this.rootView = rootView;
        this.buttonSelect1 = buttonSelect1;
        this.buttonSelect2 = buttonSelect2;
        this.root = root;
        this.titleText = titleText;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // This is the same instance as the public root field.
        return rootView;
    }

    /**
     * Inflates the layout and binds the view elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPostboxSettingSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds the view elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup where the layout will be attached.
     * @param attachToParent True to attach the inflated layout to the parent ViewGroup, false otherwise.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPostboxSettingSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate() return the layout's own root instead of the parent, which
        // is the view bind() needs. The parent still supplies layout params, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.item_postbox_setting_select, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return ItemPostboxSettingSelectBinding.bind(root);
    }

    /**
     * Binds the root view to the binding class.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPostboxSettingSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A break therefore leaves id holding
        // the first view not found, checked in the order buttonSelect1, buttonSelect2, titleText.
        missingId: {
            // Find the CMSelectButton elements
            id = R.id.buttonSelect1;
            CMSelectButton buttonSelect1Root = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelect1Root == null) {
                break missingId;
            } else {
                id = R.id.buttonSelect2;
                CMSelectButton buttonSelect2Root = ViewBindings.findChildViewById(rootView, id);
                if (buttonSelect2Root == null) {
                    break missingId;
                } else {
                    // This throws ClassCastException if the view is not a LinearLayoutCompat.
                    // Because it runs after both button lookups, a missing button is reported
                    // before a wrong root type.
                    LinearLayoutCompat root = (LinearLayoutCompat) rootView;

                    // Find the CMTextView element
                    id = R.id.titleText;
                    CMTextView titleTextRoot = ViewBindings.findChildViewById(rootView, id);
                    if (titleTextRoot == null) {
                        break missingId;
                    } else {
                        // Create and return a new ItemPostboxSettingSelectBinding instance
                        return new ItemPostboxSettingSelectBinding((LinearLayoutCompat) rootView, buttonSelect1Root, buttonSelect2Root, root, titleTextRoot);
                    }
                }
            }
        }

        // Generate an error message if a view with the expected ID is not found
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing ID rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
