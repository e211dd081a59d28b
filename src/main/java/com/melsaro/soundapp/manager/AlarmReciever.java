/*
 * Handles the alarm broadcast and stops SoundService only when the intent asks for it; any other
 * intent is ignored.
 */
package com.melsaro.soundapp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarm of ListenActivity.scheduleAlarm; stops playback when asked to.
 */
public class AlarmReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so an intent without it leaves playback running.
        if (intent.getBooleanExtra("stop_playback", false)) {
            context.stopService(new Intent(context, SoundService.class));
        }
    }
}
