/*
 * Shows one letter at a time from numbered string resources, plays its matching sound, and checks
 * the user's spoken answer with the system speech recognizer. init displays letter number index in
 * a random color and plays its sound. onCreate, forwardClicked and backClicked all show letters
 * through init, passing lastIndex, which they keep between 1 and 26. micClicked starts
 * recognition, and onActivityResult compares the recognizer's candidates with the shown letter. It
 * then plays a right or wrong tone through the same player field that playSounds uses.
 */
package com.solvadex.letterstrain.english.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvadex.letterstrain.english.R;

import java.util.List;
import java.util.Random;

public class VoiceInputActivity extends Activity  {

    /**
     * Passed to startActivityForResult and checked in onActivityResult so that only the
     * recognizer's reply is processed.
     */
    private static final int      SPEECH_REQUEST_CODE = 0;
    private TextView              letterTextView;
    private Button                forwardButton;
    private Button                backwardButton;
    private String                letterText;
    /**
     * Number of the letter on screen, 1 to 26; forward and back navigation and listenClicked all
     * read it.
     */
    private int                   lastIndex;
    private MediaPlayer           mediaPlayerLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_input);
        // access to ui element
        letterTextView = findViewById(R.id.text);

        forwardButton = findViewById(R.id.forward_button);
        backwardButton = findViewById(R.id.backward_button);
        letterTextView.setTypeface(Typeface.createFromAsset(getAssets(),"MyriadArabic-Regular.otf"));
        Random rnd=new Random();
        // nextInt(25) gives 0 to 24, so the first letter is 1 to 25; letter 26 is reached only
        // with the forward button.
        int idx=rnd.nextInt(25)+1;
        lastIndex = idx;
        init(idx);
    }

    private void init(int index){
        // Resolves the string resource named l followed by the index, e.g. l7 for index 7; a name
        // with no resource yields 0, and getString then throws.
        int id = getResources().getIdentifier("l" +index, "string", getPackageName());
        letterText = getString(id);
        // color
        Random r = new Random();
        int alpha = 255;
        int red = r.nextInt(256);
        int green = r.nextInt(256);
        int blue = r.nextInt(256);
        // Alpha is fixed at 255, so the random color is always opaque.
        int color = Color.argb(alpha, red, green, blue);
        letterTextView.setText(letterText);
        letterTextView.setTextColor(color);
        playSounds(index);
    }

    public void micClicked(View view) {
        displaySpeechRecognizer();
    }

    public void listenClicked(View view) {
        playSounds(lastIndex);
    }

    public void forwardClicked(View view) {
        backwardButton.setVisibility(View.VISIBLE);
        // At lastIndex 25 the step goes to 26, the last letter, and the forward button is hidden;
        // a press at 26 changes nothing.
        if (lastIndex <= 25) {
            lastIndex = lastIndex + 1;
            init(lastIndex);
            if (lastIndex == 26)
                forwardButton.setVisibility(View.INVISIBLE);
        }
    }

    public void backClicked(View view) {
        forwardButton.setVisibility(View.VISIBLE);
        // Mirrors forwardClicked: a step from 2 to 1 hides the back button, and a press at 1
        // changes nothing.
        if (lastIndex > 1) {
            lastIndex = lastIndex - 1;
            init(lastIndex);
            if (lastIndex == 1)
                backwardButton.setVisibility(View.INVISIBLE);
        }

    }

    // Create an intent that can start the Speech Recognizer activity
    private void displaySpeechRecognizer() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    // This callback is invoked when the Speech Recognizer returns.
    // This is where you process the intent and extract the speech text from
    // the intent.
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            boolean  isTrue = false;
            // Any candidate equal to the shown letter text, ignoring case, counts as correct; the
            // loop stops at the first match, and with no match the false tone plays.
            for (int a = 0; a < results.size(); a++) {
               String  spokenText = results.get(a);
               if (letterText.equalsIgnoreCase(spokenText) ) {
                    isTrue = true;
                    break;
               }
            }

            if (isTrue) {
                onResultSound(R.raw.game_true_tone);
            }
            else {
                onResultSound(R.raw.game_false_tone);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // region "sound part"
    protected void playSounds(int id) {
        try {
            // Raw sound resources follow the same l-plus-number naming as the letter strings, so
            // each index selects both the text and the sound.
            int fetchId = getResources().getIdentifier("l" + id, "raw", getPackageName());
            if (mediaPlayerLetter != null) {
                mediaPlayerLetter.release();
            }

            mediaPlayerLetter = MediaPlayer.create(getApplication(), fetchId);

            // The player releases itself when the sound finishes; the try/catch around the whole
            // method also absorbs a null from MediaPlayer.create when the resource cannot be
            // played.
            mediaPlayerLetter.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer playerLetter) {

                    try {
                        mediaPlayerLetter.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mediaPlayerLetter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void onResultSound(int id) {
        try {
            // Because this shares mediaPlayerLetter, a result tone cuts off any letter sound still
            // playing.
            if (mediaPlayerLetter != null) {
                mediaPlayerLetter.release();
            }
            mediaPlayerLetter = MediaPlayer.create(getApplication(), id);
            mediaPlayerLetter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    @Override
    protected void onDestroy() {
        if (mediaPlayerLetter != null) {
            mediaPlayerLetter.release();
        }
        super.onDestroy();
    }
}
