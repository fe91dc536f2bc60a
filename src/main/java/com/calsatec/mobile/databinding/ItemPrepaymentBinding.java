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
 * A view binding class for the item_prepayment.xml layout file.
 * This class helps in accessing views and inflating the layout file within the app using View Binding.
 */
public final class ItemPrepaymentBinding implements ViewBinding {

    // The root view for the layout file
    @NonNull
    private final LinearLayoutCompat rootView;

    // Reference to the view, CMTextView textAmount, CMTextView textTitle elements within the layout
    @NonNull
    public final View lineView;
    @NonNull
    public final CMTextView textAmount;
    @NonNull
    public final CMTextView textTitle;

    /**
     * Private constructor for the ItemPrepaymentBinding class.
     * This constructor initializes the binding class with references to the view, CMTextView TextAmount, CMTextView TextTitle elements.
     */
    private ItemPrepaymentBinding(@NonNull final LinearLayoutCompat rootView,
                                  @NonNull final View lineView, @NonNull final CMTextView textAmount, @NonNull final CMTextView textTitle) {
        // rootView is the inflated root. The other three fields are its required children.
        this.rootView = rootView;
        this.lineView = lineView;
        this.textAmount = textAmount;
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
     * Inflates the layout and binds the view, CMTextView textAmount, CMTextView textTitle elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds the view, CMTextView textAmount, CMTextView textTitle elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup where the layout will be attached.
     * @param attachToParent True to attach the inflated layout to the parent ViewGroup, false otherwise.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPrepaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the returned view is the layout root and not the parent, so bind() receives
        // the right view.
        View root = inflater.inflate(R.layout.item_prepayment, parent, false);
        if (attachToParent) {
            // parent must be non-null if attachToParent is true.
            parent.addView(root);
        }
        return ItemPrepaymentBinding.bind(root);
    }

    /**
     * Binds the root view to the binding class.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPrepaymentBinding bind(@NonNull View rootView) {
        // The root is cast only once all three children are found. A root that is not a
        // LinearLayoutCompat then fails with ClassCastException instead of the missing-view error.
        int id;
        // id is set before each lookup, in the order line_view, textAmount, textTitle, so the
        // error names the first child that was absent.
        missingId: {
            // Find the view element
            id = R.id.line_view;
            // The resource ID is line_view, while the field is lineView.
            View lineViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (lineViewRoot == null) {
                break missingId;
            }

            // Find the CMTextView textAmount element
            id = R.id.textAmount;
            CMTextView TextAmountRoot = ViewBindings.findChildViewById(rootView, id);
            if (TextAmountRoot == null) {
                break missingId;
            }

            // Find the CMTextView textTitle element
            id = R.id.textTitle;
            CMTextView TextTitleRoot = ViewBindings.findChildViewById(rootView, id);
            if (TextTitleRoot == null) {
                break missingId;
            }

            // Create and return a new ItemPrepaymentBinding instance
            return new ItemPrepaymentBinding((LinearLayoutCompat) rootView, lineViewRoot, TextAmountRoot, TextTitleRoot);
        }

        // Generate an error message if a view with the expected ID is not found
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reports the missing view by resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
