/*
 * Binds the layout_common_topbar_deep layout: a ConstraintLayout root with a back icon and a title
 * text. The root is also exposed as toolbarLayout. bind searches only the two child ids, back icon
 * first. A missing one ends in a NullPointerException carrying its resource name. Both inflate
 * overloads delegate to bind.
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

public final class LayoutCommonTopbarDeepBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTopbarBack;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextView tvTopbarTitle;

    /**
     * Private; every instance comes from bind, which passes the root as both rootView and
     * toolbarLayout.
     */
    private LayoutCommonTopbarDeepBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTopbarBack, @NonNull ConstraintLayout toolbarLayout,
            @NonNull TextView tvTopbarTitle) {
        this.rootView = rootView;
        this.ivTopbarBack = ivTopbarBack;
        this.toolbarLayout = toolbarLayout;
        this.tvTopbarTitle = tvTopbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCommonTopbarDeepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCommonTopbarDeepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the parent only shapes layout params; addView below needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_common_topbar_deep, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCommonTopbarDeepBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its search. If the back icon is present but the title is
        // absent, the message ends in ":id/tv_topbar_title".
        missingId: {
            id = R.id.iv_topbar_back;
            ImageView ivTopbarBack = rootView.findViewById(id);
            if (ivTopbarBack == null) {
                break missingId;
            }

            // The root is taken as toolbarLayout without a lookup, so id still holds
            // iv_topbar_back. A root that is not a ConstraintLayout throws ClassCastException
            // here.
            ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

            id = R.id.tv_topbar_title;
            TextView tvTopbarTitle = rootView.findViewById(id);
            if (tvTopbarTitle == null) {
                break missingId;
            }

            return new LayoutCommonTopbarDeepBinding((ConstraintLayout) rootView, ivTopbarBack,
                    toolbarLayout, tvTopbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
