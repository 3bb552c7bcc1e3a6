package com.fenvolio.video.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.util.SettingsStore;
import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Makes the transition frames of the selected photos: for each pair of consecutive photos, the 21
 * frames of the theme (extra selected_theme) at MyApplication.width x height, as JPEGs in the temp
 * folder, in order. It stops when SettingsStore's STOP is true; started again for the same photos
 * and theme, it goes on from the frames already made.
 */
public class SerCreatorIma extends Service {
    // True while frames are being made
    public static boolean isRunning = false;

    // The photos and the theme the frames are made for, and how many of their frames are made
    private static ArrayList<String> framePaths = new ArrayList<>();
    private static String frameTheme = "";
    private static int madeFrames = 0;
    // Counts up for each new set of photos or theme: a worker of an earlier one stops
    private static int job = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String theme = intent.getStringExtra("selected_theme");
        ArrayList<String> paths = MyApplication.getInstance().getSelectedPaths();
        synchronized (SerCreatorIma.class) {
            if (!paths.equals(framePaths) || !theme.equals(frameTheme)) {
                framePaths = paths;
                frameTheme = theme;
                madeFrames = 0;
                job++;
            } else if (isRunning) {
                // Already making these frames
                return START_NOT_STICKY;
            }
            isRunning = true;
            new FrameWorker(this, job, paths, TransitionTheme.valueOf(theme)).start();
        }
        return START_NOT_STICKY;
    }

    /**
     * The transition frames made so far for these photos, in order (none while the frames made
     * are of other photos).
     */
    public static synchronized int getMadeFrames(ArrayList<String> paths) {
        return paths.equals(framePaths) ? madeFrames : 0;
    }

    // The frame'th (0 to 20) frame of the transition from photo pair to photo pair + 1
    public static File getFrameFile(int pair, int frame) {
        return new File(FfmpegFiles.tempDir, String.format(Locale.US, "frame_%03d_%02d.jpg", pair, frame));
    }

    /**
     * The pixels of the photo at path fitted into width x height: scaled to fit whole, in the
     * middle, on black.
     */
    public static int[] fitPhoto(String path, int width, int height) {
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, 0xFF000000);
        // A large photo is read at a smaller size, still at least the video's size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        if (photo == null) {
            return pixels;
        }
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();
        int[] source = new int[photoWidth * photoHeight];
        photo.getPixels(source, 0, photoWidth, 0, 0, photoWidth, photoHeight);
        photo.recycle();
        float scale = Math.min((float) width / photoWidth, (float) height / photoHeight);
        int fitWidth = Math.min(width, Math.round(photoWidth * scale));
        int fitHeight = Math.min(height, Math.round(photoHeight * scale));
        int left = (width - fitWidth) / 2;
        int top = (height - fitHeight) / 2;
        for (int y = 0; y < fitHeight; y++) {
            int sourceY = Math.min(photoHeight - 1, (int) (y / scale));
            for (int x = 0; x < fitWidth; x++) {
                int sourceX = Math.min(photoWidth - 1, (int) (x / scale));
                int color = source[sourceY * photoWidth + sourceX];
                // A see-through pixel shows the black behind it
                int alpha = color >>> 24;
                int red = ((color >> 16) & 0xFF) * alpha / 255;
                int green = ((color >> 8) & 0xFF) * alpha / 255;
                int blue = (color & 0xFF) * alpha / 255;
                pixels[(top + y) * width + left + x] = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        }
        return pixels;
    }

    /** Writes the pixels as a JPEG. */
    public static void saveJpeg(int[] pixels, int width, int height, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        bitmap.recycle();
    }

    /**
     * Makes the frames of one job, from the ones already made on; ends when they are all made,
     * when STOP is true or when a newer job started.
     */
    private static final class FrameWorker extends Thread {
        final SerCreatorIma service;
        final int workerJob;
        final ArrayList<String> paths;
        final TransitionTheme theme;

        FrameWorker(SerCreatorIma serCreatorIma, int job, ArrayList<String> paths, TransitionTheme theme) {
            this.service = serCreatorIma;
            this.workerJob = job;
            this.paths = paths;
            this.theme = theme;
        }

        @Override
        public void run() {
            int width = MyApplication.width;
            int height = MyApplication.height;
            int total = 21 * Math.max(0, paths.size() - 1);
            FfmpegFiles.tempDir.mkdirs();
            int[] from = null;
            int[] to = null;
            int loadedPair = -1;
            int[] out = new int[width * height];
            int next = getMadeFrames(paths);
            while (true) {
                synchronized (SerCreatorIma.class) {
                    if (job != workerJob) {
                        return;
                    }
                    if (next >= total || Boolean.TRUE.equals(SettingsStore.getInstance().get("STOP"))) {
                        isRunning = false;
                        service.stopSelf();
                        return;
                    }
                }
                int pair = next / 21;
                int frame = next % 21;
                if (pair != loadedPair) {
                    // The next photo of the pair before is the first of this one
                    from = to != null && loadedPair == pair - 1 ? to : fitPhoto(paths.get(pair), width, height);
                    to = fitPhoto(paths.get(pair + 1), width, height);
                    loadedPair = pair;
                }
                theme.makeFrame(from, to, out, width, height, frame);
                try {
                    saveJpeg(out, width, height, getFrameFile(pair, frame));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                next++;
                synchronized (SerCreatorIma.class) {
                    if (job == workerJob) {
                        madeFrames = next;
                    }
                }
            }
        }
    }
}
