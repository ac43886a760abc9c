/*
 * Binds the dialog_fragment_comfirm layout, a LinearLayout root with four TextViews, to typed
 * fields. Both inflate overloads create the tree without letting the inflater attach it,
 * optionally add it by hand, and then call bind, which requires all four IDs and throws naming the
 * first one it cannot find.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogFragmentComfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView negative;

    @NonNull
    public final TextView positive;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all four TextViews already found.
     */
    private DialogFragmentComfirmBinding(@NonNull LinearLayout rootView,
            @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.negative = negative;
        this.positive = positive;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentComfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentComfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater.inflate returns parent instead of the layout's
        // root, and bind would then run on the wrong view; passing false keeps root as the
        // layout's own top view.
        View root = inflater.inflate(R.layout.dialog_fragment_comfirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentComfirmBinding bind(@NonNull View rootView) {
        int id;
        // Checked in order negative, positive, tv_content, tv_title; for a layout that has
        // negative but no positive, id ends at R.id.positive and tv_content is never looked up.
        missingId: {
            id = R.id.negative;
            TextView negative = rootView.findViewById(id);
            if (negative == null) {
                break missingId;
            }

            id = R.id.positive;
            TextView positive = rootView.findViewById(id);
            if (positive == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all four
            // lookups have succeeded.
            return new DialogFragmentComfirmBinding((LinearLayout) rootView, negative, positive,
                    tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
