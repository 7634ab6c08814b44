/*
 * Tells a swipe from a tap using only the down and up points of one touch; move events are
 * ignored. The down point is kept in two fields. On up, one of four hooks is called and its
 * boolean is returned, so a subclass decides whether the event is consumed.
 */
package com.solvadex.letterstrain.english.callback;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches one touch from down to up and tells a left, right, up or down swipe apart: the longer
 * axis wins, and a move shorter than SWIPE_DISTANCE is a tap, which is left to the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final float SWIPE_DISTANCE = 100;
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // Ties go to the horizontal axis, so a 150 by 150 move is judged as left or right.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    if (Math.abs(dx) > SWIPE_DISTANCE) {
                        return dx > 0 ? onSwipeRight() : onSwipeLeft();
                    }
                } else if (Math.abs(dy) > SWIPE_DISTANCE) {
                    return dy > 0 ? onSwipeBottom() : onSwipeTop();
                }
                break;
        }
        // DOWN also returns false, so the UP arrives only if the view's own onTouchEvent consumes
        // the DOWN, as a clickable view does.
        return false;
    }

    public boolean onSwipeTop() {
        return false;
    }

    public boolean onSwipeRight() {
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }

    public boolean onSwipeBottom() {
        return false;
    }
}
