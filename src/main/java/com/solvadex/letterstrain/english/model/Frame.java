/*
 * Immutable pair of a drawable's name and its display time. DatabaseHandler builds one from each
 * writing_frames row.
 */
package com.solvadex.letterstrain.english.model;

/** One frame of a letter's writing animation: a drawable's name and how long it shows. */
public class Frame {

    private final String picture_name;
    private final int duration;

    public Frame(String picture_name, int duration) {
        this.picture_name = picture_name;
        this.duration = duration;
    }

    public String getPicture_name() {
        return picture_name;
    }

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }
}
