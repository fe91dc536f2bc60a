package com.calsatec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calsatec.mobile.R;
import com.calsatec.mobile.views.CMEditText;
import com.calsatec.mobile.views.CMTextView;

/**
 * A view binding class for the item_postbox_setting_switch.xml layout file.
 * This class helps in accessing views and inflating the layout file within the app using View Binding.
 */
public final class ItemPostboxSettingSwitchBinding implements ViewBinding {

    // The root view for the layout file
    @NonNull
    private final LinearLayoutCompat rootView;

    // Reference to the SwitchCompat element
    @NonNull
    public final SwitchCompat buttonSwitch;

    // Reference to a CMEditText element
    @NonNull
    public final CMEditText inputField;

    // Reference to the RelativeLayout element
    @NonNull
    public final RelativeLayout relativeLayout;

    // Reference to the root LinearLayout
    @NonNull
    public final LinearLayoutCompat root;

    // Reference to a CMTextView element
    @NonNull
    public final CMTextView titleText;

    /**
     * Private constructor for the ItemPostboxSettingSwitchBinding class.
     * This constructor initializes the binding class with references to the view elements.
     */
    private ItemPostboxSettingSwitchBinding(@NonNull final LinearLayoutCompat rootView,
                                            @NonNull final SwitchCompat buttonSwitch,
                                            @NonNull final CMEditText inputField,
                                            @NonNull final RelativeLayout relativeLayout,
                                            @NonNull final LinearLayoutCompat root,
                                            @NonNull final CMTextView titleText) {
        // bind() passes the same view for rootView and root.
        this.rootView = rootView;
        this.buttonSwitch = buttonSwitch;
        this.inputField = inputField;
        this.relativeLayout = relativeLayout;
        this.root = root;
        this.titleText = titleText;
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
    public static ItemPostboxSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ItemPostboxSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself rather than the parent, which is
        // what bind() expects. Parent layout params still apply.
        View root = inflater.inflate(R.layout.item_postbox_setting_switch, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws here.
            parent.addView(root);
        }
        return ItemPostboxSettingSwitchBinding.bind(root);
    }

    /**
     * Binds the root view to the binding class.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of the binding class.
     */
    @NonNull
    public static ItemPostboxSettingSwitchBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order buttonSwitch, inputField, relativeLayout, titleText. When one
        // returns null, the break leaves id on that ID, so only the first missing view is named.
        missingId: {
            // Find the SwitchCompat element
            id = R.id.buttonSwitch;
            SwitchCompat buttonSwitchRoot = ViewBindings.findChildViewById(rootView, id);
            if (buttonSwitchRoot == null) {
                break missingId;
            } else {
                id = R.id.inputField;
                CMEditText inputFieldRoot = ViewBindings.findChildViewById(rootView, id);
                if (inputFieldRoot == null) {
                    break missingId;
                } else {
                    id = R.id.relativeLayout;
                    RelativeLayout relativeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayoutRoot == null) {
                        break missingId;
                    } else {
                        // The root is cast only after three children are found, so a missing child
                        // is reported before a root of the wrong type. A root that is not a
                        // LinearLayoutCompat throws ClassCastException.
                        LinearLayoutCompat root = (LinearLayoutCompat) rootView;

                        // Find the CMTextView element
                        id = R.id.titleText;
                        CMTextView titleTextRoot = ViewBindings.findChildViewById(rootView, id);
                        if (titleTextRoot == null) {
                            break missingId;
                        } else {
                            // Create and return a new ItemPostboxSettingSwitchBinding instance
                            return new ItemPostboxSettingSwitchBinding((LinearLayoutCompat) rootView, buttonSwitchRoot, inputFieldRoot, relativeLayoutRoot, root, titleTextRoot);
                        }
                    }
                }
            }
        }

        // Generate an error message if a view with the expected ID is not found
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
