/*
 * Binds the item_recycler layout to typed references for its caption text, template image and tag
 * image, all under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up each
 * child by id and throws as soon as one is absent, so a constructed binding never holds a null
 * view. Callers either inflate a fresh view or wrap one they already have with bind, then read the
 * public fields and use getRoot as the view to display.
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
import com.jalvetec.laihuapublic.view.RoundImageView;

public final class ItemRecyclerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemTv;

    @NonNull
    public final RoundImageView ivTemplate;

    @NonNull
    public final ImageView ivViptag;

    /**
     * Private, so instances come only from bind, after every view argument has been found.
     */
    private ItemRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemTv,
            @NonNull RoundImageView ivTemplate, @NonNull ImageView ivViptag) {
        this.rootView = rootView;
        this.itemTv = itemTv;
        this.ivTemplate = ivTemplate;
        this.ivViptag = ivViptag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it, and it is never
        // attached here; attaching happens separately below, so attachToParent set to true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id first, so after a break id names the first view not
        // found; if iv_template is absent, the message ends in ":id/iv_template" and iv_viptag is
        // never searched.
        missingId: {
            id = R.id.item_tv;
            TextView itemTv = rootView.findViewById(id);
            if (itemTv == null) {
                break missingId;
            }

            id = R.id.iv_template;
            RoundImageView ivTemplate = rootView.findViewById(id);
            if (ivTemplate == null) {
                break missingId;
            }

            id = R.id.iv_viptag;
            ImageView ivViptag = rootView.findViewById(id);
            if (ivViptag == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ItemRecyclerBinding((ConstraintLayout) rootView, itemTv, ivTemplate,
                    ivViptag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
