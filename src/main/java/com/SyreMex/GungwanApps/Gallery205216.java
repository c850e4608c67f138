/*
 * Shows a grid of photo thumbnails bundled in the app's assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square cells from the display, then builds the layout manager and a GalleryAdapter whose
 * ThumbnailHolder reports taps back through PhotoClickListener. The context menu stores the action
 * in the group id and the adapter position in the item id, and onContextItemSelected dispatches on
 * the group. The wallpaper action first asks for storage permission and resumes in
 * onRequestPermissionsResult. A receiver registered in onCreate and unregistered in onDestroy
 * confirms success through the wallpaperPending flag.
 */
package com.SyreMex.GungwanApps;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery205216 extends AndromoActivity implements PhotoClickListener {

    /**
     * Set to 2 by the wallpaper branch of onContextItemSelected, then read by the rationale
     * dialog's positive button when it requests the permission.
     */
    int permissionRequestCode;
    /**
     * -1 means not loaded yet, so onCreate fetches the value from AppConfig once.
     */
    int configId = -1;
    /**
     * Static so that the static nested ThumbnailHolder can read it when deciding which menu
     * entries to add.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once, when the class loads, from LicenseChecker.isRestricted; it gates both the
     * wallpaper menu entry and setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !com.SyreMex.GungwanApps.LicenseChecker.isRestricted();
    /**
     * Keeps the chosen position while a permission request is pending, so
     * onRequestPermissionsResult can resume with the same photo.
     */
    private int selectedPosition;
    private int lastPosition = -1; 
    private static AndromoActivity.DialogHelper sharedHelper = new AndromoActivity.DialogHelper();

    /**
     * Raised just before setStream and cleared by the receiver after it shows its toast, or on
     * failure. Wallpaper changes this activity did not start therefore show no toast.
     */
    private boolean wallpaperPending = false; private final BroadcastReceiver setWallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are filled in by onCreate from the display size; itemSize is passed to the adapter as
     * the square side of each thumbnail.
     */
    private int itemSize = 0; private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical list
     * without decoration.
     */
    private int layoutMode = 1;

    /**
     * Supplies one cell per name in the thumbnail index array and binds each one through the
     * shared ImageLoader.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        /**
         * Names thumbnail files in the index folder. Full-size photos come from the separate
         * photo_files array read by photoPath.
         */
        int indexFilesRes = R.array.Gallery205216_photo_index_files;
        String[] fileNames;
        Resources resources;
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private int itemSize;
        private PhotoClickListener listener;

        /**
         * Holds one thumbnail view and forwards taps and long-press menu creation for its adapter
         * position.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int itemSize, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one action is enabled,
                // so a long press never opens a menu holding just a header.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces the thumbnail to an itemSize by itemSize square, so every grid cell
                    // has the same size.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) for a holder that is no longer
                    // bound; that value is passed on unchanged.
                    this.listener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
                // The position becomes the menu item id and the action becomes the group id (1
                // wallpaper, 3 share). onContextItemSelected decodes both.
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public GalleryAdapter(Context context, int itemSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = this.resources.getStringArray(this.indexFilesRes);
            this.itemSize = itemSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Thumbnails live in the index subfolder of the gallery asset folder; the same
                // name array drives getItemCount.
                String assetPath = "Gallery205216/gallery_988823_770057_205216/" + this.fileNames[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailHolder.thumbnail, assetPath);
                // The view is tagged with the path it waits for before loadDrawable runs. If the
                // loader already has the drawable it returns it at once, so it is shown and the
                // tag is cleared.
                thumbnailHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = this.imageLoader.loadDrawable(assetPath, imageLoadTask);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the view itself.
            return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.itemSize, this.listener);
        }
    }

    protected RecyclerView.LayoutManager layoutManager;

    protected RecyclerView recyclerView;

    GalleryAdapter adapter;

    private Uri exportPhoto(int position, boolean asWallpaper) {
        String extension;
        String baseName;
        Uri uri = null;
        String photoPath = photoPath(position);
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                File folder;
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension is everything from the last dot, so a segment of "sunset.jpg"
                // gives ".jpg".
                extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                baseName = lastPathSegment;
                // A true asWallpaper names the copy "wallpaper" and keeps the asset's extension.
                if (asWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        extension = ".jpg";
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                // getExternalStoragePublicDirectory exists from API 8; older devices build the
                // same Pictures subfolder path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Laurra Wallpapers");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Laurra Wallpapers");
                }
                // Creates the folder and any missing parents on the first export.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                String absolutePath = folder.getAbsolutePath();
                String exportPath = absolutePath != null ? uniqueFileUri(absolutePath, baseName, extension) : null;
                uri = exportPath != null ? Uri.parse(exportPath) : null;
                File exportFile = uri != null ? new File(uri.getPath()) : null;
                if (exportFile != null) {
                    try {
                        // openFd throws an IOException for an asset stored compressed in the
                        // package, and that case lands in the catch below.
                        copyAsset(getResources().getAssets().openFd(photoPath), exportFile);
                        // Scanning lets MediaStore learn about the copy, which setAsWallpaper then
                        // looks up by path.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A part-written copy is removed, so that setAsWallpaper finds no file and
                        // reports the failure.
                        exportFile.delete();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Sets a photo as wallpaper by one of two routes. Below API 9 without a chooser, it streams
     * the asset straight into WallpaperManager. Otherwise it exports a copy, gets a MediaStore
     * content URI for it and offers it to apps through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The direct route is taken only on API levels below 9 where WallpaperSupport reports
            // no chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserAvailable()) {
                String photoPath = photoPath(position);
                if (photoPath != "") {
                    try (InputStream assetStream = getResources().getAssets().open(photoPath)) {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast shows the success toast. It is cleared again if the asset
                        // cannot be opened or set.
                        this.wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(assetStream);
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String photoPath = photoPath(position);
                if (photoPath != "") {
                    // wallpaperEnabled is true inside this branch, so the copy is named wallpaper,
                    // then wallpaper1 and so on when earlier copies exist.
                    Uri exported = exportPhoto(position, wallpaperEnabled);
                    File file = new File(exported.getPath());
                    String absolutePath = file.getAbsolutePath();
                    Uri uri = null;
                    // Looks up the MediaStore row whose _data column equals the copy's path. The
                    // scan broadcast runs asynchronously, so when no row exists yet one is
                    // inserted holding only _data.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        if (file.exists()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_data", absolutePath);
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        }
                    } else {
                        // Builds the content URI from the row id: an _id of 42 gives
                        // EXTERNAL_CONTENT_URI followed by "/42".
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The grants let the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started in a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException notFound) {
                            // When no app handles ATTACH_DATA, the WallpaperSupport fallback runs
                            // if there is one; otherwise the asset is streamed into
                            // WallpaperManager as on old devices.
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.runFallback(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    try (InputStream assetStream = getResources().getAssets().open(photoPath)) {
                                        this.wallpaperPending = true;
                                        WallpaperManager.getInstance(this).setStream(assetStream);
                                    } catch (IOException ioException) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    } else {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Maps a position to the asset path of its full-size photo. The position must lie within
     * photo_files, which is why onContextItemSelected filters out NO_POSITION before calling this.
     */
    private String photoPath(int position) {
        String path = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery205216_photo_files);
        if (photoFiles[position] != path) {
            path = "Gallery205216/gallery_988823_770057_205216" + "/" + photoFiles[position];
        }
        return path;
    }

    // Returns a file:// URI in the directory whose name does not exist yet, numbering it if needed.
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        // Counts up from 1 until a name is free: with wallpaper.jpg and wallpaper1.jpg present,
        // "wallpaper" and ".jpg" give wallpaper2.jpg.
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the asset to the file in 8 KB chunks until read returns -1, and closes both streams
     * in finally. Errors are logged and rethrown, so exportPhoto can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail activity is found by name, as this class's name plus "_Content"; if no
            // such class exists, the tap does nothing.
            Class cls = Class.forName("com.SyreMex.GungwanApps.Gallery205216" + "_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses a detail screen already on the back stack instead of stacking
            // another, and index_position tells it which photo to open.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityNavigator.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean showAds() {
        // Ads are off for this screen, though onCreate and loadAds still call AdHelper.loadBanner.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActionBarTitle() {
        return getString(R.string.Gallery205216_activity_title);
    }

    @Override
    protected final boolean shouldShowRateDialog() {
        // The rate dialog decision is delegated to the shared helper under the key "none".
        return sharedHelper.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by ThumbnailHolder.onCreateContextMenu.
        int itemId = item.getItemId();
        // NO_POSITION is what getAdapterPosition gives for a holder that is no longer bound. Such
        // items are passed to the superclass.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group 1 sets the wallpaper and group 3 shares; group 2 is consumed with no action, and
        // anything else goes to the superclass.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Code 2 matches the case handled in onRequestPermissionsResult.
                    this.permissionRequestCode = 2;
                    this.selectedPosition = itemId;
                    // Without write permission the method shows a rationale or the system request
                    // and returns. setAsWallpaper then runs later from onRequestPermissionsResult,
                    // once the permission is granted.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    // Only the OK button requests the permission; Cancel or
                                    // dismissing the dialog leaves the action dropped.
                                    switch (which) {
                                        default:
                                            return;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery205216.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery205216.this.permissionRequestCode);
                                            return;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, rationaleListener).setNegativeButton(android.R.string.cancel, rationaleListener).create().show();
                        } else {
                            // The literal 2 is the same request code stored in
                            // permissionRequestCode.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                        return true;
                    }
                    setAsWallpaper(this.selectedPosition);
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent;
                    if (shareEnabled) {
                        Intent send = new Intent("android.intent.action.SEND");
                        send.setType("image/jpeg");
                        String photoPath = photoPath(itemId);
                        intent = photoPath != "" ? send : null;
                        if (intent != null) {
                            // Shares a content URI under the app's FileAssetProvider authority
                            // with the asset path appended, so sharing neither copies the asset
                            // nor asks for storage permission.
                            send.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.SyreMex.GungwanApps.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(send, getString(R.string.share_using));
                        }
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for wallpaper changes so that a pending set can be confirmed with a toast.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(this.setWallpaperReceiver, intentFilter);
        if (this.configId == -1) {
            this.configId = AppConfig.getConfigId(this);
        }
        setupActivity();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example: on a 1000 by 1920 display, min(333, 640) gives 333 and 1000 / 333
            // gives a span of 3. Since 1000 / 333.0 is just over 3, the span grows to 4 and
            // itemSize becomes 250. On 1080 by 1920 the division is exact, so the span stays 3 at
            // 360 pixels.
            this.itemSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.spanCount = defaultDisplay.getWidth() / this.itemSize;
            if (this.spanCount < (double) defaultDisplay.getWidth() / this.itemSize) {
                this.spanCount++;
            }
            // The cell size is recomputed from the final span so that the columns fill the width,
            // apart from any integer remainder.
            this.itemSize = defaultDisplay.getWidth() / this.spanCount;
            // Lets RecyclerView skip a full relayout when items change, since changes never alter
            // its own size.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new GalleryAdapter(this, this.itemSize, this);
            if (this.layoutMode == 1) {
                // The spacing decoration is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdHelper.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.setWallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Request code 2 is the one used by the wallpaper branch of onContextItemSelected.
                // Only a grant goes on; a denial or an empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows the toast only when this activity set the wallpaper, then clears the flag so a
            // later change made elsewhere is not announced.
            if (Gallery205216.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery205216.this.wallpaperPending = false;
            }
        }
    }
}
