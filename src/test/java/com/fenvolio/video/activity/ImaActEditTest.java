/*
 * Robolectric tests of the photo edit screen, run over real photos that Fixtures makes with ffmpeg
 * and puts in the app's shared selection. Each test opens ImaActEdit and drives its grid, menu and
 * dialogs. It then checks the selection's order, the remove and edit buttons, the static
 * MyApplication flags and which screen is started next. setUp clears the static flags that the
 * tests change, so each test begins with no title frames and nothing marked changed.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.answer;
import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.row;
import static com.fenvolio.video.Fixtures.selectPhotos;
import static com.fenvolio.video.Fixtures.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.util.ImageEditLauncher;
import com.videolib.libffmpeg.FfmpegFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ImaActEditTest {
    private MyApplication app;

    @Before
    public void setUp() {
        Device.install();
        FfmpegFiles.createFolders();
        MyApplication.isStartFirst = MyApplication.framesEnabled = MyApplication.imagesChanged = false;
        MyApplication.startFrameSaved = MyApplication.endFrameSaved = false;
        app = MyApplication.getInstance();
    }

    /** The screen on photos of the colours, selected in that order. */
    private static ImaActEdit open(String... colours) {
        // The photos go into the selection before the activity is built and set up, so its grid is
        // created over them.
        selectPhotos(colours);
        return Robolectric.buildActivity(ImaActEdit.class).setup().get();
    }

    /**
     * Reads the shared selection, not the grid, so the test sees the order the screen kept after a
     * drag or remove.
     */
    private List<String> order() {
        List<String> names = new ArrayList<>();
        for (ImageItem item : app.selectedImages) names.add(new File(item.imagePath).getName());
        return names;
    }

    /** Drags row from over row to, as ItemTouchHelper calls its callback; to -1 lets go. */
    private static void drag(RecyclerView grid, int from, int to) {
        // ItemTouchHelper is itself an item decoration; this expects it at index 0 and reads its
        // callback by reflection to drive the drag without touch events.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(grid.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder source = grid.findViewHolderForAdapterPosition(from);
        // A holder with ACTION_STATE_DRAG starts the drag; null with state 0 (idle) is how
        // ItemTouchHelper reports letting go.
        callback.onSelectedChanged(to < 0 ? null : source, to < 0 ? 0 : ItemTouchHelper.ACTION_STATE_DRAG);
        // onMoved only follows when onMove accepts the target, so a refused move leaves the order
        // unchanged.
        if (to >= 0 && callback.onMove(grid, source, grid.findViewHolderForAdapterPosition(to))) {
            callback.onMoved(grid, source, from, grid.findViewHolderForAdapterPosition(to), to, 0, 0);
        }
        // Runs what the move posted, so the holders' adapter positions are current for the next
        // lookup.
        idle();
    }

    @Test
    public void dragRemoveAndEditPhotosThenSaveOpensTheTitles() throws Exception {
        ImaActEdit act = open("red", "green", "blue", "yellow");
        RecyclerView grid = act.findViewById(R.id.rvSelectedImages);
        assertEquals(View.VISIBLE, row(grid, 0, R.id.ivThumb).findViewById(R.id.ivEdit).getVisibility());

        // red dragged down onto yellow, the row below: the others move up.
        View dragged = grid.findViewHolderForAdapterPosition(0).itemView;
        drag(grid, 0, 3);
        // The same item view now sits at position 3: red went past green, blue and yellow, which
        // each moved up one.
        assertEquals(3, grid.getChildAdapterPosition(dragged));
        assertEquals(List.of("green.jpg", "blue.jpg", "yellow.jpg", "red.jpg"), order());
        drag(grid, 3, -1);
        // This is checked only after letting go (to -1); for the drag 0 to 3 the expected value is
        // 0.
        assertEquals(0, app.minChangedPosition);
        assertTrue(MyApplication.imagesChanged);

        row(grid, 1, R.id.ivThumb).findViewById(R.id.ivRemove).performClick();
        assertEquals(List.of("green.jpg", "yellow.jpg", "red.jpg"), order());
        assertEquals(View.GONE, row(grid, 0, R.id.ivThumb).findViewById(R.id.ivRemove).getVisibility());

        // yellow goes through the editor and comes back as a new file in its place.
        row(grid, 1, R.id.ivThumb).findViewById(R.id.ivEdit).performClick();
        // The edit tap starts the editor for a result; the same intent builds the editor, and
        // receiveResult feeds its result back as the system would.
        Intent toEditor = shadowOf(act).getNextStartedActivityForResult().intent;
        assertTrue(toEditor.getStringExtra(ImageEditLauncher.EXTRA_IMAGE_PATH).endsWith("/yellow.jpg"));
        ImaActEditor editor = Robolectric.buildActivity(ImaActEditor.class, toEditor).setup().get();
        shadowOf(editor).clickMenuItem(R.id.action_done);
        shadowOf(act).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        File edited = new File(app.selectedImages.get(1).imagePath);
        // The edited copy replaces yellow at position 1 and lives in FfmpegFiles.tempDir.
        assertTrue(edited.isFile() && edited.getParentFile().equals(FfmpegFiles.tempDir));
        assertEquals(List.of("green.jpg", edited.getName(), "red.jpg"), order());

        shadowOf(act).clickMenuItem(R.id.menu_done);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The default true means the extra must be present and false.
        assertFalse(started(act, NewActTitle.class).getBooleanExtra("ISFROMPREVIEW", true));
        assertFalse(app.isEditing);
    }

    @Test
    public void savedTitleFramesLockTheEndsAndTheRemoveRulesFollow() throws Exception {
        // Title frames on, with both a start and an end frame saved.
        MyApplication.isStartFirst = MyApplication.framesEnabled = true;
        MyApplication.startFrameSaved = MyApplication.endFrameSaved = true;
        ImaActEdit act = open("red", "green", "blue", "yellow", "white");
        RecyclerView grid = act.findViewById(R.id.rvSelectedImages);
        // Only the first and last rows, which hold the saved frames, hide their remove button.
        int[] shown = {View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 5; i++) {
            assertEquals(shown[i], row(grid, i, R.id.ivThumb).findViewById(R.id.ivRemove).getVisibility());
        }
        // Each pair moves an end row inward or a middle row onto an end; all four are refused, so
        // the order and imagesChanged stay as they were.
        int[][] locked = {{0, 1}, {1, 0}, {4, 3}, {3, 4}};
        for (int[] move : locked) drag(grid, move[0], move[1]);
        assertEquals(List.of("red.jpg", "green.jpg", "blue.jpg", "yellow.jpg", "white.jpg"), order());
        assertFalse(MyApplication.imagesChanged);
        // Between the two locked ends, rows still move: green and blue swap.
        drag(grid, 1, 2);
        assertEquals(List.of("red.jpg", "blue.jpg", "green.jpg", "yellow.jpg", "white.jpg"), order());

        // A start frame reset: the first photo moves again, the last stays.
        MyApplication.startFrameSaved = false;
        drag(grid, 0, 1);
        // End frame still saved, so white stays last while red and blue swapped above.
        drag(grid, 4, 3);
        assertEquals(List.of("blue.jpg", "red.jpg", "green.jpg", "yellow.jpg", "white.jpg"), order());
        drag(grid, 3, -1);

        row(grid, 2, R.id.ivThumb).findViewById(R.id.ivRemove).performClick();
        // With four photos left after green is removed, every row hides its remove button, the
        // first one as well.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, row(grid, i, R.id.ivThumb).findViewById(R.id.ivRemove).getVisibility());
        }
    }

    @Test
    public void backAndAddMoreGoToTheSelectionAndThePreviewIsGoneBackTo() throws Exception {
        ImaActEdit act = open("red", "green", "blue");
        shadowOf(act).clickMenuItem(R.id.menu_add_more);
        // The default false means the screen must send the extra as true.
        assertTrue(started(act, ImaActSelection.class).getBooleanExtra("isFromImageEditActivity", false));
        act.onBackPressed();
        // The negative answer keeps the screen open and starts nothing.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
        act.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(started(act, ImaActSelection.class).getBooleanExtra("isFromImageEditActivity", false));
        assertTrue(act.isFinishing());

        // From the preview, Done with nothing edited goes straight back to it.
        Intent fromPreview = new Intent().putExtra("ISFROMPREVIEW", true);
        // The selection still holds the three photos from above; with nothing edited, Done shows
        // no dialog.
        act = Robolectric.buildActivity(ImaActEdit.class, fromPreview).setup().get();
        shadowOf(act).clickMenuItem(R.id.menu_done);
        assertTrue((started(act, PreAct.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(act.isFinishing());

        // After an edit, Done asks: back to the preview, or on to the titles.
        Intent next = null;
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            act = Robolectric.buildActivity(ImaActEdit.class, fromPreview).setup().get();
            // Marks position 0 as the one edited, then returns an editor result carrying the third
            // photo's path.
            MyApplication.editPosition = 0;
            act.onActivityResult(ImageEditLauncher.REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra(ImageEditLauncher.EXTRA_IMAGE_PATH, app.selectedImages.get(2).imagePath));
            shadowOf(act).clickMenuItem(R.id.menu_done);
            answer(button);
            // Negative goes back to the preview, positive on to the titles.
            next = started(act, button == DialogInterface.BUTTON_NEGATIVE ? PreAct.class : NewActTitle.class);
            assertTrue(act.isFinishing());
        }
        // After the loop, next is the positive pass's intent, so the titles screen is told it came
        // from the preview.
        assertTrue(next.getBooleanExtra("ISFROMPREVIEW", false));
    }
}
