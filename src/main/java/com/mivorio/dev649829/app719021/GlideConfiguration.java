package com.mivorio.dev649829.app719021;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Glide options for the app; ARGB_8888 keeps the alpha channel and uses 4 bytes per pixel.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 builder) {
        // Decode images as ARGB_8888.
        builder.g = com.bumptech.glide.load.a_2.PREFER_ARGB_8888;
    }
}
