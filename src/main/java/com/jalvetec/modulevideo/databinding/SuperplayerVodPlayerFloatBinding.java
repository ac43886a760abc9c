/*
 * Binds a RelativeLayout that holds a TXCloudVideoView and a close image. inflate creates the view
 * tree and hands it to bind. bind finds both children by ID, throws a NullPointerException naming
 * the first ID it cannot find, and otherwise wraps the views in an instance whose fields are final
 * and non-null.
 */
package com.jalvetec.modulevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalvetec.modulevideo.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class SuperplayerVodPlayerFloatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TXCloudVideoView superplayerFloatCloudVideoView;

    @NonNull
    public final ImageView superplayerIvClose;

    /**
     * The constructor is private, so instances exist only after bind has found both required
     * children.
     */
    private SuperplayerVodPlayerFloatBinding(@NonNull RelativeLayout rootView,
                                             @NonNull TXCloudVideoView superplayerFloatCloudVideoView,
                                             @NonNull ImageView superplayerIvClose) {
        this.rootView = rootView;
        this.superplayerFloatCloudVideoView = superplayerFloatCloudVideoView;
        this.superplayerIvClose = superplayerIvClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuperplayerVodPlayerFloatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuperplayerVodPlayerFloatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but false stops automatic attachment. The addView
        // below attaches the root only when attachToParent is true, and then parent must not be
        // null.
        View root = inflater.inflate(R.layout.superplayer_vod_player_float, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuperplayerVodPlayerFloatBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID currently being looked up. Breaking out of the block leaves it
        // pointing at the missing view for the error message.
        missingId: {
            id = R.id.superplayer_float_cloud_video_view;
            TXCloudVideoView superplayerFloatCloudVideoView = rootView.findViewById(id);
            if (superplayerFloatCloudVideoView == null) {
                break missingId;
            }

            id = R.id.superplayer_iv_close;
            ImageView superplayerIvClose = rootView.findViewById(id);
            if (superplayerIvClose == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after both lookups succeed. A missing child
            // is therefore reported before a wrong root type, which would surface as a
            // ClassCastException.
            return new SuperplayerVodPlayerFloatBinding((RelativeLayout) rootView, superplayerFloatCloudVideoView,
                    superplayerIvClose);
        }
        // The numeric ID is turned into its resource name so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
