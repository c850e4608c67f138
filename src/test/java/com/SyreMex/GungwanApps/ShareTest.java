/*
 * Long-presses the third cell and chooses Share. It then unwraps the chooser to its SEND intent
 * and reads the stream URI back through the content resolver. Comparing those bytes with the
 * shipped asset shows the provider serves exactly that file.
 */
package com.SyreMex.GungwanApps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingAPhotoGivesItsBytesThroughTheProvider() throws Exception {
        Activity activity = Screens.launch();
        RecyclerView grid = Screens.awaitThumbnails(activity);
        // The licence server refuses this copy, so the menu offers no wallpaper item.
        assertEquals(List.of("Share"), Screens.longPress(grid, 2));
        Screens.choose("Share");

        // The chooser wraps the real intent in EXTRA_INTENT, read out below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the resolver exercises the provider end to end, so the URI's path must
        // name the asset.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // A byte-for-byte match rules out any re-encoding on the way.
            assertArrayEquals(Screens.photoBytes(2), in.readAllBytes());
        }
    }
}
