/*
 * A seek bar that ignores touch input unless it is clickable.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class BrilaTroSeekbar extends AppCompatSeekBar {
    public BrilaTroSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When not clickable, the event is left unconsumed, so dragging can't move the thumb.
        if (isClickable()) {
            return super.onTouchEvent(e);
        }
        return false;
    }
}
