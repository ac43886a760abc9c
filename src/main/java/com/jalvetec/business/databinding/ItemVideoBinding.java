/*
 * Binds the item_video layout: a ConstraintLayout root with a card, a picture and a title text.
 * bind searches cv_template, iv_pic and tv_title in that order. If any is missing, it throws a
 * NullPointerException naming the first absent id. Both inflate overloads inflate the layout and
 * then run the same bind, so their results match a direct bind call.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class ItemVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvTemplate;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, reached only from bind once all three views are found.
     */
    private ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvTemplate,
            @NonNull ImageView ivPic, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cvTemplate = cvTemplate;
        this.ivPic = ivPic;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the parent only shapes layout params; attachToParent
        // true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup. If iv_pic is absent after the card was found,
        // the message ends in ":id/iv_pic" and tv_title is never searched.
        missingId: {
            id = R.id.cv_template;
            CardView cvTemplate = rootView.findViewById(id);
            if (cvTemplate == null) {
                break missingId;
            }

            id = R.id.iv_pic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Cast assumes a ConstraintLayout root; otherwise ClassCastException.
            return new ItemVideoBinding((ConstraintLayout) rootView, cvTemplate, ivPic, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
