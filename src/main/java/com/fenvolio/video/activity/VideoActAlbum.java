/*
 * Lists the videos whose MediaStore path contains the FfmpegFiles.videoDir path as a one-column
 * list, with a banner, an interstitial and a rate prompt. onCreate first asks the system to scan
 * that folder. Only if both storage permissions are granted does it run loadVideos and build the
 * adapter. The videos list is shared by loadVideos, the adapter and the banner visibility check,
 * so loadVideos has to run before the adapter is created. Back handling can restart the main
 * screen in a fresh task, and onResume closes this screen when MainAct.exiting is set.
 */
package com.fenvolio.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.adapter.VideoAlbumAdapter;
import com.fenvolio.video.data.VideoEntry;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.AdsUtils;
import com.fenvolio.video.util.RateDialog;
import com.fenvolio.video.util.RateDialogConfig;
import com.fenvolio.video.view.EmptyRecyclerView;
import com.fenvolio.video.view.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;

public class VideoActAlbum extends AppCompatActivity {

    private VideoAlbumAdapter albumAdapter;
    private EmptyRecyclerView albumList;
    private AdsUtils adsUtils;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Holds VideoEntry items. It is null until loadVideos runs.
     */
    private ArrayList videos;
    private Toolbar toolbar;
    private Context activityContext;
    /**
     * Set in onCreate from whether the launching intent carries EXTRA_FROM_VIDEO; read only in
     * onBackPressed.
     */
    private boolean openedFromVideo = false;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ask the media scanner to index the output folder so newly created videos are listed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(FfmpegFiles.videoDir);
            intent.setData(uri);
            sendBroadcast(intent);

        } else {
            // Before KitKat the mounted broadcast is sent for the same folder instead of a single
            // scan request.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(FfmpegFiles.videoDir)));
        }
        // Assigned before the ads are set up, because the interstitial is created and configured
        // through this field.
        activityContext = this;
        super.onCreate(savedInstanceState);
        openedFromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.act_alb_mov);
        adView = (AdView) findViewById(R.id.adView);




        adsUtils = new AdsUtils(this);
        adsUtils.loadBanner(adView);
        interstitialAd = new InterstitialAd(activityContext);
        interstitialAd.setAdUnitId(activityContext.getString(R.string.admob_full_id));
        interstitialAd
                .loadAd(new AdRequest.Builder()
                        .build());
        // Permissions are only checked here, never requested; if either is missing the list,
        // toolbar and adapter stay unset and only a toast is shown.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);


        if (hasReadStoragePermission == PackageManager.PERMISSION_GRANTED
                && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            albumList = (EmptyRecyclerView) findViewById(R.id.rvVideoAlbum);
            loadVideos();


            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((TextView) toolbar
                    .findViewById(R.id.toolbar_title))
                    .setText(getString(R.string.created_videos));
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // A span count of 1 makes the grid a single column.
            albumList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            albumList.setEmptyView(findViewById(R.id.list_empty));
            albumList.setItemAnimator(new DefaultItemAnimator());
            albumList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));

            // The adapter gets the same list instance that loadVideos filled, plus the
            // interstitial.
            albumAdapter = new VideoAlbumAdapter(this, videos, interstitialAd);
            albumList.setAdapter(albumAdapter);
            // Tapping the empty-list view is handled by AlbumAddClickListener.
            this.findViewById(R.id.list_empty).setOnClickListener(new AlbumAddClickListener(this));
        } else {
            Toast.makeText(VideoActAlbum.this, getString(R.string.grand_permission), Toast.LENGTH_SHORT).show();
        }


        // The banner is only shown while the list is short
        if (videos != null && videos.size() <= 2) {
            adView.setVisibility(View.VISIBLE);
        } else {
            // Also reached when permissions were missing, since videos then stays null. For
            // example, 2 videos show the banner and 3 hide it.
            adView.setVisibility(View.GONE);
        }

        SharedPreferences sharedPrefs = this.getSharedPreferences(
                "RateThisApp", Context.MODE_PRIVATE);

        // When the user has opted out in the RateThisApp preferences, the rate dialog is neither
        // configured nor shown.
        boolean isOptOut = sharedPrefs.getBoolean("rta_opt_out", false);

        if (!isOptOut) {

            RateDialogConfig rateConfig =
                    new RateDialogConfig(1, 3);
            rateConfig.titleResId = R.string.my_own_title;
            rateConfig.messageResId = R.string.my_own_message;
            rateConfig.storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            RateDialog.init(rateConfig);

            RateDialog.onStart(this);

            // Any exception from showing the dialog is swallowed, so the screen still opens.
            try {
                RateDialog.showIfNeeded(this);
            } catch (Exception e) {
            }

        }

        // Set again in onResume, so the value is restored each time this screen returns to the
        // front.
        MyApplication.currentScreen = 8;
    }

    /**
     * Replaces videos with a new list on each call. The LIKE pattern wraps the folder path in % on
     * both sides, so any row whose _data contains that path matches, with rows ordered newest
     * datetaken first.
     */
    private void loadVideos() {
        videos = new ArrayList<VideoEntry>();
        Cursor cursor = null;

        final String[] columns = { "_data", "_id", "bucket_display_name", "duration", "title", "datetaken","_display_name" };

        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                "_data" + " like ?", new String[] { "%" + FfmpegFiles.videoDir.getAbsolutePath() + "%" },
                "datetaken DESC");


        // Column indexes are looked up once, before the loop over the rows.
        if (cursor.moveToFirst()) {
            int idDuration = cursor.getColumnIndex("duration");
            int iddata = cursor.getColumnIndex("_data");
            int idtitle = cursor.getColumnIndex("title");
            int iddatetaken = cursor.getColumnIndex("datetaken");
            do {
                VideoEntry video = new VideoEntry();
                video.duration = cursor.getLong(idDuration);
                video.path = cursor.getString(iddata);
                video.name = cursor.getString(idtitle);
                // lastModified is filled from the datetaken column, not from the file itself.
                video.lastModified = cursor.getLong(iddatetaken);
                // The File is built only to check that the path still exists on disk.
                File file = new File(video.path);
                // Skip entries whose file has been deleted
                if (file.exists()) {
                    videos.add(video);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow goes through onBackPressed, so the same restart rule
                // applies.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The normal back handling finishes this screen. When it was opened with EXTRA_FROM_VIDEO,
        // MainAct is started afterwards as the only screen of a cleared task (CLEAR_TASK works
        // only together with NEW_TASK).
        super.onBackPressed();

        if (openedFromVideo) {
            // MainAct becomes the only screen of a new task, and this activity is finished
            // explicitly afterwards.
            Intent in = new Intent(VideoActAlbum.this, MainAct.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }

    }


    @Override
    protected void onDestroy() {

        // Releases the banner's resources before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // The banner is paused while the screen is hidden and resumed in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();



    }

    @Override
    public void onResume() {
        super.onResume();

        // When MainAct.exiting is set, the screen closes on return instead of resuming the banner.
        if (MainAct.exiting) {
            finish();
        } else {
            if (adView != null) {
                adView.resume();
            }

                MyApplication.currentScreen = 8;

        }


    }

}
