/*
 * Binds the dialog_fragment_avatar layout, a ConstraintLayout root with three TextViews and a
 * plain View, to typed fields. Both inflate overloads end in bind, which looks up the four child
 * IDs in turn and either returns a fully populated binding or throws naming the first ID not
 * found.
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

public final class DialogFragmentAvatarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPhoto;

    /**
     * Held as a plain View, so any view class carrying v_line_camera satisfies the lookup without
     * a narrowing cast.
     */
    @NonNull
    public final View vLineCamera;

    private DialogFragmentAvatarBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCamera, @NonNull TextView tvCancel, @NonNull TextView tvPhoto,
            @NonNull View vLineCamera) {
        this.rootView = rootView;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
        this.tvPhoto = tvPhoto;
        this.vLineCamera = vLineCamera;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params only; the false flag keeps the inflater from
        // attaching the tree itself.
        View root = inflater.inflate(R.layout.dialog_fragment_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAvatarBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is tv_camera, tv_cancel, tv_photo, v_line_camera; with only tv_photo
        // missing, two checks pass and the break leaves id at R.id.tv_photo.
        missingId: {
            id = R.id.tv_camera;
            TextView tvCamera = rootView.findViewById(id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_photo;
            TextView tvPhoto = rootView.findViewById(id);
            if (tvPhoto == null) {
                break missingId;
            }

            id = R.id.v_line_camera;
            View vLineCamera = rootView.findViewById(id);
            if (vLineCamera == null) {
                break missingId;
            }

            return new DialogFragmentAvatarBinding((ConstraintLayout) rootView, tvCamera, tvCancel,
                    tvPhoto, vLineCamera);
        }
        // The message is built from the ID's resource name, so it reads as package:id/entry rather
        // than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
