/*
 * Runs the letter-writing screen. Tapping a letter in a horizontal index highlights it, clears the
 * drawing board, plays the letter's sound, and plays its stroke animation built from frames read
 * through DatabaseHandler. Paint buttons set the DrawingView color and switch between brush and
 * eraser. The banner ad is hidden for paid flavors, and an interstitial ad is loaded at start.
 * onBackPressed shows that interstitial to unpaid users, and its close listener reloads it and
 * finishes the screen.
 */
package com.solvadex.letterstrain.english.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvadex.letterstrain.english.R;
import com.solvadex.letterstrain.english.control.DatabaseHandler;
import com.solvadex.letterstrain.english.control.FlavorInfo;
import com.solvadex.letterstrain.english.model.Frame;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class WritingActivity extends Activity {

    private DrawingView drawView;
    private AnimationDrawable frameAnimation;
    private DatabaseHandler databaseHandler;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mediaPlayerLetter;
    HorizontalScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        requestNewInterstitial();
        // Closing the interstitial both requests the next ad and finishes the activity, so the
        // back press that showed it ends the screen once the ad is gone.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                finish();
            }
        });

        mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        FlavorInfo flavorInfo = FlavorInfo.getInstance(this);

        // For paid flavors the banner is still loaded, only hidden.
        if (flavorInfo.isPaid()) {
           mAdView.setVisibility(View.GONE);
        }

        scroll = findViewById(R.id.writing_letters_index_ScrollView);
        drawView = findViewById(R.id.drawView1);
        databaseHandler = new DatabaseHandler(getApplicationContext());
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
        // Posting defers the scroll until after layout, when the scroll view knows its content
        // width; FOCUS_RIGHT brings the right end of the index into view.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    private void playLetterSound(int id) {
        int fetchId = getResources().getIdentifier("l" + id, "raw", getPackageName());
        // The previous letter's player is released first, so taps do not pile up players.
        if (mediaPlayerLetter != null) {
            mediaPlayerLetter.release();
        }
        mediaPlayerLetter = MediaPlayer.create(getApplication(),
                fetchId);
        mediaPlayerLetter.start();
    }
    private void displayLetterFrames(int id) {
        try {
            List<Frame> listFrames = databaseHandler.getWritingFrames(id);
            // When no frames come back, frameAnimation keeps the previous letter's animation, or
            // is still null on the first call, in which case the exception below is caught.
            if (listFrames != null && !listFrames.isEmpty()) {
                frameAnimation = new AnimationDrawable();
                for (int a = 0; a < listFrames.size(); a++) {
                    Frame frame = listFrames.get(a);
                    // Each frame names a drawable resource by a trimmed name and carries its own
                    // duration.
                    int	frameId = getResources().getIdentifier(
                            frame.getPicture_name().trim(), "drawable", getPackageName());
                    frameAnimation.addFrame(
                            getResources().getDrawable(frameId),
                            frame.getDuration());
                }
            }
            ImageView displayLetterImageView = findViewById(R.id.imageView8);
            displayLetterImageView.setBackgroundDrawable(frameAnimation);
            // Rewinding to frame 0 and calling setVisible with restart true makes the one-shot
            // animation play from the start on each tap and stop on its last frame.
            frameAnimation.selectDrawable(0);
            frameAnimation.setVisible(true, true);
            frameAnimation.setOneShot(true);
            ((AnimationDrawable) displayLetterImageView.getBackground()).start();
        } catch (Exception ex) {
            ex.getMessage();
        }

    }
    public void letterClicked(View view) {
        // clear drawing board
        drawView.resetBackground();
        // scale animator
        Animation animScale = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
        View letterWrapper = (View) view.getParent();
        // Colors are reset before the tapped letter turns white; in the reverse order the reset
        // would paint over the white.
        resetIndexColors();

        // The tag must hold a six-character prefix followed by the letter number; that number
        // selects the sound, the frames and, in resetIndexColors, the color resource.
        String str = view.getTag().toString().substring(6);
        int id = Integer.parseInt(str);
        playLetterSound(id);

        displayLetterFrames(id);
        //change background of selected letter
        view.setBackgroundColor(Color.WHITE);

        // animation
        letterWrapper.startAnimation(animScale);
    }

    private void resetIndexColors() {
        RelativeLayout lettersIndexLayout = findViewById(R.id.writing_letters_index_Layout);
        int count = lettersIndexLayout.getChildCount();
        for (int a = 0; a < count; a++) {
            // Each child of the index layout must be a LinearLayout whose first child is the
            // letter button; any other structure makes these casts throw.
            LinearLayout layout = (LinearLayout) lettersIndexLayout.getChildAt(a);
            layout.clearAnimation();
            Button button = (Button) layout.getChildAt(0);
            String tag = button.getTag().toString().substring(6);
            // Restores the button's own color from the resource named w_l_bg_ followed by the
            // letter number.
            int colorId = getResources().getIdentifier("w_l_bg_" + tag, "color",
                    getPackageName());
            button.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    public void paintClicked(View view) {
        // Every paint button's tag, the eraser's included, holds the color passed to DrawingView.
        String newColor = view.getTag().toString();
        drawView.setColor(newColor);

        // Eraser
        if (view.getId() == R.id.btn_eraser) {
            //eraser button clicked
            drawView.setErase(true);
            drawView.setBrushSize(100);
        } else {
            // getDimension returns the dimension already converted to pixels.
            float size = getResources().getDimension(R.dimen.writing_brush_size);
            drawView.setErase(false);
            drawView.setBrushSize(size);
        }

    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /** Called before the activity is destroyed. */
    @Override
    protected void onDestroy() {
        if (mediaPlayerLetter != null) {
            mediaPlayerLetter.release();
        }
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Unpaid users with a loaded ad see it, and the screen then finishes from onAdClosed; paid
        // users, or anyone whose ad has not loaded yet, leave directly.
        if (mInterstitialAd.isLoaded()) {
            FlavorInfo flavorInfo = FlavorInfo.getInstance(this);
            if (!flavorInfo.isPaid()) {
                mInterstitialAd.show();
            } else {
                finish();
            }
        } else {
            finish();
            super.onBackPressed();
        }
    }
}
