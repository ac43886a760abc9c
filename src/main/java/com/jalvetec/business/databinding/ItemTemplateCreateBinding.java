/*
 * Binds the item_template_create layout: a ConstraintLayout root holding a card, a caption text
 * and an add icon. bind searches the three ids in a fixed order: cv_template, item_tv, iv_add. The
 * first one not found ends the search with a NullPointerException naming it. Both inflate
 * overloads produce a view and pass it to bind, which is also the entry point for a view that
 * already exists.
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

public final class ItemTemplateCreateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvTemplate;

    @NonNull
    public final TextView itemTv;

    @NonNull
    public final ImageView ivAdd;

    /**
     * Private, so every instance comes from bind after all three views were found.
     */
    private ItemTemplateCreateBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvTemplate, @NonNull TextView itemTv, @NonNull ImageView ivAdd) {
        this.rootView = rootView;
        this.cvTemplate = cvTemplate;
        this.itemTv = itemTv;
        this.ivAdd = ivAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTemplateCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout params; passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_template_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTemplateCreateBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: any failed lookup breaks out with id still set to that lookup. If the
        // card is found but item_tv is absent, the message ends in ":id/item_tv" and iv_add is
        // never searched.
        missingId: {
            id = R.id.cv_template;
            CardView cvTemplate = rootView.findViewById(id);
            if (cvTemplate == null) {
                break missingId;
            }

            id = R.id.item_tv;
            TextView itemTv = rootView.findViewById(id);
            if (itemTv == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; another root type throws
            // ClassCastException.
            return new ItemTemplateCreateBinding((ConstraintLayout) rootView, cvTemplate, itemTv,
                    ivAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
