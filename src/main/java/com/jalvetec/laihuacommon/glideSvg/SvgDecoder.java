/*
 * Acts as a Glide decoder that parses an InputStream into an AndroidSVG document. It applies the
 * requested target size as the document size and wraps the result in a Glide resource.
 */
package com.jalvetec.laihuacommon.glideSvg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream source, Options options) {
        // Claims every stream, so the stream is tested as SVG only when decode runs.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);

            // Glide passes Integer.MIN_VALUE (Target.SIZE_ORIGINAL) when no size is requested; in
            // that case the size from the SVG document is kept.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }

            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
