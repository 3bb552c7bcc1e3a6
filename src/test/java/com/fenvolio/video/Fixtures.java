package com.fenvolio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.editor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Real media files for the tests, made by Debian's ffmpeg: photos, songs and videos on the
 * device's storage as a user would have them; and the steps the tests share: the photos a user
 * selected, the storage grant, idling and waiting on the main looper, dialog answers.
 */
public final class Fixtures {
    /** A JPEG photo of one colour (ffmpeg's colour name or 0xRRGGBB). */
    public static File photo(File dir, String name, String color) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "color=c=" + color + ":s=64x48", "-frames:v", "1");
    }

    /** An mp3 song of a sine tone that lasts the given seconds. */
    public static File song(File dir, String name, int seconds) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "libmp3lame");
    }

    /** A 4-second tone in the given format, whatever the file's name says. */
    public static File tone(File dir, String name, String format) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "sine=duration=4", "-f", format);
    }

    /** An mp4 video of the given seconds. */
    public static File video(File dir, String name, int seconds) {
        return ffmpeg(new File(dir, name), "-f", "lavfi", "-i", "testsrc=s=64x48:d=" + seconds, "-pix_fmt", "yuv420p");
    }

    /** Photos of the colours in DCIM (colour.jpg), selected in that order as ImaActSelection does. */
    public static void selectPhotos(String... colours) {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (String colour : colours) {
            ImageItem item = new ImageItem();
            item.imagePath = photo(dcim, colour + ".jpg", colour).getPath();
            item.imageCount = 1;
            MyApplication.getInstance().selectedImages.add(item);
        }
    }

    /** The user allows the app the storage. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on the given milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until done holds, as other threads post to it (a minute at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2400; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("still waiting after a minute");
    }

    /** The list's row once its thumbnail (loaded by Glide on its threads) has arrived. */
    public static View row(RecyclerView list, int position, int thumbId) throws InterruptedException {
        await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && ((ImageView) holder.itemView.findViewById(thumbId)).getDrawable() != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the photo picker's folders or photos. */
    public static void tap(RecyclerView list, int position) throws InterruptedException {
        row(list, position, R.id.imageView1).findViewById(R.id.clickableView).performClick();
    }

    /** The text of a picker row: a folder's name and size, or a photo's count in the selection. */
    public static String label(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position, R.id.imageView1).findViewById(R.id.textView1)).getText().toString();
    }

    /** Clicks the button of the dialog shown last and runs what it posts; returns that dialog. */
    public static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /** The intent the activity started next, which must open the given screen. */
    public static Intent started(Activity act, Class<?> screen) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static File ffmpeg(File out, String... args) {
        out.getParentFile().mkdirs();
        String[] command = new String[args.length + 5];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        command[command.length - 1] = out.getPath();
        try {
            Process process = new ProcessBuilder(command).inheritIO().start();
            if (process.waitFor() != 0) throw new IllegalStateException("ffmpeg failed for " + out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
