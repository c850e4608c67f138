/*
 * Each check builds an intent and asks the running application's package manager whether any
 * activity resolves it. runFallback starts the system wallpaper picker through a chooser whose
 * title comes from the app's strings.
 */
package com.SyreMex.GungwanApps;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;

// What the device offers for setting a wallpaper, besides WallpaperManager.
public final class WallpaperSupport {

    // Whether an app takes a photo through the "Set as" chooser.
    public static boolean isChooserAvailable() {
        // Only the type is set, with no data, so any app that accepts images counts.
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    // Whether the system's wallpaper picker is there.
    public static boolean hasFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void runFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

    // These checks are asked without a context: the package manager is the running application's.
    private static boolean resolves(Intent intent) {
        // resolveActivity returns null when no activity matches, so false means no app can take
        // the intent; currentApplication() must already exist when this runs.
        return intent.resolveActivity(ActivityThread.currentApplication().getPackageManager()) != null;
    }
}
