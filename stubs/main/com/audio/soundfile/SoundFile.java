// Stand-in for the audio decoding library's SoundFile (com.audio.soundfile): it decodes a song with
// the host's ffmpeg (/usr/bin/ffmpeg) to 8 kHz mono 16-bit samples and keeps the loudness (RMS) of
// each frame of 256 samples, which the waveform draws.
package com.audio.soundfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundFile {
    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_FRAME = 256;

    private final int numFrames;
    private final int[] frameGains;

    private SoundFile(short[] samples) {
        numFrames = (samples.length + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int first = frame * SAMPLES_PER_FRAME;
            int last = Math.min(first + SAMPLES_PER_FRAME, samples.length);
            double sum = 0;
            for (int i = first; i < last; i++) {
                sum += samples[i] * (double) samples[i];
            }
            frameGains[frame] = (int) Math.sqrt(sum / (last - first));
        }
    }

    // Decodes the song at path; fails when ffmpeg cannot read it
    public static SoundFile create(String path) throws IOException {
        Process process = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-v", "error", "-i", path,
                "-f", "s16le", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            pcm.write(buffer, 0, read);
        }
        in.close();
        int exitCode;
        try {
            exitCode = process.waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (exitCode != 0) {
            throw new IOException("ffmpeg could not decode " + path);
        }
        // Little-endian 16-bit samples
        byte[] bytes = pcm.toByteArray();
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
        }
        return new SoundFile(samples);
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    // The first sample of the frame at the given pixel, a pixel being one frame at zoom 1
    public int pixelsToSamples(int pixels) {
        return pixels * SAMPLES_PER_FRAME;
    }
}
