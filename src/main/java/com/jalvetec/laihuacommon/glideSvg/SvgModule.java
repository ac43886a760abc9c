/*
 * Plugs SVG support into Glide: SvgDecoder turns an InputStream into an SVG, and
 * SvgDrawableTranscoder then turns that SVG into a PictureDrawable, so a request for
 * PictureDrawable runs both steps in that order.
 */
package com.jalvetec.laihuacommon.glideSvg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * Lets Glide load SVG files as PictureDrawable (.as(PictureDrawable.class)); named in the
 * manifest as a GlideModule meta-data, since the build runs no Glide annotation processor.
 */
public class SvgModule implements GlideModule {

    /**
     * No builder options are changed, so Glide keeps its defaults.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }
}
