package com.fenvolio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.adapter.FrameThemeAdapter;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.SerCreatorIma;
import com.fenvolio.video.util.AdsUtils;
import com.fenvolio.video.util.SettingsStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.video.theme.music.MusicTheme;
import com.videolib.libffmpeg.FfmpegFiles;

import java.util.ArrayList;

/**
 * The preview: plays the selected photos with their transition frames and the music
 * (PlaybackController), and sets the time per photo, the frame laid over the video and the music.
 * Create asks the video's name and opens the making (ProAct).
 */
public class PreAct extends AppCompatActivity implements View.OnClickListener {
    public MyApplication app;
    LayoutInflater layoutInflater;
    final Handler handler = new Handler();
    PlaybackController playbackController;

    ArrayList<String> imagePaths;
    float secondsPerImage;
    // The times per photo offered, in seconds
    final float[] durationOptions = { 1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 5.0f };

    // The preview's step (seek bar position), and the photo and the step within it shown
    int progress = 0;
    int imageIndex = 0;
    int subIndex = 0;
    // The photo in previewImageView, -1 while it shows a transition frame
    private int shownPhoto = -1;
    // Taps on the preview are taken while no fade of the play control runs
    boolean isPlaying = true;

    ImageView previewImageView;
    ImageView frameImageView;
    View playPauseView;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView endTimeText;
    TextView musicNameText;
    private RecyclerView durationList;
    private RecyclerView frameList;
    private PreActBitmapTarget bitmapTarget;

    // The music played with the preview
    MediaPlayer audioPlayer;
    // The melody listened to in the melody dialog
    MediaPlayer player;
    MusicPopup musicPopup;
    // The melody chosen in the melody dialog
    MusicTheme musicTrack;

