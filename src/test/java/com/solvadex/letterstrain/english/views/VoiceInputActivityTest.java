/*
 * Opens VoiceInputActivity through setup() and checks its letter card: the letter shown, its
 * sound, the step buttons, replay, and how a speech result is scored. The index of the shown
 * letter comes from its first character, and the expected string and raw resource are looked up by
 * the name l<n>. Speech is faked by taking the recognizer intent that the record button starts and
 * returning a result for it.
 */
package com.solvadex.letterstrain.english.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.solvadex.letterstrain.english.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputActivityTest {

    private Sounds sounds;
    private VoiceInputActivity activity;
    private TextView letter;

    @Before
    public void open() {
        sounds = new Sounds();
        activity = Robolectric.buildActivity(VoiceInputActivity.class).setup().get();
        letter = activity.findViewById(R.id.text);
    }

    private int shownIndex() {
        // 'C' - 'A' + 1 = 3, so this needs the text to begin with an uppercase letter.
        return letter.getText().charAt(0) - 'A' + 1;
    }

    private int resource(String type, int index) {
        // Resolves l<n> by name at run time; getIdentifier gives 0 when no such resource exists.
        return activity.getResources().getIdentifier("l" + index, type, activity.getPackageName());
    }

    /** Asserts that letter n is shown, from string l<n>, and that raw l<n> plays. */
    private void assertShowsAndPlays(int n) {
        assertEquals(activity.getString(resource("string", n)), letter.getText().toString());
        assertEquals(resource("raw", n), sounds.lastPlaying());
    }

    private Intent speechRequest() {
        activity.findViewById(R.id.recordButton).performClick();
        // The request is taken off the queue, so each click yields its own request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        return request.intent;
    }

    private void answer(String... candidates) {
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(candidates)));
        // receiveResult matches the result to the request by that exact intent, so every answer
        // makes a fresh request.
        shadowOf(activity).receiveResult(speechRequest(), Activity.RESULT_OK, data);
    }

    @Test
    public void opensOnALetterUpTo25InAnOpaqueColourWithTheFontAndPlaysIt() {
        int n = shownIndex();
        // Whatever letter the screen opens on must lie in 1..25.
        assertTrue(n >= 1 && n <= 25);
        assertShowsAndPlays(n);
        // Alpha 255 means the chosen colour is fully opaque. A typeface other than the default
        // shows the custom font was applied.
        assertEquals(255, Color.alpha(letter.getCurrentTextColor()));
        assertNotNull(letter.getTypeface());
        assertTrue(letter.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void forwardAndBackStepThroughTheLettersAndHideAtTheEnds() {
        View forward = activity.findViewById(R.id.forward_button);
        View back = activity.findViewById(R.id.backward_button);
        // Steps from the starting letter up to 26, checking each text and sound. Forward hides at
        // 26 and must return on the first step back.
        for (int n = shownIndex() + 1; n <= 26; n++) {
            forward.performClick();
            assertShowsAndPlays(n);
        }
        assertEquals(View.INVISIBLE, forward.getVisibility());
        for (int n = 25; n >= 1; n--) {
            back.performClick();
            assertShowsAndPlays(n);
            assertEquals(View.VISIBLE, forward.getVisibility());
        }
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void listenReplaysTheShownLetter() {
        int before = sounds.count();
        activity.findViewById(R.id.playButton).performClick();
        assertEquals(before + 1, sounds.count());
        assertShowsAndPlays(shownIndex());
    }

    @Test
    public void aSpokenMatchInAnyCasePlaysTheTrueTone() {
        // The right answer comes second among the candidates and in lower case, so the match must
        // look at every candidate and ignore case.
        answer("bee", letter.getText().toString().toLowerCase());
        assertEquals(R.raw.game_true_tone, sounds.lastPlaying());
    }

    @Test
    public void aSpokenMismatchPlaysTheFalseToneAndACancelPlaysNothing() {
        // No candidate matches, so the false tone plays. A cancelled result with no data must
        // create no player at all.
        answer("zebra", "");
        assertEquals(R.raw.game_false_tone, sounds.lastPlaying());

        int before = sounds.count();
        shadowOf(activity).receiveResult(speechRequest(), Activity.RESULT_CANCELED, null);
        assertEquals(before, sounds.count());
    }
}
