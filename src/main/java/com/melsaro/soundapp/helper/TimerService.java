/*
 * Passes the "timer" extra of each start intent to ListenActivity.soundService.setCountDown, and
 * passes 0 when destroyed. It binds through TimerBinder, whose getService hands the service object
 * itself to a client in the same process.
 */
package com.melsaro.soundapp.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melsaro.soundapp.app.ListenActivity;

/**
 * Runs the sleep timer of the "timer" extra (milliseconds) on the bound SoundService, and cancels
 * it when stopped.
 */
public class TimerService extends Service {
    private final IBinder timerBind = new TimerBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0, the same value onDestroy sends. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        ListenActivity.soundService.setCountDown(intent.getIntExtra("timer", 0));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ListenActivity.soundService.setCountDown(0);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return timerBind;
    }

    public class TimerBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }
}
