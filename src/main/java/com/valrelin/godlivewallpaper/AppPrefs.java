/*
 * Wraps the private "app_prefs" preferences file in one lazily created shared object, and stores
 * the rated flag there.
 */
package com.valrelin.godlivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static AppPrefs instance;
    private SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the file. Later calls return that same object and ignore
     * the context they pass.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }


    public void setAppRated(boolean rate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_app_rate", rate);
        // commit writes synchronously, so the flag is on disk when this returns.
        editor.commit();
    }

}
