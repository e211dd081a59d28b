/*
 * Drives the playback screen through Host with sounds and effects picked on the real main screen,
 * then checks both the screen's views and the players held by SoundService. It covers effect
 * buttons and gains, pause and play, the master volume bar and keys, the per-effect panel, back
 * navigation, a screen opened with nothing stored, and the interstitial load counter kept in the
 * soundapp preferences.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.sparrow.sounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    /** Gain of the log curve for effect volume 50, as the service and the bars compute it. */
    static final float VOLUME_50 = (float) (1 - Math.log(50) / Math.log(100));

    Application app = RuntimeEnvironment.getApplication();
    Host host = new Host(app);

    /**
     * Checks that the player is playing and looping and that its left-channel gain matches, within
     * 1e-6 for float rounding.
     */
    static void assertLooping(MediaPlayer player, float volume) {
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(volume, shadowOf(player).getLeftVolume(), 1e-6);
    }

    @Test
    public void theSoundAndTwoEffectsLoopAndTheScreenShowsThem() throws Exception {
        // Sound 3 with effects 7 and 12 gives two effect buttons and two effect players, so the
        // third button is hidden and player3 is null.
        ListenActivity screen = host.play(3, 7, 12);
        SoundService service = host.sound.get();

        assertEquals("Sparrow 3", screen.tvNameSound.getText().toString());
        assertEquals(R.drawable.bg_sparrow_3, shadowOf(screen.img_background.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, screen.btnEffect1.getVisibility());
        assertEquals(View.VISIBLE, screen.btnEffect2.getVisibility());
        assertEquals(View.GONE, screen.btnEffect3.getVisibility());
        assertTrue(service.player.isPlaying() && service.player.isLooping());
        assertLooping(service.player1, VOLUME_50);
        assertLooping(service.player2, VOLUME_50);
        assertNull(service.player3);

        // The tap intent of the foreground notification must lead back to the playback screen.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ListenActivity.class.getName(), tap.getComponent().getClassName());

        // A second playback builds a new service in host.sound, and its notification carries the
        // new sound's name as the title extra.
        host.play(5);
        notification = shadowOf(host.sound.get()).getLastForegroundNotification();
        assertEquals("Sparrow 5", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("title"));
    }

    @Test
    public void pauseStopsEveryPlayerAndPlayStartsThemAgain() throws Exception {
        ListenActivity screen = host.play(3, 7);
        SoundService service = host.sound.get();

        // Pause must stop the main player and the effect player and swap the two buttons.
        screen.btnPause.performClick();
        Host.idle();
        assertFalse(service.player.isPlaying());
        assertFalse(service.player1.isPlaying());
        assertEquals(View.GONE, screen.btnPause.getVisibility());
        assertEquals(View.VISIBLE, screen.btnPlay.getVisibility());

        // Holds on to the paused effect player to show that play releases it and builds a new one:
        // the old player reaches END while service.player1 plays.
        MediaPlayer paused = service.player1;
        screen.btnPlay.performClick();
        Host.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertTrue(service.player.isPlaying());
        assertTrue(service.player1.isPlaying());
        assertEquals(View.VISIBLE, screen.btnPause.getVisibility());
        assertEquals(View.GONE, screen.btnPlay.getVisibility());
    }

    @Test
    public void theMasterBarAndTheVolumeKeysSetTheMusicStream() throws Exception {
        ListenActivity screen = host.play(1);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Calls the listener directly, as a user drag would. Progress 57 gives stream level 5, so
        // the bar is expected to map ten units to one level, rounding down.
        shadowOf(screen.seekBarVolume).getOnSeekBarChangeListener().onProgressChanged(screen.seekBarVolume, 57, true);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A volume key raises the stream by one level, and the bar follows at ten units per level,
        // so level 6 shows as 60.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(60, screen.seekBarVolume.getProgress());
    }

    @Test
    public void anEffectPanelOpensWithItsNameAndItsBarSetsThatPlayer() throws Exception {
        ListenActivity screen = host.play(3, 7, 12);
        SoundService service = host.sound.get();

        // The second effect button opens the panel fields whose names end in 1 and names the
        // second effect, Sparrow 12.
        screen.btnEffect2.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, screen.boxEffectVolueControl1.getVisibility());
        assertEquals(View.GONE, screen.rlTextTitle.getVisibility());
        assertEquals("Sparrow 12", screen.textEffectName1.getText().toString());

        // The expected 0.5 is 1 - ln(10)/ln(100), the curve of VOLUME_50 taken at 100 - 90.
        // player1 keeps its own gain, so the bar moves only its own player.
        screen.seekBarEffectVolume1.setProgress(90);
        assertEquals(0.5f, shadowOf(service.player2).getLeftVolume(), 1e-6);
        assertEquals(VOLUME_50, shadowOf(service.player1).getLeftVolume(), 1e-6);
        // The label is padded on the left: two digits get one space, one digit gets three, and 100
        // gets none.
        assertEquals(" 90", screen.tvVolume2.getText().toString());
        screen.seekBarEffectVolume1.setProgress(5);
        assertEquals("   5", screen.tvVolume2.getText().toString());
        screen.seekBarEffectVolume1.setProgress(100);
        assertEquals("100", screen.tvVolume2.getText().toString());

        // A second click on the same button closes the panel and shows the title again.
        screen.btnEffect2.performClick();
        Host.idle();
        assertEquals(View.GONE, screen.boxEffectVolueControl1.getVisibility());
        assertEquals(View.VISIBLE, screen.rlTextTitle.getVisibility());
    }

    @Test
    public void backStopsPlaybackAndOpensTheMainScreen() throws Exception {
        ListenActivity screen = host.play(2);
        screen.onBackPressed();

        // Back must stop SoundService, open the main screen, clear the playing flag and finish the
        // screen.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The default of true makes this fail if the key was never written.
        assertFalse(app.getSharedPreferences("soundapp", 0).getBoolean("sound_eplaying", true));
        assertTrue(screen.isFinishing());
        MediaPlayer player = host.sound.get().player;
        // Destroying the service must release the main player, taking it to END.
        host.sound.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void withNoStoredSoundTheScreenStaysEmptyStartsNoServiceAndBackStillWorks() {
        // Each run starts with empty preferences, so a bare intent opens the screen with no stored
        // sound.
        ListenActivity screen = host.open(new Intent(app, ListenActivity.class));
        assertEquals("", screen.tvNameSound.getText().toString());
        assertNull(shadowOf(app).getNextStartedService());

        // As on a device, unbinding a connection that was never bound throws.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        // Back must still reach the main screen even though unbinding here would throw.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyEleventhInterstitialLoadIsShown() {
        // With the counter at 9, the first open raises it to 10 and shows nothing, and the second
        // resets it to 0 and logs one interstitial entry. Counting from 0, that makes one load in
        // eleven shown.
        app.getSharedPreferences("soundapp", 0).edit().putInt("count", 9).commit();
        host.open(new Intent(app, ListenActivity.class));
        assertEquals(10, app.getSharedPreferences("soundapp", 0).getInt("count", -1));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        host.open(new Intent(app, ListenActivity.class));
        assertEquals(0, app.getSharedPreferences("soundapp", 0).getInt("count", -1));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
