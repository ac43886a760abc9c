/*
 * Glide request listener whose two callbacks both go through setLayerType, which acts only when
 * the target is an ImageViewTarget. Neither callback consumes the event, so Glide still sets the
 * drawable or the error placeholder itself.
 */
package com.jalvetec.laihuacommon.glideSvg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Listener for SVG loads into an ImageView: a PictureDrawable is drawn on a software layer, so
 * the view gets one when the picture is ready and goes back to none when the load fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        setLayerType(target, View.LAYER_TYPE_NONE);
        // Returning false lets Glide go on to show the error drawable on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        setLayerType(target, View.LAYER_TYPE_SOFTWARE);
        // Returning false leaves it to Glide to hand the PictureDrawable to the target.
        return false;
    }

    private static void setLayerType(Target<PictureDrawable> target, int layerType) {
        // Only targets that wrap an ImageView have a view to change.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            // A null paint means the layer is composited with no extra paint effects.
            view.setLayerType(layerType, null);
        }
    }
}
