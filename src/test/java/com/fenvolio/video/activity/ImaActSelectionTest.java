/*
 * Exercises the photo picker activity against JPEGs written into two folders of external storage,
 * with their modified times set so that newest-first order is known. Choices land in
 * MyApplication's shared selectedImages list, in a count label and in a strip of chosen photos.
 * The tests cover picking across folders with repeats, removing one and going on to ImaActEdit, a
 * device with no photos, and a photo that is deleted after the screen is created. setUp resets
 * static flags because they outlive each test.
 */
package com.fenvolio.video.activity;

import static com.fenvolio.video.Fixtures.idle;
import static com.fenvolio.video.Fixtures.label;
import static com.fenvolio.video.Fixtures.row;
import static com.fenvolio.video.Fixtures.started;
import static com.fenvolio.video.Fixtures.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolio.video.Fixtures;
import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class ImaActSelectionTest {
    private File camera;
    private File trips;

    @Before
    public void setUp() {
        Device.install();
        // Without this reset, the true left by the no-photo test would carry into the next test.
        ImaActSelection.imageNotFound = false;
        MyApplication.isStartFirst = false;
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        trips = new File(Environment.getExternalStorageDirectory(), "Pictures/Trips");
    }

    /** A photo taken the given seconds ago. */
    private static File photo(File dir, String name, String colour, int secondsAgo) {
        File file = Fixtures.photo(dir, name, colour);
        // The age sets the order: Trips holds d at 10 s and c at 20 s, so d shows at position 0
        // and c at 1; in Camera, b at 30 s comes before a at 40 s.
        file.setLastModified(System.currentTimeMillis() - secondsAgo * 1000L);
        return file;
    }

    private static String count(ImaActSelection act) {
        return ((TextView) act.findViewById(R.id.selectedCount)).getText().toString();
    }

    @Test
    public void pickPhotosFromTwoFoldersRemoveOneAndGoOnToArrange() throws Exception {
        File a = photo(camera, "a.jpg", "red", 40);
        photo(camera, "b.jpg", "green", 30);
        File c = photo(trips, "c.jpg", "blue", 20);
        File d = photo(trips, "d.jpg", "yellow", 10);
        ImaActSelection act = Robolectric.buildActivity(ImaActSelection.class).setup().get();
        RecyclerView folders = act.findViewById(R.id.rvFolders);
        RecyclerView images = act.findViewById(R.id.rvImages);
        RecyclerView strip = act.findViewById(R.id.rvSelected);
        // Each folder row is labelled with its name and photo count, and the image grid starts on
        // folder 0, Camera, with its two photos.
        assertEquals(2, folders.getAdapter().getItemCount());
        assertEquals("Camera (2)", label(folders, 0));
        assertEquals(2, images.getAdapter().getItemCount());

        // Trips: c twice, d once, newest first; then a from Camera.
        tap(folders, 1);
        // Tapping a folder marks that folder's row as checked.
        assertTrue(((CheckBox) row(folders, 1, R.id.imageView1).findViewById(R.id.cbSelect)).isChecked());
        tap(images, 1);
        tap(images, 1);
        tap(images, 0);
        // The grid labels each photo with how often it is picked, padded to two digits: c, tapped
        // twice, shows 02 and d shows 01.
        assertEquals("02", label(images, 1));
        assertEquals("01", label(images, 0));
        tap(folders, 0);
        // In Camera, position 1 is a, which is not picked yet and shows no label; picking it
        // brings the total to 4 (c, c, d, a).
        assertEquals("", label(images, 1));
        tap(images, 1);
        assertEquals("4", count(act));
        assertEquals(4, strip.getAdapter().getItemCount());

        // Four in the strip may lose one: the second c goes.
        row(strip, 1, R.id.ivThumb).findViewById(R.id.ivRemove).performClick();
        idle();
        MyApplication app = MyApplication.getInstance();
        assertEquals(3, app.selectedImages.size());
        String[] order = {c.getPath(), d.getPath(), a.getPath()};
        for (int i = 0; i < 3; i++) assertEquals(order[i], app.selectedImages.get(i).imagePath);
        // The c entry that remains now counts once.
        assertEquals(1, app.selectedImages.get(0).imageCount);
        assertEquals("3", count(act));
        // The remove button, which was clickable at four photos, is gone once three remain.
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.ivRemove).getVisibility());

        shadowOf(act).clickMenuItem(R.id.menu_done);
        // Done finishes the picker and starts ImaActEdit, which reads the same shared selection
        // and so lists 3 photos.
        Intent next = started(act, ImaActEdit.class);
        assertTrue(act.isFinishing());
        ImaActEdit edit = Robolectric.buildActivity(ImaActEdit.class, next).setup().get();
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.rvSelectedImages)).getAdapter().getItemCount());
    }

    @Test
    public void noPhotoOnTheDeviceClosesTheScreenAndSaysSo() {
        // With no photo on the device, the screen finishes at once and sets the static
        // imageNotFound flag.
        assertTrue(Robolectric.buildActivity(ImaActSelection.class).setup().get().isFinishing());
        assertTrue(ImaActSelection.imageNotFound);

        photo(camera, "a.jpg", "red", 10);
        // A single photo is enough for the screen to stay, and the flag is cleared again.
        assertFalse(Robolectric.buildActivity(ImaActSelection.class).setup().get().isFinishing());
        assertFalse(ImaActSelection.imageNotFound);
    }

    @Test
    public void aRefusedPhotoLeavesNothingForDoneAndDoneGoesBackToArrange() throws Exception {
        photo(camera, "kept.jpg", "red", 20);
        File gone = photo(camera, "gone.jpg", "green", 10);
        // The screen is only created here, so gone.jpg is deleted between create and start and
        // stays listed although its file no longer exists.
        ActivityController<ImaActSelection> controller = Robolectric.buildActivity(ImaActSelection.class,
                new Intent().putExtra("isFromImageEditActivity", true)).create();
        gone.delete();
        ImaActSelection act = controller.start().resume().visible().get();
        RecyclerView images = act.findViewById(R.id.rvImages);
        row(images, 1, R.id.imageView1);
        // Position 0 is gone.jpg, the newer of the two photos; tapping it gives the refusal toast
        // and selects nothing.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickableView).performClick();
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count(act));
        shadowOf(act).clickMenuItem(R.id.menu_done);
        assertEquals(act.getString(R.string.select_images_first), ShadowToast.getTextOfLatestToast());
        // Done with an empty selection toasts and starts no screen.
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());

        // Opened from ImaActEdit, Done goes back to it.
        tap(images, 1);
        shadowOf(act).clickMenuItem(R.id.menu_done);
        // The isFromImageEditActivity extra makes Done return to ImaActEdit with
        // FLAG_ACTIVITY_CLEAR_TOP instead of opening a new one.
        Intent next = started(act, ImaActEdit.class);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(act.isFinishing());
    }
}
