package com.fenvolio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.data.VideoDatabaseHelper;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.SerCreatorIma;
import com.videolib.libffmpeg.FFmpegHelper;
import com.videolib.libffmpeg.FfmpegCallback;
import com.videolib.libffmpeg.FfmpegController;
import com.videolib.libffmpeg.FfmpegFiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the video <name>.mp4 in videoDir. First it waits for SerCreatorIma's transition frames
 * (ProAct's first phase, 0 to 25), then ffmpeg joins each selected photo (the title frames are
 * the first and last ones when saved) for framesPerImage steps and each transition frame for one
 * step of frameDuration, lays the chosen frame over it and adds the app's music cut to the video's
 * length (second phase, 25 to 100). The made video is recorded and Finish_create is broadcast with
 * File_path. A cancel_video broadcast (ProActCancelReceiver) ends the making and its ffmpeg run;
 * ffmpeg writes into the temp folder, so no half video is ever in videoDir.
 */
final class ProActVideoMaker extends FfmpegCallback implements Runnable {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    final ProAct act;
    // The application's context: the making outlives ProAct when it is cancelled
    final Context context;
    final MyApplication app;
    final String name;
    final ArrayList<String> paths;
    final ProActCancelReceiver cancelReceiver;
    // The video while ffmpeg writes it
    final File output;
    // The video's length in seconds
    float length;
    volatile boolean cancelled = false;

    ProActVideoMaker(ProAct proAct, String videoName) {
        this.act = proAct;
        this.context = proAct.getApplicationContext();
        this.app = MyApplication.getInstance();
        this.name = videoName;
        this.paths = app.getSelectedPaths();
        this.cancelReceiver = new ProActCancelReceiver(this);
        this.output = new File(FfmpegFiles.tempDir, "video.mp4");
    }

    void start() {
        ProAct.registerAppReceiver(context, cancelReceiver, "cancel_video");
        new Thread(this).start();
    }

