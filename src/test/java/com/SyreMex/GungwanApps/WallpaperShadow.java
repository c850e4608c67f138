/*
 * Replaces WallpaperManager.setStream, so the test can read what the app set from the static
 * field.
 */
package com.SyreMex.GungwanApps;

import android.app.WallpaperManager;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so no
 * WallpaperManager loads under it. This one takes its place for the tests and keeps what is set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Static, so the test can read it without the shadow instance; it holds the bytes of the last
     * stream set.
     */
    static byte[] wallpaper;

    @Implementation
    protected void setStream(InputStream data) throws IOException {
        wallpaper = data.readAllBytes();
    }
}
