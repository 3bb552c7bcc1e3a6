// Stand-in for the ffmpeg library's process control (com.videolib.libffmpeg): ends the ffmpeg
// runs that FfmpegController started.
package com.videolib.libffmpeg;

public final class FFmpegHelper {

    // Ends every running ffmpeg process; the ended runs report nothing more to their callbacks.
    public static void stopAll() {
        synchronized (FfmpegController.running) {
            for (Process process : FfmpegController.running) {
                process.destroy();
            }
            FfmpegController.running.clear();
        }
    }
}
