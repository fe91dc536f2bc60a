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

/**
 * A view binding class for the item_product_selection.xml layout file.
 * This class helps in accessing views and inflating the layout file within the app using View Binding.
 */
public final class ItemProductSelectionBinding implements ViewBinding {

    // The root view for the layout file
    @NonNull
    private final LinearLayoutCompat rootView;

    // Reference to the lineView view
    @NonNull
    public final View lineView;

    // Reference to the root LinearLayout
    @NonNull
    public final LinearLayoutCompat root;

    // Reference to the textContent TextView element within the layout
    @NonNull
    public final CMTextView textContent;

    // Reference to the textTitle TextView element within the layout
    @NonNull
    public final CMTextView textTitle;

    /**
     * Private constructor for the ItemProductSelectionBinding class.
     * This constructor initializes the binding class with references to the view elements.
     */
    private ItemProductSelectionBinding(@NonNull final LinearLayoutCompat rootView,
                                        @NonNull final View lineView, @NonNull final LinearLayoutCompat root,
                                        @NonNull final CMTextView textContent, @NonNull final CMTextView textTitle) {
        // rootView and root receive the same view from bind().
        this.rootView = rootView;
        this.lineView = lineView;
        this.root = root;
        this.textContent = textContent;
        this.textTitle = textTitle;
    }

    /**
     * Returns the root view of the layout.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds the view elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ItemProductSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate() with false returns the layout root, which bind() needs. Attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.item_product_selection, parent, false);
        if (attachToParent) {
            // This throws if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return ItemProductSelectionBinding.bind(root);
    }

    /**
     * Binds the root view to the binding class.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemProductSelectionBinding bind(@NonNull View rootView) {
        // Each failed lookup takes an empty branch and falls through to the throw below. id still
        // holds the ID that failed, so the message names the right view.
        int id;

        // Find the lineView view element
        id = R.id.lineView;
        // Lookups run in the order lineView, textContent, textTitle, and the first one missing
        // ends the search.
        View lineViewRoot = ViewBindings.findChildViewById(rootView, id);
        if (lineViewRoot == null) {
        } else {
            // The cast runs after lineView is found and before textContent is looked up. A root of
            // another type throws ClassCastException before either text view is checked.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            // Find the CMTextView TextContent element
            id = R.id.textContent;
            CMTextView textContentRoot = ViewBindings.findChildViewById(rootView, id);
            if (textContentRoot == null) {
            } else {
                // Find the CMTextView TextTitle element
                id = R.id.textTitle;
                CMTextView textTitleRoot = ViewBindings.findChildViewById(rootView, id);
                if (textTitleRoot == null) {
                } else {
                    // Create and return a new ItemProductSelectionBinding instance
                    return new ItemProductSelectionBinding((LinearLayoutCompat) rootView, lineViewRoot, root, textContentRoot, textTitleRoot);
                }
            }
        }

        // Generate an error message if a view with the expected ID is not found
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
