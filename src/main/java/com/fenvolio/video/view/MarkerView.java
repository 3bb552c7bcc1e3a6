package com.fenvolio.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A handle for one end of the selection on the waveform: it is dragged by a finger, nudged by the
 * arrow keys when focused, and tells its listener.
 */
public class MarkerView extends ImageView {
    private MarkerListener listener;
    // Counts the key repeats while an arrow key is held, so the nudges grow
    private int keyRepeats;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // The raw x, so the marker moving under the finger does not change it
                listener.onMarkerDown(event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerRelease(this);
                break;
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            listener.onMarkerTapped(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyRepeats++;
        // 1 pixel at first, 2 after 6 repeats, 3 after 16, and so on
        int pixels = (int) Math.sqrt(1 + keyRepeats / 2);
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener.onMarkerNudgeLeft(this, pixels);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            listener.onMarkerNudgeRight(this, pixels);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        keyRepeats = 0;
        listener.onDragFinished();
        return super.onKeyUp(keyCode, event);
    }
}
