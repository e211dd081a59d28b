/*
 * Keeps the latest ListenActivity and SoundService controllers in screen and sound, replacing them
 * on each open. play works through the real main screen and hands the started intent to open. open
 * wires the service binder so the screen's bind connects, delivers any start of SoundService to
 * that same instance, and only then brings the screen up.
 */
package com.melsaro.soundapp.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.melsaro.soundapp.manager.SoundService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Does the system's part for the tests: picks a sound on the main screen, opens the playback
 * screen it starts, runs SoundService for the intent the screen starts and hands its binder over.
 */
class Host {
    final Application app;
    ServiceController<SoundService> sound;
    ActivityController<ListenActivity> screen;

    Host(Application app) {
        this.app = app;
        // Longer than any test idles, so that a loop never ends within one.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
    }

    /** Long-presses each effect, then taps the sound (numbers as in "Sparrow N"). */
    ListenActivity play(int number, int... effects) throws Exception {
        // launch lays out every row, so getChildAt finds the view for each number.
        ListView list = MainActivityTest.launch(app);
        for (int effect : effects) {
            // Numbers are 1-based, so effect 7 is child 6.
            list.getChildAt(effect - 1).performLongClick();
        }
        // Position and id are both the index, matching what an ArrayAdapter reports as item id.
        list.performItemClick(list.getChildAt(number - 1), number - 1, number - 1);
        return open(shadowOf(app).getNextStartedActivity());
    }

    ListenActivity open(Intent intent) {
        sound = Robolectric.buildService(SoundService.class).create();
        // Registered before the screen is created, so a bind made during create receives this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), sound.get().onBind(null));
        // Only create runs here, so any service start recorded during create can be read before
        // start and resume add more.
        screen = Robolectric.buildActivity(ListenActivity.class, intent).create();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            // Sends the screen's start intent to the service the screen is bound to, rather than
            // building a second instance.
            sound.withIntent(started).startCommand(0, 1);
            // The bind and the screen's stop of an earlier playback are recorded too.
            shadowOf(app).clearStartedServices();
            shadowOf(app).getNextStoppedService();
        }
        screen.start().resume().visible();
        // Runs posted work, such as connection callbacks, before the caller inspects the screen.
        idle();
        return screen.get();
    }

    static void idle() {
        // Runs every task queued on the main looper, including ones due now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
