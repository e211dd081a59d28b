/*
 * Holds the shared string keys for timer broadcasts, preference entries and sound identifiers,
 * plus one lazily created instance that carries an ordered list of color resource ids. Callers get
 * that instance through getInstance, which builds it once from the application context and fills
 * the color list during construction. Later calls return the same object whatever context they
 * pass. The keys are compile-time constants and need no instance.
 */
package com.melsaro.soundapp.utils;

import android.content.Context;

import com.melsaro.sparrow.sounds.R;

import java.util.ArrayList;

public class Constants {
    /**
     * Set by the first getInstance call and reused after that; reads and writes happen only inside
     * that synchronized method.
     */
    private static Constants sInstance;

    public static final String HOCUS_FOCUS_TIMER = "hokusFokusTimer";
    public static final String HOCUS_FOCUS_TIMER_MILLI_SECOND = "hokusFokusTimerMilliSecond";
    public static final String INTENTFILTER_TIMER = "com.melsaro.sparrow.sounds";
    public static final String PAUSETIMER = "pausetimer";
    public static final String SOUNDTIMER = "soundtimer";
    public static final String STARTED_SERVICE = "started_service";

    /**
     * Twenty-five sound keys whose numeric suffix runs from 1 to 25 with no gaps.
     */
    public static final String SPARROW_1 = "sparrow_1";
    public static final String SPARROW_2 = "sparrow_2";
    public static final String SPARROW_3 = "sparrow_3";
    public static final String SPARROW_4 = "sparrow_4";
    public static final String SPARROW_5 = "sparrow_5";
    public static final String SPARROW_6 = "sparrow_6";
    public static final String SPARROW_7 = "sparrow_7";
    public static final String SPARROW_8 = "sparrow_8";
    public static final String SPARROW_9 = "sparrow_9";
    public static final String SPARROW_10 = "sparrow_10";
    public static final String SPARROW_11 = "sparrow_11";
    public static final String SPARROW_12 = "sparrow_12";
    public static final String SPARROW_13 = "sparrow_13";
    public static final String SPARROW_14 = "sparrow_14";
    public static final String SPARROW_15 = "sparrow_15";
    public static final String SPARROW_16 = "sparrow_16";
    public static final String SPARROW_17 = "sparrow_17";
    public static final String SPARROW_18 = "sparrow_18";
    public static final String SPARROW_19 = "sparrow_19";
    public static final String SPARROW_20 = "sparrow_20";
    public static final String SPARROW_21 = "sparrow_21";
    public static final String SPARROW_22 = "sparrow_22";
    public static final String SPARROW_23 = "sparrow_23";
    public static final String SPARROW_24 = "sparrow_24";
    public static final String SPARROW_25 = "sparrow_25";
    public static final String SOUND_OBJECT = "sound_obj";
    public static final String SOUND_EFFECT = "sound_effect";
    public static final String SOUND_PLAYING = "sound_eplaying";
    Context mContext;


    /**
     * Holds color resource ids, not resolved color values, so callers must resolve each id through
     * a context. After construction it has 18 entries.
     */
    public ArrayList<Integer> mListColor = new ArrayList<>();

    /**
     * Calling this directly skips the cached instance and builds a separate object with its own
     * color list.
     */
    public Constants(Context context) {
        mContext = context;
        loadColour();
    }

    /**
     * The instance caches the application context rather than the caller's, so it does not hold on
     * to an Activity. The argument is ignored once the instance exists.
     */
    public static synchronized Constants getInstance(Context context)
    {
        if (sInstance == null)
        {
            sInstance = new Constants(context.getApplicationContext());
        }
        return sInstance;
    }
    /**
     * Appends instead of replacing, so each call adds the 18 ids again. A second call leaves 36
     * entries, with every id appearing twice.
     */
    public void loadColour()

    {
        // Index order is color17 at 0, color9 through color16 at 1 to 8, color18 at 9, and color1
        // through color8 at 10 to 17.
        mListColor.add(R.color.color17);
        mListColor.add(R.color.color9);
        mListColor.add(R.color.color10);
        mListColor.add(R.color.color11);
        mListColor.add(R.color.color12);
        mListColor.add(R.color.color13);
        mListColor.add(R.color.color14);
        mListColor.add(R.color.color15);
        mListColor.add(R.color.color16);
        mListColor.add(R.color.color18);
        mListColor.add(R.color.color1);
        mListColor.add(R.color.color2);
        mListColor.add(R.color.color3);
        mListColor.add(R.color.color4);
        mListColor.add(R.color.color5);
        mListColor.add(R.color.color6);
        mListColor.add(R.color.color7);
        mListColor.add(R.color.color8);

    }


}
