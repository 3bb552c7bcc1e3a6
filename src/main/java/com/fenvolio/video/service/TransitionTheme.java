package com.fenvolio.video.service;

/**
 * The theme of the transitions between two photos. Each transition is 21 frames of the video's
 * size, worked out from the two photos' pixels.
 */
public enum TransitionTheme {
    Shine;

    /**
     * Writes into out the frame'th (0 to 20) of the 21 frames from the pixels of one photo to those
     * of the next, both width x height. Shine: the next photo fades in while a band of light
     * sweeps diagonally from the top left corner to the bottom right one.
     */
    public void makeFrame(int[] from, int[] to, int[] out, int width, int height, int frame) {
        // The share of the next photo, e.g. frame 10 gives 11/22 = 0.5
        float mix = (frame + 1) / 22.0f;
        // The band's middle on the diagonal x + y, from before the corner to after the far one
        float band = (width + height) / 6.0f;
        float centre = -band + mix * (width + height + 2 * band);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float distance = Math.abs(x + y - centre);
                // 1 in the middle of the band, 0 at its edges and outside
                float light = distance < band ? 1.0f - distance / band : 0.0f;
                light = light * light * 0.8f;
                int fromPixel = from[i];
                int toPixel = to[i];
                int red = channel((fromPixel >> 16) & 0xFF, (toPixel >> 16) & 0xFF, mix, light);
                int green = channel((fromPixel >> 8) & 0xFF, (toPixel >> 8) & 0xFF, mix, light);
                int blue = channel(fromPixel & 0xFF, toPixel & 0xFF, mix, light);
                out[i] = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        }
    }

    // The two values mixed, then brightened towards white by light (0 to 1)
    private static int channel(int from, int to, float mix, float light) {
        float value = from + (to - from) * mix;
        value += (255 - value) * light;
        return Math.round(value);
    }
}
