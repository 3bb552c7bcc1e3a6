/*
 * Tests the preview activity, which plays the selected photos as numbered steps with transitions,
 * music and an optional frame, and SerCreatorIma, the service that renders transition frames into
 * FfmpegFiles.tempDir. Each photo takes framesPerImage steps of its own plus 21 transition steps,
 * each lasting frameDuration, so secondsPerImage equals (framesPerImage + 21) × frameDuration.
 * setUp shrinks the static output size to 48×48 and sets 2 seconds a photo. tearDown restores 720
 * and clears isCancelled, since these values are static. The tests cover playback, pause, duration
 * and frame choices, step wrap-around, the service's files, the melody dialog, and the back and
 * edit exits.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.await;
import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.selectPhotos;
import static com.fenvolio.video.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.SerCreatorIma;
import com.fenvolio.video.util.SettingsStore;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class PreActTest {
    private MyApplication app;

    @Before
    public void setUp() {
        Device.install();
        FfmpegFiles.createFolders();
        // Small frames, quickly made
        MyApplication.width = 48;
        MyApplication.height = 48;
        app = MyApplication.getInstance();
        app.setSecondsPerImage(2.0f);
        selectPhotos("red", "green", "blue");
    }

    @After
    public void tearDown() {
        MyApplication.width = 720;
        MyApplication.height = 720;
        MyApplication.isCancelled = false;
    }

    /** The preview, once its music is set and it plays. */
    private static PreAct open() throws InterruptedException {
        PreAct act = Robolectric.buildActivity(PreAct.class).setup().get();
        // The music is prepared asynchronously, so the helper waits until a player exists and is
        // playing.
        await(() -> act.audioPlayer != null && act.audioPlayer.isPlaying());
        return act;
    }

    /** Lets the preview's clock run until it shows the step before progress. */
    private static void playTo(PreAct act, int progress) {
        // Runs the clock 33 ms at a time, at most 1000 times; if progress jumps past the target it
        // never matches, and the assert then fails.
        for (int i = 0; i < 1000 && act.progress != progress; i++) {
            idle(33);
        }
        assertEquals(progress, act.progress);
    }

    /** The colour is rgb, give or take what JPEG makes of it. */
    private static boolean near(int colour, int rgb) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Compares the blue, green and red bytes (shifts 0, 8, 16) within 40 each and ignores
            // alpha: 0xfe0203 against 0xff0000 differs by 3, 2 and 1, so it passes.
            if (Math.abs((colour >> shift & 0xff) - (rgb >> shift & 0xff)) > 40) return false;
        }
        return true;
    }

    /** The centre of the picture the preview shows. */
    private static int centre(PreAct act) {
        Bitmap bitmap = ((BitmapDrawable) act.previewImageView.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void makeFrames(Intent intent) throws InterruptedException {
        // The service gets a single start command, and the helper polls its static isRunning flag
        // until the work is done.
        Robolectric.buildService(SerCreatorIma.class, intent).create().startCommand(0, 1);
        await(() -> !SerCreatorIma.isRunning);
    }

    private static View row(PreAct act, int list, int position) {
        // Idle first, so a list just opened is laid out and the view holder exists.
        idle();
        return ((RecyclerView) act.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void previewPlaysPhotosAndTransitionsPausesAndTakesDurationAndFrame() throws Exception {
        PreAct act = open();
        // At 2 s a photo, with frameDuration 2/60 s, a photo has 39 steps plus 21 transition
        // steps, and the last photo has no transition: 60 + 60 + 39 = 159 as the maximum. That
        // makes 160 steps × 1/30 s ≈ 5.3 s, shown as 00:05.
        assertEquals(159, act.seekBar.getMax());
        assertEquals("00:05", act.endTimeText.getText().toString());
        // A transition step before SerCreatorIma made its frame: the photo stays
        playTo(act, 45);
        // Step 45 is inside the first transition, but no frames have been made yet, so the red
        // photo stays.
        await(() -> act.previewImageView.getDrawable() != null && near(centre(act), 0xff0000));

        // The preview itself started the service with the Shine theme; the test runs it with that
        // same intent.
        Intent intent = shadowOf(act.getApplication()).getNextStartedService();
        assertEquals("Shine", intent.getStringExtra("selected_theme"));
        makeFrames(intent);
        playTo(act, 50);
        // Step 49: the transition's frame 10
        assertEquals(BitmapFactory.decodeFile(SerCreatorIma.getFrameFile(0, 10).getPath()).getPixel(24, 24), centre(act));
        assertEquals(50, act.seekBar.getProgress());
        // 50 steps × 1/30 s ≈ 1.7 s, shown as 00:01.
        assertEquals("00:01", act.currentTimeText.getText().toString());
        // The next photo after the 21 frames
        playTo(act, 62);
        // Step 61 is past 60, the first photo and its transition, so the second photo, green,
        // shows.
        await(() -> near(centre(act), 0x008000));

        act.findViewById(R.id.previewLayout).performClick();
        idle(1000);
        // While paused, a whole second of clock leaves progress at 62, shows the play icon, stops
        // the music and sets isPreviewPaused.
        assertEquals(62, act.progress);
        assertEquals(View.VISIBLE, act.playPauseView.getVisibility());
        assertFalse(act.audioPlayer.isPlaying());
        assertTrue(app.isPreviewPaused);
        act.findViewById(R.id.previewLayout).performClick();
        // A second tap resumes play, so progress moves on.
        playTo(act, 70);
        assertTrue(act.audioPlayer.isPlaying());
        assertEquals(View.INVISIBLE, act.playPauseView.getVisibility());

        // 1.5 s a photo: 45 steps, 24 of them the photo; the preview starts again
        act.findViewById(R.id.btnDuration).performClick();
        // Row 1 of the duration list is 1.5 s; at 1/30 s a step that gives 45 steps, 24 of them
        // the photo, so the maximum is 114, or 115 steps ≈ 3.8 s, shown as 00:03, and the preview
        // starts again at 0.
        row(act, R.id.rvDuration, 1).performClick();
        assertEquals(1.5f, app.secondsPerImage, 0f);
        assertEquals(2 * 45 + 24, act.seekBar.getMax());
        assertEquals("00:03", act.endTimeText.getText().toString());
        assertEquals(0, act.seekBar.getProgress());

        act.findViewById(R.id.btnFrame).performClick();
        row(act, R.id.rvFrame, 1).findViewById(R.id.clickableView).performClick();
        assertEquals(R.drawable.frame1, app.selectedFrame);
        assertEquals(R.drawable.frame1, shadowOf(act.frameImageView.getDrawable()).getCreatedFromResId());
        // Choosing a frame also writes it to FfmpegFiles.frameFile at the 48-pixel output width.
        assertEquals(48, BitmapFactory.decodeFile(FfmpegFiles.frameFile.getPath()).getWidth());
        // A frame file that cannot be written: the frame still applies, the video goes without it
        FfmpegFiles.frameFile.delete();
        // A folder now sits at the frame file's path, so the next frame cannot be written there,
        // yet the choice still applies.
        new File(FfmpegFiles.frameFile, "taken").mkdirs();
        row(act, R.id.rvFrame, 2).findViewById(R.id.clickableView).performClick();
        assertEquals(R.drawable.frame2, app.selectedFrame);
        assertTrue(FfmpegFiles.frameFile.isDirectory());
    }

    @Test
    public void stepsFitTheTimePerPhotoAndWrapAround() throws Exception {
        PreAct act = open();
        for (float seconds : act.durationOptions) {
            app.setSecondsPerImage(seconds);
            // For each duration offered, framesPerImage must stay positive and the step formula
            // must hold within 1e-4 s.
            assertTrue(MyApplication.framesPerImage > 0);
            assertEquals(seconds, (MyApplication.framesPerImage + 21) * MyApplication.frameDuration, 1e-4f);
        }
        app.setSecondsPerImage(2.0f);
        // The tap pauses playback, so the clock cannot move progress while the steps are set by
        // hand.
        act.findViewById(R.id.previewLayout).performClick();
        // A photo's 39 steps and its transition's 21, then the next photo; last the last step
        int[][] steps = {{59, 0, 59}, {60, 1, 0}, {158, 2, 38}};
        // Each row is {progress, imageIndex, subIndex}: 59 is the last transition step of photo 0,
        // 60 starts photo 1, and 158 is photo 2's step 38, the last step overall.
        for (int[] step : steps) {
            act.progress = step[0];
            act.advancePreview();
            assertEquals(step[1], act.imageIndex);
            assertEquals(step[2], act.subIndex);
        }
        // After the last step: the first photo and the music from its start
        act.audioPlayer.seekTo(1000);
        idle();
        // Advancing past step 158 wraps to progress 1 and subIndex 0 of the first photo, and seeks
        // the music back to 0.
        act.advancePreview();
        idle();
        assertEquals(1, act.progress);
        assertEquals(0, act.subIndex);
        assertEquals(0, act.audioPlayer.getCurrentPosition());
    }

    @Test
    public void serCreatorImaMakes21FramesAPairInOrderAndStops() throws Exception {
        Intent intent = new Intent().putExtra("selected_theme", "Shine");
        // With the STOP setting true, the service writes no files at all.
        SettingsStore.getInstance().put("STOP", true);
        makeFrames(intent);
        assertEquals(0, FfmpegFiles.tempDir.list().length);

        SettingsStore.getInstance().put("STOP", false);
        makeFrames(intent);
        // Three photos give two pairs of 21 frames each, 42 files.
        assertEquals(42, FfmpegFiles.tempDir.list().length);
        // Shine: from the one photo's pixels to the next one's, the band of light away
        Bitmap first = BitmapFactory.decodeFile(SerCreatorIma.getFrameFile(0, 0).getPath());
        Bitmap last = BitmapFactory.decodeFile(SerCreatorIma.getFrameFile(1, 20).getPath());
        assertTrue(near(first.getPixel(40, 30), 0xff0000));
        // Pair 0 starts from the red photo and frame 20 of pair 1 has reached the blue one; the
        // two points are chosen away from the band of light.
        assertTrue(near(last.getPixel(8, 12), 0x0000ff));
    }

    @Test
    public void melodyDialogAppliesAMelodyOrTheEditedSong() throws Exception {
        PreAct act = open();
        // The default music is copied to temp.mp3 in the audio folder and named Melody 1.
        assertEquals(new File(FfmpegFiles.audioDir, "temp.mp3").getPath(), app.musicData.path);
        assertTrue(new File(app.musicData.path).length() > 0);
        assertEquals("Melody 1", act.musicNameText.getText().toString());

        act.findViewById(R.id.btnMusic).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnEditSong).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(SongActEdit.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(101, edit.requestCode);
        // Edit song opens SongActEdit for a result with code 101 and closes the dialog.
        assertFalse(dialog.isShowing());
        // What SongActEdit leaves when it saved a cut song
        MediaItem song = new MediaItem();
        song.path = Fixtures.song(FfmpegFiles.audioDir, "audio.mp3", 3).getPath();
        song.name = "My song";
        app.musicData = song;
        app.editedMusic = song;
        // An OK result makes the preview take up the song left in musicData, show its name and
        // play it.
        shadowOf(act).receiveResult(edit.intent, Activity.RESULT_OK, null);
        await(() -> "My song".contentEquals(act.musicNameText.getText()) && act.audioPlayer.isPlaying());

        assertEquals("Melody 2", apply(act, "Melody 2").name);
        assertEquals("Melody 2", act.musicNameText.getText().toString());
        // Applying a melody also hides the playback controls.
        assertFalse(act.playbackController.visible);
        // Choosing the edited song's entry gives it back as the music.
        assertEquals(song, apply(act, "My song"));
        assertEquals("My song", act.musicNameText.getText().toString());

        // Close, and a tap around the panel, leave the music
        for (int id : new int[] {R.id.btnCloseMelody, R.id.melodyOutside}) {
            act.findViewById(R.id.btnMusic).performClick();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            pick(dialog, "Melody 1");
            // A melody picked and then left by close or by a tap outside is not applied, so the
            // song stays.
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(song, app.musicData);
        }
    }

    private static void pick(AlertDialog dialog, String melody) {
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.rgMelody);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Matches the radio buttons by their text and clicks each one that matches.
            if (melody.contentEquals(((RadioButton) group.getChildAt(i)).getText())) group.getChildAt(i).performClick();
        }
    }

    private MediaItem apply(PreAct act, String melody) {
        act.findViewById(R.id.btnMusic).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pick(dialog, melody);
        dialog.findViewById(R.id.btnApplyMelody).performClick();
        // The preview from its start
        assertEquals(0, act.seekBar.getProgress());
        idle();
        assertFalse(dialog.isShowing());
        return app.musicData;
    }

    @Test
    public void backAsksToLeaveAndEditPhotosOpensTheEditor() throws Exception {
        PreAct act = open();
        act.onBackPressed();
        AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // No keeps the preview open and the selection of 3 photos unchanged.
        assertFalse(act.isFinishing());
        assertEquals(3, app.selectedImages.size());

        act.findViewById(R.id.ivEditPhotos).performClick();
        Intent edit = started(act, ImaActEdit.class);
        // Edit photos opens ImaActEdit with ISFROMPREVIEW set and finishes the preview.
        assertTrue(edit.getBooleanExtra("ISFROMPREVIEW", false));
        assertTrue(act.isFinishing());

        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming back clears the shared selection.
        assertTrue(app.selectedImages.isEmpty());
    }
}
