/*
 * Binds the dialog_eula_tips layout to typed fields: one inner ConstraintLayout, four TextViews
 * and the root under a second name. The inflate overloads create the tree and delegate to bind,
 * which searches for the five child IDs in order, throws naming the first that is absent, and
 * otherwise builds the binding with every field set.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogEulaTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind assigns the view with ID iv_dialog_bg to this ConstraintLayout field, so that view must
     * be a ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout ivDialogBg;

    @NonNull
    public final TextView tvEulaCancel;

    @NonNull
    public final TextView tvEulaDesc;

    @NonNull
    public final TextView tvEulaOk;

    @NonNull
    public final TextView tvEulaTips;

    /**
     * Refers to the same object as rootView, not to a child view.
     */
    @NonNull
    public final ConstraintLayout vipTipsDialog;

    private DialogEulaTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ivDialogBg, @NonNull TextView tvEulaCancel,
            @NonNull TextView tvEulaDesc, @NonNull TextView tvEulaOk,
            @NonNull TextView tvEulaTips, @NonNull ConstraintLayout vipTipsDialog) {
        this.rootView = rootView;
        this.ivDialogBg = ivDialogBg;
        this.tvEulaCancel = tvEulaCancel;
        this.tvEulaDesc = tvEulaDesc;
        this.tvEulaOk = tvEulaOk;
        this.tvEulaTips = tvEulaTips;
        this.vipTipsDialog = vipTipsDialog;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEulaTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEulaTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_eula_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEulaTipsBinding bind(@NonNull View rootView) {
        int id;
        // Five child lookups run in this order; for example, if tv_eula_ok and tv_eula_tips are
        // both absent, the block stops at tv_eula_ok, the message names it, and tv_eula_tips is
        // never searched.
        missingId: {
            id = R.id.iv_dialog_bg;
            ConstraintLayout ivDialogBg = rootView.findViewById(id);
            if (ivDialogBg == null) {
                break missingId;
            }

            id = R.id.tv_eula_cancel;
            TextView tvEulaCancel = rootView.findViewById(id);
            if (tvEulaCancel == null) {
                break missingId;
            }

            id = R.id.tv_eula_desc;
            TextView tvEulaDesc = rootView.findViewById(id);
            if (tvEulaDesc == null) {
                break missingId;
            }

            id = R.id.tv_eula_ok;
            TextView tvEulaOk = rootView.findViewById(id);
            if (tvEulaOk == null) {
                break missingId;
            }

            id = R.id.tv_eula_tips;
            TextView tvEulaTips = rootView.findViewById(id);
            if (tvEulaTips == null) {
                break missingId;
            }

            // The root is reused for this field instead of being looked up, so this step cannot
            // break out of the block.
            ConstraintLayout vipTipsDialog = (ConstraintLayout) rootView;

            return new DialogEulaTipsBinding((ConstraintLayout) rootView, ivDialogBg, tvEulaCancel,
                    tvEulaDesc, tvEulaOk, tvEulaTips, vipTipsDialog);
        }
        // Reached only through a break, with id holding the failing lookup's ID; getResourceName
        // turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
