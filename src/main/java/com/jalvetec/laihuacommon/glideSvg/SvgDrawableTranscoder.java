/*
 * A Glide transcode step that takes the decoded SVG resource and returns a PictureDrawable
 * wrapping a recorded Picture.
 */
package com.jalvetec.laihuacommon.glideSvg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Turns the SVG that SvgDecoder made into a PictureDrawable, drawn at the document size.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        // The options, including any target size Glide requested, are not read, so every request
        // for the same SVG records the same picture.
        Picture picture = toTranscode.get().renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }
}
