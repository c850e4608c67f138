/*
 * Launches the app as the launcher would and waits until every grid cell has a thumbnail. It then
 * checks the screen's class and title, that there is one cell with a drawable per photo, and the
 * column count.
 */
package com.SyreMex.GungwanApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void theLauncherShowsATitledGridWithAThumbnailForEachPhoto() throws Exception {
        Activity activity = Screens.launch();
        RecyclerView grid = Screens.awaitThumbnails(activity);

        assertEquals(Gallery205216.class, activity.getClass());
        assertEquals("Photo Gallery", activity.getActionBar().getTitle());
        // The thumbnail file array gives the expected number of cells.
        int photos = activity.getResources().getStringArray(R.array.Gallery205216_photo_index_files).length;
        // getChildCount counts only the cells laid out, so this holds only while every photo fits
        // on the screen.
        assertEquals(photos, grid.getChildCount());
        for (int i = 0; i < photos; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable());
        }
        // Robolectric's screen is 320 px wide: 320 / min(320 / 3, 470 / 3) is 3 and a bit, so 4 columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
