/*
 * Holds the helpers the tests share. launch resolves and sets up the launcher activity, and
 * awaitThumbnails pumps the main looper while ImageLoader's pool decodes. longPress and choose
 * drive the context menu dialog, and photoBytes reads a shipped photo for byte comparison. Calls
 * go in order: awaitThumbnails before longPress, and longPress before choose, since choose reads
 * the latest dialog.
 */
package com.SyreMex.GungwanApps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Starts the app as Android does and works its grid, for the tests and the start.
final class Screens {

    // The MAIN/LAUNCHER activity of the manifest, resolved through the package manager.
    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.SyreMex.GungwanApps");
        // The class is taken from the resolved intent, so no launcher name is fixed here;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the grid is laid out on return.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    // Runs the main looper until every cell of the grid shows its thumbnail; returns the grid.
    static RecyclerView awaitThumbnails(Activity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // At most 500 rounds of 10 ms, about 5 s; on timeout the grid is returned as it is, and
        // the caller's asserts then fail.
        for (int tries = 0; tries < 500 && !loaded(grid); tries++) {
            // The sleep gives the pool threads time to decode; idle() then runs the onLoaded calls
            // they posted.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so the wait continues until cells exist.
        return grid.getChildCount() > 0;
    }

    // Long-presses cell N of the grid; returns the titles of the context menu that opens.
    static List<String> longPress(RecyclerView grid, int position) {
        grid.getChildAt(position).performLongClick();
        // The context menu shows as an AlertDialog with a list, read back here as titles.
        return menuTitles(latestMenu());
    }

    // Chooses the item with that title in the context menu that the last long-press opened.
    static void choose(String title) {
        ListView menu = latestMenu();
        // The title must be one of the menu's items, since indexOf gives -1 otherwise.
        shadowOf(menu).performItemClick(menuTitles(menu).indexOf(title));
    }

    private static ListView latestMenu() {
        // ShadowDialog keeps the dialog shown most recently; the cast fails if that is not an
        // AlertDialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static List<String> menuTitles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each adapter item's toString, which for a list of strings is the title itself.
            titles.add(menu.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    // The bytes of photo N of Gallery205216_photo_files, as the app ships it.
    static byte[] photoBytes(int position) throws IOException {
        String[] photos = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Gallery205216_photo_files);
        // Uses the same folder as Gallery205216_Content, so these bytes are the ones the app
        // shows.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery205216/gallery_988823_770057_205216/" + photos[position])) {
            return in.readAllBytes();
        }
    }
}
