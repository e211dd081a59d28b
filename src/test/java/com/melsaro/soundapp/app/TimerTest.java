/*
 * Tests the playback timer of ListenActivity under Robolectric. Each test gets a playing screen
 * from Host and picks a duration from the timer dialog through pick. It then checks the recorded
 * service starts and stops, the countdown text, which timer views are visible and the TIMER_SET
 * preference. Robolectric records startService calls without running the service, so
 * runTimerService builds the TimerService the screen asked for before any ticks can happen.
 * CountDownTimerClass.isRunning is static state read across these tests, and the stale-timer test
 * sets it itself.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.soundapp.helper.CountDownTimerClass;
import com.melsaro.soundapp.helper.TimerService;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.sparrow.sounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    Application app = RuntimeEnvironment.getApplication();
    Host host = new Host(app);
    /**
     * Assigned by each test from host.play, which returns the screen already playing the given
     * sound numbers.
     */
    ListenActivity screen;

    /** Opens the timer dialog with the clock button and taps the row at index. */
    TextView pick(View button, int index) {
        button.performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_timer);
        // getView builds a fresh row from the adapter instead of looking up a laid-out child, so
        // the tap works without layout; it only closes the dialog if the adapter gave the row its
        // own click handling.
        TextView row = (TextView) list.getAdapter().getView(index, null, list);
        row.performClick();
        Host.idle();
        // Every choice must dismiss the dialog, so any test that calls pick fails when a choice
        // leaves the dialog open.
        assertFalse(dialog.isShowing());
        return row;
    }

    /** Runs TimerService for the intent the screen started, as the system would. */
    ServiceController<TimerService> runTimerService() {
        // Takes the oldest recorded start, so an earlier start that no test has consumed would be
        // returned here instead.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
        // Runs create and then startCommand with flags 0 and startId 1, in the system's order. It
        // delivers the very intent the screen built, including its timer extra.
        return Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1);
    }

    int timerSet() {
        // A result of -1 means the key was never written. The tests expect 15 after picking 15
        // minutes and 0 after Off or a reset.
        return app.getSharedPreferences("soundapp", 0).getInt(ListenActivity.TIMER_SET, -1);
    }

    @Test
    public void pickingFifteenMinutesStartsTheTimerServiceAndShowsTheTime() throws Exception {
        screen = host.play(1);
        assertEquals("15 min", pick(screen.btnClock, 5).getText().toString());

        Intent started = shadowOf(app).getNextStartedService();
        // 15 × 60 × 1000 = 900000 ms. The default 0 would show that the extra is missing.
        assertEquals(900000, started.getIntExtra("timer", 0));
        assertEquals("15:00", screen.textCountDown.getText().toString());
        assertEquals(View.VISIBLE, screen.boxTimer.getVisibility());
        assertEquals(View.GONE, screen.btnClock.getVisibility());
        assertEquals(15, timerSet());
    }

    @Test
    public void theCountdownFollowsTheTicksAndPausesPlaybackAtZero() throws Exception {
        screen = host.play(1, 2);
        pick(screen.btnClock, 1);
        // isRunning only turns true once the service has run, so the ticks depend on this call.
        runTimerService();
        assertTrue(CountDownTimerClass.isRunning);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Row 1 is a one-minute timer: 60 s − 10 s = 50 s, shown as 00:50.
        assertEquals("00:50", screen.textCountDown.getText().toString());

        // 10 + 51 = 61 s is past the 60 s length, so the finish has fired, and both players must
        // be paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertFalse(CountDownTimerClass.isRunning);
        assertFalse(host.sound.get().player.isPlaying());
        assertFalse(host.sound.get().player1.isPlaying());
        assertEquals(View.VISIBLE, screen.btnPlay.getVisibility());
        assertEquals(View.VISIBLE, screen.btnClock.getVisibility());
        assertEquals(View.GONE, screen.boxTimer.getVisibility());
    }

    @Test
    public void pickingOffStopsTheCountdown() throws Exception {
        screen = host.play(1);
        pick(screen.btnClock, 1);
        ServiceController<TimerService> timer = runTimerService();
        // Discards an earlier stop record, so the next read sees the stop caused by choosing Off.
        shadowOf(app).getNextStoppedService();

        // While a timer runs, btnClock is hidden and btnRunningTimer opens the dialog, where row 0
        // is Off.
        assertEquals("Off", pick(screen.btnRunningTimer, 0).getText().toString());
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A stop is only recorded, so the service is destroyed by hand before isRunning is
        // checked.
        timer.destroy();
        assertFalse(CountDownTimerClass.isRunning);
        assertEquals(0, timerSet());
        assertEquals(View.VISIBLE, screen.btnClock.getVisibility());
        assertEquals(View.GONE, screen.boxTimer.getVisibility());
    }

    @Test
    public void aStaleTimerIsResetWhenTheScreenOpens() throws Exception {
        // Together with TIMER_SET 5, this sets up a saved timer that has no live countdown.
        CountDownTimerClass.isRunning = false;
        // commit writes synchronously, so the screen reads 5 when it opens.
        app.getSharedPreferences("soundapp", 0).edit().putInt(ListenActivity.TIMER_SET, 5).commit();
        screen = host.play(1);
        assertEquals(0, timerSet());
        assertEquals(View.VISIBLE, screen.btnClock.getVisibility());
        assertEquals(View.GONE, screen.boxTimer.getVisibility());
    }

    @Test
    public void theAlarmStopsPlaybackOnlyWhenAskedAndCancelTakesItAway() throws Exception {
        screen = host.play(1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // The second argument decides whether the alarm stops SoundService when it fires.
        screen.scheduleAlarm(60000, false);
        // The PendingIntent keeps its wrapped intent, and handing it to a new AlarmReciever acts
        // out the alarm firing.
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReciever().onReceive(app, fired);
        assertNull(shadowOf(app).getNextStoppedService());

        screen.scheduleAlarm(60000, true);
        fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReciever().onReceive(app, fired);
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        screen.cancelAlarm();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
