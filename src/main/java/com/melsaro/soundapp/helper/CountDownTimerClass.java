/*
 * Wraps an Android CountDownTimer that reports only through EventBus: ticks post UpdateGuiEvent,
 * and the finish pauses ListenActivity.soundService and posts PauseEvent. isRunning is static, so
 * it is shared by every instance and reflects whichever timer changed it last.
 */
package com.melsaro.soundapp.helper;

import android.os.CountDownTimer;

import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.model.PauseEvent;
import com.melsaro.soundapp.model.UpdateGuiEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The sleep timer: posts the time left each tick and pauses playback at zero. isRunning is true
 * from start until it finishes or is cancelled.
 */
public class CountDownTimerClass {
    public static boolean isRunning = false;

    private final CountDownTimer timer;

    public CountDownTimerClass(long millisInFuture, long interval) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are cut to whole seconds before formatting, e.g. 899500 ms becomes
                // 899 seconds.
                EventBus.getDefault().post(new UpdateGuiEvent(ListenActivity.formatTimer((int) (millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                isRunning = false;
                // ListenActivity.soundService is read when the timer finishes, not when it is
                // built, so it must still be set at that moment.
                ListenActivity.soundService.pauseBackgroundMusic();
                EventBus.getDefault().post(new PauseEvent(true));
            }
        };
    }

    public void start() {
        isRunning = true;
        timer.start();
    }

    public void cancel() {
        isRunning = false;
        timer.cancel();
    }
}
