/*
 * Robolectric tests that drive the preview screen into the making screen and check the video that
 * comes out of it. setUp prepares storage and puts three photos into the shared application's
 * selection. The helpers then open the preview, run each service it started, confirm a name
 * through the dialog, and pump the main looper while recording the progress bar. The checks read
 * the finished file with real ffprobe and ffmpeg processes, so both must be found on the PATH of
 * the machine that runs the tests. They also read the app's database file and the album screen,
 * and detect cancellation by looking for a live process whose command line names the temp video.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.grantStorage;
import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.selectPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.SerCreatorIma;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ProActTest {
    private MyApplication app;

    @Before
    public void setUp() {
        Device.install();
        FfmpegFiles.createFolders();
        grantStorage();
        app = MyApplication.getInstance();
        // The selection holds three photos; the expected length in the first test is worked out
        // from that count.
        selectPhotos("red", "green", "blue");
    }

    private static ShadowPausedLooper looper() {
        // The cast works only when Robolectric runs the main looper in paused mode; otherwise it
        // throws ClassCastException.
        return (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
    }

    /** Runs the services the app started, as the phone would. */
    private static void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so the loop also picks up
        // services started while earlier ones run and ends when none are left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Every started intent is run in a new SerCreatorIma, with flags 0 and start id 1,
            // whatever component the intent names.
            Robolectric.buildService(SerCreatorIma.class, intent).create().startCommand(0, 1);
        }
    }

    private static PreAct openPreview() {
        PreAct pre = Robolectric.buildActivity(PreAct.class).setup().get();
        runStartedServices();
        idle();
        return pre;
    }

    /** Create, the name typed into the dialog, OK; returns the screen started, if any. */
    private static Intent create(PreAct pre, String name) {
        pre.findViewById(R.id.btnCreate).performClick();
        idle();
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Returns null when the dialog refuses the name and no screen is started, as the second
        // test relies on.
        return shadowOf(pre).getNextStartedActivity();
    }

    private static ProAct openMaking(Intent intent) {
        ProAct act = Robolectric.buildActivity(ProAct.class, intent).setup().get();
        runStartedServices();
        return act;
    }

    /**
     * Runs the main looper's posts one by one, noting the progress after each while no video is
     * announced, until a screen is started or stop says so (at most 2 minutes).
     */
    private static Intent runMaking(ProAct act, List<Integer> progress, int stopAbove) throws InterruptedException {
        // 2400 rounds of a 50 ms sleep come to 120 s of waiting, the two-minute bound; time spent
        // running tasks adds to it.
        for (int i = 0; i < 2400; i++) {
            while (!looper().isIdle()) {
                // Tasks run one at a time so the progress bar is sampled after each of them, not
                // only once the looper is idle.
                looper().runOneTask();
                // File_path stays null until the video is announced; after that the bar is no
                // longer recorded.
                if (act.File_path == null) progress.add(act.Progress.getProgress());
                // The cancel test passes 25 to stop once the second phase begins; the first test
                // passes 100, which the bar is expected never to exceed, so it waits for a screen
                // or the time-out.
                if (act.Progress.getProgress() > stopAbove) return null;
            }
            Intent next = shadowOf(act).getNextStartedActivity();
            if (next != null) return next;
            // The sleep gives background work time to post further tasks to the main looper.
            Thread.sleep(50);
        }
        return null;
    }

    /** What the command writes to its output, lines joined by spaces. */
    private static String run(String... command) throws Exception {
        // Only standard output is read; standard error is left unread.
        Process process = new ProcessBuilder(command).start();
        StringBuilder out = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Each line is trimmed and followed by one space, so output lines "video" and "audio" come
        // back as "video audio".
        for (String line; (line = reader.readLine()) != null; ) out.append(line.trim()).append(' ');
        process.waitFor();
        return out.toString().trim();
    }

    private static String ffprobe(File file, String entries) throws Exception {
        // With no wrappers and no keys ffprobe prints bare values, one per line; for
        // format=duration that is a single number of seconds.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=noprint_wrappers=1:nokey=1", file.getPath());
    }

    private static boolean ffmpegWrites(File file) {
        // ProcessHandle lists the processes of the whole machine; a process whose command line is
        // unavailable counts as an empty string and never matches.
        return ProcessHandle.allProcesses().anyMatch(p -> p.info().commandLine().orElse("").contains(file.getPath()));
    }

    @Test
    public void aNamedVideoIsMadeAndTheAlbumOpensWithIt() throws Exception {
        PreAct pre = openPreview();
        pre.findViewById(R.id.btnDuration).performClick();
        idle();
        RecyclerView durations = (RecyclerView) pre.findViewById(R.id.rvDuration);
        durations.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The end time is read right after choosing the second duration option, before the frame
        // and the making, and is later compared with the real file length.
        String shown = pre.endTimeText.getText().toString();
        // A frame laid over: its border is #E53935, the photos have black bars there
        pre.findViewById(R.id.btnFrame).performClick();
        idle();
        RecyclerView frames = (RecyclerView) pre.findViewById(R.id.rvFrame);
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickableView).performClick();

        Intent making = create(pre, "Holiday");
        assertEquals(ProAct.class.getName(), making.getComponent().getClassName());
        ProAct act = openMaking(making);
        List<Integer> progress = new ArrayList<>();
        // stopAbove 100 lets the making run to its end, so a null here means the album was never
        // started within two minutes.
        Intent album = runMaking(act, progress, 100);

        File video = new File(FfmpegFiles.videoDir, "Holiday.mp4");
        assertNotNull(album);
        assertEquals(VideoActAlbum.class.getName(), album.getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertEquals(video.getPath(), act.File_path);
        assertEquals(100, act.Progress.getProgress());
        // The temp video under tempDir must be gone once the final file is in place.
        assertFalse(new File(FfmpegFiles.tempDir, "video.mp4").exists());
        // 3 photos of 1.5 s less one transition (21 steps of 1.5 s / 51)
        double length = Double.parseDouble(ffprobe(video, "format=duration"));
        // 3 × 1.5 = 4.5 s, less 21 × 1.5 / 51 ≈ 0.62 s, gives about 3.88 s, allowed to be off by
        // 0.1 s.
        assertEquals(3 * 1.5 - 21 * 1.5 / 51, length, 0.1);
        // For 3.88 s both parts are whole-number divisions of 3, giving "00:03".
        assertEquals(String.format("%02d:%02d", (int) length / 60, (int) length % 60), shown);
        // One value per stream, joined: exactly one video stream followed by one audio stream.
        assertEquals("video audio", ffprobe(video, "stream=codec_type"));
        // ffmpeg decodes one frame at 1 s, crops its top-left 2×2 pixels to raw rgb24, and od
        // prints each byte as an unsigned decimal, so the first three numbers are the corner
        // pixel's red, green and blue.
        String corner = run("sh", "-c", "ffmpeg -v error -ss 1 -i '" + video + "' -frames:v 1 -vf crop=2:2:0:0 -f rawvideo -pix_fmt rgb24 - | od -An -tu1");
        String[] rgb = corner.split("\\s+");
        // The corner must read strongly red with little green or blue.
        assertTrue(corner, Integer.parseInt(rgb[0]) > 180 && Integer.parseInt(rgb[1]) < 100 && Integer.parseInt(rgb[2]) < 100);
        // Both phases, in order
        int last = 0;
        boolean first = false;
        boolean second = false;
        for (int value : progress) {
            // The bar never moves backwards between samples.
            assertTrue(value >= last);
            last = value;
            // Values from 1 to 25 count as the first phase and values above 25 as the second; the
            // list is printed on failure.
            first |= value > 0 && value <= 25;
            second |= value > 25;
        }
        assertTrue(progress.toString(), first && second);
        // The video's row stays in the app's database file
        String file = new File(Environment.getExternalStorageDirectory(), "SlideShow/.db/VideoMaker").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file, null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT path FROM TblVideo", null)) {
            // Exactly one row, the one for the new video.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(video.getAbsolutePath(), row.getString(0));
        }

        VideoActAlbum albumAct = Robolectric.buildActivity(VideoActAlbum.class, album).setup().get();
        RecyclerView list = (RecyclerView) albumAct.findViewById(R.id.rvVideoAlbum);
        // The album built from the returned intent lists exactly that video.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() {
        // A one-second video already holding the name makes "Holiday" taken before the preview
        // opens.
        Fixtures.video(FfmpegFiles.videoDir, "Holiday.mp4", 1);
        PreAct pre = openPreview();
        assertNull(create(pre, ""));
        assertEquals(pre.getString(R.string.please_enter_story_name_), ShadowToast.getTextOfLatestToast());
        assertNull(create(pre, "Holiday"));
        assertEquals(pre.getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelStopsTheMakingAndLeavesNoVideo() throws Exception {
        // 6 photos: ffmpeg runs a few seconds
        app.selectedImages.addAll(new ArrayList<>(app.selectedImages));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProAct.class).putExtra("video_name", "Holiday");
        ProAct act = openMaking(intent);
        // Back asks; No makes on
        act.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(act.isFinishing());

        // Cancel once ffmpeg runs: it ends, and no video is left
        assertNull(runMaking(act, new ArrayList<Integer>(), 25));
        File half = new File(FfmpegFiles.tempDir, "video.mp4");
        assertTrue(ffmpegWrites(half));
        act.findViewById(R.id.btnCancelCreate).performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        for (int i = 0; i < 15 && ffmpegWrites(half); i++) Thread.sleep(50);
        assertFalse(ffmpegWrites(half));
        idle();
        assertNull(act.File_path);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(0, FfmpegFiles.videoDir.list().length);
        assertFalse(half.exists());
    }
}
