/*
 * Lazy singleton holding the typeface used for the sound title; it is bold by default unless a
 * caller assigns another.
 */
package com.melsaro.soundapp.manager;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Shared look of the screens: the typeface of the sound's title.
 */
public class Manager {
    private static Manager sInstance;

    public Typeface fontText = Typeface.DEFAULT_BOLD;

    /**
     * synchronized makes sure two threads cannot each create an instance.
     */
    public static synchronized Manager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Manager();
        }
        return sInstance;
    }
}
