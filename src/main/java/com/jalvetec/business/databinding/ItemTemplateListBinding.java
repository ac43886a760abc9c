/*
 * Binds the item_template_list layout: a ConstraintLayout root with a card, a caption text, a
 * template image, a tag image and a plain frame view. bind searches five ids in the order the
 * fields are declared and stops at the first one not found. The thrown NullPointerException
 * carries that view's resource name. Both inflate overloads delegate to bind, so a binding built
 * either way has every field non-null.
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

public final class ItemTemplateListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvTemplate;

    @NonNull
    public final TextView itemTv;

    @NonNull
    public final ImageView ivTemplate;

    @NonNull
    public final ImageView ivViptag;

    /**
     * Typed as View, so any widget carrying the v_frame id satisfies the lookup.
     */
    @NonNull
    public final View vFrame;

    /**
     * Private; bind is the only caller and passes views it has already checked.
     */
    private ItemTemplateListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvTemplate, @NonNull TextView itemTv, @NonNull ImageView ivTemplate,
            @NonNull ImageView ivViptag, @NonNull View vFrame) {
        this.rootView = rootView;
        this.cvTemplate = cvTemplate;
        this.itemTv = itemTv;
        this.ivTemplate = ivTemplate;
        this.ivViptag = ivViptag;
        this.vFrame = vFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; the parent, if given, only provides layout params, and attaching
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_template_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the current lookup. If only v_frame is absent, four lookups
        // succeed, the fifth breaks out, and the message ends in ":id/v_frame".
        missingId: {
            id = R.id.cv_template;
            // The found view is cast to the variable's type; a view of another class under this id
            // throws ClassCastException instead of being reported as missing.
            CardView cvTemplate = rootView.findViewById(id);
            if (cvTemplate == null) {
                break missingId;
            }

            id = R.id.item_tv;
            TextView itemTv = rootView.findViewById(id);
            if (itemTv == null) {
                break missingId;
            }

            id = R.id.iv_template;
            ImageView ivTemplate = rootView.findViewById(id);
            if (ivTemplate == null) {
                break missingId;
            }

            id = R.id.iv_viptag;
            ImageView ivViptag = rootView.findViewById(id);
            if (ivViptag == null) {
                break missingId;
            }

            id = R.id.v_frame;
            View vFrame = rootView.findViewById(id);
            if (vFrame == null) {
                break missingId;
            }

            return new ItemTemplateListBinding((ConstraintLayout) rootView, cvTemplate, itemTv,
                    ivTemplate, ivViptag, vFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
