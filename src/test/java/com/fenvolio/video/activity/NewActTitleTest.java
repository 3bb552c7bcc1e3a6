/*
 * Tests the title-frame activity, whose ViewPager and two tabs hold StartFrameFrag and
 * EndFrameFrag, reached through their static getInstance. Each frame has a theme list, a text
 * input that adds TextViews to an overlay, and a colour control. Done followed by Save writes both
 * frames on another thread into FfmpegFiles.framesDir and opens PreAct. setUp clears the static
 * frame flags and selects three photos, so a saved pair makes the selection five: start frame, the
 * three photos, end frame.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.await;
import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.selectPhotos;
import static com.fenvolio.video.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class NewActTitleTest {
    private MyApplication app;

    @Before
    public void setUp() {
        Device.install();
        FfmpegFiles.createFolders();
        // These flags are static and would otherwise keep the saved state from an earlier test.
        MyApplication.isStartFirst = MyApplication.startFrameSaved = MyApplication.endFrameSaved = false;
        app = MyApplication.getInstance();
        selectPhotos("red", "green", "blue");
    }

    private static NewActTitle open() {
        NewActTitle act = Robolectric.buildActivity(NewActTitle.class).setup().get();
        // Idle lets the posted work finish, such as attaching both fragments, before the test
        // looks them up.
        idle();
        return act;
    }

    private static void touch(View bar) {
        // A down event a third of the way across the bar and 5 pixels from its top, with event
        // times of 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 3f, 5, 0));
    }

    private static void pickTheme(View page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rvFrames);
        // The click goes to the cell's clickableView, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
        idle();
    }

    private static void type(TextView input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** Done, Save, then waits for the saving thread to open the preview */
    private static Intent save(NewActTitle act) throws InterruptedException {
        shadowOf(act).clickMenuItem(R.id.action_done);
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Saving runs off the test thread, so this polls until a started activity appears and only
        // then checks that it is PreAct.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertTrue(act.isFinishing());
        return started(act, PreAct.class);
    }

    @Test
    public void bothFramesAreEditedSavedAndThePreviewOpens() throws Exception {
        NewActTitle act = open();
        StartFrameFrag start = StartFrameFrag.getInstance();
        pickTheme(start.getView(), 2);
        // Before anything is saved, list position n shows the theme title_start_frame_(n+1), so
        // position 2 gives frame 3.
        assertEquals(R.drawable.title_start_frame_3, shadowOf(start.frameImage.getDrawable()).getCreatedFromResId());

        start.getView().findViewById(R.id.imgEditText).performClick();
        // The editing flag is set while the text input is open and cleared once the text is
        // committed.
        assertTrue(act.editing);
        type(start.textInput, "My holiday");
        TextView text = (TextView) start.overlayView.getChildAt(0);
        assertEquals("My holiday", text.getText().toString());
        assertFalse(act.editing);
        text.performClick();
        assertEquals(View.VISIBLE, start.colorSeekBar.getVisibility());
        touch(start.colorSeekBar);
        // 0xFFFFFFFF is opaque white, so another colour shows the touch picked one.
        assertNotEquals(0xFFFFFFFF, text.getCurrentTextColor());

        // Selecting tab 1 moves the pager to page 1 as well.
        act.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(1, act.viewPager.getCurrentItem());
        EndFrameFrag end = EndFrameFrag.getInstance();
        pickTheme(end.getView(), 1);
        assertEquals(R.drawable.title_end_frame_2, shadowOf(end.frameImage.getDrawable()).getCreatedFromResId());

        Intent preview = save(act);
        for (File frame : new File[] {start.savedFile, end.savedFile}) {
            assertEquals(FfmpegFiles.framesDir, frame.getParentFile());
            // Each saved frame is written at the output width held in MyApplication.width.
            assertEquals(MyApplication.width, BitmapFactory.decodeFile(frame.getPath()).getWidth());
        }
        PreAct pre = Robolectric.buildActivity(PreAct.class, preview).setup().get();
        assertEquals(5, pre.imagePaths.size());
        assertEquals(start.savedFile.getPath(), pre.imagePaths.get(0));
        // The preview gets five paths: the start frame at 0, the three photos, and the end frame
        // at 4.
        assertEquals(end.savedFile.getPath(), pre.imagePaths.get(4));
        assertTrue(MyApplication.isStartFirst && MyApplication.startFrameSaved && MyApplication.endFrameSaved);
    }

    @Test
    public void comingBackAndSavingAgainReplacesTheFrames() throws Exception {
        // A first save with the default themes leaves frames that the reopened activity lists.
        save(open());
        NewActTitle act = open();
        // Item 1 of each list is now the frame saved before
        pickTheme(StartFrameFrag.getInstance().getView(), 1);
        // Picking the earlier saved frame at position 1 sets startFrameRes to 0, unlike the
        // drawable themes.
        assertEquals(0, app.startFrameRes);
        pickTheme(EndFrameFrag.getInstance().getView(), 1);
        assertEquals(0, app.endFrameRes);
        save(act);
        // Saving again keeps five entries, not seven: the old frames are replaced, and the middle
        // photo, green, stays at index 2.
        assertEquals(5, app.selectedImages.size());
        assertEquals(StartFrameFrag.getInstance().savedFile.getPath(), app.selectedImages.get(0).imagePath);
        assertEquals(EndFrameFrag.getInstance().savedFile.getPath(), app.selectedImages.get(4).imagePath);
        assertTrue(app.selectedImages.get(2).imagePath.endsWith("green.jpg"));
    }

    @Test
    public void emptyTextAddsNothingAndTabsSwitchTheFrame() {
        NewActTitle act = open();
        StartFrameFrag start = StartFrameFrag.getInstance();
        start.getView().findViewById(R.id.imgEditText).performClick();
        type(start.textInput, "");
        // An empty text gives the toast and adds no view to the overlay.
        assertEquals(act.getString(R.string.please_add_some_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, start.overlayView.getChildCount());
        // Back first closes the input
        act.onBackPressed();
        // The first back only closes the open input; the activity stays.
        assertEquals(View.GONE, start.textInput.getVisibility());
        assertFalse(act.isFinishing());

        act.viewPager.setCurrentItem(1);
        idle();
        // Moving the pager by code updates selectedTab and the tab strip, the reverse of the
        // tab-to-pager check in the first test.
        assertEquals(1, act.selectedTab);
        assertEquals(1, act.tabLayout.getSelectedTabPosition());
        EndFrameFrag end = EndFrameFrag.getInstance();
        end.getView().findViewById(R.id.imgEditText).performClick();
        type(end.textInput, "");
        assertEquals(0, end.overlayView.getChildCount());
        type(end.textInput, "The end");
        end.overlayView.getChildAt(0).performClick();
        // Tapping the end frame's text shows its editControls, which take the colour touch
        // directly.
        assertEquals(View.VISIBLE, end.editControls.getVisibility());
        touch(end.editControls);
        assertNotEquals(0xFFFFFFFF, ((TextView) end.overlayView.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void backAfterAPickOffersTheResetThatGoesOnToTheEndFrame() {
        // With a frame marked saved and a theme just picked, back asks whether to reset.
        MyApplication.startFrameSaved = true;
        NewActTitle act = open();
        pickTheme(StartFrameFrag.getInstance().getView(), 3);
        act.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the start tab and the activity.
        assertEquals(0, act.tabLayout.getSelectedTabPosition());
        assertFalse(act.isFinishing());

        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, act.viewPager.getCurrentItem());
        assertEquals(1, act.tabLayout.getSelectedTabPosition());
        // Yes moves on to the end frame and clears both startFrameSaved and the static
        // frameChanged flag.
        assertFalse(MyApplication.startFrameSaved || NewActTitle.frameChanged);
        act.onBackPressed();
        // With nothing changed on the end tab, back now finishes.
        assertTrue(act.isFinishing());
    }
}
