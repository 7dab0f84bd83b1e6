/*
 * Loads each banner image with Glide. The path object is cast to String, so banners must be given
 * string paths or the cast throws.
 */
package com.pelsario.zhihui.utils.swiperloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages load their image path through Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).into(imageView);
    }
}
