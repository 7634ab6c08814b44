/*
 * Runs the animated front screen. onCreate wires a swipe listener on the content root, loads a
 * banner ad, spins three wheel images, drops and then bounces the title, and slides the car in
 * before revealing a bouncing arrow; it also starts the smoke frame animation. The arrow click, a
 * left swipe and goNext all lead to goToNextActivity. The intro sound is scheduled and cancelled
 * by onResume and onPause through one shared Handler and Runnable. writeClicked and playClicked
 * share one MediaPlayer field to play a cue before opening the writing or game screen.
 */
package com.solvadex.letterstrain.english.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.solvadex.letterstrain.english.R;
import com.solvadex.letterstrain.english.callback.OnSwipeTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Front screen. A left swipe, the arrow or goNext opens MainActivity, and the intro sound plays
 * 1800 ms after the screen comes on, or after it comes back if it was left before that.
 */
public class TrainFrontActivity extends Activity implements View.OnClickListener {

    /**
     * Player for the intro sound; it stays null until playIntro runs, and onResume checks that
     * null to decide whether to schedule the sound.
     */
    private MediaPlayer  mediaPlayerIntro;
    /**
     * Shared by writeClicked and playClicked for their cue sounds; outside those methods only
     * onDestroy releases it, so a cue can keep playing while the next screen opens.
     */
    private MediaPlayer  mediaPlayer;
    private Button       button1;
    private Button       button2;
    private Button       button3;
    private ImageView    nameImageView;
    private ImageView    smokeImageView;
    private AnimationDrawable frameAnimation;

    private ImageView    leftWheel;
    private ImageView    middleWheel;
    private ImageView    rightWheel;
    private ImageView    arrowImageView;
    private View car_layout;
    private AdView mAdView;
    private Handler handler;
    private Runnable playIntro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_front_new);

        View root = getWindow().getDecorView().findViewById(android.R.id.content);
        // An empty click listener still marks the root as clickable, so the root takes taps on
        // empty areas, while the touch listener below handles swipes.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Only a left swipe does something; the other three directions return true with no action.
        root.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeTop() {
                return true;
            }

            @Override
            public boolean onSwipeRight() {
                return true;
            }

            @Override
            public boolean onSwipeLeft() {
                goToNextActivity();
                return true;
            }

            @Override
            public boolean onSwipeBottom() {
                return true;
            }

        });
        // Add ADS
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        leftWheel = findViewById(R.id.leftWheel);
        // Each wheel loads its own instance of the rotation animation, so the three wheels animate
        // independently of each other.
        leftWheel.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.rotate_around_center_point));

        rightWheel = findViewById(R.id.rightWheel);
        rightWheel.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.rotate_around_center_point));

        middleWheel = findViewById(R.id.midelWheel);
        middleWheel.setAnimation(AnimationUtils.loadAnimation(this,
                R.anim.rotate_around_center_point));

        button1 = findViewById(R.id.forward_button);
        button2 = findViewById(R.id.backward_button);
        button3 = findViewById(R.id.button3);
        AnimationUtils.loadAnimation(this,
                R.anim.right_left);
        nameImageView = findViewById(R.id.name_imageView);
        arrowImageView = findViewById(R.id.arrow_ImageView);
        smokeImageView = findViewById(R.id.smoke_imageView);

        // play bounce effect on layout take it down
        Animation animTakedown = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        // When the slide-down ends, a bounce animation replaces it on the title image, which gives
        // the drop-then-bounce sequence.
        animTakedown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                Animation bounceAnimation = AnimationUtils.loadAnimation(
                        getApplication(), R.anim.bounce);
                nameImageView.setAnimation(bounceAnimation);

            }
        });
        nameImageView.setAnimation(animTakedown);

        arrowImageView.setOnClickListener(this);

        car_layout = findViewById(R.id.car_layout);

        Animation animCarSlideIn = AnimationUtils.loadAnimation(this,
                R.anim.left_right);

        // The arrow stays hidden until the car has finished sliding in; then it is made visible
        // and given its bounce.
        animCarSlideIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arrowImageView.setVisibility(View.VISIBLE);
                arrowImageView.setAnimation(AnimationUtils
                        .loadAnimation(TrainFrontActivity.this
                                .getApplicationContext(),R.anim.bounce_arrow));
            }
        });

        car_layout.setAnimation(animCarSlideIn);
        // The smoke view's background must be an animation-list drawable in the layout; any other
        // background makes this cast throw.
        frameAnimation =  (AnimationDrawable) smokeImageView.getBackground();
        frameAnimation.start();

        // This Handler is created on the main thread, so the player is created and started there
        // 1800 ms after each resume until it has played. onPause cancels it.
        handler = new Handler();
        // Assigning the new player to mediaPlayerIntro both stops onResume from posting the
        // runnable again and lets onPause release the player.
        playIntro = new Runnable() {
           @Override
           public void run() {
               mediaPlayerIntro = MediaPlayer.create(
                       getApplicationContext(), R.raw.intro); mediaPlayerIntro.start();
           }



       };

    }

    @Override
    public void onClick(View view) {
        // Only the arrow is registered with this listener, so the single case covers every click
        // it receives.
        switch (view.getId()) {
            case R.id.arrow_ImageView:
                goToNextActivity();
        }
    }

    private void goToNextActivity() {
        Intent intent=new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        // Called right after startActivity so that the custom enter and exit animations replace
        // the default transition.
        overridePendingTransition(R.anim.right_left, R.anim.left_right_activity);
    }

    public void goNext(View view){
        goToNextActivity();
    }

    /**
     * Public with one View parameter, the shape a layout onClick attribute needs. Each click
     * releases the previous player and creates a new one.
     */
    public void writeClicked(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(
                getApplicationContext(), R.raw.lets_write);
        mediaPlayer.start();
        startActivity(new Intent(this,WritingActivity.class));
    }
    /**
     * Same sequence as writeClicked, with the play cue and GameActivity.
     */
    public void playClicked(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(
                getApplicationContext(), R.raw.lets_play);
        mediaPlayer.start();
        startActivity(new Intent(this,GameActivity.class));
    }


    @Override
    protected void onPause() {
        // Removing the callback first means that leaving within 1800 ms of a resume plays no
        // intro; the next onResume schedules it again because mediaPlayerIntro is still null.
        handler.removeCallbacks(playIntro);
        if (mediaPlayerIntro != null) {
            mediaPlayerIntro.release();
        }
        mAdView.pause();
        super.onPause();
    }

    // === For Google ads
    @Override
    protected void onResume() {
        // The null check limits the intro to one play: once playIntro has created the player,
        // later resumes post nothing.
        if (mediaPlayerIntro == null) {
            handler.postDelayed(playIntro, 1800);
        }
        mAdView.resume();
        super.onResume();
    }

    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mAdView.destroy();
        super.onDestroy();
    }
}
