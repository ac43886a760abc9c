/*
 * Binds the layout_common_left_topbar layout: a ConstraintLayout root with a back icon, a
 * right-hand text, a title text and a bottom line view. The root is exposed twice, as rootView and
 * as toolbarLayout. bind therefore searches four ids by name. Both inflate overloads end in bind,
 * which throws a NullPointerException naming the first id it cannot find.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutCommonLeftTopbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopbarBack;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextView tvTopbackRight;

    @NonNull
    public final TextView tvTopbarTitle;

    @NonNull
    public final View viewTopbackBottomLine;

    /**
     * toolbarLayout and rootView arrive as the same object from bind.
     */
    private LayoutCommonLeftTopbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTopbarBack, @NonNull ConstraintLayout toolbarLayout,
            @NonNull TextView tvTopbackRight, @NonNull TextView tvTopbarTitle,
            @NonNull View viewTopbackBottomLine) {
        this.rootView = rootView;
        this.ivTopbarBack = ivTopbarBack;
        this.toolbarLayout = toolbarLayout;
        this.tvTopbackRight = tvTopbackRight;
        this.tvTopbarTitle = tvTopbarTitle;
        this.viewTopbackBottomLine = viewTopbackBottomLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonLeftTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonLeftTopbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens below and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_common_left_topbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonLeftTopbarBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to it. If only the bottom line is absent,
        // three searches succeed and the message ends in ":id/view_topback_bottom_line".
        missingId: {
            id = R.id.iv_topbar_back;
            ImageView ivTopbarBack = rootView.findViewById(id);
            if (ivTopbarBack == null) {
                break missingId;
            }

            // Reuses the root rather than searching, so id is left at iv_topbar_back. A root that
            // is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

            id = R.id.tv_topback_right;
            TextView tvTopbackRight = rootView.findViewById(id);
            if (tvTopbackRight == null) {
                break missingId;
            }

            id = R.id.tv_topbar_title;
            TextView tvTopbarTitle = rootView.findViewById(id);
            if (tvTopbarTitle == null) {
                break missingId;
            }

            id = R.id.view_topback_bottom_line;
            // Typed as View, so any widget carrying this id satisfies the lookup.
            View viewTopbackBottomLine = rootView.findViewById(id);
            if (viewTopbackBottomLine == null) {
                break missingId;
            }

            return new LayoutCommonLeftTopbarBinding((ConstraintLayout) rootView, ivTopbarBack,
                    toolbarLayout, tvTopbackRight, tvTopbarTitle, viewTopbackBottomLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
