/*
 * Binds a LinearLayout that holds a thumbnail image, a progress bar and a time label, giving
 * callers typed, non-null references to those views. Both inflate overloads end in bind. bind
 * looks up each required child by resource ID and throws a NullPointerException naming the first
 * ID it cannot find. Otherwise it builds the only instance through the private constructor. The
 * root must be a LinearLayout, because bind casts it.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerVideoProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView superplayerIvProgressThumbnail;

    @NonNull
    public final LinearLayout superplayerLlProgressHead;

    @NonNull
    public final ProgressBar superplayerPbProgressBar;

    @NonNull
    public final TextView superplayerTvProgressTime;

    /**
     * The constructor is private, so every instance comes from bind with all views already
     * checked. The final fields never change afterwards.
     */
    private SuperplayerVideoProgressLayoutBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView superplayerIvProgressThumbnail,
                                                  @NonNull LinearLayout superplayerLlProgressHead,
                                                  @NonNull ProgressBar superplayerPbProgressBar,
                                                  @NonNull TextView superplayerTvProgressTime) {
        this.rootView = rootView;
        this.superplayerIvProgressThumbnail = superplayerIvProgressThumbnail;
        this.superplayerLlProgressHead = superplayerLlProgressHead;
        this.superplayerPbProgressBar = superplayerPbProgressBar;
        this.superplayerTvProgressTime = superplayerTvProgressTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperplayerVideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates with no parent, so the root gets no container layout params and
        // is not attached anywhere. The caller must add it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params can be resolved against it. Passing
        // false stops the inflater from attaching the view; the explicit addView below does that
        // only when asked. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.superplayer_video_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVideoProgressLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it still holds the ID that
        // failed. The labelled block gives every failure one exit path instead of nested ifs.
        missingId: {
            id = R.id.superplayer_iv_progress_thumbnail;
            ImageView superplayerIvProgressThumbnail = rootView.findViewById(id);
            if (superplayerIvProgressThumbnail == null) {
                break missingId;
            }

            // The head layout is the root itself, not a child. The same object fills both rootView
            // and superplayerLlProgressHead, so no null check is needed here.
            LinearLayout superplayerLlProgressHead = (LinearLayout) rootView;

            id = R.id.superplayer_pb_progress_bar;
            ProgressBar superplayerPbProgressBar = rootView.findViewById(id);
            if (superplayerPbProgressBar == null) {
                break missingId;
            }

            id = R.id.superplayer_tv_progress_time;
            TextView superplayerTvProgressTime = rootView.findViewById(id);
            if (superplayerTvProgressTime == null) {
                break missingId;
            }

            return new SuperplayerVideoProgressLayoutBinding((LinearLayout) rootView, superplayerIvProgressThumbnail,
                    superplayerLlProgressHead, superplayerPbProgressBar, superplayerTvProgressTime);
        }
        // getResourceName turns the int ID back into its readable name. For example, a failed
        // progress-bar lookup gives a message ending in id/superplayer_pb_progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
