/*
 * Keeps one shared instance. isPaid() reads the "paid" flag from the private "flavor" preferences
 * on every call, so a later write shows at once.
 */
package com.solvadex.letterstrain.english.control;

import android.content.Context;

/**
 * Free or paid flavour. This build is the free flavour: the app never stores "paid", so isPaid()
 * stays false.
 */
public class FlavorInfo {

    private static FlavorInfo instance;
    private Context context;

    private FlavorInfo() {
    }

    public static synchronized FlavorInfo getInstance(Context context) {
        if (instance == null) {
            instance = new FlavorInfo();
        }
        // Replaced on every call with the application context, so the static instance never holds
        // an activity.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public boolean isPaid() {
        return context.getSharedPreferences("flavor", Context.MODE_PRIVATE).getBoolean("paid", false);
    }
}
