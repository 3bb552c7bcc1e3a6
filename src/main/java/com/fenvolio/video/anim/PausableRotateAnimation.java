/*
 * Rotation animation that can hold its current angle: while paused, every frame moves the start
 * time forward so the elapsed time, and thus the angle, stays fixed.
 */
package com.fenvolio.video.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation {
    private long pausedOffset = 0 ;
    private boolean paused = false ;

    public PausableRotateAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // The offset is taken on the first paused frame; started at 1000 ms and first paused frame
        // at 1600 ms gives 600.
        if(paused && pausedOffset == 0){
            pausedOffset = currentTime - getStartTime();
        }
        if(paused) setStartTime(currentTime - pausedOffset);
        return super.getTransformation(currentTime, outTransformation);
    }
}
