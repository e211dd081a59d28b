/*
 * Plain holder for one timer choice and whether it is marked selected; TimerDialogAdapter shows
 * minute 0 as Off.
 */
package com.melsaro.soundapp.model;

/**
 * One entry of the timer dialog; minute 0 turns the timer off.
 */
public class TimerModel {
    public int minute;
    public boolean selected;

    public TimerModel(int minute, boolean selected) {
        this.minute = minute;
        this.selected = selected;
    }
}
