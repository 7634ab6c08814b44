/*
 * Drives the launcher activity the manifest names, which must be TrainFrontActivity. The tests
 * check its animations, banner, delayed intro sound, swipe and button navigation, and how the
 * lifecycle reaches the banner and intro player. Sounds records the players, and the ad classes
 * record loadAd, pause, resume and destroy. Tests stay in the created state unless they call
 * show() or step the controller themselves.
 */
package com.solvadex.letterstrain.english.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.google.android.gms.ads.AdView;
import com.solvadex.letterstrain.english.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrainFrontActivityTest {

    private Sounds sounds;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    /** Creates the launcher activity that the manifest names; show() takes it on screen. */
    @Before
    public void launch() throws Exception {
        // Installed before create() so its listener sees every player the activity makes.
        sounds = new Sounds();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager is asked for the launch intent rather than naming a class, so the
        // first test also checks which activity the manifest launches.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcherClass, launcher).create();
        activity = controller.get();
    }

    /** Showing the screen runs its animations' frames, which moves the clock past 1800 ms. */
    private void show() {
        controller.start().postCreate(null).resume().visible();
    }

    /** Runs an animation to its end, as the frames of a drawn screen would. */
    private static void finish(Animation animation) {
        long start = SystemClock.uptimeMillis();
        // The first call fixes the start time. The second, one full duration later, ends the
        // animation and calls its listener, which lets a follow-up animation begin.
        animation.getTransformation(start, new Transformation());
        animation.getTransformation(start + animation.computeDurationHint(), new Transformation());
    }

    /** The class name of the next activity that the screen started, or null for none. */
    private String nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so null means nothing was started
        // since the last call.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void touch(float dx, float dy) {
        // Dispatching through the content root lets the events reach whichever view takes a touch
        // at (200, 200), as a real touch would.
        View root = activity.findViewById(android.R.id.content);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        root.dispatchTouchEvent(
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        // Runs any work the touch posted before the test checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithAnimationsBannerAndIntroLater() {
        assertTrue(activity instanceof TrainFrontActivity);
        // Each wheel must already spin endlessly right after create.
        for (int wheel : new int[] {R.id.leftWheel, R.id.midelWheel, R.id.rightWheel}) {
            assertEquals(Animation.INFINITE,
                    activity.findViewById(wheel).getAnimation().getRepeatCount());
        }
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.smoke_imageView).getBackground())
                .isRunning());
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoaded());

        View name = activity.findViewById(R.id.name_imageView);
        Animation slideDown = name.getAnimation();
        // The slide-down is run to its end to show that it hands the name a bouncing
        // TranslateAnimation.
        finish(slideDown);
        assertTrue(name.getAnimation() instanceof TranslateAnimation);
        assertTrue(name.getAnimation().getInterpolator() instanceof BounceInterpolator);

        View arrow = activity.findViewById(R.id.arrow_ImageView);
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        assertNotNull(activity.findViewById(R.id.car_layout).getAnimation());
        assertEquals(0, sounds.count());

        // Once the delayed step has run, the arrow shows with an endless animation and the intro
        // player is started.
        show();
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(Animation.INFINITE, arrow.getAnimation().getRepeatCount());
        assertEquals(R.raw.intro, sounds.lastPlaying());
    }

    @Test
    public void leftSwipeArrowAndGoNextOpenMainActivityAndOtherTouchesDoNothing() {
        show();
        // A 300 pixel leftward move must start MainActivity with the right_left and
        // left_right_activity transitions.
        touch(-300, 0);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertEquals(R.anim.right_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.left_right_activity,
                shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        activity.findViewById(R.id.arrow_ImageView).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.button3).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());

        // Right, up, down and a 5 pixel tap must start nothing. nextStarted already removed the
        // earlier intents, so null covers all four touches.
        touch(300, 0);
        touch(0, -300);
        touch(0, 300);
        touch(5, 5);
        assertNull(nextStarted());
    }

    @Test
    public void writeButtonSaysLetsWriteAndOpensTheWritingBoard() {
        show();
        activity.findViewById(R.id.forward_button).performClick();
        assertEquals(R.raw.lets_write, sounds.lastPlaying());
        assertEquals(WritingActivity.class.getName(), nextStarted());
    }

    @Test
    public void playButtonSaysLetsPlayAndOpensTheGame() {
        show();
        activity.findViewById(R.id.backward_button).performClick();
        assertEquals(R.raw.lets_play, sounds.lastPlaying());
        assertEquals(GameActivity.class.getName(), nextStarted());
    }

    @Test
    public void lifecycleReachesTheBannerAndPauseHoldsOrReleasesTheIntro() {
        AdView banner = activity.findViewById(R.id.adView);
        // Paused before the intro was created.
        controller.start().resume().pause();
        assertTrue(banner.isPaused());
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals(0, sounds.count());
        // Resuming wakes the banner. Another 1800 ms then creates the intro.
        controller.resume();
        assertFalse(banner.isPaused());

        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        ShadowMediaPlayer intro = sounds.last();
        assertEquals(R.raw.intro, intro.getSourceResId());
        // Pausing once the intro exists must release its player, which the shadow reports as END.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, intro.getState());

        controller.stop().destroy();
        assertTrue(banner.isDestroyed());
    }
}
