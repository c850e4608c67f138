/*
 * Taps the fourth cell and checks the intent the gallery starts. It then builds the photo screen
 * from that very intent and reads the decoded bitmap's height and centre pixel.
 */
package com.SyreMex.GungwanApps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics make Robolectric decode real JPEG data, so the bitmap has its true size and
 * colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenPhotoTest {

    @Test
    public void tappingAThumbnailOpensThatPhoto() throws Exception {
        Activity gallery = Screens.launch();
        RecyclerView grid = Screens.awaitThumbnails(gallery);
        // Child 3 is the fourth cell, whose position the extra must carry as 3.
        grid.getChildAt(3).performClick();

        // The start is only recorded, not run, so the test builds the photo screen itself below.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery205216_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("index_position", -1));
        // setup() drives create, start and resume, so onCreate has already decoded the photo here.
        Activity content = Robolectric.buildActivity(Gallery205216_Content.class, intent).setup().get();
        // The content frame's first child is the ImageView that onCreate set as the content view.
        ImageView view = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap photo = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // photo_4.jpg is 120 x 180 px of 0xF9A825 (its thumbnail is smaller); JPEG may shift a channel a little.
        assertEquals(180, photo.getHeight());
        // (60, 90) is the centre of a 120 × 180 image.
        int pixel = photo.getPixel(60, 90);
        // The delta of 4 allows a small JPEG shift: a red of 0xF7 still passes, 0xF4 fails.
        assertEquals(0xF9, Color.red(pixel), 4);
        assertEquals(0xA8, Color.green(pixel), 4);
        assertEquals(0x25, Color.blue(pixel), 4);
    }
}
