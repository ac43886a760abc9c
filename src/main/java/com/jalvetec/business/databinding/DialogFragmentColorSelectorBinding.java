/*
 * Binds the dialog_fragment_color_selector layout: a LinearLayout root holding a RecyclerView and
 * an included section that is itself wrapped in a LayoutCommonTopbarDialogBinding. bind first
 * finds the included section's view, hands it to that binding's own bind, and then finds the
 * RecyclerView, so the nested binding is built before the outer one.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentColorSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a View; its own fields give access to the views inside the
     * included section.
     */
    @NonNull
    public final LayoutCommonTopbarDialogBinding include;

    @NonNull
    public final RecyclerView ryColorSelector;

    private DialogFragmentColorSelectorBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutCommonTopbarDialogBinding include,
            @NonNull RecyclerView ryColorSelector) {
        this.rootView = rootView;
        this.include = include;
        this.ryColorSelector = ryColorSelector;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fragment_color_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentColorSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Located by R.id.include as a plain View, so this check tests only presence, not
            // type.
            id = R.id.include;
            View include = rootView.findViewById(id);
            if (include == null) {
                break missingId;
            }
            // Runs before ry_color_selector is checked; if the included section exists but the
            // RecyclerView does not, the nested bind has already run and the outer bind still
            // throws naming ry_color_selector.
            LayoutCommonTopbarDialogBinding binding_include = LayoutCommonTopbarDialogBinding.bind(include);

            id = R.id.ry_color_selector;
            RecyclerView ryColorSelector = rootView.findViewById(id);
            if (ryColorSelector == null) {
                break missingId;
            }

            return new DialogFragmentColorSelectorBinding((LinearLayout) rootView, binding_include,
                    ryColorSelector);
        }
        // id is either R.id.include or R.id.ry_color_selector here, whichever lookup broke first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
