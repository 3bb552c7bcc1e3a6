// Stand-in for the ffmpeg library's command callback (com.videolib.libffmpeg): what
// FfmpegController.execute reports, each call on the main thread. onProgress gets each line ffmpeg
// writes, onSuccess or onFailure the whole output, and onFinish comes last.
package com.videolib.libffmpeg;

public abstract class FfmpegCallback {

    public abstract void onStart();

    public abstract void onProgress(String line);

    public abstract void onSuccess(String output);

    public abstract void onFailure(String output);

    public abstract void onFinish();
}
