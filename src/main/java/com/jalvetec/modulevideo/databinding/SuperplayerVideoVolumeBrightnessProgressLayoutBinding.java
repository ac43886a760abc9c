/*
 * Binds a LinearLayout that holds a centre image and a progress bar, giving callers typed
 * references that are never null. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks the two child IDs in order and throws a NullPointerException naming the first
 * one it cannot find. It also casts the root to LinearLayout, so any other root type fails with a
 * ClassCastException.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerVideoVolumeBrightnessProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView superplayerIvCenter;

    @NonNull
    public final LinearLayout superplayerLlProgressHead;

    @NonNull
    public final ProgressBar superplayerPbProgressBar;

    /**
     * The constructor is private, so only bind creates instances, after every view has been found.
     * superplayerLlProgressHead and rootView are the same object.
     */
    private SuperplayerVideoVolumeBrightnessProgressLayoutBinding(@NonNull LinearLayout rootView,
                                                                  @NonNull ImageView superplayerIvCenter,
                                                                  @NonNull LinearLayout superplayerLlProgressHead,
                                                                  @NonNull ProgressBar superplayerPbProgressBar) {
        this.rootView = rootView;
        this.superplayerIvCenter = superplayerIvCenter;
        this.superplayerLlProgressHead = superplayerLlProgressHead;
        this.superplayerPbProgressBar = superplayerPbProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while still letting layout
        // params come from parent. addView attaches it only when requested, and that path needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.superplayer_video_volume_brightness_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVideoVolumeBrightnessProgressLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id. A break therefore reports exactly the view that
        // was missing; for example, an absent progress bar reports superplayer_pb_progress_bar,
        // not superplayer_iv_center.
        missingId: {
            id = R.id.superplayer_iv_center;
            ImageView superplayerIvCenter = rootView.findViewById(id);
            if (superplayerIvCenter == null) {
                break missingId;
            }

            // The root itself serves as the head layout, so this step cannot fail and needs no
            // lookup.
            LinearLayout superplayerLlProgressHead = (LinearLayout) rootView;

            id = R.id.superplayer_pb_progress_bar;
            ProgressBar superplayerPbProgressBar = rootView.findViewById(id);
            if (superplayerPbProgressBar == null) {
                break missingId;
            }

            return new SuperplayerVideoVolumeBrightnessProgressLayoutBinding((LinearLayout) rootView, superplayerIvCenter,
                    superplayerLlProgressHead, superplayerPbProgressBar);
        }
        // The int ID becomes its resource name so the exception message is readable. A
        // NullPointerException is thrown rather than returning a partial binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
