/*
 * Builds its one view in code, with no layout file. The int extra picks a file name from a string
 * array, and that asset is opened from a fixed folder and decoded into the view.
 */
package com.SyreMex.GungwanApps;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// Shows one photo of Gallery205216_photo_files, full size: the one at the extra index_position.
public class Gallery205216_Content extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        setContentView(photo);
        // A missing extra gives 0, the first photo; an index past the array's end throws
        // ArrayIndexOutOfBoundsException.
        int position = getIntent().getIntExtra("index_position", 0);
        String fileName = getResources().getStringArray(R.array.Gallery205216_photo_files)[position];
        try (InputStream in = getAssets().open("Gallery205216/gallery_988823_770057_205216/" + fileName)) {
            photo.setImageDrawable(Drawable.createFromStream(in, fileName));
        } catch (IOException e) {
            // An unreadable asset only logs, leaving an empty view on screen.
            e.printStackTrace();
        }
    }
}