    /** Phase 1, then the images and the list for ffmpeg, then ffmpeg (phase 2). */
    @Override
    public void run() {
        int total = 21 * (paths.size() - 1);
        while (true) {
            if (cancelled) {
                return;
            }
            int made = SerCreatorIma.getMadeFrames(paths);
            act.runOnUiThread(new ProgressFirstPhaseRunnable(act, total == 0 ? 100.0f : made * 100.0f / total));
            if (made >= total) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
        try {
            String[] args = makeCommand();
            if (!cancelled) {
                FfmpegController.getInstance(context).execute(args, this);
            }
        } catch (IOException e) {
            e.printStackTrace();
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailure("");
                }
            });
        }
    }

    /**
     * Writes the photos at the video's size as JPEGs like the transition frames, so ffmpeg reads
     * images all alike, and the list of all images with their times; returns ffmpeg's arguments.
     */
    private String[] makeCommand() throws IOException {
        int width = MyApplication.width;
        int height = MyApplication.height;
        int stepsPerImage = MyApplication.framesPerImage + 21;
        float step = MyApplication.frameDuration;
        StringBuilder list = new StringBuilder("ffconcat version 1.0\n");
        String last = null;
        for (int i = 0; i < paths.size(); i++) {
            File photo = new File(FfmpegFiles.tempDir, String.format(Locale.US, "photo_%03d.jpg", i));
            SerCreatorIma.saveJpeg(SerCreatorIma.fitPhoto(paths.get(i), width, height), width, height, photo);
            last = photo.getName();
            list.append("file '").append(last).append("'\n");
            list.append(String.format(Locale.US, "duration %.6f\n", MyApplication.framesPerImage * step));
            if (i < paths.size() - 1) {
                for (int frame = 0; frame < 21; frame++) {
                    list.append("file '").append(SerCreatorIma.getFrameFile(i, frame).getName()).append("'\n");
                    list.append(String.format(Locale.US, "duration %.6f\n", step));
                }
            }
        }
        // The last image once more: ffmpeg's concat ends where the last file starts, so this one
        // makes the one before last its time
        list.append("file '").append(last).append("'\n");
        File listFile = new File(FfmpegFiles.tempDir, "video.txt");
        FileWriter writer = new FileWriter(listFile);
        writer.write(list.toString());
        writer.close();

        int steps = paths.size() * stepsPerImage - 21;
        length = steps * step;
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        args.add("-f");
        args.add("concat");
        args.add("-i");
        args.add(listFile.getAbsolutePath());
        int inputs = 1;
        // The frame chosen in the preview laid over, unless none or the see-through first one
        boolean overlay = app.selectedFrame != 0 && app.selectedFrame != R.drawable.ic_trans && FfmpegFiles.frameFile.exists();
        if (overlay) {
            args.add("-i");
            args.add(FfmpegFiles.frameFile.getAbsolutePath());
            inputs++;
        }
        int musicInput = -1;
        if (app.musicData != null) {
            // Played again from its start while the video is longer
            args.add("-stream_loop");
            args.add("-1");
            args.add("-i");
            args.add(app.musicData.path);
            musicInput = inputs;
        }
        // One video frame a step: (framesPerImage + 21) steps in secondsPerImage
        String fps = "fps=" + stepsPerImage * 1000 + "/" + Math.round(app.secondsPerImage * 1000);
        if (overlay) {
            args.add("-filter_complex");
            args.add("[0:v]" + fps + "[b];[b][1:v]overlay=0:0[v]");
            args.add("-map");
            args.add("[v]");
        } else {
            args.add("-map");
            args.add("0:v");
            args.add("-vf");
            args.add(fps);
        }
        if (musicInput >= 0) {
            args.add("-map");
            args.add(musicInput + ":a");
            args.add("-c:a");
            args.add("aac");
        }
        args.add("-t");
        args.add(String.format(Locale.US, "%.6f", length));
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("veryfast");
        args.add("-pix_fmt");
        args.add("yuv420p");
        args.add(output.getAbsolutePath());
        return args.toArray(new String[0]);
    }

    /** cancel_video: ends the making; the half video stays in the temp folder only. */
    void cancel() {
        cancelled = true;
        FFmpegHelper.stopAll();
        output.delete();
        context.unregisterReceiver(cancelReceiver);
    }

    @Override
    public void onStart() {
    }

    // ffmpeg's time reached, as a share of the video's length
    @Override
    public void onProgress(String line) {
        Matcher matcher = TIME.matcher(line);
        if (matcher.find() && length > 0) {
            float seconds = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Float.parseFloat(matcher.group(3));
            act.runOnUiThread(new ProgressSecondPhaseRunnable(act, Math.min(100.0f, seconds * 100.0f / length)));
        }
    }

    /** The video goes to videoDir, into the app's list and the media store; then Finish_create. */
    @Override
    public void onSuccess(String outputText) {
        if (cancelled) {
            output.delete();
            return;
        }
        context.unregisterReceiver(cancelReceiver);
        File video = new File(FfmpegFiles.videoDir, name + ".mp4");
        if (!output.renameTo(video)) {
            fail();
            return;
        }
        VideoDatabaseHelper.getInstance(context).insertVideo(video.getAbsolutePath(), Long.valueOf(Math.round(length * 1000)));
        MediaScannerConnection.scanFile(context, new String[] { video.getAbsolutePath() }, new String[] { "video/mp4" }, null);
        Intent intent = new Intent("Finish_create");
        intent.putExtra("File_path", video.getAbsolutePath());
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(String outputText) {
        if (cancelled) {
            return;
        }
        context.unregisterReceiver(cancelReceiver);
        fail();
    }

    // No video: ProAct closes back to the preview with a message
    private void fail() {
        output.delete();
        Toast.makeText(context, R.string.video_failed, Toast.LENGTH_LONG).show();
        act.finish();
    }

    @Override
    public void onFinish() {
    }
}
