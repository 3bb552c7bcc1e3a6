/*
 * Tests of the song picking and cutting screen, run against files placed in the Music folder of
 * external storage. open() builds the screen and waits until either the song adapter exists or a
 * new toast appears, which covers a device with no songs. add() sets a range in milliseconds on
 * the range bar and taps the add button. Because cutting finishes in the background, tests wait on
 * isFinishing or on a toast text before reading the cut file's length, the application's music
 * fields, the result code or the settings.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.await;
import static com.fenvolio.video.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.SettingsStore;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class SongActEditTest {
    private File music;

    @Before
    public void setUp() {
        Device.install();
        // The flag is static and outlives a single test, so each test starts it at false.
        MainAct.exiting = false;
        FfmpegFiles.createFolders();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
    }

    /** The screen once it has listed the device's songs. */
    private static SongActEdit open() throws InterruptedException {
        // The toast count before building is noted so that a toast left by an earlier open cannot
        // end the wait.
        int toasts = ShadowToast.shownToastCount();
        SongActEdit act = Robolectric.buildActivity(SongActEdit.class).setup().get();
        await(() -> act.songAdapter != null || ShadowToast.shownToastCount() > toasts);
        idle(100);
        return act;
    }

    private static void add(SongActEdit act, int fromMs, int toMs) {
        act.rangeSeekBar.setSelectedMinValue(fromMs);
        act.rangeSeekBar.setSelectedMaxValue(toMs);
        act.findViewById(R.id.tv_add_music).performClick();
    }

    private static double seconds(File file) {
        // getDuration reports milliseconds, so a 3000 ms result reads as 3.0 s.
        return FfmpegFiles.getDuration(file.getPath()) / 1000.0;
    }

    @Test
    public void aDeviceSongCutToItsRangeBecomesTheAppsMusic() throws Exception {
        Fixtures.song(music, "Alpha Song.mp3", 8);
        Fixtures.song(music, "Beta Tune.mp3", 6);
        SongActEdit act = open();
        RecyclerView list = act.findViewById(R.id.rvMusicList);
        assertEquals(2, list.getAdapter().getItemCount());
        SearchView search = (SearchView) ((Toolbar) act.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // The lowercase query "beta" still matches "Beta Tune", leaving one row out of two.
        search.setQuery("beta", false);
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Beta Tune", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_song)).getText().toString());
        search.setQuery("", false);
        idle(100);
        assertEquals(2, list.getAdapter().getItemCount());

        // A tapped song plays from the range's start and stops at its end
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("Beta Tune", act.songNameText.getText().toString());
        assertTrue(act.previewPlayer.isPlaying());
        // Moving the range end to 2000 ms makes the preview stop there; after 3000 ms of idling
        // the player is released and set to null.
        act.rangeSeekBar.setSelectedMaxValue(2000);
        idle(3000);
        assertNull(act.previewPlayer);
        assertFalse(act.previewPlaying);
        // Previous steps from the second song back to the first and starts it playing.
        act.findViewById(R.id.iv_previous).performClick();
        idle();
        assertEquals("Alpha Song", act.songNameText.getText().toString());
        assertTrue(act.previewPlayer.isPlaying());
        act.findViewById(R.id.iv_play).performClick();
        assertFalse(act.previewPlayer.isPlaying());

        // A range from 2000 to 5000 ms should give a cut of 3.0 s, allowed to be off by 0.2 s.
        add(act, 2000, 5000);
        await(act::isFinishing);
        File audio = new File(FfmpegFiles.audioDir, "audio.mp3");
        assertEquals(3.0, seconds(audio), 0.2);
        MyApplication app = MyApplication.getInstance();
        assertEquals(audio.getPath(), app.musicData.path);
        assertEquals("Alpha Song", app.musicData.name);
        // A successful cut leaves both application fields pointing at the same object.
        assertSame(app.musicData, app.editedMusic);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void aFailedCutIsRetriedOnceReencodingThenShowsTheError() throws Exception {
        // wav samples under an mp3 name: copying the stream into an mp3 fails, re-encoding works
        Fixtures.tone(music, "Pcm Tone.mp3", "wav");
        Fixtures.song(music, "Removed.mp3", 5);
        SongActEdit act = open();
        // 1000 to 3000 ms gives a 2.0 s cut once the re-encoding retry works.
        add(act, 1000, 3000);
        await(act::isFinishing);
        assertEquals(2.0, seconds(new File(FfmpegFiles.audioDir, "audio.mp3")), 0.2);
        // The retry flag is back to false after the second attempt.
        assertFalse(act.forceReencode);
        // The chosen song is kept to show that the later failed cut leaves it in place.
        MediaItem chosen = MyApplication.getInstance().musicData;
        assertEquals("Pcm Tone", chosen.name);

        // a song gone from storage does not play, and its cut fails both ways
        SongActEdit again = open();
        File removed = new File(music, "Removed.mp3");
        assertTrue(removed.delete());
        // as on a phone, the player cannot open it
        ShadowMediaPlayer.addException(DataSource.toDataSource(removed.getPath()), new FileNotFoundException());
        // Next moves from the first song, "Pcm Tone", to the deleted one.
        again.findViewById(R.id.iv_next).performClick();
        assertEquals("Removed", again.songNameText.getText().toString());
        assertNull(again.previewPlayer);
        again.findViewById(R.id.iv_play).performClick();
        assertNull(again.previewPlayer);
        assertFalse(again.previewPlaying);
        add(again, 1000, 3000);
        String error = again.getString(R.string.convert_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // After both attempts fail the screen stays open, its progress dialog is dismissed, the
        // retry flag is cleared, the MUSIC setting reads 0 and the earlier music choice is
        // unchanged.
        assertFalse(again.progressDialog.isShowing());
        assertFalse(again.forceReencode);
        assertEquals(0, SettingsStore.getInstance().get("MUSIC"));
        assertSame(chosen, MyApplication.getInstance().musicData);
    }

    @Test
    public void flacFilesRangesUnderASecondAndAnEmptyDeviceAreRefused() throws Exception {
        SongActEdit empty = open();
        // With no songs, open() returns on this toast instead of on the adapter.
        assertEquals("No Music found in device\nPlease add music in sdCard", ShadowToast.getTextOfLatestToast());
        empty.findViewById(R.id.iv_play).performClick();
        assertNull(empty.previewPlayer);
        // Tapping add with nothing listed finishes the screen.
        empty.findViewById(R.id.tv_add_music).performClick();
        assertTrue(empty.isFinishing());

        Fixtures.tone(music, "Flac Tone.flac", "flac");
        Fixtures.song(music, "Short.mp3", 4);
        SongActEdit act = open();
        // The FLAC file is refused at once by a toast, without waiting for a cut.
        add(act, 0, 4000);
        assertEquals("not_support_this_file", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.iv_next).performClick();
        // A range of 1200 to 1900 ms, 700 ms long, is refused because it is under a second.
        add(act, 1200, 1900);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertFalse(act.isFinishing());
        // After a second of idling the screen is still open and no temp1.mp3 was left under
        // tempDir.
        assertFalse(new File(FfmpegFiles.tempDir, "temp1.mp3").exists());
    }
}
