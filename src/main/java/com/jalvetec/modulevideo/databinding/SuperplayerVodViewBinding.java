/*
 * Binds a RelativeLayout that holds a TXCloudVideoView and a WindowPlayer. inflate builds the view
 * tree and passes it to bind. bind finds both children by ID, throws a NullPointerException naming
 * the first one missing, and otherwise returns an instance whose final fields are non-null.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;
import com.jalvetec.modulevideo.ui.player.WindowPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class SuperplayerVodViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TXCloudVideoView superplayerCloudVideoView;

    @NonNull
    public final WindowPlayer superplayerControllerSmall;

    /**
     * The constructor is private, so only bind creates instances, after both child lookups have
     * succeeded.
     */
    private SuperplayerVodViewBinding(@NonNull RelativeLayout rootView,
                                      @NonNull TXCloudVideoView superplayerCloudVideoView,
                                      @NonNull WindowPlayer superplayerControllerSmall) {
        this.rootView = rootView;
        this.superplayerCloudVideoView = superplayerCloudVideoView;
        this.superplayerControllerSmall = superplayerControllerSmall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperplayerVodViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVodViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while false prevents attachment. addView attaches the
        // root only on request, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.superplayer_vod_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVodViewBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID being searched at each step, so a break carries the missing view's ID to
        // the error below.
        missingId: {
            id = R.id.superplayer_cloud_video_view;
            TXCloudVideoView superplayerCloudVideoView = rootView.findViewById(id);
            if (superplayerCloudVideoView == null) {
                break missingId;
            }

            id = R.id.superplayer_controller_small;
            WindowPlayer superplayerControllerSmall = rootView.findViewById(id);
            if (superplayerControllerSmall == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. The cast runs only after both children were
            // found.
            return new SuperplayerVodViewBinding((RelativeLayout) rootView, superplayerCloudVideoView,
                    superplayerControllerSmall);
        }
        // The int ID is turned into its resource name so the exception says which required view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
