// Stand-in for the audio decoding library's SoundFile (com.audio.soundfile). Nothing in the app
// decodes a song (SongActEdit's sound file stays null, so its waveform is hidden): this holds only
// what the waveform and the screen read of a decoded song, frames of 256 samples at 8 kHz and the
// loudness of each frame.
package com.audio.soundfile;

public class SoundFile {
    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_FRAME = 256;

    private final int[] frameGains = new int[0];

    public int getNumFrames() {
        return frameGains.length;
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
