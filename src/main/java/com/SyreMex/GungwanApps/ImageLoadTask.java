/*
 * Pairs a view with the asset path it asked for; ImageLoader calls onLoaded on the main thread
 * once that path is decoded.
 */
package com.SyreMex.GungwanApps;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

// Shows an image that ImageLoader decoded, if the view still shows that asset.
public final class ImageLoadTask {
    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    // Cells are recycled: the view's tag names the asset it is bound to now.
    void onLoaded(BitmapDrawable drawable) {
        // A null drawable from a failed decode is ignored; clearing the tag afterwards ends the
        // match, so a second delivery for the same path does nothing.
        if (drawable != null && this.assetPath.equals(this.view.getTag())) {
            this.view.setImageDrawable(drawable);
            this.view.setTag(null);
        }
    }
}
