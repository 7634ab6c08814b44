/*
 * Builds a SQLite table of every letter's animation frames the first time the database is opened,
 * and reads one letter's frames back as Frame objects in position order. onCreate fills the table
 * from FRAME_COUNTS with 200 ms for each frame. onUpgrade drops the table and rebuilds it from the
 * current counts.
 */
package com.solvadex.letterstrain.english.control;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvadex.letterstrain.english.model.Frame;

import java.util.ArrayList;
import java.util.List;

/** The app's own database: the writing frames of each letter. */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "letters.db";
    /**
     * onCreate runs only when no database file exists yet, so changed counts reach an existing
     * install only when this number is raised and onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final int FRAME_DURATION = 200;
    /**
     * Frames of letters 1..23: letter n has the drawables wr_&lt;n&gt;a, wr_&lt;n&gt;b, ... up to
     * its count. Letters 24 to 26 have none.
     */
    private static final int[] FRAME_COUNTS = {
            12, 14, 7, 10, 13, 10, 12, 8, 7, 10, 7, 16, 12, 12, 13, 9, 7, 9, 8, 16, 8, 8, 10};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE writing_frames (letter INTEGER, position INTEGER,"
                + " picture_name TEXT, duration INTEGER)");
        for (int letter = 1; letter <= FRAME_COUNTS.length; letter++) {
            for (int position = 0; position < FRAME_COUNTS[letter - 1]; position++) {
                db.execSQL("INSERT INTO writing_frames VALUES (?, ?, ?, ?)", new Object[] {
                        letter, position, "wr_" + letter + (char) ('a' + position), FRAME_DURATION});
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS writing_frames");
        onCreate(db);
    }

    /** The letter's frames in their order; an empty list for a letter that has none. */
    public List<Frame> getWritingFrames(int letter) {
        List<Frame> frames = new ArrayList<>();
        // getReadableDatabase() creates or upgrades the database on its first call, so onCreate
        // may run here. SQLite's INTEGER column affinity lets the string argument match the letter
        // number.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT picture_name, duration FROM writing_frames WHERE letter = ? ORDER BY position",
                new String[] {String.valueOf(letter)});
        try {
            while (cursor.moveToNext()) {
                frames.add(new Frame(cursor.getString(0), cursor.getInt(1)));
            }
        } finally {
            // The cursor is closed in finally so a failing read cannot leak it. The database
            // itself stays open for the helper to reuse.
            cursor.close();
        }
        return frames;
    }
}
