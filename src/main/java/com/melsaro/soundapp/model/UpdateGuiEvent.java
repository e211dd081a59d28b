/*
 * Carries the formatted time left; CountDownTimerClass posts one on every tick.
 */
package com.melsaro.soundapp.model;

/**
 * Posted on EventBus each second of the sleep timer with the time left, as "15:00".
 */
public class UpdateGuiEvent {
    public String timer;

    public UpdateGuiEvent(String timer) {
        this.timer = timer;
    }
}
