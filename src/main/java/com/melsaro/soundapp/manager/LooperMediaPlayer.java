/*
 * The class is itself the MediaPlayer, and its constructor sets the source, prepares
 * synchronously, turns on looping and starts.
 */
package com.melsaro.soundapp.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.melsaro.soundapp.helper.AppLog;

import java.io.IOException;

/**
 * Plays one sound from its start in a loop until it is paused or released.
 */
public class LooperMediaPlayer extends MediaPlayer {

    public LooperMediaPlayer(Context context, Uri uri) {
        try {
            setDataSource(context, uri);
            // prepare blocks until the source is ready, and start is only valid after it.
            prepare();
            setLooping(true);
            start();
        } catch (IOException e) {
            // On IOException the failure is only logged, and the caller gets a player that is not
            // playing.
            AppLog.showLog("LooperMediaPlayer", "Can not play " + uri);
        }
    }

    public void stopAndRelease() {
        stop();
        release();
    }
}
