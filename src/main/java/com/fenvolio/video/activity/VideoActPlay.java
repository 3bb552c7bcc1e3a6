/*
 * Plays one saved video from the album and lets the user step through the album list, seek, pause
 * and share. onCreate shows the video from the intent's EXTRA_TEXT path, locates it in the
 * EXTRA_VIDEO_LIST list and wires all controls. Next and previous listeners reuse showVideo, so
 * videoPath and videoFile always follow the video on screen. A Handler reposts progressRunnable
 * every so often to update the seek bar. Play, pause and seek callbacks start and stop that loop,
 * and onDestroy removes it.
 */
package com.fenvolio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.VideoEntry;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.AdsUtils;
import com.fenvolio.video.util.NetworkUtil;
import com.fenvolio.video.view.MyVideoView;
import com.fenvolio.video.view.PlayPauseListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoActPlay extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayPauseListener {
    InterstitialAd interstitialAd;
    TextView sizeText;
    /**
     * Seek target in milliseconds computed when the user lets go of the seek bar, rounded down to
     * a whole second.
     */
    int seekPosition;
    /**
     * Cleared when playback restarts from a click.
     */
    boolean isCompleted;
    // Set while playback is paused; the progress loop stops on it
    boolean isPaused;
    ImageView playPauseIcon;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView durationText;
    private File videoFile;
    private String videoPath;
    MyVideoView videoView;
    private AdsUtils adsUtils;
    private AdView adView;
    ImageView giftAdIcon;
    private Context context;
    /**
     * Main-thread handler that runs progressRunnable, so seek bar and time text updates happen on
     * the UI thread.
     */
    Handler handler = new Handler();
    Runnable progressRunnable = new PlayProgressRunnable(this);
    /**
     * Starts at 0 and is not changed in this class.
     */
    Long playTime = 0L;
    /**
     * The album's list (VideoEntry items) this video belongs to; next and previous step through
     * it, from firstIndex to videoCount - 1.
     */
    ArrayList videos;
    /**
     * Index into videos of the video on screen; it stays 0 if the list is missing or no entry
     * matches the path.
     */
    int currentIndex;
    /**
     * Not assigned in this class, so it stays 0 and next and previous wrap at the list start.
     */
    int firstIndex;
    /**
     * Size of videos, set in onCreate only when the list is present.
     */
    int videoCount;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Returns true when the package manager knows the package, and false on NameNotFoundException
     * or any other exception.
     */
    private static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e2) {
        }
        return false;
    }

    /**
     * Stops the progress loop, then fades the play/pause icon in over 500 ms; fillAfter keeps it
     * fully shown when the animation ends.
     */
    @Override
    public final void onVideoPause() {
        this.isPaused = true;
        if (this.handler != null && this.progressRunnable != null) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseIcon.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeInAnimationListener(this));
    }

    /**
     * Restarts the progress loop and fades the play/pause icon out over 500 ms, keeping it hidden
     * afterwards.
     */
    @Override
    public final void onVideoPlay() {
        this.isPaused = false;
        startProgressUpdates();
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseIcon.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeOutEndAnimationListener(this));
    }

    /**
     * Removes any pending progress callback before posting a new one 100 ms later, so repeated
     * play events never queue two loops.
     */
    private void startProgressUpdates() {
        try {
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100);
    }

    /**
     * The order matters: views are bound before showVideo uses videoView and the title and size
     * views, and the video list is read after showVideo has set videoPath.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setContentView(R.layout.act_play_vid);
        this.adView = (AdView) findViewById(R.id.adView);
        this.adsUtils = new AdsUtils(this);
        this.adsUtils.loadBanner(this.adView);
        this.videoView = (MyVideoView) findViewById(R.id.videoView);
        this.currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        this.durationText = (TextView) findViewById(R.id.tvDuration);
        this.playPauseIcon = (ImageView) findViewById(R.id.ivPlayPause);
        this.seekBar = (SeekBar) findViewById(R.id.sbVideo);
        // The starting path comes from the EXTRA_TEXT extra; a null path makes showVideo fail and
        // show "0 byte".
        showVideo(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        // The list comes from the album; this video's place in it is found by its path
        this.videos = (ArrayList) getIntent().getSerializableExtra("EXTRA_VIDEO_LIST");
        if (this.videos != null) {
            this.videoCount = this.videos.size();
            // The loop does not stop at the first match, so if a path appears twice the last
            // matching index is kept.
            for (int i = 0; i < this.videoCount; i++) {
                if (((VideoEntry) this.videos.get(i)).path.equals(this.videoPath)) {
                    this.currentIndex = i;
                }
            }
        }
        // Listeners are registered outside showVideo's try, so controls are wired even when
        // loading the path failed.
        findViewById(R.id.imgNext).setOnClickListener(new PlaVidNextClickListener(this));
        findViewById(R.id.imgPrev).setOnClickListener(new PlaVidPrevClickListener(this));
        this.videoView.setOnPlayPauseListner(this);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseIcon.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        // The gift ad icon stays hidden at start; the interstitial's listener can change it later.
        this.giftAdIcon = (ImageView) findViewById(R.id.img_ads);
        this.giftAdIcon.setOnClickListener(new GiftAdClickListener(this));
        this.giftAdIcon.setVisibility(View.GONE);
        this.interstitialAd = AdsUtils.createInterstitial(this.context, getString(R.string.full_gift_videoplayer));
        this.interstitialAd.setAdListener(new VideoAdListener(this));
        // Marks this screen as number 9 in the shared currentScreen value; onResume sets it again.
        MyApplication.currentScreen = 9;
    }

    /**
     * Loads the video at path and shows its title and size; next and previous call it for the
     * video they step to, so sharing also sends that one.
     */
    void showVideo(String path) {
        // Any exception in the steps below, such as a null path, skips the title and jumps to the
        // fallback size text.
        try {
            this.videoPath = path;
            this.videoFile = new File(this.videoPath);
            this.videoView.setVideoPath(this.videoPath);
            // The title is the path, so the toolbar shows the full file path.
            String title = this.videoPath;
            TextView titleView = (TextView) findViewById(R.id.toolbar_title);
            if (title != null) {
                titleView.setText(title);
            }
            this.sizeText = (TextView) findViewById(R.id.video_size);
            // File.length() returns 0 for a missing file, which shows as "0 Byte".
            long fileLength = this.videoFile.length();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Picks a unit by size and prints two decimals. For example, 500 bytes gives "500
            // Byte"; 1536 bytes gives 1536 / 1024 = 1.5, so "1.50 KB"; exactly 1048576 gives "1
            // MB"; 2621440 bytes gives 2621440 / 1048576 = 2.5, so "2.50 MB".
            this.sizeText.setText(fileLength < 1024L ? fileLength + " Byte"
                    : fileLength < 1048576L ? fileLength == 1024L ? "1 KB" : decimalFormat.format((float) (fileLength / 1024.0)) + " KB"
                    : fileLength < 1073741824L
                    ? fileLength == 1048576L ? "1 MB" : decimalFormat.format((float) (fileLength / 1.048576E06)) + " MB"
                    : fileLength == 1073741824L ? "1 GB" : decimalFormat.format((float) (fileLength / 1.073741824E09)) + " GB");
        } catch (Exception e) {
            // The size view may not be bound yet when the path is missing
            if (this.sizeText == null) {
                this.sizeText = (TextView) findViewById(R.id.video_size);
            }
            this.sizeText.setText("0 byte");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Share buttons for a named app check that it is installed, imgShare opens a general
        // chooser, and the three play targets toggle playback.
        switch (view.getId()) {
            case R.id.imgFacebook:
                shareTo("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareTo("com.instagram.android", "Instagram");
                return;
            case R.id.imgShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                // The file is passed as a Uri built by NetworkUtil.getFileUri for the video now on
                // screen.
                intent.putExtra(Intent.EXTRA_STREAM, NetworkUtil.getFileUri(this, this.videoFile));
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case R.id.imgWhatsApp:
                shareTo("com.whatsapp", "Whatsapp");
                return;
            case R.id.img_back:
                onBackPressed();
                return;
            case R.id.ivPlayPause:
            case R.id.list_item_video_clicker:
            case R.id.videoView:
                // Pause and start go through MyVideoView, which is registered as using this
                // activity's PlayPauseListener; that is how onVideoPause and onVideoPlay get
                // called.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                } else {
                    this.videoView.start();
                    this.isCompleted = false;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Builds a video/mp4 send intent for the current file and limits it to one app's package. When
     * that package is missing, a toast asks the user to install it and nothing is sent.
     */
    private void shareTo(String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, NetworkUtil.getFileUri(this, this.videoFile));
        intent.setType("video/mp4");
        if (isPackageInstalled(packageName, this)) {
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback and the pending progress callback are stopped before the activity is destroyed,
        // so progressRunnable does not run against a destroyed screen.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The activity finishes in every case; the album intent built here is not started, so control
     * returns to whatever screen is below in the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, VideoActAlbum.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_FROM_VIDEO", true);
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
        // The video is paused after the ad and the superclass, so leaving the screen always stops
        // playback.
        this.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When MainAct.exiting is set, this screen finishes immediately without resuming the
        // ad.
        if (MainAct.exiting) {
            finish();
            return;
        }
        if (this.adView != null) {
            this.adView.resume();
        }
        MyApplication.currentScreen = 9;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The progress loop is stopped while the user drags so it does not move the thumb under
        // their finger.
        this.handler.removeCallbacks(this.progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        int progress = seekBar.getProgress();
        // Integer division truncates the duration to whole seconds first. For example, a duration
        // of 90500 ms at progress 50 gives 90 * 0.5 = 45.0, then 45 * 1000 = 45000 ms.
        this.seekPosition = (int) (this.videoView.getDuration() / 1000 * (progress / 100.0)) * 1000;
        this.videoView.seekTo(seekBar.getProgress());
        // The progress loop restarts only if the video is still playing; a paused video keeps it
        // stopped until onVideoPlay.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }
}
