package com.fenvolio.video;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import com.fenvolio.video.data.ImageItem;
import com.fenvolio.video.data.MediaItem;
import com.fenvolio.video.service.TransitionTheme;
import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shared state of the project in the making: the selected photos, the title frames, the
 * theme, the time per photo and the music, read and written by every screen.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static int videoProcessState = 0;
    public static boolean isEditMode = false;
    public static boolean needRefresh = false;
    public static boolean isCancelled = false;
    public static boolean imagesChanged = false;
    public static int currentScreen = 0;
    public static int editPosition = -1;

    // The title frames: framesEnabled while a start or end frame is part of the video.
    public static boolean framesEnabled = false;
    public static boolean isStartFirst = false;
    public static boolean startFrameSaved = false;
    public static boolean endFrameSaved = false;

    // The video's size, and the preview's steps: a step lasts frameDuration seconds (30 a second),
    // a transition 21 steps and a photo framesPerImage steps, so a photo with its transition lasts
    // secondsPerImage.
    public static int width = 720;
    public static int height = 720;
    public static float frameDuration = 1.0f / 30;
    public static int framesPerImage = 39;

    public ArrayList videoList = new ArrayList();
    public ArrayList<String> pathList = new ArrayList<>();
    public HashMap<String, Object> dataMap = new HashMap<>();
    public int selectedPosition = -1;
    public TransitionTheme effect = TransitionTheme.Shine;

    public final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public String selectedFolder = "";
    // The device's photos by folder path, read from the media store by loadImages().
    public final HashMap<String, ArrayList<ImageItem>> albums = new HashMap<>();
    public int maxIndex = 0;
    public int minChangedPosition = Integer.MAX_VALUE;
    public boolean isEditing = false;
    public int startFrameRes = 0;
    public int endFrameRes = 0;
    public int selectedFrame = 0;
    public float secondsPerImage = 2.0f;
    public boolean isPreviewPaused = false;

    public MediaItem musicData;
    public MediaItem editedMusic;
    public boolean musicChanged = false;
    public boolean isFirstTimeTheme = true;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void createFolders() {
        FfmpegFiles.createFolders();
    }

    // Only null is set: no current item is a new project, with no photo selected and no title
    // frame of an earlier one.
    public void setCurrentItem(ImageItem item) {
        selectedImages.clear();
        framesEnabled = isStartFirst = startFrameSaved = endFrameSaved = false;
    }

    public void setSecondsPerImage(float seconds) {
        secondsPerImage = seconds;
        framesPerImage = Math.round(seconds / frameDuration) - 21;
    }

    public String getSelectedTheme() {
        return effect.name();
    }

    public void setMusicData(MediaItem item) {
        musicData = item;
    }

    /**
     * Reads the device's photos from the media store, newest first, grouped by the folder that
     * holds them. A selected photo keeps its ImageItem, so its count in the selection stays.
     */
    public void loadImages() {
        HashMap<String, ImageItem> known = new HashMap<>();
        for (ImageItem item : selectedImages) {
            known.put(item.imagePath, item);
        }
        albums.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_data", "_id", "bucket_display_name", "datetaken" }, null, null, "datetaken DESC");
        int dataColumn = cursor.getColumnIndex("_data");
        int folderColumn = cursor.getColumnIndex("bucket_display_name");
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            ImageItem item = known.get(path);
            if (item == null) {
                item = new ImageItem();
                item.imagePath = path;
            }
            item.folderPath = new File(path).getParent();
            item.folderName = cursor.getString(folderColumn);
            ArrayList<ImageItem> images = albums.get(item.folderPath);
            if (images == null) {
                images = new ArrayList<>();
                albums.put(item.folderPath, images);
            }
            images.add(item);
        }
        cursor.close();
    }

    public ArrayList<ImageItem> getImagesByFolder(String folder) {
        return albums.get(folder);
    }

    /** The selected photos' paths, in order: the frames and the video are made of these. */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            paths.add(item.imagePath);
        }
        return paths;
    }

    /** Takes the photo at the given position out of the selection and lowers its count. */
    public void removeSelectedImage(int position) {
        ImageItem item = selectedImages.remove(position);
        item.imageCount--;
    }

    /**
     * Puts the edited photo at path in place of the selected photo at position, whose count
     * goes down as it leaves the selection; the video is made again from position on.
     */
    public void replaceSelectedImage(int position, String path) {
        ImageItem old = selectedImages.get(position);
        old.imageCount--;
        ImageItem edited = new ImageItem();
        edited.imagePath = path;
        edited.folderPath = new File(path).getParent();
        edited.folderName = old.folderName;
        edited.imageCount = 1;
        selectedImages.set(position, edited);
        minChangedPosition = Math.min(minChangedPosition, position);
        imagesChanged = true;
    }
}
