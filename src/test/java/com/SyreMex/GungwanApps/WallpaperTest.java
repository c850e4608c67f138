/*
 * Before each test, Gallery205216's private static wallpaperEnabled is set to true by reflection,
 * and after each test it is put back. Each test then drives the long-press menu's "Set as
 * wallpaper" item. The first covers the export to Pictures and the Set as chooser; the second
 * covers the storage permission under refusal, rationale and grant. The third covers setting the
 * wallpaper directly and its toast, once activities that can't resolve fail to start.
 */
package com.SyreMex.GungwanApps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The licence server refuses every copy: these tests begin behind the check, opening it themselves.
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    private Field wallpaperEnabled;
    private boolean shipped;

    @Before
    public void passTheLicenceCheck() throws Exception {
        this.wallpaperEnabled = Gallery205216.class.getDeclaredField("wallpaperEnabled");
        this.wallpaperEnabled.setAccessible(true);
        // Passing null works because the field is static; for an instance field, getBoolean would
        // throw NullPointerException.
        this.shipped = this.wallpaperEnabled.getBoolean(null);
        // Without this the menu would offer only Share, as ShareTest shows.
        this.wallpaperEnabled.setBoolean(null, true);
    }

    @After
    public void restoreTheLicenceCheck() throws Exception {
        this.wallpaperEnabled.setBoolean(null, this.shipped);
    }

    /**
     * Waits for thumbnails first, since a long press needs laid-out cells.
     */
    private static void chooseSetAsWallpaper(Activity activity, int position) throws Exception {
        Screens.longPress(Screens.awaitThumbnails(activity), position);
        Screens.choose("Set as wallpaper");
    }

    private static File export(String name) {
        // The folder inside Pictures that the tests expect exports in; name picks the file within
        // it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Laurra Wallpapers/" + name);
    }

    @Test
    public void settingAPhotoExportsItAndOffersItThroughTheSetAsChooser() throws Exception {
        // Granted beforehand, so the export goes ahead with no request.
        shadowOf(this.app).grantPermissions(STORAGE);
        Activity activity = Screens.launch();
        chooseSetAsWallpaper(activity, 2);

        // Compared byte for byte, so the app must copy the asset unchanged.
        assertArrayEquals(Screens.photoBytes(2), Files.readAllBytes(export("wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // The Set as intent carries a media store URI, the first row, rather than a file path.
        assertEquals("content://media/external/images/media/1", setAs.getData().toString());

        // A second export never overwrites the first.
        chooseSetAsWallpaper(activity, 1);
        // wallpaper.jpg already exists from the first export, so the second is written as
        // wallpaper1.jpg.
        assertArrayEquals(Screens.photoBytes(1), Files.readAllBytes(export("wallpaper1.jpg").toPath()));
    }

    @Test
    public void thePermissionIsAskedForAndOnlyAGrantGoesOnToTheExport() throws Exception {
        // With no grant, the first choice asks for the permission instead of exporting.
        Activity activity = Screens.launch();
        chooseSetAsWallpaper(activity, 3);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The app asks with request code 2, and the answer below must carry the same code.
        assertEquals(2, request.requestCode);
        // The answer is given by hand, since the request itself gets no reply here.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial writes nothing.
        assertFalse(export("wallpaper.jpg").exists());

        // Where Android wants a rationale, the dialog's positive button asks for the permission.
        shadowOf(this.app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        chooseSetAsWallpaper(activity, 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, so the new request exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Photo 3 is exported only after the grant, and as wallpaper.jpg, since the denial wrote
        // nothing earlier.
        assertArrayEquals(Screens.photoBytes(3), Files.readAllBytes(export("wallpaper.jpg").toPath()));
    }

    /**
     * The shadow is swapped in for this test only, so WallpaperManager can load here.
     */
    @Test
    @Config(shadows = WallpaperShadow.class)
    public void whereTheChooserCantStartTheWallpaperIsSetDirectlyAndToasted() throws Exception {
        shadowOf(this.app).grantPermissions(STORAGE);
        // Makes starting an activity fail where no activity resolves, as on a device; otherwise
        // every start would simply be recorded.
        shadowOf(this.app).checkActivities(true);
        Activity activity = Screens.launch();
        // A wallpaper change that the app did not start shows no toast.
        this.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // idle() delivers the broadcast to receivers registered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // With no app to take the Set as chooser, photo 0 goes straight to WallpaperManager, and
        // WallpaperShadow records it.
        chooseSetAsWallpaper(activity, 0);
        assertArrayEquals(Screens.photoBytes(0), WallpaperShadow.wallpaper);
        // The change the app made itself now arrives as a broadcast, and only this one shows the
        // toast.
        this.app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
