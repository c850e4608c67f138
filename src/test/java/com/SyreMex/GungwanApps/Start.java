/*
 * Waits for the thumbnails before drawing, so the screenshot shows images rather than empty cells.
 * The decor view is drawn, so the action bar and its title are included.
 */
package com.SyreMex.GungwanApps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app under Robolectric as Android does, writes a screenshot to
 * target/start.png and prints what shows. Run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch();
        RecyclerView grid = Screens.awaitThumbnails(activity);
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view, which setup() has laid out; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist, since
        // FileOutputStream throws FileNotFoundException otherwise.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getActionBar().getTitle());
        // This counts the cells laid out, which can be fewer than the photos.
        System.out.println("Thumbnails shown: " + grid.getChildCount());
        System.out.println("Screenshot: target/start.png");
    }
}
