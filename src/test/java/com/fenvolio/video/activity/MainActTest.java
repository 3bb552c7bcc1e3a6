/*
 * Tests the home activity: the storage permissions it asks for on launch, and the buttons that
 * open the picker, the album, a market link and a mail chooser. It also covers the exit dialog and
 * a launch while a video is in process. A button press made before permission is granted waits for
 * onRequestPermissionsResult, so the tests feed that result by hand with request code 101. setUp
 * resets MainAct.exiting and MyApplication.videoProcessState, both static, because they decide
 * whether the activity finishes as soon as it starts or resumes.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.grantStorage;
import static com.fenvolio.video.Fixtures.photo;
import static com.fenvolio.video.Fixtures.label;
import static com.fenvolio.video.Fixtures.started;
import static com.fenvolio.video.Fixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.TransitionTheme;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {
    /**
     * The order matters: the launch request is compared as a list with WRITE first, then READ.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        Device.install();
        MainAct.exiting = false;
        MyApplication.videoProcessState = 0;
    }

    /** The next screen started, past the system's permission requests. */
    private static String nextScreen(ShadowActivity screen) {
        Intent intent;
        do {
            intent = screen.getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeButtonsAskForStorageThenOpenTheirScreens() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        ShadowActivity screen = shadowOf(act);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(screen.getLastRequestedPermission().requestedPermissions));

        act.findViewById(R.id.btnCreateVideo).performClick();
        // Before storage is granted, Create video starts nothing.
        assertNull(nextScreen(screen));
        grantStorage();
        // Granting both lets the waiting button action run: the video folder is made and the
        // picker opens.
        act.onRequestPermissionsResult(101, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(FfmpegFiles.videoDir.isDirectory());
        assertEquals(ImaActSelection.class.getName(), nextScreen(screen));

        // The last video's project: a photo picked and both title frames saved. Create video
        // again starts an empty one.
        photo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "red.jpg", "red");
        // This picker leaves one photo picked, labelled 01, in the shared selection, as a previous
        // video's project would.
        ImaActSelection last = Robolectric.buildActivity(ImaActSelection.class).setup().get();
        tap(last.findViewById(R.id.rvImages), 0);
        assertEquals("01", label(last.findViewById(R.id.rvImages), 0));
        // The chained assignment sets all four static title-frame flags to true.
        MyApplication.framesEnabled = MyApplication.isStartFirst = MyApplication.startFrameSaved = MyApplication.endFrameSaved = true;
        act.findViewById(R.id.btnCreateVideo).performClick();
        ImaActSelection next = Robolectric.buildActivity(ImaActSelection.class, started(act, ImaActSelection.class)).setup().get();
        // Create video clears the old project: the new picker counts 0 and the photo has no label.
        assertEquals("0", ((TextView) next.findViewById(R.id.selectedCount)).getText().toString());
        assertEquals("", label(next.findViewById(R.id.rvImages), 0));
        // All four frame flags are false again.
        assertFalse(MyApplication.framesEnabled || MyApplication.isStartFirst || MyApplication.startFrameSaved || MyApplication.endFrameSaved);

        act.findViewById(R.id.btnViewVideo).performClick();
        started(act, VideoActAlbum.class);

        act.findViewById(R.id.re_rate).performClick();
        // Rate opens a market: URI, and feedback opens a chooser wrapping a mailto: intent.
        assertEquals("market", screen.getNextStartedActivity().getData().getScheme());
        act.findViewById(R.id.rltfeedback).performClick();
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
    }

    @Test
    public void deniedStorageOpensNothing() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        act.findViewById(R.id.btnViewVideo).performClick();
        // A denial runs no waiting action: nothing opens and the permission toast shows.
        act.onRequestPermissionsResult(101, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(nextScreen(shadowOf(act)));
        assertEquals(act.getString(R.string.grand_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogNoKeepsTheAppAndConfirmResetsTheProject() {
        MyApplication app = MyApplication.getInstance();
        // A second home activity below this one shows that a confirmed exit also closes the other
        // instance when it resumes.
        MainAct below = Robolectric.buildActivity(MainAct.class).setup().get();
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        act.onBackPressed();
        // No only dismisses the dialog; the activity stays.
        AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());

        app.selectedImages.add(new ImageItem());
        app.selectedPosition = 3;
        // The project is changed here so that the confirmed exit has something to reset.
        app.setSecondsPerImage(5.0f);
        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        assertTrue(app.selectedImages.isEmpty());
        // Confirming empties the selection, sets the position back to -1, 2 seconds a photo and
        // the Shine effect.
        assertEquals(-1, app.selectedPosition);
        assertEquals(2.0f, app.secondsPerImage, 0f);
        assertEquals(TransitionTheme.Shine, app.effect);
        // onResume is called directly on the lower activity, and the exit confirmed above makes it
        // finish.
        below.onResume();
        assertTrue(below.isFinishing());
    }

    @Test
    public void aVideoInProcessClosesTheLaunchOnce() {
        MyApplication.videoProcessState = 5;
        MyApplication.getInstance().videoList.add("Holiday.mp4");
        // With state 5 and a video name listed, the first launch finishes at once, but the second
        // one stays, so this happens once.
        assertTrue(Robolectric.buildActivity(MainAct.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(MainAct.class).setup().get().isFinishing());
    }
}
