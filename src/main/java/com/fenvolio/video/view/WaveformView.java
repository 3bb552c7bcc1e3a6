package com.fenvolio.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.audio.soundfile.SoundFile;

/**
 * Draws a song's waveform from its sound file, one line a pixel, with the selection between start
 * and end in a brighter colour, a time mark at every few seconds and the playback line. Positions
 * are pixels at the current zoom, counted from the song's start; offset is the first pixel shown.
 */
public class WaveformView extends View {
    // Pixels per frame of the sound file at each zoom level
    private static final float[] ZOOM_LEVELS = {0.25f, 0.5f, 1.0f, 2.0f, 4.0f};
    // Seconds between two time marks, the first that leaves 60 dp between them
    private static final int[] MARK_STEPS = {1, 2, 5, 10, 15, 30, 60, 120, 300, 600};

    // The drawn waveform of the part shown; null makes onDraw draw it again
    public Bitmap cachedBitmap;
    public float density = 1.0f;
    public Paint textPaint;
    // True once a sound file is set
    public boolean loaded;
    public int start;
    public int end;
    public int offset;

    private SoundFile soundFile;
    private int sampleRate;
    private int samplesPerFrame;
    private int zoomLevel = 2;
    // The height of each pixel's line at this zoom, 0 to 1 of the half height
    private float[] heights;
    private int playback = -1;
    private ScrollListener listener;
    private final GestureDetector gestureDetector;
    private final Paint selectedPaint;
    private final Paint unselectedPaint;
    private final Paint borderPaint;
    private final Paint markPaint;
    private final Paint playbackPaint;
    // What the cached bitmap shows
    private int cachedOffset;
    private int cachedStart;
    private int cachedEnd;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint = new Paint();
        selectedPaint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        unselectedPaint = new Paint();
        unselectedPaint.setColor(Color.rgb(0x60, 0x7D, 0x8B));
        borderPaint = new Paint();
        borderPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        borderPaint.setStrokeWidth(2.0f);
        markPaint = new Paint();
        markPaint.setColor(Color.rgb(0x37, 0x47, 0x4F));
        playbackPaint = new Paint();
        playbackPaint.setColor(Color.rgb(0xF4, 0x43, 0x36));
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(12.0f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                listener.onScrollFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        loaded = true;
        computeHeights();
        cachedBitmap = null;
    }

    // The last pixel of the song at this zoom
    public int getMaxPos() {
        return soundFile == null ? 0 : (int) (soundFile.getNumFrames() * ZOOM_LEVELS[zoomLevel]);
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_LEVELS.length - 1;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    // Rescales the positions to the new zoom, keeping the time in the middle of the view there
    private void setZoomLevel(int level) {
        float factor = ZOOM_LEVELS[level] / ZOOM_LEVELS[zoomLevel];
        int halfWidth = getMeasuredWidth() / 2;
        zoomLevel = level;
        start = (int) (start * factor);
        end = (int) (end * factor);
        offset = Math.max(0, (int) ((offset + halfWidth) * factor) - halfWidth);
        if (playback != -1) {
            playback = (int) (playback * factor);
        }
        computeHeights();
        cachedBitmap = null;
        invalidate();
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) samplesPerFrame / (sampleRate * (double) ZOOM_LEVELS[zoomLevel]);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000.0d + 0.5d);
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * sampleRate / samplesPerFrame * ZOOM_LEVELS[zoomLevel] + 0.5d);
    }

    public int millisecsToPixels(int millisecs) {
        return secondsToPixels(millisecs / 1000.0d);
    }

    // The pixel where playback is, or -1 when nothing plays
    public void setPlayback(int pixel) {
        playback = pixel;
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    // Each pixel takes the loudest frame it covers, against the loudest frame of the song
    private void computeHeights() {
        if (soundFile == null) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int frames = soundFile.getNumFrames();
        int loudest = 1;
        for (int i = 0; i < frames; i++) {
            loudest = Math.max(loudest, gains[i]);
        }
        float pixelsPerFrame = ZOOM_LEVELS[zoomLevel];
        heights = new float[getMaxPos()];
        for (int x = 0; x < heights.length; x++) {
            int first = (int) (x / pixelsPerFrame);
            int last = Math.max(first + 1, (int) ((x + 1) / pixelsPerFrame));
            int gain = 0;
            for (int f = first; f < last && f < frames; f++) {
                gain = Math.max(gain, gains[f]);
            }
            heights[x] = gain / (float) loudest;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollBegin(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onScrollMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onScrollEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (!loaded || width == 0 || height == 0) {
            return;
        }
        if (cachedBitmap == null || cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height) {
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawWaveform(new Canvas(cachedBitmap), width, height);
        } else if (cachedOffset != offset || cachedStart != start || cachedEnd != end) {
            drawWaveform(new Canvas(cachedBitmap), width, height);
        }
        canvas.drawBitmap(cachedBitmap, 0, 0, null);
        if (playback >= offset && playback < offset + width) {
            canvas.drawLine(playback - offset, 0, playback - offset, height, playbackPaint);
        }
        // Lets the screen move the scroll and the markers on, frame by frame
        listener.onWaveformChanged();
    }

    private void drawWaveform(Canvas canvas, int width, int height) {
        cachedOffset = offset;
        cachedStart = start;
        cachedEnd = end;
        canvas.drawColor(Color.BLACK);
        int centre = height / 2;
        for (int x = 0; x < width && x + offset < heights.length; x++) {
            int i = x + offset;
            float half = heights[i] * (centre - 1);
            canvas.drawLine(x, centre - half, x, centre + half + 1, i >= start && i < end ? selectedPaint : unselectedPaint);
        }
        int step = MARK_STEPS[MARK_STEPS.length - 1];
        for (int s : MARK_STEPS) {
            if (secondsToPixels(s) >= 60 * density) {
                step = s;
                break;
            }
        }
        int second = (int) Math.ceil(pixelsToSeconds(offset) / step) * step;
        for (; ; second += step) {
            int x = secondsToPixels(second) - offset;
            if (x >= width || x + offset > heights.length) {
                break;
            }
            canvas.drawLine(x, 0, x, height, markPaint);
            canvas.drawText(String.format("%d:%02d", second / 60, second % 60), x + 2 * density, textPaint.getTextSize(), textPaint);
        }
        canvas.drawLine(start - offset + 0.5f, 0, start - offset + 0.5f, height, borderPaint);
        canvas.drawLine(end - offset + 0.5f, 0, end - offset + 0.5f, height, borderPaint);
    }
}
