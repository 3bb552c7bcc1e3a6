/*
 * Lists the device's music from the media store, previews a chosen song between the range seek
 * bar's two values, and cuts that range with ffmpeg into an mp3 in FfmpegFiles.tempDir.
 * SongLoadTask is started from onCreate; selectSong keeps songIndex, currentSong, currentPath and
 * the preview MediaPlayer in step, and onClick routes the play, next, previous and add buttons
 * into it or into cutToTempFile. A second path drives a waveform with start and end markers:
 * scroll, fling, drag and nudge callbacks change the pixel fields startPos, endPos, scrollOffset
 * and scrollTarget, and refreshMarkers redraws from them. startPlayback and stopPlayback play
 * tempFile through the player field, converting waveform pixels to milliseconds, and
 * refreshMarkers follows the playback position.
 */
package com.fenvolio.video.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.audio.soundfile.SoundFile;
import com.videolib.libffmpeg.FfmpegController;
import com.videolib.libffmpeg.FfmpegFiles;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.AdsUtils;
import com.fenvolio.video.util.MediaInfoUtils;
import com.fenvolio.video.util.SelectionCallback;
import com.fenvolio.video.util.SongInfo;
import com.fenvolio.video.view.MarkerListener;
import com.fenvolio.video.view.MarkerView;
import com.fenvolio.video.view.RangeSeekBar;
import com.fenvolio.video.view.ScrollListener;
import com.fenvolio.video.view.WaveformView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class SongActEdit extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener, SelectionCallback, ScrollListener, MarkerListener {
    int cachedEndIndex;
    int cachedStartIndex;
    MediaItem currentSong;
    /**
     * Length of the last requested cut in whole seconds, set by cutToTempFile before the ffmpeg
     * command is built.
     */
    int durationSec;
    MarkerView endMarker;
    /**
     * End marker position in waveform pixels; marker moves keep it between 0 and maxOffset through
     * clampToWaveform or explicit caps.
     */
    int endPos;
    boolean endMarkerVisible;
    TextView endText;
    ProgressDialog progressDialog;
    private FfmpegController ffmpegController;
    TextView songNameText;
    private ImageView prevIcon;
    ImageView playIcon;
    private ImageView nextIcon;
    MediaPlayer player;
    MarkerView startMarker;
    /**
     * Start marker position in waveform pixels, in the same 0 to maxOffset range as endPos.
     */
    int startPos;
    TextView startText;
    File tempFile;
    private String tempPath;
    private Uri tempUri;
    private SoundFile soundFile;
    WaveformView waveform;
    private float density;
    private boolean dragging;
    private int scrollDragStart;
    private int startDragStart;
    private int endDragStart;
    private int flingVelocity;
    private int startMarkerOffset;
    private int endMarkerOffset;
    private int startMarkerPadding;
    private int endMarkerPadding;
    private boolean markerMoving;
    private float touchX;
    private int waveformWidth;
    /**
     * Pixel position of the waveform's left visible edge; refreshMarkers moves it towards
     * scrollTarget or by the fling velocity.
     */
    int scrollOffset;
    /**
     * Pixel offset that refreshMarkers eases scrollOffset towards; setScrollTarget keeps it at
     * least 0 and no more than maxOffset minus half the view width.
     */
    int scrollTarget;
    private long touchDownTime;
    /**
     * Song time in milliseconds where the current waveform playback began.
     */
    int playStartMs;
    /**
     * Song time in milliseconds at which refreshMarkers stops waveform playback.
     */
    int playEndMs;
    /**
     * When true, startPlayback tries to open only part of tempFile instead of the whole file.
     */
    private boolean canSeekFile;
    boolean playing;
    /**
     * Largest waveform pixel position; stays 0 unless a decoded sound is attached to the waveform.
     */
    int maxOffset;
    /**
     * Song time that the player's position 0 stands for; non-zero only when a partial byte range
     * of the file was opened.
     */
    int seekBase;
    long loadTime;
    boolean songLoaded;
    boolean decodeDone;
    private Toolbar toolbar;
    /**
     * Holds MediaItem entries; the raw type means each get needs a cast.
     */
    ArrayList songs;
    SongListAdapter songAdapter;
    public static boolean instanceActive = false;
    /**
     * Absolute path of the mp3 that the last cut writes to.
     */
    String outputPath = null;
    private ImageButton rewButton;
    private ImageButton ffwdButton;
    RecyclerView songList;
    private SearchView searchView;
    private boolean pendingSave = false;
    boolean isRecording = false;
    private View.OnClickListener ffwdClickListener = new SeekForwardClickListener(this);
    /**
     * Path of the selected song; selectSong replaces this initial value.
     */
    String currentPath = "record";
    RangeSeekBar rangeSeekBar;
    private View.OnClickListener markStartClickListener = new MarkStartClickListener(this);
    private View.OnClickListener markEndClickListener = new MarkEndClickListener(this);
    private View.OnClickListener playClickListener = new SongPlayClickListener(this);
    private View.OnClickListener rewClickListener = new SeekBackClickListener(this);
    boolean startMarkerVisible = false;
    MediaPlayer previewPlayer = null;
    private TextWatcher timeTextWatcher = new TimeTextWatcher(this);
    Handler handler;
    private TextView addMusicText;
    Runnable updateTask = new SongFieldSyncRunnable(this);
    private View.OnClickListener zoomInClickListener = new ZoomInClickListener(this);
    private View.OnClickListener zoomOutClickListener = new ZoomOutClickListener(this);
    ImageButton zoomInButton;
    ImageButton zoomOutButton;
    String tempTitle = "";
    /**
     * When true, even an mp3 input is re-encoded instead of having its audio stream copied.
     */
    boolean forceReencode = false;
    boolean previewPlaying = false;
    /**
     * Set by onPause when it paused a playing preview; onClick then reloads the song instead of
     * toggling.
     */
    private boolean previewPaused = false;
    private AdsUtils adsHelper;
    private com.google.android.gms.ads.AdView adView;

    /**
     * Runs the query synchronously and builds one MediaItem per music row, sorted by title; the
     * returned list may be empty.
     */
    static ArrayList loadSongs(SongActEdit songActEdit) {
        ArrayList list = new ArrayList();
        Cursor cursor = songActEdit.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, "title ASC");
        int idColumn = cursor.getColumnIndex("_id");
        int titleColumn = cursor.getColumnIndex("title");
        int dataColumn = cursor.getColumnIndex("_data");
        int durationColumn = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            // Rows without a file path are skipped, since preview and cutting both open the song
            // by its path.
            if (!TextUtils.isEmpty(path)) {
                MediaItem item = new MediaItem();
                item.id = cursor.getLong(idColumn);
                item.name = cursor.getString(titleColumn);
                item.path = path;
                item.duration = cursor.getLong(durationColumn);
                list.add(item);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * The activity is passed to the adapter several times, since it implements the adapter's
     * callback interfaces as well as being the context.
     */
    static void setupSongList(SongActEdit songActEdit) {
        songActEdit.songAdapter = new SongListAdapter(songActEdit, songActEdit, songActEdit.songs, songActEdit);
        songActEdit.songList.setLayoutManager(new LinearLayoutManager(songActEdit.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        songActEdit.songList.setItemAnimator(new DefaultItemAnimator());
        songActEdit.songList.setAdapter(songActEdit.songAdapter);
    }

    /**
     * Resets the range seek bar to span the whole file, with both selected values at the ends, and
     * marks the song as loaded.
     */
    static void loadSelectedSong(SongActEdit songActEdit) {
        songActEdit.tempFile = new File(songActEdit.currentPath);
        SongInfo songInfo = new SongInfo(songActEdit, songActEdit.currentPath);
        // The duration goes through String.valueOf and parseInt, so a value outside the int range
        // makes this throw NumberFormatException.
        songActEdit.rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(MediaInfoUtils.getDuration(songActEdit.currentPath))));
        songActEdit.rangeSeekBar.setSelectedMinValue(0);
        songActEdit.rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(MediaInfoUtils.getDuration(songActEdit.currentPath))));
        songActEdit.loadTime = System.currentTimeMillis();
        songActEdit.songLoaded = true;
        songActEdit.songNameText.setText(songInfo.title);
    }

    /**
     * Returns true so a caller can set the flag inside an expression.
     */
    static boolean markStartMarkerVisible(SongActEdit songActEdit) {
        songActEdit.startMarkerVisible = true;
        return true;
    }

    static boolean markEndMarkerVisible(SongActEdit songActEdit) {
        songActEdit.endMarkerVisible = true;
        return true;
    }

    /**
     * Returns null so a caller can both clear the field and use the result in one expression.
     */
    static MediaPlayer clearPreviewPlayer(SongActEdit songActEdit) {
        songActEdit.previewPlayer = null;
        return null;
    }

    static void startCut(SongActEdit songActEdit, String str) {
        songActEdit.cutToTempFile(str);
    }

    // Adds the file to the media store, or updates its entry if it is already there
    static boolean addToMediaStore(Context context, String path, String title) {
        boolean added;
        // A missing file returns false without touching the media store.
        if (!new File(path).exists()) {
            added = false;
        } else {
            ContentValues values = new ContentValues();
            values.put("mime_type", "audio/*");
            values.put("title", title);
            // Artist and album are fixed values rather than read from the file.
            values.put("artist", "Artist");
            values.put("album", "Album");
            values.put("is_music", true);
            values.put("_data", path);
            values.put("duration", FfmpegFiles.getDuration(path));
            ContentResolver contentResolver = context.getContentResolver();
            // Looks the file up by its _data path; a match is updated in place so the same file is
            // never inserted twice.
            Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                    new String[]{path}, null);
            if (cursor != null && cursor.getCount() > 0) {
                contentResolver.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, "_data = ?",
                        new String[]{path});
                cursor.close();
                added = true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // The scan broadcast carries the URI returned by insert for the new entry.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)));
                added = true;
            }
        }
        return added;
    }

    /**
     * Short-circuits to false when the source's parent folder or the source itself is missing;
     * otherwise returns renameTo's result.
     */
    static boolean renameFile(File from, File to) {
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }

    // Copies the cut song to its place in the app's folders; returns false if the copy failed
    static boolean copyFile(File from, File to) {
        try {
            FileInputStream in = new FileInputStream(from);
            FileOutputStream out = new FileOutputStream(to);
            // Copies in 8192-byte chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns a waveform pixel position into the seconds text built by formatTime.
     */
    static String getTimeText(SongActEdit songActEdit, int i) {
        return songActEdit.formatTime(i);
    }

    static boolean markDecodeDone(SongActEdit songActEdit) {
        songActEdit.decodeDone = true;
        return true;
    }

    /**
     * Enables each zoom button only while the waveform can zoom further in that direction.
     */
    static void updateZoomButtons(SongActEdit songActEdit) {
        songActEdit.zoomInButton.setEnabled(songActEdit.waveform.canZoomIn());
        songActEdit.zoomOutButton.setEnabled(songActEdit.waveform.canZoomOut());
    }

    private boolean hasSongs() {
        return this.songs != null && this.songs.size() > 0;
    }

    /**
     * Builds the output name by appending "1", so "temp" writes tempDir/temp1.mp3, deleting any
     * older file of that name first. The range values are milliseconds cut down to whole seconds:
     * min 12 500 and max 47 900 give start 12 and duration 35.
     */
    private void cutToTempFile(String str) {
        String str2 = str + "1";
        FfmpegFiles.tempDir.mkdirs();
        File file = new File(FfmpegFiles.tempDir, str2 + ".mp3");
        if (file.exists()) {
            FfmpegFiles.deleteFile(file);
        }
        // outputPath is set before the length check, so it changes even when the cut is refused
        // below.
        this.outputPath = file.getAbsolutePath();
        int minMs = this.rangeSeekBar.getSelectedMinValue();
        int maxMs = this.rangeSeekBar.getSelectedMaxValue();
        int startSec = minMs / 1000;
        this.durationSec = (maxMs - minMs) / 1000;
        // The source path comes from songs at songIndex, not from currentPath.
        String str4 = ((MediaItem) this.songs.get(this.songIndex)).path;
        // A range shorter than one whole second, such as 2 100 to 2 900 ms, gives duration 0 and
        // only shows a toast.
        if (this.durationSec <= 0) {
            Toast.makeText(this, "failed", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] strArr;
        // The check is on the lowercased path, so ".MP3" files also take the stream-copy branch;
        // any other input is converted by ffmpeg into the mp3 output.
        if (str4.toLowerCase().contains(".mp3") && !this.forceReencode) {
            // mp3 input: copy the audio stream without re-encoding
            strArr = new String[]{"-i", str4, "-ss", "" + startSec, "-t", String.valueOf(this.durationSec), "-map", "0:a", "-c", "copy", this.outputPath};
        } else {
            strArr = new String[]{"-i", str4, "-ss", "" + startSec, "-t", String.valueOf(this.durationSec), this.outputPath};
        }
        // The dialog cannot be cancelled and is dismissed here only when execute throws; on the
        // normal path it stays up after this method returns.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setTitle(" ");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        try {
            this.ffmpegController.execute(strArr, new MusicConvertCallback(this));
        } catch (Exception e) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach_view, menu);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        this.searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (this.songAdapter == null) {
            return false;
        }
        SongListAdapter.setFilter(this.songAdapter, newText);
        return false;
    }

    @Override
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    @Override
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.tempPath = null;
        this.tempUri = null;
        this.player = null;
        this.playing = false;
        this.soundFile = null;
        this.markerMoving = false;
        this.handler = new Handler();
        setContentView(R.layout.act_mus_add);
        this.adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        this.adsHelper = new AdsUtils(this);
        this.adsHelper.loadBanner(this.adView);
        this.songList = (RecyclerView) findViewById(R.id.rvMusicList);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Marker offsets and paddings are given in dp and scaled by density: 46 dp at density 2.0
        // is 92 px.
        this.density = displayMetrics.density;
        this.startMarkerOffset = (int) (46.0f * this.density);
        this.endMarkerOffset = (int) (48.0f * this.density);
        this.startMarkerPadding = (int) (10.0f * this.density);
        this.endMarkerPadding = (int) (10.0f * this.density);
        this.startText = (TextView) findViewById(R.id.starttext);
        this.startText.addTextChangedListener(this.timeTextWatcher);
        this.endText = (TextView) findViewById(R.id.endtext);
        this.endText.addTextChangedListener(this.timeTextWatcher);
        this.playButton = (ImageButton) findViewById(R.id.play);
        this.playButton.setOnClickListener(this.playClickListener);
        this.addMusicText = (TextView) findViewById(R.id.tv_add_music);
        this.addMusicText.setOnClickListener(this);
        this.rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekbar);
        this.ffmpegController = FfmpegController.getInstance(getApplicationContext());
        this.playIcon = (ImageView) findViewById(R.id.iv_play);
        this.playIcon.setOnClickListener(this);
        this.songNameText = (TextView) findViewById(R.id.tv_name_song);
        this.nextIcon = (ImageView) findViewById(R.id.iv_next);
        this.nextIcon.setOnClickListener(this);
        this.prevIcon = (ImageView) findViewById(R.id.iv_previous);
        this.prevIcon.setOnClickListener(this);
        this.rewButton = (ImageButton) findViewById(R.id.rew);
        this.rewButton.setOnClickListener(this.rewClickListener);
        this.ffwdButton = (ImageButton) findViewById(R.id.ffwd);
        this.ffwdButton.setOnClickListener(this.ffwdClickListener);
        updatePlayButton();
        this.waveform = (WaveformView) findViewById(R.id.waveform);
        this.waveform.setListener(this);
        this.maxOffset = 0;
        this.cachedStartIndex = -1;
        this.cachedEndIndex = -1;
        // Only when a decoded sound exists is it attached and maxOffset taken from it; otherwise
        // maxOffset stays 0 and every marker position clamps to 0.
        if (this.soundFile != null) {
            this.waveform.setSoundFile(this.soundFile);
            float f = this.density;
            this.waveform.cachedBitmap = null;
            this.waveform.density = f;
            this.waveform.textPaint.setTextSize((int) (f * 12.0f));
            this.waveform.invalidate();
            this.maxOffset = this.waveform.getMaxPos();
        }
        this.startMarker = (MarkerView) findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.startMarker.setAlpha(255);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        // Both markers start flagged visible so refreshMarkers can hide them when they scroll off.
        this.startMarkerVisible = true;
        this.endMarker = (MarkerView) findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(255);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endMarkerVisible = true;
        refreshMarkers();
        setSupportActionBar(this.toolbar);
        // Songs load off the UI thread; the list and adapter are set up from the task.
        new SongLoadTask(this).execute();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The update task first runs 100 ms after creation.
        this.handler.postDelayed(this.updateTask, 100L);
        MyApplication.currentScreen = 6;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
        }
        this.player = null;
        if (this.previewPlayer != null) {
            this.previewPlayer.release();
            this.previewPlayer = null;
        }
        if (this.tempPath != null) {
            try {
                if (!new File(this.tempPath).delete()) {
                    showError(new Exception(), R.string.delete_tmp_error);
                }
                getContentResolver().delete(this.tempUri, null, null);
            } catch (Exception e2) {
                showError(e2, R.string.delete_tmp_error);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                startPlayback(this.startPos);
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public final void onWaveformChanged() {
        this.waveformWidth = this.waveform.getMeasuredWidth();
        if (this.scrollTarget != this.scrollOffset && !this.markerMoving) {
            refreshMarkers();
        } else if (this.playing) {
            refreshMarkers();
        } else if (this.flingVelocity != 0) {
            refreshMarkers();
        }
    }

    @Override
    public final void onScrollBegin(float f) {
        this.dragging = true;
        this.touchX = f;
        this.scrollDragStart = this.scrollOffset;
        this.flingVelocity = 0;
        this.touchDownTime = System.currentTimeMillis();
    }

    @Override
    public final void onScrollMove(float f) {
        // Moving the finger left scrolls right: touch at 300 moved to 250 adds 50 px to the
        // starting offset.
        this.scrollOffset = clampToWaveform((int) (this.scrollDragStart + (this.touchX - f)));
        refreshMarkers();
    }

    @Override
    public final void onScrollEnd() {
        this.dragging = false;
        this.scrollTarget = this.scrollOffset;
        if (System.currentTimeMillis() - this.touchDownTime < 300) {
            if (this.playing) {
                // The tap's pixel in the whole waveform is the touch x plus the scroll offset.
                int pixelsToMillisecs = this.waveform.pixelsToMillisecs((int) (this.touchX + this.scrollOffset));
                if (pixelsToMillisecs < this.playStartMs || pixelsToMillisecs >= this.playEndMs) {
                    stopPlayback();
                    return;
                } else {
                    // The player may have opened only a byte range, so seekBase is subtracted to
                    // get the player's own position.
                    this.player.seekTo(pixelsToMillisecs - this.seekBase);
                    return;
                }
            }
            // A tap while stopped starts playback from the tapped pixel.
            startPlayback((int) (this.touchX + this.scrollOffset));
        }
    }

    @Override
    public final void onScrollFling(float f) {
        this.dragging = false;
        this.scrollTarget = this.scrollOffset;
        this.flingVelocity = (int) (-f);
        refreshMarkers();
    }

    @Override
    public final void onMarkerDown(float f) {
        this.dragging = true;
        this.touchX = f;
        this.startDragStart = this.startPos;
        this.endDragStart = this.endPos;
    }

    @Override
    public final void onMarkerDrag(MarkerView markerView, float f) {
        float f2 = f - this.touchX;
        // Dragging the start marker moves both markers by the same amount; each is clamped on its
        // own, so the gap can shrink at an edge.
        if (markerView == this.startMarker) {
            this.startPos = clampToWaveform((int) (this.startDragStart + f2));
            this.endPos = clampToWaveform((int) (f2 + this.endDragStart));
        } else {
            this.endPos = clampToWaveform((int) (f2 + this.endDragStart));
            // The end marker cannot be dragged before the start marker.
            if (this.endPos < this.startPos) {
                this.endPos = this.startPos;
            }
        }
        refreshMarkers();
    }

    @Override
    public final void onMarkerRelease(MarkerView markerView) {
        this.dragging = false;
        if (markerView == this.startMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    @Override
    public final void onMarkerNudgeLeft(MarkerView markerView, int i) {
        this.markerMoving = true;
        if (markerView == this.startMarker) {
            int i2 = this.startPos;
            this.startPos = clampToWaveform(this.startPos - i);
            // The end marker moves by how far the start actually moved after clamping: start 5
            // nudged by 10 becomes 0, so the end moves back 5.
            this.endPos = clampToWaveform(this.endPos - (i2 - this.startPos));
            scrollToStartMarker();
        }
        if (markerView == this.endMarker) {
            // When both markers meet, nudging the end left pushes the start left too and keeps
            // them together.
            if (this.endPos == this.startPos) {
                this.startPos = clampToWaveform(this.startPos - i);
                this.endPos = this.startPos;
            } else {
                this.endPos = clampToWaveform(this.endPos - i);
            }
            scrollToEndMarker();
        }
        refreshMarkers();
    }

    @Override
    public final void onMarkerNudgeRight(MarkerView markerView, int i) {
        this.markerMoving = true;
        if (markerView == this.startMarker) {
            int i2 = this.startPos;
            this.startPos += i;
            if (this.startPos > this.maxOffset) {
                this.startPos = this.maxOffset;
            }
            // The end follows by the start's actual move, then is capped: start 990 nudged by 20
            // with maxOffset 1000 moves 10, so end 995 becomes 1005 and is capped to 1000.
            this.endPos = (this.startPos - i2) + this.endPos;
            if (this.endPos > this.maxOffset) {
                this.endPos = this.maxOffset;
            }
            scrollToStartMarker();
        }
        if (markerView == this.endMarker) {
            this.endPos += i;
            if (this.endPos > this.maxOffset) {
                this.endPos = this.maxOffset;
            }
            scrollToEndMarker();
        }
        refreshMarkers();
    }

    @Override
    public final void onDragFinished() {
        this.markerMoving = false;
        refreshMarkers();
    }

    @Override
    public final void onMarkerTapped(MarkerView markerView) {
        this.markerMoving = false;
        if (markerView == this.startMarker) {
            setScrollTarget(this.startPos - (this.waveformWidth / 2));
        } else {
            setScrollTarget(this.endPos - (this.waveformWidth / 2));
        }
        this.handler.postDelayed(new SongRefreshRunnable(this), 100L);
    }

    final synchronized void refreshMarkers() {
        // While playing, the playback cursor is drawn at the current song time and the view
        // scrolls to keep it centred.
        if (this.playing) {
            // The player's position is relative to the opened range, so seekBase is added to get
            // song time. Playback stops once that time reaches playEndMs.
            int currentPosition = this.player.getCurrentPosition() + this.seekBase;
            int millisecsToPixels = this.waveform.millisecsToPixels(currentPosition);
            this.waveform.setPlayback(millisecsToPixels);
            setScrollTarget(millisecsToPixels - (this.waveformWidth / 2));
            if (currentPosition >= this.playEndMs) {
                stopPlayback();
            }
        }
        // Skipped during a drag, since onScrollMove sets scrollOffset directly.
        if (!this.dragging) {
            if (this.flingVelocity != 0) {
                // Each call moves by a thirtieth of the velocity and lowers its size by 80:
                // velocity 500 moves 16 px and becomes 420, and any size of 80 or less drops to 0.
                int i = this.flingVelocity / 30;
                if (this.flingVelocity > 80) {
                    this.flingVelocity -= 80;
                } else if (this.flingVelocity < -80) {
                    this.flingVelocity += 80;
                } else {
                    this.flingVelocity = 0;
                }
                this.scrollOffset += i;
                // The fling stops once the view centre would pass maxOffset or the offset would go
                // below 0.
                if (this.scrollOffset + (this.waveformWidth / 2) > this.maxOffset) {
                    this.scrollOffset = this.maxOffset - (this.waveformWidth / 2);
                    this.flingVelocity = 0;
                }
                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                    this.flingVelocity = 0;
                }
                this.scrollTarget = this.scrollOffset;
            } else {
                // ease the scroll position towards the target
                int i2 = this.scrollTarget - this.scrollOffset;
                // Moves a tenth of the way when more than 10 px away, else 1 px: a gap of 55 moves
                // 5, a gap of 7 moves 1.
                this.scrollOffset += i2 > 10 ? i2 / 10 : i2 > 0 ? 1 : i2 < -10 ? i2 / 10 : i2 < 0 ? -1 : 0;
            }
        }
        this.waveform.setParameters(this.startPos, this.endPos, this.scrollOffset);
        this.waveform.invalidate();
        this.startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(this.startPos));
        this.endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(this.endPos));
        // Start marker x is its waveform position less the scroll and its offset; a marker wholly
        // left of the view is made transparent and pinned at x 0.
        int i3 = (this.startPos - this.scrollOffset) - this.startMarkerOffset;
        if (this.startMarker.getWidth() + i3 < 0) {
            if (this.startMarkerVisible) {
                this.startMarker.setAlpha(0);
                this.startMarkerVisible = false;
            }
            i3 = 0;
        } else if (!this.startMarkerVisible) {
            // A marker coming back into view is shown again through a posted runnable rather than
            // here.
            this.handler.postDelayed(new ShowStartMarkerRunnable(this), 0L);
        }
        int i4 = 0;
        // The end marker is placed left of its position by its own width, then shifted by
        // endMarkerOffset.
        int i5 = (this.endPos - this.scrollOffset) - this.endMarker.getWidth() + this.endMarkerOffset;
        if (this.endMarker.getWidth() + i5 < 0) {
            if (this.endMarkerVisible) {
                this.endMarker.setAlpha(0);
                this.endMarkerVisible = false;
            }
        } else {
            if (!this.endMarkerVisible) {
                this.handler.postDelayed(new ShowEndMarkerRunnable(this), 0L);
            }
            i4 = i5;
        }
        this.startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, i3, this.startMarkerPadding));
        // The end marker sits at the bottom of the waveform, above its padding, while the start
        // marker sits near the top.
        this.endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, i4, this.waveform.getMeasuredHeight() - this.endMarker.getHeight() - this.endMarkerPadding));
    }

    private ImageButton playButton;
    /**
     * Shows pause while playing and play otherwise, with a matching content description.
     */
    private void updatePlayButton() {
        if (this.playing) {
            this.playButton.setImageResource(R.drawable.pause);
            this.playButton.setContentDescription(getResources().getText(R.string.st_stop));
        } else {
            this.playButton.setImageResource(R.drawable.play);
            this.playButton.setContentDescription(getResources().getText(R.string.st_play));
        }
    }

    /**
     * Bounds a pixel position to 0 through maxOffset.
     */
    private int clampToWaveform(int i) {
        if (i < 0) {
            return 0;
        }
        return i > this.maxOffset ? this.maxOffset : i;
    }

    /**
     * Centres the view on the start marker and redraws.
     */
    private void scrollToStartMarker() {
        scrollTo(this.startPos - (this.waveformWidth / 2));
    }

    private void scrollToEndMarker() {
        scrollTo(this.endPos - (this.waveformWidth / 2));
    }

    private void scrollTo(int i) {
        setScrollTarget(i);
        refreshMarkers();
    }

    private void setScrollTarget(int i) {
        // Ignored during a drag so the finger keeps control of the scroll. With width 600 and
        // maxOffset 1000, a target of 900 is cut to 700 so the centre stays within the waveform.
        if (this.dragging) {
            return;
        }
        this.scrollTarget = i;
        if (this.scrollTarget + (this.waveformWidth / 2) > this.maxOffset) {
            this.scrollTarget = this.maxOffset - (this.waveformWidth / 2);
        }
        if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
        }
    }

    private String formatTime(int i) {
        // Empty until the waveform has loaded, since pixel-to-time conversion needs it.
        if (this.waveform == null || !this.waveform.loaded) {
            return "";
        }
        double pixelsToSeconds = this.waveform.pixelsToSeconds(i);
        int i2 = (int) pixelsToSeconds;
        // Hundredths are rounded: 3.456 s gives 3 and 46, shown as "3.46", and 3.05 s shows as
        // "3.05".
        int i3 = (int) (((pixelsToSeconds - i2) * 100.0d) + 0.5d);
        // Rounding can reach 100: 12.996 s gives 12 and 100, which carries to 13 and 0, shown as
        // "13.00".
        if (i3 >= 100) {
            i2++;
            i3 -= 100;
            if (i3 < 10) {
                i3 *= 10;
            }
        }
        return i3 < 10 ? i2 + ".0" + i3 : i2 + "." + i3;
    }

    final synchronized void stopPlayback() {
        // Pauses rather than stops, so the same player can be started again; -1 clears the
        // waveform's playback position.
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
        this.waveform.setPlayback(-1);
        this.playing = false;
        updatePlayButton();
    }

    final synchronized void startPlayback(int i) {
        // Acts as a toggle: a call while playing only stops. A start of -1 or no player does
        // nothing.
        if (this.playing) {
            stopPlayback();
        } else if (this.player != null && i != -1) {
            try {
                // playStartMs and playEndMs hold milliseconds from
                // pixelsToMillisecs. A start before the selection plays up to the start marker, a
                // start past the end marker plays to the end of the waveform, and a start inside
                // plays to the end marker.
                this.playStartMs = this.waveform.pixelsToMillisecs(i);
                if (i < this.startPos) {
                    this.playEndMs = this.waveform.pixelsToMillisecs(this.startPos);
                } else if (i > this.endPos) {
                    this.playEndMs = this.waveform.pixelsToMillisecs(this.maxOffset);
                } else {
                    this.playEndMs = this.waveform.pixelsToMillisecs(this.endPos);
                }
                this.seekBase = 0;
                // The millisecond range is turned back into pixels, and soundFile.pixelsToSamples
                // turns those into the offsets passed to setDataSource.
                int secondsToPixels = this.waveform.secondsToPixels(this.playStartMs * 0.001d);
                int secondsToPixels2 = this.waveform.secondsToPixels(this.playEndMs * 0.001d);
                int pixelsToSamples = this.soundFile.pixelsToSamples(secondsToPixels);
                int pixelsToSamples2 = this.soundFile.pixelsToSamples(secondsToPixels2);
                // When canSeekFile is set and both offsets are non-negative, the player opens only
                // the byte range from the start offset, with length end minus start. Its position
                // 0 then means playStartMs, so seekBase records that time. If this fails, it
                // falls back to the whole file with seekBase 0.
                if (this.canSeekFile && pixelsToSamples >= 0 && pixelsToSamples2 >= 0) {
                    try {
                        this.player.reset();
                        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        this.player.setDataSource(new FileInputStream(this.tempFile.getAbsolutePath()).getFD(), pixelsToSamples, pixelsToSamples2 - pixelsToSamples);
                        this.player.prepare();
                        this.seekBase = this.playStartMs;
                    } catch (Exception e) {
                        System.out.println("Exception trying to play file subset");
                        this.player.reset();
                        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        this.player.setDataSource(this.tempFile.getAbsolutePath());
                        this.player.prepare();
                        this.seekBase = 0;
                    }
                }
                // A completion listener is set on each start, whichever data source is open.
                this.player.setOnCompletionListener(new SongCompletionListener(this));
                this.playing = true;
                // With the whole file open, the player is moved to the start time; a partial range
                // already begins there.
                if (this.seekBase == 0) {
                    this.player.seekTo(this.playStartMs);
                }
                this.player.start();
                refreshMarkers();
                updatePlayButton();
            } catch (Exception e2) {
                // Any failure while setting up playback opens the error dialog, which ends the
                // screen.
                showError(e2, R.string.play_error);
            }
        }
    }

    private void showError(Exception exc, int messageResId) {
        // Logs the message and stack trace, sets RESULT_CANCELED, and opens a dialog that cannot
        // be dismissed without its OK button.
        CharSequence message = getResources().getText(messageResId);
        Log.e("", "Error: " + message);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        exc.printStackTrace(new PrintWriter(byteArrayOutputStream, true));
        Log.e("", byteArrayOutputStream.toString());
        CharSequence title = getResources().getText(R.string.alert_title_failure);
        setResult(RESULT_CANCELED, new Intent());
        new AlertDialog.Builder(this, R.style.Theme_MovieMaker_AlertDialog).setTitle(title).setMessage(message).setPositiveButton(R.string.alert_ok_button, new SongFinishClickListener(this)).setCancelable(false).show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        if (this.isRecording) {
            this.player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen at once when MainAct is exiting.
        if (MainAct.exiting) {
            finish();
            return;
        }
        if (this.adView != null) {
            this.adView.resume();
        }
        // Clears the paused flag on each resume.
        this.previewPaused = false;
        MyApplication.currentScreen = 6;
    }

    @Override
    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
        if (this.previewPlayer != null && this.previewPlayer.isPlaying()) {
            this.previewPlayer.pause();
            this.previewPlaying = false;
            this.playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            this.previewPaused = true;
        }
    }

    /**
     * Index into songs of the selected song.
     */
    int songIndex;

    /**
     * The index is clamped to the last song. With newSong true the song is treated as new: the range
     * resets to the full duration, and any preview player is released before a new one is
     * prepared. With newSong false the call toggles play and pause.
     */
    public final void selectSong(int index, boolean newSong) {
        this.songIndex = index;
        if (this.songIndex > this.songs.size() - 1) {
            this.songIndex = this.songs.size() - 1;
        }
        this.currentSong = (MediaItem) this.songs.get(this.songIndex);
        this.currentPath = this.currentSong.path;
        this.songNameText.setText(this.currentSong.name);
        if (newSong) {
            this.previewPaused = false;
            // Range bounds are the song's duration in milliseconds from the media store, parsed as
            // an int.
            this.rangeSeekBar.setRangeValues(0, Integer.parseInt(String.valueOf(this.currentSong.duration)));
            this.rangeSeekBar.setSelectedMinValue(0);
            this.rangeSeekBar.setSelectedMaxValue(Integer.parseInt(String.valueOf(this.currentSong.duration)));
            this.rangeSeekBar.setOnRangeSeekBarChangeListener(new SongActSeekCallback(this, this));
            // The old preview player is stopped, reset and released before a new one is built
            // below.
            if (this.previewPlayer != null) {
                this.previewPlaying = false;
                this.playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                this.previewPlayer.stop();
                this.previewPlayer.reset();
                this.previewPlayer.release();
                this.previewPlayer = null;
            }
        }
        if (!newSong) {
            if (this.previewPlaying) {
                this.previewPlaying = false;
                this.playIcon.clearAnimation();
                if (this.previewPlayer != null) {
                    this.previewPlayer.pause();
                    this.playIcon.setVisibility(View.VISIBLE);
                    this.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                }
            } else if (this.previewPlayer == null) {
                int minMs = this.rangeSeekBar.getSelectedMinValue();
                // Needs at least one whole second between the bounds after dividing each by 1000:
                // 2 100 to 2 900 gives 2 minus 2, which is 0, and is refused.
                if (this.rangeSeekBar.getSelectedMaxValue() / 1000 - minMs / 1000 > 0) {
                    try {
                        this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                        this.previewPlayer = new MediaPlayer();
                        this.previewPlayer.setDataSource(this.currentSong.path);
                        this.previewPlayer.prepare();
                        this.previewPlayer.setOnPreparedListener(new SongPreparedListener(this, this));
                        this.previewPlayer.seekTo(this.rangeSeekBar.getSelectedMinValue());
                    } catch (IOException e) {
                        // A song that cannot be opened leaves no player and shows the play icon.
                        this.previewPlayer.release();
                        this.previewPlayer = null;
                        this.playIcon.setImageResource(R.drawable.ic_media_play_dark);
                        return;
                    }
                    this.previewPlaying = true;
                } else {
                    Toast.makeText(this, "max > min, can't play", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Resuming starts the player, then jumps back to the range start, so the preview
                // replays from the selected minimum.
                this.previewPlaying = true;
                this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                this.previewPlayer.start();
                this.previewPlayer.seekTo(this.rangeSeekBar.getSelectedMinValue());
            }
        } else {
            try {
                // A new song gets a fresh player prepared here; its prepared listener takes over
                // the starting of playback.
                this.previewPlayer = new MediaPlayer();
                this.previewPlayer.setDataSource(this.currentSong.path);
                this.previewPlayer.prepare();
                this.previewPlayer.setOnPreparedListener(new SongPreparedAutoPlay(this, this));
                this.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
            } catch (IOException e2) {
                this.previewPlayer.release();
                this.previewPlayer = null;
                return;
            }
            this.previewPlaying = true;
        }
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // Each call posts one more poll task, run 1 s later.
        this.handler.postDelayed(new PlaybackPollRunnable(this, this), 1000L);
    }

    static RangeSeekBar getRangeSeekBar(SongActEdit songActEdit) {
        return songActEdit.rangeSeekBar;
    }

    static MediaPlayer getPreviewPlayer(SongActEdit songActEdit) {
        return songActEdit.previewPlayer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (hasSongs()) {
                    if (this.previewPaused) {
                        selectSong(this.songIndex, true);
                        return;
                    } else {
                        selectSong(this.songIndex, false);
                        return;
                    }
                }
                return;
            case R.id.iv_next:
                Log.e("hoadn", "tsssssssssss");
                if (hasSongs()) {
                    if (this.songIndex < this.songs.size() - 1) {
                        this.songIndex++;
                    }
                    selectSong(this.songIndex, true);
                    return;
                }
                return;
            case R.id.iv_previous:
                if (hasSongs()) {
                    if (this.songIndex > 0) {
                        this.songIndex--;
                    }
                    selectSong(this.songIndex, true);
                    return;
                }
                return;
            case R.id.tv_add_music:
                if (!hasSongs()) {
                    finish();
                    return;
                } else if (!((MediaItem) this.songs.get(this.songIndex)).path.contains(".flac")) {
                    if (this.player != null && this.player.isPlaying()) {
                        this.player.pause();
                    }
                    cutToTempFile("temp");
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "not_support_this_file", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }
}
