/*
 * Feeds pairs of down and up events that start at (200, 200) and records in a string which hooks
 * fire. onSwipeBottom is not overridden, so a downward swipe returns the base class's false.
 */
package com.solvadex.letterstrain.english.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {

    private final StringBuilder swipes = new StringBuilder();
    private final OnSwipeTouchListener listener = new OnSwipeTouchListener() {
        @Override
        public boolean onSwipeTop() {
            swipes.append("top ");
            return true;
        }

        @Override
        public boolean onSwipeRight() {
            swipes.append("right ");
            return true;
        }

        @Override
        public boolean onSwipeLeft() {
            swipes.append("left ");
            return true;
        }
    };

    private boolean swipe(float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // The view is null because onTouch never reads it. The down's result is dropped, since
        // only the up calls a hook.
        listener.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        return listener.onTouch(null,
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void longerAxisPastTheDistanceChoosesTheSwipe() {
        // (-150, 40) is horizontal and past 100, so it is left. (150, -120) is horizontal by the
        // longer axis. (30, -150) is up, because screen y grows downward.
        assertTrue(swipe(-150, 40));
        assertTrue(swipe(150, -120));
        assertTrue(swipe(30, -150));
        assertEquals("left right top ", swipes.toString());
        // A bottom swipe that is not overridden returns false, and so does a tap.
        assertFalse(swipe(-20, 150));
        // 60 by 60 ties to horizontal, but 60 is not past 100, so it counts as a tap.
        assertFalse(swipe(60, 60));
        assertEquals("left right top ", swipes.toString());
    }
}
