/*
 * Writes app state to the private preferences file named soundapp, using Gson to turn model
 * objects into JSON strings. Each method opens the file through the application-wide context,
 * writes one key and commits synchronously, so the write finishes before the call returns. A later
 * write to the same key replaces the earlier value.
 */
package com.melsaro.soundapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.melsaro.soundapp.application.MainApplication;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;

import java.util.ArrayList;

public class SharePref {



    public static void addSoundObj(SoundObject soundObject){

        SharedPreferences prefs = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(soundObject);
        prefs.edit().putString(Constants.SOUND_OBJECT, json).commit();
    }



    public static void addSoundEffect(ArrayList<SoundEffect> mList){

        SharedPreferences prefs = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // The TypeToken carries the generic list type so Gson serializes each element as a
        // SoundEffect. A null list does not produce an array tree, so this cast needs a non-null
        // list.
        JsonArray result = (JsonArray)gson.toJsonTree(mList, new TypeToken<ArrayList<SoundEffect>>(){}.getType());
        prefs.edit().putString(Constants.SOUND_EFFECT,result.toString()).commit();
    }

    public static void addConfigureScreenList(boolean isShow){

        SharedPreferences prefs = MainApplication.getContext().getSharedPreferences("soundapp", Context.MODE_PRIVATE);

        prefs.edit().putBoolean(Constants.SOUND_PLAYING,isShow).commit();
    }

}
