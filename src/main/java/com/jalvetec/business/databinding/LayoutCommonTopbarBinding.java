/*
 * Binds the layout_common_topbar layout: a ConstraintLayout root with a back icon, a Space, a
 * right-hand text, a title text and a bottom line view. The root itself doubles as toolbarLayout.
 * bind looks up five ids, in field order, and throws a NullPointerException naming the first one
 * missing. Both inflate overloads finish in bind, so their results equal a direct bind on the same
 * view.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class LayoutCommonTopbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopbarBack;

    @NonNull
    public final Space space;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextView tvTopbackRight;

    @NonNull
    public final TextView tvTopbarTitle;

    @NonNull
    public final View viewTopbackBottomLine;

    /**
     * Private; bind passes rootView twice, once as the root and once as toolbarLayout.
     */
    private LayoutCommonTopbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTopbarBack, @NonNull Space space,
            @NonNull ConstraintLayout toolbarLayout, @NonNull TextView tvTopbackRight,
            @NonNull TextView tvTopbarTitle, @NonNull View viewTopbackBottomLine) {
        this.rootView = rootView;
        this.ivTopbarBack = ivTopbarBack;
        this.space = space;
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
    public static LayoutCommonTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonTopbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout params; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.layout_common_topbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonTopbarBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. If space is missing, the back icon is found first, then
        // the message ends in ":id/space" and the remaining three ids are never searched.
        missingId: {
            id = R.id.iv_topbar_back;
            ImageView ivTopbarBack = rootView.findViewById(id);
            if (ivTopbarBack == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if (space == null) {
                break missingId;
            }

            // No search: the root is reused, and id keeps the value of the space lookup. The cast
            // throws ClassCastException if the root is not a ConstraintLayout.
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
            // Typed as View, so this lookup only fails when no view has the id.
            View viewTopbackBottomLine = rootView.findViewById(id);
            if (viewTopbackBottomLine == null) {
                break missingId;
            }

            return new LayoutCommonTopbarBinding((ConstraintLayout) rootView, ivTopbarBack, space,
                    toolbarLayout, tvTopbackRight, tvTopbarTitle, viewTopbackBottomLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
