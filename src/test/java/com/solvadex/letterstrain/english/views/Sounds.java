/*
 * Hooks into Robolectric's MediaPlayer shadow so a test can count the players the app creates and
 * read the newest one's source and state.
 */
package com.solvadex.letterstrain.english.views;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Records every MediaPlayer that the app creates, so a test can tell which sounds play. */
final class Sounds {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    Sounds() {
        // Gives every source a 60 second length so players can prepare and start; the shadow
        // rejects a source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    int count() {
        return players.size();
    }

    /** The resource of the newest player, which must be playing. */
    int lastPlaying() {
        ShadowMediaPlayer last = last();
        return last.getState() == ShadowMediaPlayer.State.STARTED ? last.getSourceResId() : 0;
    }

    ShadowMediaPlayer last() {
        // Throws when no player has been created yet.
        return players.get(players.size() - 1);
    }
}
