package com.fenvolio.video.util;

import android.app.Activity;
import android.content.Intent;

import com.fenvolio.video.activity.ImaActEditor;

/**
 * Opens the photo editor on one photo for a result: the edited photo's path comes back under
 * EXTRA_IMAGE_PATH with REQUEST_CODE.
 */
public final class ImageEditLauncher {
    public static final int REQUEST_CODE = 203;
    public static final String EXTRA_IMAGE_PATH = "imagePath";

    private final String path;

    private ImageEditLauncher(String path) {
        this.path = path;
    }

    public static ImageEditLauncher from(String path) {
        return new ImageEditLauncher(path);
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, ImaActEditor.class);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