    // The ad shown before the name of the video is asked (PreActAdListener), and the gift ad
    // (AdVisibilityListener) behind adsImageView
    InterstitialAd interstitialAd;
    InterstitialAd rewardAd;
    ImageView adsImageView;
    int pendingRequestCode = 0;
    String pendingVideoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pre);
        app = MyApplication.getInstance();
        layoutInflater = LayoutInflater.from(this);
        imagePaths = app.getSelectedPaths();
        secondsPerImage = app.secondsPerImage;

        previewImageView = (ImageView) findViewById(R.id.ivPreview);
        frameImageView = (ImageView) findViewById(R.id.ivFrame);
        playPauseView = findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbPreview);
        currentTimeText = (TextView) findViewById(R.id.tvCurrentTime);
        endTimeText = (TextView) findViewById(R.id.tvEndTime);
        musicNameText = (TextView) findViewById(R.id.tvMusicName);
        adsImageView = (ImageView) findViewById(R.id.ivAds);
        durationList = (RecyclerView) findViewById(R.id.rvDuration);
        frameList = (RecyclerView) findViewById(R.id.rvFrame);
        bitmapTarget = new PreActBitmapTarget(this);
        playbackController = new PlaybackController(this);

        findViewById(R.id.previewLayout).setOnClickListener(this);
        findViewById(R.id.ivEditPhotos).setOnClickListener(this);
        findViewById(R.id.btnCreate).setOnClickListener(this);
        findViewById(R.id.btnDuration).setOnClickListener(this);
        findViewById(R.id.btnFrame).setOnClickListener(this);
        findViewById(R.id.btnMusic).setOnClickListener(this);
        adsImageView.setOnClickListener(this);

        // As the time per photo sets them (DurationClickListener)
        seekBar.setMax((imagePaths.size() - 1) * (MyApplication.framesPerImage + 21) + MyApplication.framesPerImage);
        int duration = (int) (imagePaths.size() * secondsPerImage - MyApplication.frameDuration * 21.0F);
        endTimeText.setText(FfmpegFiles.formatTime(duration * 1000L));
        currentTimeText.setText("00:00");

        durationList.setLayoutManager(new LinearLayoutManager(this));
        durationList.setAdapter(new DurationAdapter(this));
        durationList.addItemDecoration(new DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider_line)));
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.setAdapter(new FrameThemeAdapter(this));
        if (app.selectedFrame != 0) {
            setFrame(app.selectedFrame);
        }

        interstitialAd = AdsUtils.createInterstitial(this, getString(R.string.admob_full_id));
        interstitialAd.setAdListener(new PreActAdListener(this));
        rewardAd = AdsUtils.createInterstitial(this, getString(R.string.admob_reward_id));
        rewardAd.setAdListener(new AdVisibilityListener(this));

        // Edited photos may have kept their paths: no cached image of the old ones
        new GlideCacheClearThread(this).start();
        // The transition frames of these photos
        SettingsStore.getInstance().put("STOP", false);
        Intent intent = new Intent(getApplicationContext(), SerCreatorIma.class);
        intent.putExtra("selected_theme", app.getSelectedTheme());
        startService(intent);
        // The music, then the preview plays (PreActThemeUiRunnable)
        new PreActThemeThread(this).start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.previewLayout) {
            // A tap pauses or plays
            if (isPlaying) {
                if (playbackController.visible) {
                    playbackController.hide();
                } else {
                    playbackController.show();
                }
            }
        } else if (id == R.id.ivEditPhotos) {
            Intent intent = new Intent(this, ImaActEdit.class);
            intent.putExtra("ISFROMPREVIEW", true);
            startActivity(intent);
            finish();
        } else if (id == R.id.btnCreate) {
            if (interstitialAd.isLoaded()) {
                pendingRequestCode = 101;
                interstitialAd.show();
            } else {
                onDidTapGenerate();
            }
        } else if (id == R.id.ivAds) {
            if (rewardAd.isLoaded()) {
                rewardAd.show();
            }
        } else if (id == R.id.btnDuration) {
            durationList.setVisibility(View.VISIBLE);
            frameList.setVisibility(View.GONE);
        } else if (id == R.id.btnFrame) {
            durationList.setVisibility(View.GONE);
            frameList.setVisibility(View.VISIBLE);
        } else if (id == R.id.btnMusic) {
            if (!playbackController.visible) {
                playbackController.show();
            }
            musicPopup = new MusicPopup(this);
            musicPopup.show();
        }
    }

    /**
     * One step of the preview: a photo shows for framesPerImage steps, then its 21 transition
     * frames one a step, as SerCreatorIma has made them (the photo stays while one is not made
     * yet). After the last photo the preview starts again, with the music.
     */
    void advancePreview() {
        if (progress >= seekBar.getMax()) {
            progress = 0;
            if (audioPlayer != null) {
                audioPlayer.seekTo(0);
            }
        }
        int stepsPerImage = MyApplication.framesPerImage + 21;
        imageIndex = progress / stepsPerImage;
        subIndex = progress % stepsPerImage;
        int frame = subIndex - MyApplication.framesPerImage;
        Bitmap bitmap = null;
        if (frame >= 0 && SerCreatorIma.getMadeFrames(imagePaths) > imageIndex * 21 + frame) {
            bitmap = BitmapFactory.decodeFile(SerCreatorIma.getFrameFile(imageIndex, frame).getAbsolutePath());
        }
        if (bitmap != null) {
            Glide.clear(bitmapTarget);
            shownPhoto = -1;
            previewImageView.setImageBitmap(bitmap);
        } else if (shownPhoto != imageIndex) {
            shownPhoto = imageIndex;
            Glide.with(this).load(imagePaths.get(imageIndex)).asBitmap().override(MyApplication.width, MyApplication.height).into(bitmapTarget);
        }
        progress++;
        seekBar.setProgress(progress);
        int seconds = (int) (progress * MyApplication.frameDuration);
        currentTimeText.setText(FfmpegFiles.formatTime(seconds * 1000L));
    }

    // Stops the steps and the music (the play control shows)
    void pausePlayback() {
        handler.removeCallbacks(playbackController);
        app.isPreviewPaused = true;
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    // The music goes on; the control posts the next step
    void resumePlayback() {
        handler.removeCallbacks(playbackController);
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            audioPlayer.start();
        }
    }

    /** Shows the frame res over the preview and keeps it as the chosen one. */
    public void setFrame(int res) {
        app.selectedFrame = res;
        frameImageView.setImageResource(res);
    }

    /** Plays the app's music from its start with the preview (PreActStartListener starts it). */
    void prepareMusic() {
        if (app.musicData != null) {
            musicNameText.setText(app.musicData.name);
        }
        restartMusic();
        if (audioPlayer != null) {
            audioPlayer.setOnPreparedListener(new PreActStartListener(this));
        }
    }

    /** The app's music, from its start and paused: the preview's play starts it. */
    void restartMusic() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (app.musicData == null) {
            return;
        }
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(app.musicData.path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            audioPlayer = mediaPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Ends the melody listened to in the melody dialog. */
    void releaseMusic() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Asks the video's name (NameConfirmListener); first, that videos can be saved at all. */
    public void onDidTapGenerate() {
        if (!FfmpegFiles.videoDir.exists() && !FfmpegFiles.videoDir.mkdirs()) {
            new AlertDialog.Builder(this).setMessage(R.string.storage_unavailable)
                    .setPositiveButton(R.string.st_settings, new OpenSettingsListener(this))
                    .setNegativeButton(R.string.st_cancel, new CloseDialogListener(this)).create().show();
            return;
        }
        EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.setHint(R.string.video_name_hint);
        new AlertDialog.Builder(this).setTitle(R.string.video_name_title).setView(editText)
                .setPositiveButton(R.string.st_ok, new NameConfirmListener(this, editText))
                .setNegativeButton(R.string.st_cancel, new CloseDialogListener(this)).create().show();
    }

    /** After the ad: the next create gets a new one. */
    void updateRewards() {
        pendingRequestCode = 0;
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The name is free: the making of the video opens. */
    void onVideoNameConfirmed(EditText editText) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        Intent intent = new Intent(this, ProAct.class);
        intent.putExtra("video_name", pendingVideoName);
        startActivity(intent);
    }

    /** Back from the song editor (OpenSongEditListener): the preview plays on with the music. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && app.musicData != null) {
                // The edited song's length
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(app.musicData.path);
                    mediaPlayer.setOnPreparedListener(new PreActPreparedListener(this, app.musicData));
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handler.post(new PreActRefreshRunnable(this));
        }
    }

    /** Back asks whether to leave the project (ClearNotificationListener) or stay. */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setTitle(R.string.leave_project)
                .setPositiveButton(R.string.st_yes, new ClearNotificationListener(this))
                .setNegativeButton(R.string.st_no, new CancelDialogListener(this)).create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!playbackController.visible) {
            playbackController.show();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(playbackController);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        releaseMusic();
        super.onDestroy();
    }
}
