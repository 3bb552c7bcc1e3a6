/*
 * Drives the image editor activity under Robolectric through its filter list, text layer, colour
 * bar and its Done and home menu items. Each test first opens the editor on a generated photo and
 * waits for the static filterBitmaps list to hold its 12 previews, because the filter cells and
 * the shown image both read from that shared list. The first test follows a full edit to a JPEG in
 * the temp folder. The second checks that blank text and an unwritable temp folder leave the
 * editor open, and that home cancels.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.await;
import static com.fenvolio.video.Fixtures.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.ImageEditLauncher;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ImaActEditorTest {
    private File photo;

    @Before
    public void setUp() {
        Device.install();
        // The folders are made first because Done writes the edited photo into
        // FfmpegFiles.tempDir, which the first test checks and the second replaces with a file.
        FfmpegFiles.createFolders();
        photo = Fixtures.photo(new File(Environment.getExternalStorageDirectory(), "DCIM"), "beach.jpg", "0x2080c0");
    }

    /** The editor on the photo, as ImageEditLauncher opens it, once its 12 previews are made. */
    private ImaActEditor open() throws InterruptedException {
        Intent intent = new Intent().putExtra(ImageEditLauncher.EXTRA_IMAGE_PATH, photo.getPath());
        ImaActEditor act = Robolectric.buildActivity(ImaActEditor.class, intent).setup().get();
        // Previews are added to the static list away from the test thread, so the helper polls
        // until there are at least 12 and then requires exactly 12, which fails if any extra
        // entries appear.
        await(() -> ImaActEditor.filterBitmaps.size() >= 12);
        assertEquals(12, ImaActEditor.filterBitmaps.size());
        return act;
    }

    /**
     * The add button opens the input, and the keyboard's Done action is what commits or refuses
     * the text; idle then runs the work the editor posted.
     */
    private static void enterText(ImaActEditor act, String text) {
        act.findViewById(R.id.addText).performClick();
        EditText input = act.findViewById(R.id.textInput);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /**
     * Only a down event at the bar's centre is sent, with no move or up, so the bar must already
     * be laid out or it would land at its corner.
     */
    private static void touchMiddle(View bar) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    /**
     * Reads the private borderColor field of the preview view by reflection; the position must be
     * laid out, or findViewHolderForAdapterPosition returns null and this throws.
     */
    private static int border(RecyclerView filters, int position) {
        return ReflectionHelpers.getField(filters.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.gallery_image_preview_item), "borderColor");
    }

    @Test
    public void filterTextAndColourThenDoneHandsBackANewPhoto() throws Exception {
        ImaActEditor act = open();
        RecyclerView filters = act.findViewById(R.id.rvFilters);
        ImageView shown = act.findViewById(R.id.imageView);
        assertEquals(act.getResources().getColor(R.color.app_theme_color), border(filters, 0));
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(act.getResources().getColor(R.color.app_theme_color), border(filters, 3));
        // Choosing filter 3 moves the theme-coloured border there, and the old cell's border
        // becomes 0.
        assertEquals(0, border(filters, 0));
        // The main image shows the very bitmap held at index 3 of the list, not a copy of it.
        assertSame(ImaActEditor.filterBitmaps.get(3), ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // While previews are still made, a cell recycled to one not made yet shows none
        RecyclerView.ViewHolder cell = filters.findViewHolderForAdapterPosition(3);
        // Clearing indices 5 to 11 leaves previews 0 to 4, as if the rest were still being made;
        // binding the cell to position 8 must then drop the picture it showed for position 3.
        ImaActEditor.filterBitmaps.subList(5, 12).clear();
        act.filterAdapter.onBindViewHolder(cell, 8);
        assertNull(((ImageView) cell.itemView.findViewById(R.id.gallery_image_preview_item)).getDrawable());

        act.findViewById(R.id.textTab).performClick();
        enterText(act, "Summer");
        FrameLayout layer = act.findViewById(R.id.editLayer);
        assertEquals(1, layer.getChildCount());
        TextView text = (TextView) layer.getChildAt(0);
        assertEquals("Summer", text.getText().toString());
        EditText input = act.findViewById(R.id.textInput);
        // An accepted text hides the input and empties it, unlike the refused blank text in the
        // other test.
        assertEquals(View.GONE, input.getVisibility());
        assertEquals("", input.getText().toString());

        // Back on the filters, a tap on the text brings its colour bar.
        act.findViewById(R.id.filterTab).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.textOptions).getVisibility());
        text.performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.textOptions).getVisibility());
        assertTrue(act.findViewById(R.id.textTab).isSelected());
        // Pending layout runs before the touch, which aims at half the bar's width and height.
        idle();
        touchMiddle(act.findViewById(R.id.colorSeekBar));
        assertNotEquals(Color.WHITE, text.getCurrentTextColor());

        shadowOf(act).clickMenuItem(R.id.action_done);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The result reuses the extra key the editor was opened with, now carrying the new file's
        // path.
        File edited = new File(shadowOf(act).getResultIntent().getStringExtra(ImageEditLauncher.EXTRA_IMAGE_PATH));
        assertEquals(FfmpegFiles.tempDir, edited.getParentFile());
        FileInputStream in = new FileInputStream(edited);
        // 0xFF followed by 0xD8 is the start-of-image marker that begins every JPEG file.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
    }

    @Test
    public void emptyTextIsRefusedAndAnUnsavablePhotoStays() throws Exception {
        ImaActEditor act = open();
        act.findViewById(R.id.textTab).performClick();
        // Three spaces count as empty text: the toast shows, nothing joins the layer, and the
        // input stays open with the spaces kept.
        enterText(act, "   ");
        assertEquals(act.getString(R.string.please_add_some_text), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((FrameLayout) act.findViewById(R.id.editLayer)).getChildCount());
        EditText input = act.findViewById(R.id.textInput);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("   ", input.getText().toString());

        // The temp folder taken by a file: the photo cannot be written, the editor stays.
        FfmpegFiles.tempDir.delete();
        // With a plain file where the temp folder was, the edited photo cannot be written there.
        FfmpegFiles.tempDir.createNewFile();
        shadowOf(act).clickMenuItem(R.id.action_done);
        assertEquals(act.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
        // A failed save only toasts and leaves the editor open, without a result.
        assertFalse(act.isFinishing());

        shadowOf(act).clickMenuItem(android.R.id.home);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
    }
}
