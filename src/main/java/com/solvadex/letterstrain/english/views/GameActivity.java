/*
 * Shows the activity_matching_game layout and adds no behaviour of its own.
 */
package com.solvadex.letterstrain.english.views;

import android.app.Activity;
import android.os.Bundle;

import com.solvadex.letterstrain.english.R;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_game);
    }
}
