/*
 * Opens WritingActivity with native graphics so board pixels can be read. The tests check the
 * banner, the letter index strip, letter taps with their sound and frame animation, brush and
 * eraser, and back with and without the paid flag. Each test calls open() itself, so makePaid()
 * can store the flag first.
 */
package com.solvadex.letterstrain.english.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.android.gms.ads.AdView;
import com.solvadex.letterstrain.english.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * NATIVE mode makes Bitmap and Canvas really render, which pixel() and frameColor() depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WritingActivityTest {

    private Sounds sounds;
    private WritingActivity activity;
    private DrawingView board;

    @Before
    public void setUp() {
        sounds = new Sounds();
    }

    private void open() {
        activity = Robolectric.buildActivity(WritingActivity.class).setup().get();
        // Lets layout and posted work, such as scrolling the index, finish before the test checks.
        ShadowLooper.idleMainLooper();
        board = activity.findViewById(R.id.drawView1);
    }

    /** Only a test stores the paid state; the app never does. */
    private void makePaid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("flavor", Context.MODE_PRIVATE)
                .edit().putBoolean("paid", true).commit();
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // A single midpoint MOVE keeps the stroke a straight line from start to end.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE,
                (x1 + x2) / 2, (y1 + y2) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The board as it shows: its background under the strokes. */
    private int pixel(int x, int y) {
        Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() paints the background and then onDraw, matching the screen. A new bitmap for each
        // read keeps the result current.
        board.draw(new Canvas(shown));
        return shown.getPixel(x, y);
    }

    private int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int frameColor(android.graphics.drawable.Drawable frame) {
        // Frames are compared by their top-left pixel, since the same drawable loaded twice gives
        // different objects.
        return ((BitmapDrawable) frame).getBitmap().getPixel(0, 0);
    }

    @Test
    public void opensWithBannerAndIndexScrolledToItsRightEnd() {
        open();
        AdView banner = activity.findViewById(R.id.adView1);
        assertTrue(banner.isLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());
        HorizontalScrollView index = activity.findViewById(R.id.writing_letters_index_ScrollView);
        // The end is the child's width minus the viewport's; requiring it to be positive proves
        // the strip really scrolls.
        int end = index.getChildAt(0).getWidth() - index.getWidth();
        assertTrue(end > 0);
        assertEquals(end, index.getScrollX());
    }

    @Test
    public void tappingALetterResetsTheIndexPlaysItAndRunsItsFrames() {
        open();
        // The white pixel at (70, 20) sits on this stroke, so the later letter tap must have wiped
        // the board.
        stroke(20, 20, 120, 20);
        // Tapping 5 first gives a player that tapping 2 must release, which shows as END.
        activity.findViewById(R.id.btn_l_5).performClick();
        ShadowMediaPlayer five = sounds.last();
        View letter = activity.findViewById(R.id.btn_l_2);
        letter.performClick();

        assertEquals(Color.WHITE, pixel(70, 20));
        ViewGroup index = activity.findViewById(R.id.writing_letters_index_Layout);
        for (int n = 1; n <= 26; n++) {
            View button = ((ViewGroup) index.getChildAt(n - 1)).getChildAt(0);
            // Only the tapped letter 2 turns white. Every other button, including 5, is back to
            // its own w_l_bg_<n> colour.
            int expected = n == 2 ? Color.WHITE
                    : activity.getResources().getColor(activity.getResources()
                            .getIdentifier("w_l_bg_" + n, "color", activity.getPackageName()));
            assertEquals("letter " + n, expected, colorOf(button));
        }
        assertEquals(R.raw.l2, sounds.lastPlaying());
        assertEquals(ShadowMediaPlayer.State.END, five.getState());

        AnimationDrawable frames =
                (AnimationDrawable) activity.findViewById(R.id.imageView8).getBackground();
        // Letter 2 has 14 frames, its count in the frame table, from wr_2a to wr_2n.
        assertEquals(14, frames.getNumberOfFrames());
        for (int i = 0; i < 14; i++) {
            int id = activity.getResources().getIdentifier(
                    "wr_2" + (char) ('a' + i), "drawable", activity.getPackageName());
            assertEquals(frameColor(activity.getResources().getDrawable(id)),
                    frameColor(frames.getFrame(i)));
        }
        assertTrue(frames.isOneShot());
        assertTrue(frames.isRunning());
        assertTrue(((View) letter.getParent()).getAnimation() != null);
    }

    @Test
    public void aLetterWithoutFramesKeepsThePreviousAnimation() {
        open();
        // Letter 24 has no frames, and nothing was shown before, so the image has no background.
        activity.findViewById(R.id.btn_l_24).performClick();
        assertEquals(R.raw.l24, sounds.lastPlaying());
        assertNull(activity.findViewById(R.id.imageView8).getBackground());

        activity.findViewById(R.id.btn_l_1).performClick();
        // After letter 1's 12 frames, tapping 26, which has none, must leave those frames in
        // place.
        activity.findViewById(R.id.btn_l_26).performClick();
        assertEquals(12, ((AnimationDrawable) activity.findViewById(R.id.imageView8).getBackground())
                .getNumberOfFrames());
    }

    @Test
    public void colourButtonsSetTheBrushAndTheEraserErasesWide() {
        open();
        activity.findViewById(R.id.btn_red_color).performClick();
        stroke(20, 50, 200, 50);
        assertEquals(Color.RED, pixel(100, 50));
        // 20 pixels below the red line the board is still white.
        assertEquals(Color.WHITE, pixel(100, 70));

        activity.findViewById(R.id.btn_eraser).performClick();
        // The check below is at y 50, 40 pixels from this eraser path at y 90, so after erasing,
        // the red line must be gone there too.
        stroke(20, 90, 200, 90);
        // Erased strokes are cleared, not painted over: the board's background shows through.
        board.setBackgroundColor(Color.YELLOW);
        assertEquals(Color.YELLOW, pixel(100, 50));
    }

    @Test
    public void aFingerStrokeDrawsInTheBrushColour() {
        open();
        stroke(10, 10, 150, 100);
        // (80, 55) is the stroke's midpoint, on the line; (150, 10) lies well off it.
        assertEquals(Color.BLACK, pixel(80, 55));
        assertEquals(Color.WHITE, pixel(150, 10));
    }

    @Test
    public void backInTheFreeFlavourFinishesWhenTheInterstitialCloses() {
        open();
        // The first back shows the interstitial instead of finishing. The stub queues the close,
        // and idling delivers it, which must finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileTheInterstitialIsShowingFinishesAtOnce() {
        open();
        activity.onBackPressed();
        // A second back while that close is still queued must finish without waiting for it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidFlavourHidesTheBannerAndBackFinishesAtOnce() {
        makePaid();
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.adView1).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
