/*
 * Binds a RelativeLayout of player controls: back, fullscreen, pause, replay and a large pause
 * image, top and bottom bars, a replay row, a live progress bar, a SeekBar, and current, duration
 * and title labels. inflate creates the tree and passes it to bind. bind finds all thirteen
 * children in a fixed order, and the first missing ID raises a NullPointerException naming it.
 * Otherwise the views are stored in final, non-null fields of a new instance, and the root is cast
 * to RelativeLayout.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;

public final class SuperplayerVodPlayerWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icBigPause;

    @NonNull
    public final ImageView superplayerIvBack;

    @NonNull
    public final ImageView superplayerIvFullscreen;

    @NonNull
    public final ImageView superplayerIvPause;

    @NonNull
    public final ImageView superplayerIvReplay;

    @NonNull
    public final LinearLayout superplayerLlBottom;

    @NonNull
    public final LinearLayout superplayerLlReplay;

    @NonNull
    public final ProgressBar superplayerPbLive;

    @NonNull
    public final LinearLayout superplayerRlTop;

    @NonNull
    public final SeekBar superplayerSeekbarProgress;

    @NonNull
    public final TextView superplayerTvCurrent;

    @NonNull
    public final TextView superplayerTvDuration;

    @NonNull
    public final TextView superplayerTvTitle;

    /**
     * The constructor is private, so bind is the only way to create an instance, and it calls the
     * constructor only when all thirteen views were found.
     */
    private SuperplayerVodPlayerWindowBinding(@NonNull RelativeLayout rootView,
                                              @NonNull ImageView icBigPause, @NonNull ImageView superplayerIvBack,
                                              @NonNull ImageView superplayerIvFullscreen,
                                              @NonNull ImageView superplayerIvPause,
                                              @NonNull ImageView superplayerIvReplay,
                                              @NonNull LinearLayout superplayerLlBottom,
                                              @NonNull LinearLayout superplayerLlReplay,
                                              @NonNull ProgressBar superplayerPbLive,
                                              @NonNull LinearLayout superplayerRlTop,
                                              @NonNull SeekBar superplayerSeekbarProgress,
                                              @NonNull TextView superplayerTvCurrent,
                                              @NonNull TextView superplayerTvDuration,
                                              @NonNull TextView superplayerTvTitle) {
        this.rootView = rootView;
        this.icBigPause = icBigPause;
        this.superplayerIvBack = superplayerIvBack;
        this.superplayerIvFullscreen = superplayerIvFullscreen;
        this.superplayerIvPause = superplayerIvPause;
        this.superplayerIvReplay = superplayerIvReplay;
        this.superplayerLlBottom = superplayerLlBottom;
        this.superplayerLlReplay = superplayerLlReplay;
        this.superplayerPbLive = superplayerPbLive;
        this.superplayerRlTop = superplayerRlTop;
        this.superplayerSeekbarProgress = superplayerSeekbarProgress;
        this.superplayerTvCurrent = superplayerTvCurrent;
        this.superplayerTvDuration = superplayerTvDuration;
        this.superplayerTvTitle = superplayerTvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperplayerVodPlayerWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates without a parent, so the root is unattached and has no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVodPlayerWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater resolves layout params from parent but does not attach the view. addView
        // attaches it only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.superplayer_vod_player_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVodPlayerWindowBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID into id before searching. After a break, the error names the
        // view that was not found, and only the first such view in this order.
        missingId: {
            id = R.id.ic_big_pause;
            ImageView icBigPause = rootView.findViewById(id);
            if (icBigPause == null) {
                break missingId;
            }

            id = R.id.superplayer_iv_back;
            ImageView superplayerIvBack = rootView.findViewById(id);
            if (superplayerIvBack == null) {
                break missingId;
            }

            // This fullscreen image is the child that SuperplayerVodPlayerFullscreenBinding does
            // not look up. A layout shared between the two would need it for this binding to
            // succeed.
            id = R.id.superplayer_iv_fullscreen;
            ImageView superplayerIvFullscreen = rootView.findViewById(id);
            if (superplayerIvFullscreen == null) {
                break missingId;
            }

            id = R.id.superplayer_iv_pause;
            ImageView superplayerIvPause = rootView.findViewById(id);
            if (superplayerIvPause == null) {
                break missingId;
            }

            id = R.id.superplayer_iv_replay;
            ImageView superplayerIvReplay = rootView.findViewById(id);
            if (superplayerIvReplay == null) {
                break missingId;
            }

            id = R.id.superplayer_ll_bottom;
            LinearLayout superplayerLlBottom = rootView.findViewById(id);
            if (superplayerLlBottom == null) {
                break missingId;
            }

            id = R.id.superplayer_ll_replay;
            LinearLayout superplayerLlReplay = rootView.findViewById(id);
            if (superplayerLlReplay == null) {
                break missingId;
            }

            id = R.id.superplayer_pb_live;
            ProgressBar superplayerPbLive = rootView.findViewById(id);
            if (superplayerPbLive == null) {
                break missingId;
            }

            // The view under this ID must be a LinearLayout. Otherwise the assignment's cast
            // throws a ClassCastException.
            id = R.id.superplayer_rl_top;
            LinearLayout superplayerRlTop = rootView.findViewById(id);
            if (superplayerRlTop == null) {
                break missingId;
            }

            // The seek bar is typed as a plain SeekBar here, whereas
            // SuperplayerVodPlayerFullscreenBinding requires a PointSeekBar under the same ID.
            id = R.id.superplayer_seekbar_progress;
            SeekBar superplayerSeekbarProgress = rootView.findViewById(id);
            if (superplayerSeekbarProgress == null) {
                break missingId;
            }

            id = R.id.superplayer_tv_current;
            TextView superplayerTvCurrent = rootView.findViewById(id);
            if (superplayerTvCurrent == null) {
                break missingId;
            }

            id = R.id.superplayer_tv_duration;
            TextView superplayerTvDuration = rootView.findViewById(id);
            if (superplayerTvDuration == null) {
                break missingId;
            }

            id = R.id.superplayer_tv_title;
            TextView superplayerTvTitle = rootView.findViewById(id);
            if (superplayerTvTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a missing child is reported
            // before a wrong root type.
            return new SuperplayerVodPlayerWindowBinding((RelativeLayout) rootView, icBigPause,
                    superplayerIvBack, superplayerIvFullscreen, superplayerIvPause, superplayerIvReplay,
                    superplayerLlBottom, superplayerLlReplay, superplayerPbLive, superplayerRlTop,
                    superplayerSeekbarProgress, superplayerTvCurrent, superplayerTvDuration,
                    superplayerTvTitle);
        }
        // This is reached only by breaking out of the block. The numeric id of the first missing
        // view becomes its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
