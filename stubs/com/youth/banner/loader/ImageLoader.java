// Stands in for the Banner library's ImageLoader (com.youth.banner), which no registry serves:
// a small replacement written from this app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path as given to Banner.setImages) into a page's view. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
