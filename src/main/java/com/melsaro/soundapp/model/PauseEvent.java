/*
 * Carries one flag; CountDownTimerClass posts it with true after it has paused playback.
 */
package com.melsaro.soundapp.model;

/**
 * Posted on EventBus when the sleep timer has paused playback.
 */
public class PauseEvent {
    public boolean isPause;

    public PauseEvent(boolean isPause) {
        this.isPause = isPause;
    }
}
