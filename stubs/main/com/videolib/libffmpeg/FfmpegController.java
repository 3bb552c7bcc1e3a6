// Stand-in for the ffmpeg library's command runner (com.videolib.libffmpeg): runs the host's
// ffmpeg (/usr/bin/ffmpeg) with the given arguments on a background thread and reports to the
// callback on the main thread, as the library posts to the UI thread.
package com.videolib.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class FfmpegController {
    private static FfmpegController instance;

    // The ffmpeg processes still running; FFmpegHelper.stopAll ends and forgets them.
    static final List<Process> running = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private FfmpegController() {
    }

    public static synchronized FfmpegController getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegController();
        }
        return instance;
    }

    /**
     * Reports onStart, onProgress for each output line, then onSuccess (exit code 0) or onFailure
     * with the whole output, then onFinish. A run ended by FFmpegHelper.stopAll reports neither
     * result nor finish.
     */
    public void execute(final String[] args, final FfmpegCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                List<String> command = new ArrayList<>();
                command.add("/usr/bin/ffmpeg");
                for (String arg : args) {
                    command.add(arg);
                }
                StringBuilder output = new StringBuilder();
                Process process = null;
                int exitCode;
                try {
                    ProcessBuilder builder = new ProcessBuilder(command);
                    // ffmpeg writes its log to stderr
                    builder.redirectErrorStream(true);
                    synchronized (running) {
                        process = builder.start();
                        running.add(process);
                    }
                    // Nothing is typed in: a question (e.g. overwrite?) reads end of input
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progressLine = line;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progressLine);
                            }
                        });
                    }
                    reader.close();
                    exitCode = process.waitFor();
                } catch (Exception e) {
                    output.append(e).append('\n');
                    exitCode = -1;
                }
                synchronized (running) {
                    // Not in the list any more: FFmpegHelper.stopAll ended it
                    if (process != null && !running.remove(process)) {
                        return;
                    }
                }
                final boolean success = exitCode == 0;
                final String result = output.toString();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }
}
