package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;

/**
 * A view binding class for the item_setup_status.xml layout file.
 * This class helps in accessing views and inflating the layout file within the app using View Binding.
 */
public final class ItemSetupStatusBinding implements ViewBinding {

    // The root view for the layout file
    @NonNull
    private final LinearLayoutCompat rootView;

    // Reference to the ImageView, TextView, LinearLayout, View, AppCompatTextView elements within the layout
    @NonNull
    public final ImageView imageArrow;
    /**
     * imageStatus is bound as a TextView, so the layout must declare it as a TextView or a
     * subclass of TextView.
     */
    @NonNull
    public final TextView imageStatus;
    @NonNull
    public final LinearLayoutCompat itemLayout;
    @NonNull
    public final View lineView;
    @NonNull
    public final AppCompatTextView textStatus;
    @NonNull
    public final AppCompatTextView textTitle;

    /**
     * Private constructor for the ItemSetupStatusBinding class.
     * This constructor initializes the binding class with references to the ImageView, TextView, LinearLayout, View, AppCompatTextView AppCompatTextView elements.
     */
    private ItemSetupStatusBinding(@NonNull final LinearLayoutCompat rootView,
                                   @NonNull final ImageView imageArrow, @NonNull final TextView imageStatus, @NonNull final LinearLayoutCompat itemLayout,
                                   @NonNull final View lineView, @NonNull final AppCompatTextView textStatus, @NonNull final AppCompatTextView textTitle) {
        // rootView is the inflated root. All six other views are required descendants of it.
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.imageStatus = imageStatus;
        this.itemLayout = itemLayout;
        this.lineView = lineView;
        this.textStatus = textStatus;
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
     * Inflates the layout and binds the  ImageView, TextView, LinearLayout, View, AppCompatTextView AppCompatTextView elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemSetupStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds the  ImageView, TextView, LinearLayout, View, AppCompatTextView AppCompatTextView elements.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent ViewGroup where the layout will be attached.
     * @param attachToParent True to attach the inflated layout to the parent ViewGroup, false otherwise.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemSetupStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root for bind(). The parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.item_setup_status, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return ItemSetupStatusBinding.bind(root);
    }

    /**
     * Binds the root view to the binding class.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemSetupStatusBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the six lookups. If several views are missing, the one
        // reported is the first in the order imageArrow, imageStatus, item_layout, lineView,
        // textStatus, textTitle.
        missingId: {
            // Find the ImageView imageArrow element
            id = R.id.imageArrow;
            ImageView imageArrowRoot = ViewBindings.findChildViewById(rootView, id);
            if (imageArrowRoot == null) {
                break missingId;
            }

            // Find the TextView imageStatus element
            id = R.id.imageStatus;
            TextView imageStatusRoot = ViewBindings.findChildViewById(rootView, id);
            if (imageStatusRoot == null) {
                break missingId;
            }

            // Find the LinearLayout item_layout element
            id = R.id.item_layout;
            // The resource ID is item_layout, while the field is itemLayout.
            LinearLayoutCompat itemLayoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemLayoutRoot == null) {
                break missingId;
            }

            // Find the View lineView element
            id = R.id.lineView;
            View lineViewRoot = ViewBindings.findChildViewById(rootView, id);
            if (lineViewRoot == null) {
                break missingId;
            }

            // Find the AppCompatTextView textStatus element
            id = R.id.textStatus;
            // The found view is cast to AppCompatTextView on assignment. A plain TextView under
            // this ID throws ClassCastException rather than the missing-view error.
            AppCompatTextView textStatusRoot = ViewBindings.findChildViewById(rootView, id);
            if (textStatusRoot == null) {
                break missingId;
            }

            // Find the AppCompatTextView textTitle element
            id = R.id.textTitle;
            AppCompatTextView textTitleRoot = ViewBindings.findChildViewById(rootView, id);
            if (textTitleRoot == null) {
                break missingId;
            }

            // Create and return a new ItemSetupStatusBinding instance
            return new ItemSetupStatusBinding((LinearLayoutCompat) rootView, imageArrowRoot, imageStatusRoot, itemLayoutRoot, lineViewRoot, textStatusRoot, textTitleRoot);
        }

        // Generate an error message if a view with the expected ID is not found
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only when a lookup returned null, with id set to that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
