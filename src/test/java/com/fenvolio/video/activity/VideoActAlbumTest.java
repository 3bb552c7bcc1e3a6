/*
 * Tests of the album list and of the player screen opened from it, using videos written into the
 * app's video folder with chosen modification times. The helpers build the album, optionally from
 * a given intent, tap its first row, and build the player from the intent that tap started;
 * playing() reads the path handed to the player's video view. Platform playback events are fired
 * by hand through the shadow video view's prepared and completion listeners. The last tests cover
 * the size label's units and the rate dialog, whose state lives in the "RateThisApp" shared
 * preferences.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.grantStorage;
import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.editor.R;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class VideoActAlbumTest {
    /**
     * JUnit 4 creates a new instance for each test, so every test gets its own fixed moment to
     * date files against.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        Device.install();
        MainAct.exiting = false;
        grantStorage();
        FfmpegFiles.createFolders();
    }

    private static File video(String name, int seconds, long modified) {
        File file = Fixtures.video(FfmpegFiles.videoDir, name, seconds);
        // Setting the modification time fixes the order in which the album lists the videos.
        file.setLastModified(modified);
        return file;
    }

    private static VideoActAlbum album() {
        return album(new Intent());
    }

    private static VideoActAlbum album(Intent intent) {
        VideoActAlbum album = Robolectric.buildActivity(VideoActAlbum.class, intent).setup().get();
        idle();
        return album;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Taps the album's first row and opens the player with the intent of the tap. */
    private static VideoActPlay play(VideoActAlbum album) {
        ((RecyclerView) album.findViewById(R.id.rvVideoAlbum)).getChildAt(0).performClick();
        return Robolectric.buildActivity(VideoActPlay.class, shadowOf(album).getNextStartedActivity()).setup().get();
    }

    private static String playing(VideoActPlay play) {
        return shadowOf(play.videoView).getVideoPath();
    }

    @Test
    public void albumListsNewestFirstAndThePlayerPlaysSeeksAndSteps() throws Exception {
        File older = video("holiday.mp4", 1, now - 60000);
        File newest = video("birthday.mp4", 2, now);
        RecyclerView list = album().findViewById(R.id.rvVideoAlbum);
        // The newer file comes first, although it was written second.
        assertEquals(2, list.getChildCount());
        assertEquals("birthday", text(list.getChildAt(0).findViewById(R.id.tvVideoTitle)));
        // A 2 s video shows as "00:02".
        assertEquals("00:02", text(list.getChildAt(0).findViewById(R.id.tvVideoDuration)));
        assertEquals("holiday", text(list.getChildAt(1).findViewById(R.id.tvVideoTitle)));

        // The list's context is the album activity itself, so it can be tapped through.
        VideoActPlay play = play((VideoActAlbum) list.getContext());
        assertEquals(newest.getPath(), playing(play));
        // the platform's part: the video view's player gets ready on the file and reports it
        ShadowVideoView view = shadowOf(play.videoView);
        // A media player prepared on the same file supplies the duration the shadow view reports,
        // and is then handed to the prepared listener as the platform would.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(newest.getPath());
        player.prepare();
        view.setDuration(player.getDuration());
        view.getOnPreparedListener().onPrepared(player);
        // The bar's maximum is the duration in milliseconds, 2000 for this 2 s video.
        assertEquals(2000, play.seekBar.getMax());
        assertEquals("00:02", text(play.durationText));

        View screen = play.findViewById(R.id.list_item_video_clicker);
        screen.performClick();
        assertTrue(play.videoView.isPlaying());
        // After 600 ms of playing the play/pause icon is hidden.
        idle(600);
        assertEquals(View.INVISIBLE, play.playPauseIcon.getVisibility());
        // a tap three quarters along the bar seeks there; the running labels follow
        float x = play.seekBar.getWidth() * 3 / 4f;
        play.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        play.seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
        assertTrue(play.seekBar.getProgress() > 1000);
        assertEquals(play.seekBar.getProgress(), play.videoView.getCurrentPosition());
        idle(200);
        // About 1500 ms shows as "00:01", as the label counts whole seconds.
        assertEquals("00:01", text(play.currentTimeText));

        screen.performClick();
        assertFalse(play.videoView.isPlaying());
        assertTrue(play.isPaused);
        idle(600);
        assertEquals(View.VISIBLE, play.playPauseIcon.getVisibility());
        screen.performClick();
        // The completion event marks the video completed and moves the running label to the full
        // length.
        view.getOnCompletionListener().onCompletion(player);
        assertTrue(play.isCompleted);
        assertEquals("00:02", text(play.currentTimeText));

        String newestSize = text(play.sizeText);
        // Next from the newest goes to the older file; the toolbar title shows its full path and
        // the size label changes.
        play.findViewById(R.id.imgNext).performClick();
        assertEquals(older.getPath(), playing(play));
        assertEquals(older.getPath(), text(play.findViewById(R.id.toolbar_title)));
        assertNotEquals(newestSize, text(play.sizeText));
        // With two videos, next from the older one wraps back to the newest.
        play.findViewById(R.id.imgNext).performClick();
        assertEquals(newest.getPath(), playing(play));
        assertEquals(newestSize, text(play.sizeText));
    }

    @Test
    public void previousWrapsToTheLastAndSharingSendsTheVideoShown() {
        File older = video("holiday.mp4", 1, now - 60000);
        video("birthday.mp4", 1, now);
        VideoActPlay play = play(album());
        // The player starts on the newest, the first row, so previous wraps to the last one, the
        // older file.
        play.findViewById(R.id.imgPrev).performClick();
        assertEquals(older.getPath(), playing(play));

        play.findViewById(R.id.imgShare).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the send intent with the stream.
        Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is resolved through the content resolver's _data column back to the file
        // path.
        try (Cursor row = play.getContentResolver().query(stream, new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            assertEquals(older.getPath(), row.getString(0));
        }

        // Without the messaging app's package installed the button only toasts and starts nothing.
        play.findViewById(R.id.imgWhatsApp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(play).getNextStartedActivity());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(play.getPackageManager()).installPackage(whatsapp);
        play.findViewById(R.id.imgWhatsApp).performClick();
        // Once the package is installed, the send intent is addressed to it and carries the same
        // stream.
        send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyAlbumOpensTheSelectionOnlyTheAppsVideosAreListedAndBackGoesHome() {
        VideoActAlbum empty = album();
        View emptyView = empty.findViewById(R.id.list_empty);
        // With no videos, the empty view shows and the list is gone; tapping it opens the photo
        // selection.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rvVideoAlbum).getVisibility());
        emptyView.performClick();
        started(empty, ImaActSelection.class);

        // a video the camera took is not the app's
        video("kept.mp4", 1, now);
        // A video under DCIM is outside the app's folder and is not listed.
        Fixtures.video(new File(Environment.getExternalStorageDirectory(), "DCIM"), "camera.mp4", 1);
        RecyclerView list = album().findViewById(R.id.rvVideoAlbum);
        assertEquals(1, list.getChildCount());
        assertEquals("kept", text(list.getChildAt(0).findViewById(R.id.tvVideoTitle)));
        // the media store still lists a made video deleted since: the album leaves it out
        video("gone.mp4", 1, now - 1000);
        // Both files are listed while each exists; after the delete only one row remains.
        assertEquals(2, album().<RecyclerView>findViewById(R.id.rvVideoAlbum).getChildCount());
        new File(FfmpegFiles.videoDir, "gone.mp4").delete();
        assertEquals(1, album().<RecyclerView>findViewById(R.id.rvVideoAlbum).getChildCount());

        // back goes home only when the album was opened from the making
        empty.onBackPressed();
        assertNull(shadowOf(empty).getNextStartedActivity());
        VideoActAlbum album = album(new Intent().putExtra("EXTRA_FROM_VIDEO", true));
        album.onBackPressed();
        Intent home = started(album, MainAct.class);
        // Home is started in a new task that clears the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(album.isFinishing());
    }

    @Test
    public void sizeLabelShowsTheFileSizeInItsUnit() throws Exception {
        // 1536 is 1.5 × 1024, 2621440 is 2.5 × 1024², 1610612736 is 1.5 × 1024³; a whole number of
        // kilobytes, such as 1024, shows no decimals.
        long[] sizes = {500, 1024, 1536, 2621440, 1610612736L};
        String[] labels = {"500 Byte", "1 KB", "1.50 KB", "2.50 MB", "1.50 GB"};
        for (int i = 0; i < sizes.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "size" + i + ".mp4");
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength gives the file exactly this size without writing its contents.
                out.setLength(sizes[i]);
            }
            Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, file.getPath());
            assertEquals(labels[i], text(Robolectric.buildActivity(VideoActPlay.class, intent).setup().get().sizeText));
        }
        // With no path in the intent the label reads "0 byte".
        assertEquals("0 byte", text(Robolectric.buildActivity(VideoActPlay.class).setup().get().sizeText));
    }

    /** How many rate dialogs came so far; clicks the latest one's button, if any. */
    private static void rateDialogs(int shown, int button) {
        // The count includes every dialog shown so far in the test; a button of 0 leaves the
        // latest dialog unanswered.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        if (button != 0) answer(button);
    }

    @Test
    public void rateDialogCountsDaysAndLaunchesUntilRateOrNever() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms; the long suffix keeps the subtraction in long
        // arithmetic.
        long twoDaysAgo = now - 2 * 24 * 3600 * 1000L;
        prefs.edit().putLong("rta_install_date", twoDaysAgo).commit();
        album();
        // The first open shows the dialog; neutral defers it.
        rateDialogs(1, DialogInterface.BUTTON_NEUTRAL);
        album();
        album();
        // After deferring, the next two opens show nothing and the third shows it again.
        rateDialogs(1, 0);
        album();
        rateDialogs(2, DialogInterface.BUTTON_NEGATIVE);
        // The negative button opts out for good, so a further open shows no dialog.
        assertTrue(prefs.getBoolean("rta_opt_out", false));
        album();
        rateDialogs(2, 0);

        // Clearing the preferences restarts the count from the same install date.
        prefs.edit().clear().putLong("rta_install_date", twoDaysAgo).commit();
        VideoActAlbum album = album();
        rateDialogs(3, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the store's details page for this package and also opts out.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + album.getPackageName()), shadowOf(album).getNextStartedActivity().getData());
        assertTrue(prefs.getBoolean("rta_opt_out", false));
    }
}
