/*
 * Binds the dialog_business_vip_layout tree, a LinearLayout root holding two buttons, to typed
 * fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing tree to bind; both paths end in bind, which finds the two buttons by ID and throws if
 * either is absent.
 */
package com.jalvetec.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.business.R;

public final class DialogBusinessVipLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCopyUrl;

    @NonNull
    public final Button btnDialogOk;

    private DialogBusinessVipLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCopyUrl, @NonNull Button btnDialogOk) {
        this.rootView = rootView;
        this.btnCopyUrl = btnCopyUrl;
        this.btnDialogOk = btnDialogOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBusinessVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBusinessVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; addView below attaches only when asked, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.dialog_business_vip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBusinessVipLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups in fixed order: if both buttons are missing, the message names btn_copy_url,
        // because the first failed check ends the block.
        missingId: {
            id = R.id.btn_copy_url;
            Button btnCopyUrl = rootView.findViewById(id);
            if (btnCopyUrl == null) {
                break missingId;
            }

            id = R.id.btn_dialog_ok;
            Button btnDialogOk = rootView.findViewById(id);
            if (btnDialogOk == null) {
                break missingId;
            }

            // The root must be a LinearLayout, since getRoot returns that type; any other root
            // class throws ClassCastException here.
            return new DialogBusinessVipLayoutBinding((LinearLayout) rootView, btnCopyUrl,
                    btnDialogOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
