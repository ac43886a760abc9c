/*
 * Binds a RelativeLayout of player controls: back, pause, replay and a large pause image, top and
 * bottom bars, a replay row, a live progress bar, a PointSeekBar, and current, duration and title
 * labels. Callers get the binding from inflate or bind. bind looks up all twelve children in a
 * fixed order and stops at the first one missing, throwing a NullPointerException with that ID's
 * name. Each field is final and non-null once an instance exists, and the root must be a
 * RelativeLayout.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;
import com.jalvetec.modulevideo.ui.view.PointSeekBar;

public final class SuperplayerVodPlayerFullscreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView icBigPause;

    @NonNull
    public final ImageView superplayerIvBack;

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
    public final PointSeekBar superplayerSeekbarProgress;

    @NonNull
    public final TextView superplayerTvCurrent;

    @NonNull
    public final TextView superplayerTvDuration;

    @NonNull
    public final TextView superplayerTvTitle;

    /**
     * The constructor is private, so callers cannot build a binding with unchecked or null views.
     * Only bind calls it, and only after all twelve lookups succeed.
     */
    private SuperplayerVodPlayerFullscreenBinding(@NonNull RelativeLayout rootView,
                                                  @NonNull ImageView icBigPause, @NonNull ImageView superplayerIvBack,
                                                  @NonNull ImageView superplayerIvPause,
                                                  @NonNull ImageView superplayerIvReplay,
                                                  @NonNull LinearLayout superplayerLlBottom,
                                                  @NonNull LinearLayout superplayerLlReplay,
                                                  @NonNull ProgressBar superplayerPbLive,
                                                  @NonNull LinearLayout superplayerRlTop,
                                                  @NonNull PointSeekBar superplayerSeekbarProgress,
                                                  @NonNull TextView superplayerTvCurrent,
                                                  @NonNull TextView superplayerTvDuration,
                                                  @NonNull TextView superplayerTvTitle) {
        this.rootView = rootView;
        this.icBigPause = icBigPause;
        this.superplayerIvBack = superplayerIvBack;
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
    public static SuperplayerVodPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and left unattached; the caller places getRoot
        // into a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVodPlayerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching happens below through addView
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.superplayer_vod_player_fullscreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVodPlayerFullscreenBinding bind(@NonNull View rootView) {
        int id;
        // The twelve lookups run in a fixed order, and each first writes its ID into id. If two
        // views are absent, the message names the earlier one in this sequence.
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

            // This view must be a LinearLayout. The assignment casts the found view, so a
            // different view type with this ID throws a ClassCastException rather than the
            // missing-ID exception.
            id = R.id.superplayer_rl_top;
            LinearLayout superplayerRlTop = rootView.findViewById(id);
            if (superplayerRlTop == null) {
                break missingId;
            }

            // The seek bar must be a PointSeekBar here. SuperplayerVodPlayerWindowBinding accepts
            // a plain SeekBar under the same ID.
            id = R.id.superplayer_seekbar_progress;
            PointSeekBar superplayerSeekbarProgress = rootView.findViewById(id);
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

            // The root is cast only after every child has been found, so a missing-child error
            // takes priority over a wrong root type.
            return new SuperplayerVodPlayerFullscreenBinding((RelativeLayout) rootView, icBigPause,
                    superplayerIvBack, superplayerIvPause, superplayerIvReplay, superplayerLlBottom,
                    superplayerLlReplay, superplayerPbLive, superplayerRlTop, superplayerSeekbarProgress,
                    superplayerTvCurrent, superplayerTvDuration, superplayerTvTitle);
        }
        // This is reached only through a break. id names the first missing view, and
        // getResourceName renders it as text for the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
